package app.dallevik.loginln.model.response;

/**
 * Esta clase modela la respuesta obtenida tras hacer la llamada al API Consumer de L.N. para validar
 * los datos del club.
 */
public class RespuestaDatosClub extends Respuesta {
}

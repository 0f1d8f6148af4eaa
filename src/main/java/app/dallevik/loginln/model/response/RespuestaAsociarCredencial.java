package app.dallevik.loginln.model.response;

/**
 * Esta clase modela la respuesta obtenida tras hacer la llamada al API Consumer de L.N. para asociar
 * una cuenta de credenciales de L.N. a una cuenta de Facebook o viceversa.
 */
public class RespuestaAsociarCredencial extends Respuesta {

}

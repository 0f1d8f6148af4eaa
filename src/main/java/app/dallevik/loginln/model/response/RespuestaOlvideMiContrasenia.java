package app.dallevik.loginln.model.response;

/**
 * Esta clase modela la respuesta obtenida tras hacer la llamada al API Consumer de L.N. para obtener
 * una clave para modificar la contraseña.
 */
public class RespuestaOlvideMiContrasenia extends Respuesta {
}

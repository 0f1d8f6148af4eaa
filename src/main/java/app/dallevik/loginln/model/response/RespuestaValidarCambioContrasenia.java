package app.dallevik.loginln.model.response;

/**
 * Esta clase modela la respuesta obtenida tras hacer el POST para cambiar la contraseña.
 */
public class RespuestaValidarCambioContrasenia extends Respuesta {
}

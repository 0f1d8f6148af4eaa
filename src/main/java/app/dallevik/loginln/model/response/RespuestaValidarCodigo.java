package app.dallevik.loginln.model.response;

/**
 * Esta clase modela la respuesta obtenida tras hacer el POST para validar un
 * código obtenido en el olvide tu contraseña.
 */
public class RespuestaValidarCodigo extends Respuesta {
}

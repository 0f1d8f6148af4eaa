/*
 * Inherits every member from Respuesta unchanged and adds no checks of its own.
 */
package app.dallevik.loginln.model.response;

public class RespuestaAltaUsuario extends Respuesta {
}

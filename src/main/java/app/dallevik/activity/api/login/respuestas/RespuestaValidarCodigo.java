/*
 * Declares no members; its only behaviour comes from Respuesta.
 */
package app.dallevik.activity.api.login.respuestas;

public class RespuestaValidarCodigo extends Respuesta {
}

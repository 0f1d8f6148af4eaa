/*
 * Adds one check: code "0110" marks the user as nonexistent.
 */
package app.dallevik.activity.api.login.respuestas;

public class RespuestaReenviarCodigo extends Respuesta {
    public boolean usuarioInexistente() {
        return "0110".equals(getCode());
    }
}

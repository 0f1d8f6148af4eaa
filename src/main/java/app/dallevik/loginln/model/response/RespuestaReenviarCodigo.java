/*
 * Adds one check to Respuesta: an exact code of "0110" marks the user as nonexistent.
 */
package app.dallevik.loginln.model.response;

public class RespuestaReenviarCodigo extends Respuesta {

    public boolean usuarioInexistente() {
        return "0110".equals(getCode());
    }
}

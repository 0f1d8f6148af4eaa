/*
 * Profile reply whose error is only "0113". Success accepts "0000" or "0", and "0001" signals an
 * active token.
 */
package app.dallevik.activity.api.login.respuestas;

public class RespuestaRelogin extends RespuestaPerfilUsuario {

    public boolean success() {
        return "0000".equals(getCode()) || "0".equals(getCode());
    }

    @Override
    public boolean error() {
        return "0113".equals(getCode());
    }

    public boolean okTokenActivo() {
        return "0001".equals(getCode());
    }

}

/*
 * Reuses the profile parsing and reads codes differently: "0000" or "0" means success, "0001"
 * means the token is active, and "0113" means error.
 */
package app.dallevik.loginln.model.response;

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

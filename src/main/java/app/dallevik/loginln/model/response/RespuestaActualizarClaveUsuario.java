/*
 * Classifies a password-update response by exact code: "0000" succeeds, "0001" or "0270" fails,
 * "0110" or "0135" means no user, "0125" means not updated.
 */
package app.dallevik.loginln.model.response;

public class RespuestaActualizarClaveUsuario extends Respuesta {

    @Override
    public boolean ok() {
        return "0000".equals(getCode());
    }

    @Override
    public boolean error() {
        return "0001".equals(getCode()) || "0270".equals(getCode());
    }

    public boolean noExiste() {
        return "0110".equals(getCode()) || "0135".equals(getCode());
    }

    public boolean noActualizo() {
        return "0125".equals(getCode());
    }
}

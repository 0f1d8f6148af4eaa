/*
 * Same code checks as RespuestaActualizarClaveUsuario, except that ok() also accepts "0" besides
 * "0000". Matching is exact, so "00" satisfies no check.
 */
package app.dallevik.loginln.model.response;

public class RespuestaActualizarClaveUsuarioMobile extends Respuesta {

    @Override
    public boolean ok() {
        return "0000".equals(getCode()) || "0".equals(getCode());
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

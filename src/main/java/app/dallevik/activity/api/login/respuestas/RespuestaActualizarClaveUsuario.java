/*
 * Classifies the code of a password update reply: "0000" is success, "0001" or "0270" is an error,
 * "0110" or "0135" is a missing user, and "0125" means not updated.
 */
package app.dallevik.activity.api.login.respuestas;

public class RespuestaActualizarClaveUsuario extends Respuesta {

    @Override
    public boolean ok() {
        return "0000".equals(getCode());
    }

    @Override
    public boolean error() { return "0001".equals(getCode()) || "0270".equals(getCode()); }

    public boolean noExiste() {
        return "0110".equals(getCode()) || "0135".equals(getCode());
    }

    public boolean noActualizo() {
        return "0125".equals(getCode());
    }

}

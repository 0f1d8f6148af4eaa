/*
 * Uses the same code classification as the non-mobile password update reply, except that ok also
 * accepts the bare code "0", so both "0" and "0000" count as success.
 */
package app.dallevik.activity.api.login.respuestas;

public class RespuestaActualizarClaveUsuarioMobile extends Respuesta {

    @Override
    public boolean ok() {
        return "0000".equals(getCode()) ||  "0".equals(getCode());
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

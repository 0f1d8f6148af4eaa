/*
 * Classifies the code of a login reply as a wrong password, an unconfirmed mailbox or an expired
 * password.
 */
package app.dallevik.activity.api.login.respuestas;

public class RespuestaLogin extends Respuesta {

    public boolean claveErronea() {
        return "0120".equals(getCode());
    }

    public boolean debeConfirmarCasilla() { return "0190".equals(this.getCode());}

    /**
     * Any of "0140", "0145", "0150" or "0155" counts as expired.
     */
    public boolean expiroLaClave() {
        boolean ret = "0155".equals(getCode()) ||
                "0140".equals(getCode()) ||
                "0145".equals(getCode()) ||
                "0150".equals(getCode());

        return ret;
    }
}

/*
 * Interprets the code of a social-account association reply, sorting codes into mailbox
 * confirmation, success, access denied and expired password.
 */
package app.dallevik.activity.api.login.respuestas;

public class RespuestaAsociarRedSocial extends Respuesta {

    public boolean debeConfirmarCasilla() {
        return "0190".equals(this.getCode());
    }

    public boolean altaRedSocialOk() {
        return "0010".equals(this.getCode());
    }

    public boolean asociacionOk() {
        return "0020".equals(this.getCode());
    }

    /**
     * Includes "0190", so a reply that needs mailbox confirmation also reports accesoDenegado.
     * Test debeConfirmarCasilla first to tell the two apart.
     */
    public boolean accesoDenegado() {
        return "0160".equals(this.getCode()) || "0170".equals(this.getCode()) || "0175".equals(this.getCode())
                        || "0180".equals(this.getCode())  || "0185".equals(this.getCode())  || "0190".equals(this.getCode());
    }

    public boolean expiroLaClave() {
        return "0155".equals(this.getCode());
    }

    @Override
    public boolean ok() {
        // Widens the inherited success check, so a code of "0010" or "0020" also counts as ok.
        return super.ok() || altaRedSocialOk() || asociacionOk();
    }

}

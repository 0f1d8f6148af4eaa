/*
 * Classifies the code of a reply that checks an e-mail or user, telling apart missing,
 * social-network-only, expired and blocked accounts.
 */
package app.dallevik.activity.api.login.respuestas;

public class RespuestaExisteMailUsuario extends Respuesta {

    public boolean noExiste() {
        return "0110".equals(this.getCode());
    }

    public boolean correspondeARedSocial() {
        return "0195".equals(this.getCode());
    }

    /**
     * Same test as noExiste: both are true exactly for "0110".
     */
    public boolean usuarioInexistente() {
        return "0110".equals(this.getCode());
    }

    public boolean expiroYDebeUsarRedSocial() {
        return "0140".equals(this.getCode()) || "0145".equals(this.getCode())|| "0150".equals(this.getCode());
    }

    /**
     * Unlike accesoDenegado in the social reply classes, "0190" is not part of this set.
     */
    public boolean accesoProhibido() {
        return  "0160".equals(this.getCode()) || "0170".equals(this.getCode()) || "0175".equals(this.getCode())
                || "0180".equals(this.getCode())  || "0185".equals(this.getCode());
    }
}

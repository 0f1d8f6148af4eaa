package app.dallevik.loginln.model.response;

public class RespuestaExisteMailUsuario extends Respuesta {

    /**
     * Indica si el usuario no ha sido registrado en L.N.
     *
     * @return <code>true</code> si el usuario no fue registrado en L.N. <code>false</code> en otro caso.
     */
    public boolean noExiste() {
        return "0110".equals(getCode());
    }

    /**
     * Indica si el usuario fue registrado en L.N. mediante una red social.
     *
     * @return <code>true</code> si el usuario fue registrado en L.N. mediante una red social.
     * <code>false</code> en otro caso.
     */
    public boolean correspondeARedSocial() {
        return "0195".equals(getCode());
    }

    /**
     * Same check as noExiste; both are true only for "0110".
     */
    public boolean usuarioInexistente() {
        return "0110".equals(getCode());
    }

    public boolean expiroYDebeUsarRedSocial() {
        // "0155" is left out; its message offers creating a new password instead of social login
        // only.
        return "0140".equals(getCode())
                || "0145".equals(getCode())
                || "0150".equals(getCode());
    }

    public boolean accesoProhibido() {
        // Unlike the social responses, "0190" is not in this list, so an unconfirmed mailbox is
        // not forbidden here.
        return "0160".equals(getCode())
                || "0170".equals(getCode())
                || "0175".equals(getCode())
                || "0180".equals(getCode())
                || "0185".equals(getCode());
    }
}

package app.dallevik.loginln.model.response;

public class RespuestaLoginSocial extends Respuesta {

    /**
     * Indica si se debe confirmar la casilla de L.N. tras iniciar sesión mediante Facebook o Google.
     *
     * @return <code>true</code> si se debe confirmar la casilla de L.N. <code>false</code> en otro caso.
     */
    public boolean debeConfirmarCasilla() {
        return "0190".equals(getCode());
    }

    /**
     * Una red social fue dada de alta correctamente en L.N.
     *
     * @return <code>true</code> si la red social fue dada de alta en L.N. <code>false</code> en otro caso.
     */
    public boolean altaRedSocialOk() {
        return "0010".equals(getCode());
    }

    /**
     * Si la asociación fue correcta.
     *
     * @return <code>true</code> si se logró asociar la cuenta de red social a una cuenta existente.
     * <code>false</code> en otro caso.
     */
    public boolean asociacionOk() {
        return "0020".equals(getCode());
    }

    /**
     * Si no se puede dar de alta o asociar una cuenta de Facebook porque ésta no contiene el campo email.
     *
     * @return <code>true</code> si la cuenta de Facebook no contiene el campo email. <code>false</code> en otro caso.
     */
    public boolean fbSinEmail() {
        // "0003" is checked only in this response class.
        return "0003".equals(getCode());
    }

    /**
     * Si se debe denegar el acceso a L.N.
     *
     * @return <code>true</code> si se debe denegar el acceso a L.N. <code>false</code> en otro caso.
     */
    public boolean accesoDenegado() {
        // "0190" is here and in debeConfirmarCasilla, so both return true for it; test the
        // confirmation case before denial.
        return "0160".equals(getCode())
                || "0170".equals(getCode())
                || "0175".equals(getCode())
                || "0180".equals(getCode())
                || "0185".equals(getCode())
                || "0190".equals(getCode());
    }

    /**
     * Si ha expirado la clave de la cuenta.
     *
     * @return <code>true</code> si ha expirado la clave de la cuenta. <code>false</code> en otro caso.
     */
    public boolean expiroLaClave() {
        return "0155".equals(getCode());
    }

    @Override
    public boolean ok() {
        // Also accepts "0010" and "0020", so after ok() returns true, altaRedSocialOk or
        // asociacionOk tell which case applied.
        return super.ok() || altaRedSocialOk() || asociacionOk();
    }
}

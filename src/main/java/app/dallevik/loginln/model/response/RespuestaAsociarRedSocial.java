package app.dallevik.loginln.model.response;

/**
 * Esta clase modela la respuesta obtenida tras hacer la llamada al API Consumer de L.N. para asociar
 * una cuenta de Google o Facebook con las credenciales de L.N.
 */
public class RespuestaAsociarRedSocial extends Respuesta {

    /**
     * Indica si se debe confirmar la casilla de L.N. tras iniciar sesión mediante Facebook o Google.
     *
     * @return <code>true</code> si se debe confirmar la casilla de L.N. <code>false</code> en otro caso.
     */
    public boolean debeConfirmarCasilla() {
        // "0190" is also in accesoDenegado, so both methods return true for a pending mailbox
        // confirmation.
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
     * Si tras asociar la cuenta de red social a una cuenta existente se debe denegar el acceso a L.N.
     *
     * @return <code>true</code> si se debe denegar el acceso a L.N. <code>false</code> en otro caso.
     */
    public boolean accesoDenegado() {
        // Includes "0190"; check debeConfirmarCasilla first if the confirmation case needs its own
        // handling.
        return "0160".equals(getCode())
                || "0170".equals(getCode())
                || "0175".equals(getCode())
                || "0180".equals(getCode())
                || "0185".equals(getCode())
                || "0190".equals(getCode());
    }

    /**
     * Si tras asociar la cuenta de red social a una cuenta existente ha expirado la clave de la cuenta.
     *
     * @return <code>true</code> si ha expirado la clave de la cuenta. <code>false</code> en otro caso.
     */
    public boolean expiroLaClave() {
        // Only "0155" counts as expired here, while RespuestaLogin also treats "0140", "0145" and
        // "0150" as expired.
        return "0155".equals(getCode());
    }

    @Override
    public boolean ok() {
        // Success also covers "0010", a new social account, and "0020", a link to an existing
        // account, on top of what the base class accepts.
        return super.ok() || altaRedSocialOk() || asociacionOk();
    }

}

package app.dallevik.loginln.model.response;

public class RespuestaLogin extends Respuesta {

    public boolean claveErronea() {
        return "0120".equals(getCode());
    }

    public boolean debeConfirmarCasilla() {
        return "0190".equals(getCode());
    }

    /**
     * Indica si la clave de la cuenta ha expirado.
     *
     * @return <code>true</code> si ha expirado la clave de la cuenta. <code>false</code> en otro caso.
     */
    public boolean expiroLaClave() {
        // Covers all four expiry codes, while the social responses treat only "0155" as expired.
        return "0155".equals(getCode())
                || "0140".equals(getCode())
                || "0145".equals(getCode())
                || "0150".equals(getCode());
    }
}

/*
 * Success here means code "08" only, which replaces the inherited ok test entirely.
 */
package app.dallevik.activity.api.login.respuestas;

public class RespuestaObtenerPermisosEdicionImpresaPDF extends Respuesta {
    @Override
    public boolean ok() {
        return "08".equals(getCode());
    }
}

package app.dallevik.loginln.model.response;

/**
 * Esta clase modela la respuesta obtenida tras hacer la llamada Post al endpoint que
 * te indica si es que podés obtener la URL del PDF de la edicion impresa
 */
public class RespuestaObtenerPermisosEdicionImpresaPDF extends Respuesta {

    @Override
    public boolean ok() {
        // Success here is the two-character code "08", not "0000"; every other code fails.
        return "08".equals(getCode());
    }
}

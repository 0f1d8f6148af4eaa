package app.dallevik.activity.model;

/**
 * Message the configuration ("msjeCustom") asks to show at start: shown to everyone when
 * showToAll, at most cantidadRepeticiones times, every repetirCadaXHora hours.
 */
public class MensajeCustom {

    public int idMensaje;
    public String mensaje;
    public String link;
    public int cantidadRepeticiones;
    public int repetirCadaXHora;
    public boolean showToAll;

    public int getIdMensaje() {
        return idMensaje;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getLink() {
        return link;
    }

    public int getCantidadRepeticiones() {
        return cantidadRepeticiones;
    }

    public int getRepetirCadaXHora() {
        return repetirCadaXHora;
    }

    public boolean isShowToAll() {
        return showToAll;
    }
}

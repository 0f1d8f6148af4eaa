package app.dallevik.activity.model.notificacion;

/**
 * A push received from FCM, read from its data payload. tipo picks how it is shown ("BOMBA",
 * "ANTICIPO", "PREFERENCIAS", "CLUB", "CLUBGEO", "orcl").
 */
public class NotificacionGCM {

    public String tipo;
    public String titulo;
    public String title;
    public String descripcion;
    public String url;
    public String notaid = "";
    public String sitioid;
    public String topico;
    /** "" for a push without a picture: the notification is then built without one. */
    public String imagenUrl = "";

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNotaid() {
        return notaid;
    }

    public void setNotaid(String notaid) {
        this.notaid = notaid;
    }

    public String getSitioid() {
        return sitioid;
    }

    public void setSitioid(String sitioid) {
        this.sitioid = sitioid;
    }

    public String getTopico() {
        return topico;
    }

    public void setTopico(String topico) {
        this.topico = topico;
    }

    public String getImagenUrl() {
        return imagenUrl;
    }

    public void setImagenUrl(String imagenUrl) {
        this.imagenUrl = imagenUrl;
    }
}

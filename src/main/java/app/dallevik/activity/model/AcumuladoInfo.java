package app.dallevik.activity.model;

import java.io.Serializable;

/**
 * What an acumulado screen lists: a type ("tema", "categoria", "autor", "servicio",
 * "ultimas_noticias", ...) with an id, or a ready URL, and the title shown in the toolbar.
 * tipoAcumuladoId "7" marks a magazine. Travels between screens as a Serializable extra.
 */
public class AcumuladoInfo implements Serializable {

    public String id;
    public String tipoAcumulado;
    public String tipoAcumuladoId = "0";
    public String urlAcumulado;
    public String titulo;

    public AcumuladoInfo(String titulo) {
        this.tipoAcumulado = "ultimas_noticias";
        this.titulo = titulo;
    }

    public AcumuladoInfo(int tipoAcumuladoId, String tipoAcumulado, String urlAcumulado) {
        this.tipoAcumuladoId = String.valueOf(tipoAcumuladoId);
        this.tipoAcumulado = tipoAcumulado;
        this.urlAcumulado = urlAcumulado;
    }

    public AcumuladoInfo(int tipoAcumuladoId, String tipoAcumulado, String urlAcumulado, String titulo) {
        this(tipoAcumuladoId, tipoAcumulado, urlAcumulado);
        this.titulo = titulo;
    }

    public AcumuladoInfo(String id, String tipoAcumulado, int tipoAcumuladoId, String titulo) {
        this.id = id;
        this.tipoAcumulado = tipoAcumulado;
        this.tipoAcumuladoId = String.valueOf(tipoAcumuladoId);
        this.titulo = titulo;
    }

    public AcumuladoInfo(String id, int tipoAcumuladoId, String tipoAcumulado, String urlAcumulado, String titulo) {
        this(tipoAcumuladoId, tipoAcumulado, urlAcumulado, titulo);
        this.id = id;
    }

    /**
     * An acumulado addressed by type and slug, as the Arc paths name them ("autor/jose-perez-42").
     */
    public static AcumuladoInfo buildForARC(String tipoAcumulado, String slug) {
        return buildForARC(tipoAcumulado, slug, null);
    }

    public static AcumuladoInfo buildForARC(String tipoAcumulado, String slug, String titulo) {
        return new AcumuladoInfo(slug, tipoAcumulado, 0, titulo);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTipoAcumulado() {
        return tipoAcumulado;
    }

    public void setTipoAcumulado(String tipoAcumulado) {
        this.tipoAcumulado = tipoAcumulado;
    }

    public String getTipoAcumuladoId() {
        return tipoAcumuladoId;
    }

    public String getUrlAcumulado() {
        return urlAcumulado;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
}

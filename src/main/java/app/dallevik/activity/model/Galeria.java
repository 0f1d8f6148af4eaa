/*
 * Plain holder for a gallery: its id, title, epigraph, an embed flag and its list of images, with
 * getters and setters over public fields.
 */
package app.dallevik.activity.model;

import java.util.ArrayList;
import java.util.List;

public class Galeria {

    public String id;
    public String titulo;
    public String epigrafe;
    public boolean embeber;
    /**
     * Starts as an empty list, so getImagenes returns no null until setImagenes replaces it, and
     * setImagenes may store null. The list is handed out without a copy, so callers change the
     * gallery's own list.
     */
    public List<Imagen> imagenes = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getEpigrafe() {
        return epigrafe;
    }

    public void setEpigrafe(String epigrafe) {
        this.epigrafe = epigrafe;
    }

    public boolean isEmbeber() {
        return embeber;
    }

    public void setEmbeber(boolean embeber) {
        this.embeber = embeber;
    }

    public List<Imagen> getImagenes() {
        return imagenes;
    }

    public void setImagenes(List<Imagen> imagenes) {
        this.imagenes = imagenes;
    }

}

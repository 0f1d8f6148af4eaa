/*
 * Data holder for a related nota: id, titulo, url and an Imagen. Each field is public and also has
 * a get/set pair that reads or assigns it directly, and any field never set stays null.
 */
package app.dallevik.activity.Nota.model;

import app.dallevik.activity.model.Imagen;

public class NotaRelacionada {

    public String id;
    public String titulo;
    public String url;
    public Imagen imagen;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Imagen getImagen() {
        return imagen;
    }

    public void setImagen(Imagen imagen) {
        this.imagen = imagen;
    }

}

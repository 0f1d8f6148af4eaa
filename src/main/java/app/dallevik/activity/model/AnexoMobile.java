/*
 * Mutable holder of titulo, medida and contenido, exposed both as public fields and through
 * accessors that store and return each string unchanged, null included.
 */
package app.dallevik.activity.model;

public class AnexoMobile {

    public String titulo;
    public String medida;
    public String contenido;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getMedida() {
        return medida;
    }

    public void setMedida(String medida) {
        this.medida = medida;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }

}

/*
 * Data holder for the opening of a nota: its titulo, its bajada, its list of Autor, a highlighted
 * Tag and a NotaDestacado. Every field is public and also reachable through a get/set pair that
 * reads or assigns it directly. Fields never set stay null.
 */
package app.dallevik.activity.Nota.model;

import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Tag;
import java.util.List;

public class NotaApertura {

    public String titulo;
    public String bajada;
    public List<Autor> autores;
    public Tag tagDestacado;
    public NotaDestacado notaDestacado;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getBajada() {
        return bajada;
    }

    public void setBajada(String bajada) {
        this.bajada = bajada;
    }

    public List<Autor> getAutores() {
        return autores;
    }

    /**
     * The list is stored as given, not copied, so later changes made through the caller's
     * reference show up here too.
     */
    public void setAutores(List<Autor> autores) {
        this.autores = autores;
    }

    public Tag getTagDestacado() {
        return tagDestacado;
    }

    public void setTagDestacado(Tag tagDestacado) {
        this.tagDestacado = tagDestacado;
    }

    public NotaDestacado getNotaDestacado() {
        return notaDestacado;
    }

    public void setNotaDestacado(NotaDestacado notaDestacado) {
        this.notaDestacado = notaDestacado;
    }

}

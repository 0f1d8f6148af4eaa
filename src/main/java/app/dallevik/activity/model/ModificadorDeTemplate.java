/*
 * Plain holder for a template modifier: a boxed id that may be null, an integer tipo and a text
 * description, each with a getter and setter.
 */
package app.dallevik.activity.model;

public class ModificadorDeTemplate {

    public Long id;
    public int tipo;
    public String descripcion;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

}

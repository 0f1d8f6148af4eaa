/*
 * Plain holder for a person entry: id, text value, an image id and a count, exposed as public
 * fields with getters and setters.
 */
package app.dallevik.activity.model;

public class Persona {

    public String id;
    public String valor;
    public String imagen_id;
    /**
     * An int, so it reads 0 when never set.
     */
    public int cantidad;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getImagen_id() {
        return imagen_id;
    }

    public void setImagen_id(String imagen_id) {
        this.imagen_id = imagen_id;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

}

/*
 * Mutable holder of nombre, valor and texto, readable as public fields or through accessors that
 * pass each string through unchanged, null included.
 */
package app.dallevik.activity.model;

public class Anticipo {

    public String nombre;
    public String valor;
    public String texto;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

}

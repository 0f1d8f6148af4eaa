package app.dallevik.activity.model;

/**
 * Tag, tema or categoria shown as a chip on a nota; tipo 2 is a tema.
 */
public class Acu {

    public String id;
    public String nombre;
    public int tipo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

}

/*
 * Holds a section's name and its advertising type, both as text, with getters and setters over
 * public fields.
 */
package app.dallevik.activity.model;

public class Seccion {

    public String nombre;
    public String publicidadTipo;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPublicidadTipo() {
        return publicidadTipo;
    }

    public void setPublicidadTipo(String publicidadTipo) {
        this.publicidadTipo = publicidadTipo;
    }

}

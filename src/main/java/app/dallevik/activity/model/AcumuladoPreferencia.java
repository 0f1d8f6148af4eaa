/*
 * Plain holder of three strings with public fields and getters and setters that store and return
 * values unchanged, with no checks, so any of id, descripcion and tipoPreferencia may be null.
 */
package app.dallevik.activity.model;

/**
 * A tema or autor the user follows, as listed in the preferences screen.
 */
public class AcumuladoPreferencia {

    public String id;
    public String descripcion;
    public String tipoPreferencia;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getTipoPreferencia() {
        return tipoPreferencia;
    }

    public void setTipoPreferencia(String tipoPreferencia) {
        this.tipoPreferencia = tipoPreferencia;
    }

}

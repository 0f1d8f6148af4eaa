/*
 * Plain holder for one user preference, kept as four strings: the preferred item's id, its type
 * id, a description and a subtype id. Implementing Serializable lets it be stored or passed
 * wherever Java serialization is accepted, such as Intent extras.
 */
package app.dallevik.activity.model.personalizacion;

import java.io.Serializable;

public class PreferenciaUsuario implements Serializable {

    public String preferibleId;
    public String preferibleTipoId;
    public String descripcion;
    public String subTipoId;

    public String getPreferibleId() {
        return preferibleId;
    }

    public void setPreferibleId(String preferibleId) {
        this.preferibleId = preferibleId;
    }

    public String getPreferibleTipoId() {
        return preferibleTipoId;
    }

    public void setPreferibleTipoId(String preferibleTipoId) {
        this.preferibleTipoId = preferibleTipoId;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getSubTipoId() {
        return subTipoId;
    }

    public void setSubTipoId(String subTipoId) {
        this.subTipoId = subTipoId;
    }
}

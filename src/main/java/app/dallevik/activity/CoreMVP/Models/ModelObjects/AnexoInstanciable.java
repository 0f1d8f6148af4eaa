/*
 * Gson-mapped annex entry holding a type, a source and a section id, with plain accessors. The
 * SerializedName keys equal the field names.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

public class AnexoInstanciable {
    @SerializedName("tipo")
    public String tipo;
    @SerializedName("src")
    public String src;
    @SerializedName("idSeccion")
    public int idSeccion;

    public AnexoInstanciable() {
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    public void setIdSeccion(int idSeccion) {
        this.idSeccion = idSeccion;
    }

    public int getIdSeccion() {
        return idSeccion;
    }

    /**
     * Every value is wrapped in quotes, including the int idSeccion; for example, id 5 prints as
     * idSeccion = '5'.
     */
    @Override
    public String toString() {
        return
                "AnexoInstanciable{" +
                        "tipo = '" + tipo + '\'' +
                        ",src = '" + src + '\'' +
                        ",idSeccion = '" + idSeccion + '\'' +
                        "}";
    }
}

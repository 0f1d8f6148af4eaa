/*
 * Plain data holder filled by Gson, which maps the JSON keys tagId, nombre, imagenEscudoId and
 * nombreCategoria onto the fields through their SerializedName annotations.
 */
package app.dallevik.activity.databases;

import com.google.gson.annotations.SerializedName;

public class EquipoDePrimera {
    @SerializedName("tagId")
    private String id;
    @SerializedName("nombre")
    private String nombreEquipo;
    @SerializedName("imagenEscudoId")
    private String idImagenEscudo;
    @SerializedName("nombreCategoria")
    private String nombreCategoria;

    /**
     * Gson uses this no-argument constructor when present, then sets the fields from JSON.
     */
    public EquipoDePrimera() {    }

    public EquipoDePrimera(String id,String nombreEquipo, String idImagenEscudo) {
        this.id = id;
        this.nombreEquipo = nombreEquipo;
        this.idImagenEscudo = idImagenEscudo;
    }

    /**
     * Leaves id and nombreCategoria null; they get values only through setters or deserialization.
     */
    public EquipoDePrimera(String nombreEquipo, String idImagenEscudo) {
        this.nombreEquipo = nombreEquipo;
        this.idImagenEscudo = idImagenEscudo;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNombreEquipo(String nombreEquipo) {
        this.nombreEquipo = nombreEquipo;
    }

    public String getNombreEquipo() {
        return nombreEquipo;
    }

    public String getIdImagenEscudo() {
        return idImagenEscudo;
    }

    public void setIdImagenEscudo(String idImagenEscudo) {
        this.idImagenEscudo = idImagenEscudo;
    }

    public String getNombreCategoria() {
        return nombreCategoria;
    }

    public void setNombreCategoria(String nombreCategoria) {
        this.nombreCategoria = nombreCategoria;
    }
}

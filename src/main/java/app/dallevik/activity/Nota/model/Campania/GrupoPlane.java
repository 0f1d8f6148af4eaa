/*
 * Gson-mapped group of plans and the outer level of this model: identity, texts, three image
 * references, display position, layout, and the Plane list. Each Plane carries Detalle entries,
 * which in turn hold Producto entries. Fields are public and also have plain getters and setters,
 * so both routes read the same value.
 */
package app.dallevik.activity.Nota.model.Campania;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrupoPlane {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("nombre")
    @Expose
    public String nombre;
    @SerializedName("descripcion")
    @Expose
    public String descripcion;
    /**
     * Imagen_ is a nested object while imagenProducto and imagenExtranjera are plain strings, so
     * the three image fields arrive in different shapes.
     */
    @SerializedName("imagen")
    @Expose
    public Imagen_ imagen;
    @SerializedName("imagenProducto")
    @Expose
    public String imagenProducto;
    @SerializedName("imagenExtranjera")
    @Expose
    public String imagenExtranjera;
    /**
     * Integer rather than int: a missing orden stays null, so sorting groups by it needs a
     * null-aware comparator.
     */
    @SerializedName("orden")
    @Expose
    public Integer orden;
    @SerializedName("diagramacion")
    @Expose
    public Diagramacion diagramacion;
    @SerializedName("familiaUnica")
    @Expose
    public Boolean familiaUnica;
    /**
     * Stays null when the key is absent; iterate only after a null check.
     */
    @SerializedName("planes")
    @Expose
    public List<Plane> planes = null;
    /**
     * Numeric code stored as sent; nothing here maps it to a meaning, and it is null when absent.
     */
    @SerializedName("combo")
    @Expose
    public Integer combo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Imagen_ getImagen() {
        return imagen;
    }

    public void setImagen(Imagen_ imagen) {
        this.imagen = imagen;
    }

    public String getImagenProducto() {
        return imagenProducto;
    }

    public void setImagenProducto(String imagenProducto) {
        this.imagenProducto = imagenProducto;
    }

    public String getImagenExtranjera() {
        return imagenExtranjera;
    }

    public void setImagenExtranjera(String imagenExtranjera) {
        this.imagenExtranjera = imagenExtranjera;
    }

    public Integer getOrden() {
        return orden;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    public Diagramacion getDiagramacion() {
        return diagramacion;
    }

    public void setDiagramacion(Diagramacion diagramacion) {
        this.diagramacion = diagramacion;
    }

    public Boolean getFamiliaUnica() {
        return familiaUnica;
    }

    public void setFamiliaUnica(Boolean familiaUnica) {
        this.familiaUnica = familiaUnica;
    }

    public List<Plane> getPlanes() {
        return planes;
    }

    public void setPlanes(List<Plane> planes) {
        this.planes = planes;
    }

    public Integer getCombo() {
        return combo;
    }

    public void setCombo(Integer combo) {
        this.combo = combo;
    }

}

/*
 * Gson-mapped piece of a plan: flags for open-ended subscription and holiday use, a product
 * family, and the products it bundles; Plane holds a list of these.
 */
package app.dallevik.activity.Nota.model.Campania;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Detalle {

    /**
     * Boxed Boolean fields stay null when the key is absent from the JSON, so unboxing them
     * without a null check throws NullPointerException.
     */
    @SerializedName("esSuscripcionIndefinida")
    @Expose
    public Boolean esSuscripcionIndefinida;
    @SerializedName("permiteFeriado")
    @Expose
    public Boolean permiteFeriado;
    @SerializedName("familiaProducto")
    @Expose
    public FamiliaProducto familiaProducto;
    /**
     * The explicit null matches the default; an absent or JSON-null key leaves the list null
     * rather than empty.
     */
    @SerializedName("productos")
    @Expose
    public List<Producto> productos = null;

    public Boolean getEsSuscripcionIndefinida() {
        return esSuscripcionIndefinida;
    }

    public void setEsSuscripcionIndefinida(Boolean esSuscripcionIndefinida) {
        this.esSuscripcionIndefinida = esSuscripcionIndefinida;
    }

    public Boolean getPermiteFeriado() {
        return permiteFeriado;
    }

    public void setPermiteFeriado(Boolean permiteFeriado) {
        this.permiteFeriado = permiteFeriado;
    }

    public FamiliaProducto getFamiliaProducto() {
        return familiaProducto;
    }

    public void setFamiliaProducto(FamiliaProducto familiaProducto) {
        this.familiaProducto = familiaProducto;
    }

    public List<Producto> getProductos() {
        return productos;
    }

    public void setProductos(List<Producto> productos) {
        this.productos = productos;
    }

}

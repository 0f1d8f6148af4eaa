/*
 * Gson-mapped product inside a Detalle. It carries its own id and a plan-link id, a name, points,
 * activation days, a free-text condition, a sale option, and price figures. Prices with and
 * without discount, unit price, discount and interior surcharge are independent fields filled from
 * JSON, so nothing here keeps them consistent or derives one from another.
 */
package app.dallevik.activity.Nota.model.Campania;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Producto {

    /**
     * id and idProductoPlan are separate values sent side by side; do not swap one for the other
     * when matching products.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("idProductoPlan")
    @Expose
    public Integer idProductoPlan;
    @SerializedName("nombre")
    @Expose
    public String nombre;
    @SerializedName("puntos")
    @Expose
    public Integer puntos;
    @SerializedName("diasActivacion")
    @Expose
    public Integer diasActivacion;
    /**
     * Kept as an uninterpreted string; any rule it describes must be parsed by the caller.
     */
    @SerializedName("condicion")
    @Expose
    public String condicion;
    /**
     * Nested object mapped by OpcionVenta; null when the key is absent or JSON null.
     */
    @SerializedName("opcionVenta")
    @Expose
    public OpcionVenta opcionVenta;
    /**
     * Double amounts are stored as sent: for precioSinDescuento 100.0 and precioConDescuento 90.0,
     * the difference of 10.0 is not recomputed into descuento here.
     */
    @SerializedName("descuento")
    @Expose
    public Double descuento;
    @SerializedName("recargoInterior")
    @Expose
    public Double recargoInterior;
    @SerializedName("precioConDescuento")
    @Expose
    public Double precioConDescuento;
    @SerializedName("precioSinDescuento")
    @Expose
    public Double precioSinDescuento;
    @SerializedName("precioUnitario")
    @Expose
    public Double precioUnitario;
    /**
     * Integer from JSON; null if missing, and a fractional value fails the parse.
     */
    @SerializedName("periodicidad")
    @Expose
    public Integer periodicidad;
    /**
     * Boxed flag; check for null before using it in a condition, since if (productoPrincipal)
     * throws NullPointerException when the key was absent.
     */
    @SerializedName("productoPrincipal")
    @Expose
    public Boolean productoPrincipal;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdProductoPlan() {
        return idProductoPlan;
    }

    public void setIdProductoPlan(Integer idProductoPlan) {
        this.idProductoPlan = idProductoPlan;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Integer getPuntos() {
        return puntos;
    }

    public void setPuntos(Integer puntos) {
        this.puntos = puntos;
    }

    public Integer getDiasActivacion() {
        return diasActivacion;
    }

    public void setDiasActivacion(Integer diasActivacion) {
        this.diasActivacion = diasActivacion;
    }

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public OpcionVenta getOpcionVenta() {
        return opcionVenta;
    }

    public void setOpcionVenta(OpcionVenta opcionVenta) {
        this.opcionVenta = opcionVenta;
    }

    public Double getDescuento() {
        return descuento;
    }

    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    public Double getRecargoInterior() {
        return recargoInterior;
    }

    public void setRecargoInterior(Double recargoInterior) {
        this.recargoInterior = recargoInterior;
    }

    public Double getPrecioConDescuento() {
        return precioConDescuento;
    }

    public void setPrecioConDescuento(Double precioConDescuento) {
        this.precioConDescuento = precioConDescuento;
    }

    public Double getPrecioSinDescuento() {
        return precioSinDescuento;
    }

    public void setPrecioSinDescuento(Double precioSinDescuento) {
        this.precioSinDescuento = precioSinDescuento;
    }

    public Double getPrecioUnitario() {
        return precioUnitario;
    }

    public void setPrecioUnitario(Double precioUnitario) {
        this.precioUnitario = precioUnitario;
    }

    public Integer getPeriodicidad() {
        return periodicidad;
    }

    public void setPeriodicidad(Integer periodicidad) {
        this.periodicidad = periodicidad;
    }

    public Boolean getProductoPrincipal() {
        return productoPrincipal;
    }

    public void setProductoPrincipal(Boolean productoPrincipal) {
        this.productoPrincipal = productoPrincipal;
    }

}

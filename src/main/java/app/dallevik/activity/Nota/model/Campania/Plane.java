/*
 * Gson-mapped plan within a GrupoPlane: pricing, discount duration, length, feature flags, and a
 * list of Detalle entries that hold the products. No value is computed here; discount, precio and
 * precioSinDescuento are stored exactly as received, so any consistency between them depends on
 * the data sent.
 */
package app.dallevik.activity.Nota.model.Campania;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Plane {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("nombre")
    @Expose
    public String nombre;
    /**
     * Prices are Double, so amounts carry binary floating-point rounding; round before showing or
     * comparing them, and null-check them since an absent key leaves them null.
     */
    @SerializedName("precio")
    @Expose
    public Double precio;
    @SerializedName("precioSinDescuento")
    @Expose
    public Double precioSinDescuento;
    @SerializedName("descuento")
    @Expose
    public Double descuento;
    /**
     * Integer counts from JSON; a fractional number such as 1.5 makes Gson fail the whole parse,
     * while an absent key gives null.
     */
    @SerializedName("mesesDescuento")
    @Expose
    public Integer mesesDescuento;
    @SerializedName("cantidadDias")
    @Expose
    public Integer cantidadDias;
    /**
     * Three-valued: true, false, or null when the flag is omitted, and callers must handle null
     * explicitly.
     */
    @SerializedName("planBonificado")
    @Expose
    public Boolean planBonificado;
    @SerializedName("planConPin")
    @Expose
    public Boolean planConPin;
    @SerializedName("planConCredencial")
    @Expose
    public Boolean planConCredencial;
    @SerializedName("informaDomicilio")
    @Expose
    public Boolean informaDomicilio;
    /**
     * Null when absent; each Detalle pairs a product family with its products.
     */
    @SerializedName("detalles")
    @Expose
    public List<Detalle> detalles = null;
    /**
     * Because this is declared as Object, Gson fills it with whatever JSON shape arrives: a
     * String, a Double for any number, a Boolean, a LinkedTreeMap for an object, an ArrayList for
     * an array, or null. Callers must check the runtime type before casting.
     */
    @SerializedName("swgSKU")
    @Expose
    public Object swgSKU;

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

    public Double getPrecio() {
        return precio;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public Double getPrecioSinDescuento() {
        return precioSinDescuento;
    }

    public void setPrecioSinDescuento(Double precioSinDescuento) {
        this.precioSinDescuento = precioSinDescuento;
    }

    public Double getDescuento() {
        return descuento;
    }

    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    public Integer getMesesDescuento() {
        return mesesDescuento;
    }

    public void setMesesDescuento(Integer mesesDescuento) {
        this.mesesDescuento = mesesDescuento;
    }

    public Integer getCantidadDias() {
        return cantidadDias;
    }

    public void setCantidadDias(Integer cantidadDias) {
        this.cantidadDias = cantidadDias;
    }

    public Boolean getPlanBonificado() {
        return planBonificado;
    }

    public void setPlanBonificado(Boolean planBonificado) {
        this.planBonificado = planBonificado;
    }

    public Boolean getPlanConPin() {
        return planConPin;
    }

    public void setPlanConPin(Boolean planConPin) {
        this.planConPin = planConPin;
    }

    public Boolean getPlanConCredencial() {
        return planConCredencial;
    }

    public void setPlanConCredencial(Boolean planConCredencial) {
        this.planConCredencial = planConCredencial;
    }

    public Boolean getInformaDomicilio() {
        return informaDomicilio;
    }

    public void setInformaDomicilio(Boolean informaDomicilio) {
        this.informaDomicilio = informaDomicilio;
    }

    public List<Detalle> getDetalles() {
        return detalles;
    }

    public void setDetalles(List<Detalle> detalles) {
        this.detalles = detalles;
    }

    public Object getSwgSKU() {
        return swgSKU;
    }

    public void setSwgSKU(Object swgSKU) {
        this.swgSKU = swgSKU;
    }

}

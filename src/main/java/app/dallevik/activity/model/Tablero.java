/*
 * Holds one quote board that Gson reads from JSON. The buy value, sell value, variation, date and
 * source stay as raw strings, and a boolean flag sits beside them. Each field maps through
 * @SerializedName to a JSON key of the same name. The fields are public, so Gson and callers can
 * reach them without the accessors.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

public class Tablero {

	@SerializedName("compra")
	public String compra;
	@SerializedName("variacion")
	public String variacion;
	@SerializedName("fecha")
	public String fecha;
	@SerializedName("venta")
	public String venta;
	@SerializedName("fuente")
	public String fuente;
	@SerializedName("aumento")
	public boolean aumento;

	public void setCompra(String compra) {
		this.compra = compra;
	}

	public String getCompra() {
		return compra;
	}

	public void setVariacion(String variacion) {
		this.variacion = variacion;
	}

	public String getVariacion() {
		return variacion;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getFecha() {
		return fecha;
	}

	public void setVenta(String venta) {
		this.venta = venta;
	}

	public String getVenta() {
		return venta;
	}

	public void setFuente(String fuente) {
		this.fuente = fuente;
	}

	public String getFuente() {
		return fuente;
	}

	public void setAumento(boolean aumento) {
		this.aumento = aumento;
	}

	public boolean isAumento() {
		return aumento;
	}

	@Override
	public String toString() {
		// Every value is wrapped in single quotes, the boolean included. A null string field
		// prints as null inside the quotes.
		return
				"Tablero{" +
						"compra = '" + compra + '\'' +
						",variacion = '" + variacion + '\'' +
						",fecha = '" + fecha + '\'' +
						",venta = '" + venta + '\'' +
						",fuente = '" + fuente + '\'' +
						",aumento = '" + aumento + '\'' +
						"}";
	}
}

/*
 * Gson-mapped match block with the same id, estadoId and championship keys as Encuentro, but it
 * keeps the date as the raw JSON string. It is concrete and has no JSON constructor, so estado
 * stays null until it is set.
 */
package app.dallevik.activity.model.encuentros;

import com.google.gson.annotations.SerializedName;

public class EncuentroBloque {

	public static final String LOG_TAG = EncuentroBloque.class.getSimpleName();

	@SerializedName ("id")
	public int id;
	@SerializedName ("fecha")
	public String fecha;
	@SerializedName ("estadoId")
	public int estadoId;
	@SerializedName ("campeonato")
	public Campeonato campeonato;
	public EstadoEncuentro estado;
	public String codigoDeControl = "";

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFecha() {
		return this.fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public int getEstadoId() {
		return this.estadoId;
	}

	public void setEstadoId(int estadoId) {
		this.estadoId = estadoId;
	}

	public EstadoEncuentro getEstado() {
		return this.estado;
	}

	public void setEstado(EstadoEncuentro estado) {
		this.estado = estado;
	}

	public Campeonato getCampeonato() {
		return this.campeonato;
	}

	public void setCampeonato(Campeonato campeonato) {
		this.campeonato = campeonato;
	}

	/**
	 * Returns the championship's sport id, or 0 when no championship is set.
	 */
	public int tipoDeEncuentro() {
		return this.getCampeonato() != null ? this.getCampeonato().getDeporteId() : 0;
	}

	public String getCodigoDeControl() {
		return this.codigoDeControl;
	}

	public void setCodigoDeControl(String codigoDeControl) {
		this.codigoDeControl = codigoDeControl;
	}

	@Override
	public String toString() {
		// Leaves out estado and codigoDeControl. The championship prints through its own toString,
		// and a null one prints as null.
		return
						"{"
						+ "id = " + id
						+ ",fecha = '" + fecha + '\''
						+ ",estadoId = " + estadoId
						+ ",campeonato = " + campeonato
						+ "}";
	}
}

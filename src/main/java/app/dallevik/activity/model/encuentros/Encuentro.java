/*
 * Base for a sports match that is read in two ways. Gson fills the annotated fields, while the
 * JSON constructor pulls the same values from an org.json object. Each constructor also sets a
 * separate EstadoEncuentro to NO_COMENZADO. Subclasses supply the scoreboard parsing and layout.
 */
package app.dallevik.activity.model.encuentros;

import app.dallevik.activity.util.DateUtils;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Encuentro {

	public static final String LOG_TAG                  = Encuentro.class.getSimpleName();
	public static final int    TIPO_FUTBOL              = 1;
	public static final int    TIPO_TENIS               = 2;
	public static final int    TIPO_RUGBY               = 3;
	public static final int    TIPO_VOLEY               = 5;
	public static final int    TIPO_BASKET              = 6;
	public static final  String ESTADO_ID          = "estadoId";
	public static final  String ID_PORTADA         = "id";
	public static final  String ID                 = "Id";
	public static final  String FECHA              = "fecha";
	public static final  String CAMPEONATO         = "campeonato";
	@SerializedName ("id")
	public int id;
	@SerializedName ("fecha")
	public Date       fecha;
	@SerializedName ("estadoId")
	public int        estadoId;
	@SerializedName ("campeonato")
	public Campeonato campeonato;
	public EstadoEncuentro estado;
	public String codigoDeControl = "";

	public Encuentro() {
		super();
		this.estado = new EstadoEncuentro();
		this.estado.setId(EstadoEncuentro.NO_COMENZADO);
	}

	/**
	 * Every key is optional, and a field is set only when its key is present. A missing key leaves
	 * the Java default, 0 or null.
	 */
	public Encuentro(JSONObject json) {
		try {
			if (json.has(ID)) {
				this.id = json.getInt(ID);
			}

			// Id and id may both appear. Checking id second means the lowercase key wins, so {Id:
			// 5, id: 9} yields 9.
			if (json.has(ID_PORTADA)) {
				this.id = json.getInt(ID_PORTADA);
			}

			if (json.has(ESTADO_ID)) {
				this.estadoId = json.getInt(ESTADO_ID);
			}

			if (json.has(FECHA)) {
				// The text must follow yyyy-MM-dd kk:mm:ss, where kk is an hour counted from 1 to
				// 24. Conversion and its handling of bad text are left to DateUtils.
				this.fecha = DateUtils.obtenerFechaDeString(json.getString(FECHA), "yyyy-MM-dd kk:mm:ss");
			}

			if (json.has(CAMPEONATO)) {
				this.campeonato = new Campeonato(json.getJSONObject(CAMPEONATO));
			}

			// These steps come last, so a JSONException thrown earlier skips them and leaves
			// estado null, unlike the no-argument constructor.
			this.estado = new EstadoEncuentro();
			this.estado.setId(EstadoEncuentro.NO_COMENZADO);

		} catch (JSONException e) {
			FirebaseAnalyticsUtils.registroError(LOG_TAG, "Encuentro() "+e.toString());
			e.printStackTrace();
		}
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public void setFecha(Date fecha) {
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

	public abstract Encuentro   parsearTablero(JSONObject json);
	public abstract int getLayoutTablero();

	/**
	 * Returns the championship's sport id, or 0 when no championship is set. No TIPO constant uses
	 * 0.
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

}

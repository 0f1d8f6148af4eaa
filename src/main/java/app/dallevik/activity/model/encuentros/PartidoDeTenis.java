/*
 * Holds one match shown on the tennis scoreboard view: date, stadium name, country id, two
 * TenistaPartido sides, a list of referees, media and marquee text. It can be built empty, from
 * JSON through Encuentro's constructor, or from a Parcel through CREATOR. parsearTablero fills it
 * through DeserializadorDeEncuentros.parseEncuentroTenis and then adds only the control code.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

import app.dallevik.activity.R;
import app.dallevik.activity.api.deserializadores.DeserializadorDeEncuentros;
import app.dallevik.activity.log.CustomLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Clase que representa los partidos de Tenis.
 */
public class PartidoDeTenis extends Encuentro {

    /**
     * A fixed literal, so unlike the other models it does not follow a class rename.
     */
    public static final String LOG_TAG = "PartidoDeTenis";
    // Atributos

    public Date fechaHora;
    public String nombreEstadio;
    public int paisId;
    public TenistaPartido local;
    public TenistaPartido visitante;
    /**
     * Several referees are kept in a list, where the team models keep one.
     */
    public List<Arbitro> arbitros;
    public int tiempo;
    public List<Medio> medios;
    public String marquesina = "";

    public PartidoDeTenis() {
        // Both sides start as empty objects, non-null right after construction.
        this.local = new TenistaPartido();
        this.visitante = new TenistaPartido();
    }

    // Constructor
    public PartidoDeTenis(JSONObject jsonObject) {
        super(jsonObject);
        this.local = new TenistaPartido();
        this.visitante = new TenistaPartido();
    }

    // Metodos de Parcelable
    public PartidoDeTenis(Parcel in) {
        // Reads date, stadium name, country id, both sides, referees and marquee in this order, so
        // whatever writes the parcel must use the same order. A date written as 0 becomes epoch 0.
        this.fechaHora = new Date(in.readLong());
        this.nombreEstadio = in.readString();
        this.paisId = in.readInt();
        this.local = in.readParcelable(EquipoPartido.class.getClassLoader());
        this.visitante = in.readParcelable(EquipoPartido.class.getClassLoader());
        // readList adds into an existing list, so the list is created first.
        this.arbitros = new ArrayList<Arbitro>();
        in.readList(this.arbitros, Arbitro.class.getClassLoader());
        this.marquesina = in.readString();
    }

    public static final Parcelable.Creator<PartidoDeTenis> CREATOR = new Parcelable.Creator<PartidoDeTenis>() {
        @Override
        public PartidoDeTenis createFromParcel(Parcel in) {
            return new PartidoDeTenis(in);
        }

        @Override
        public PartidoDeTenis[] newArray(int size) {
            return new PartidoDeTenis[size];
        }
    };

    // Getters y Setters


    public int getTiempo() {
        // A tiempo of 0 reads as 1; other values are returned unchanged.
        return tiempo == 0 ? 1 : tiempo;
    }

    public void setTiempo(int tiempo) {
        this.tiempo = tiempo;
    }

    public int getPaisId() {
        return paisId;
    }

    public void setPaisId(int paisId) {
        this.paisId = paisId;
    }

    public String getNombreEstadio() {
        return nombreEstadio;
    }

    public void setNombreEstadio(String nombreEstadio) {
        this.nombreEstadio = nombreEstadio;
    }

    public TenistaPartido getLocal() {
        return local;
    }

    public void setLocal(TenistaPartido local) {
        this.local = local;
    }

    public TenistaPartido getVisitante() {
        return visitante;
    }

    public void setVisitante(TenistaPartido visitante) {
        this.visitante = visitante;
    }

    public String getMarquesina() {
        return marquesina;
    }

    public void setMarquesina(String marquesina) {
        this.marquesina = marquesina;
    }

    @Override
    public int getLayoutTablero() {
        // Scoreboard view id for this match type.
        return R.id.tablero_tenis;
    }

    @Override
    public Encuentro parsearTablero(JSONObject response) {
        Encuentro partidoDeTenis = null;
        try {
            partidoDeTenis = DeserializadorDeEncuentros.parseEncuentroTenis(this, response.optJSONObject("encuentro"));
            // A missing cc makes this throw, and the catch logs it while the parsed match is still
            // returned. A failure inside the deserializer leaves null.
            partidoDeTenis.setCodigoDeControl(response.optJSONObject("cc").optString("valor"));
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "parsearTablero(): " + e.toString());
        }
        return partidoDeTenis;
    }
}

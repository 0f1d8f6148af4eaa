/*
 * Holds one match shown on the football scoreboard view, with the same fields, constructors and
 * parsing steps as the basketball model. It has venue and day data, idGan and nomGan, partnerId,
 * two EquipoPartido teams, a referee, media, marquee text and two Futbolista lineups.
 * parsearTablero passes the encuentro object to DeserializadorDeEncuentros.parseEncuentroFutbol
 * and then adds the control code, the marquee and the lineups from the same response. The Parcel
 * constructor and writeToParcel share one field order.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.dallevik.activity.R;
import app.dallevik.activity.api.deserializadores.DeserializadorDeEncuentros;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PartidoDeFutbol extends Encuentro implements Parcelable {

    public static final String LOG_TAG = PartidoDeFutbol.class.getSimpleName();
    // Atributos

    public Date fechaHora;
    public String ciudad;
    public String nombreEstadio;
    public String clubEstadio;
    public int idEstadio;
    public String nombreDia;
    public int idGan;
    public String nomGan;
    public int partnerId;
    public EquipoPartido local;
    public EquipoPartido visitante;
    public Arbitro arbitro;
    public int tiempo;
    public List<Medio> medios;
    /**
     * Empty by default, so the getter is non-null until a null is set or read from a parcel.
     */
    public String marquesina = "";

    /**
     * Lineups start as empty lists. parsearTablero swaps in new lists only when fors is present.
     */
    public List<Futbolista> equipoLocal = new ArrayList<>();
    public List<Futbolista> equipoVisitante = new ArrayList<>();

    @Override
    public int getEstadoId() {
        return super.getEstadoId();
    }

    public PartidoDeFutbol() {
        // Teams are created empty, so they are non-null right after construction.
        this.local = new EquipoPartido();
        this.visitante = new EquipoPartido();
    }

    // Constructor
    public PartidoDeFutbol(JSONObject jsonObject) {
        // Encuentro's constructor receives the JSON; here only empty teams are added.
        super(jsonObject);
        this.local = new EquipoPartido();
        this.visitante = new EquipoPartido();
    }

    // Descriptor de Contenido del Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    // Metodos de Parcelable
    public PartidoDeFutbol(Parcel in) {
        // Field order must match writeToParcel exactly: id, date, ciudad, nombreEstadio,
        // clubEstadio, idEstadio, nombreDia, idGan, nomGan, partnerId, local, visitante, arbitro,
        // medios, marquesina.
        this.setId(in.readInt());
        // The 0 written for a null date turns into a Date at epoch 0 here, not null.
        this.fechaHora = new Date(in.readLong());
        this.ciudad = in.readString();
        this.nombreEstadio = in.readString();
        this.clubEstadio = in.readString();
        this.idEstadio = in.readInt();
        this.nombreDia = in.readString();
        this.idGan = in.readInt();
        this.nomGan = in.readString();
        this.partnerId = in.readInt();
        // The class loader is needed for the parcel to instantiate the stored Parcelable class.
        this.local = in.readParcelable(EquipoPartido.class.getClassLoader());
        this.visitante = in.readParcelable(EquipoPartido.class.getClassLoader());
        this.arbitro = in.readParcelable(Arbitro.class.getClassLoader());
        this.setMedios(in.createTypedArrayList(Medio.CREATOR));
        this.marquesina = in.readString();
    }

    public static final Creator<PartidoDeFutbol> CREATOR = new Creator<PartidoDeFutbol>() {
        @Override
        public PartidoDeFutbol createFromParcel(Parcel in) {
            return new PartidoDeFutbol(in);
        }

        @Override
        public PartidoDeFutbol[] newArray(int size) {
            return new PartidoDeFutbol[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        // Null dates become 0 because writeLong takes a primitive.
        dest.writeLong(fechaHora == null ? 0 : fechaHora.getTime());
        dest.writeString(this.ciudad);
        dest.writeString(this.nombreEstadio);
        dest.writeString(this.clubEstadio);
        dest.writeInt(this.idEstadio);
        dest.writeString(this.nombreDia);
        dest.writeInt(this.idGan);
        dest.writeString(this.nomGan);
        dest.writeInt(this.partnerId);
        dest.writeParcelable(this.local, flags);
        dest.writeParcelable(this.visitante, flags);
        dest.writeParcelable(this.arbitro, flags);
        dest.writeTypedList(this.getMedios());
        dest.writeString(this.marquesina);
    }

    // Getters y Setters
    public Date getFechaHora() {
        return fechaHora;
    }

    public void setFechaHora(Date fechaHora) {
        this.fechaHora = fechaHora;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public String getNombreEstadio() {
        return nombreEstadio;
    }

    public void setNombreEstadio(String nombreEstadio) {
        this.nombreEstadio = nombreEstadio;
    }

    public String getClubEstadio() {
        return clubEstadio;
    }

    public void setClubEstadio(String clubEstadio) {
        this.clubEstadio = clubEstadio;
    }

    public int getIdEstadio() {
        return idEstadio;
    }

    public void setIdEstadio(int idEstadio) {
        this.idEstadio = idEstadio;
    }

    public String getNombreDia() {
        return nombreDia;
    }

    public void setNombreDia(String nombreDia) {
        this.nombreDia = nombreDia;
    }

    public int getIdGan() {
        return idGan;
    }

    public void setIdGan(int idGan) {
        this.idGan = idGan;
    }

    public String getNomGan() {
        return nomGan;
    }

    public void setNomGan(String nomGan) {
        this.nomGan = nomGan;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public EquipoPartido getLocal() {
        return local;
    }

    public void setLocal(EquipoPartido local) {
        this.local = local;
    }

    public EquipoPartido getVisitante() {
        return visitante;
    }

    public void setVisitante(EquipoPartido visitante) {
        this.visitante = visitante;
    }


    public Arbitro getArbitro() {
        return arbitro;
    }

    public void setArbitro(Arbitro arbitro) {
        this.arbitro = arbitro;

    }

    public int getTiempo() {
        // Zero is mapped to 1, so an unset value reads as 1 while 2 stays 2.
        return tiempo == 0 ? 1 : tiempo;
    }

    public void setTiempo(int tiempo) {
        this.tiempo = tiempo;
    }

    public List<Medio> getMedios() {
        return medios;
    }

    public void setMedios(List<Medio> medios) {
        this.medios = medios;
    }

    /**
     * Names are joined with ", " only between items: B and C give "B, C", and an empty list gives
     * "". It calls size() on medios, so medios must not be null.
     */
    public String getMediosAsString() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < medios.size(); i++) {
            if (i == (medios.size() - 1)) {
                sb.append(medios.get(i).getNombre());
            } else {
                sb.append(medios.get(i).getNombre().concat(", "));
            }
        }
        return sb.toString();
    }

    public String getMarquesina() {
        return marquesina;
    }

    public void setMarquesina(String marquesina) {
        this.marquesina = marquesina;
    }

    public List<Futbolista> getEquipoLocal() {
        return equipoLocal;
    }

    public void setEquipoLocal(List<Futbolista> equipoLocal) {
        this.equipoLocal = equipoLocal;
    }

    public List<Futbolista> getEquipoVisitante() {
        return equipoVisitante;
    }

    public void setEquipoVisitante(List<Futbolista> equipoVisitante) {
        this.equipoVisitante = equipoVisitante;
    }


    @Override
    public int getLayoutTablero() {
        // Which scoreboard view id fits this match type.
        return R.id.tablero_futbol;
    }

    @Override
    public Encuentro parsearTablero(JSONObject response) {
        // Returned as null when the deserializer throws before assigning it.
        Encuentro partidoDeFutbol = null;
        try {
            // An absent encuentro reaches the deserializer as null.
            partidoDeFutbol = DeserializadorDeEncuentros.parseEncuentroFutbol(this, response.optJSONObject("encuentro"));
            // With no cc object this throws to the outer catch, skipping marquee and lineups while
            // still returning the parsed match. A missing valor gives "".
            partidoDeFutbol.setCodigoDeControl(response.optJSONObject("cc").optString("valor"));
            try{
                // Any missing level among extras, mq and texto keeps the current marquesina. The
                // lineup block still runs because it has its own try.
                JSONObject extras = response.getJSONObject("extras");
                JSONObject mq = extras.getJSONObject("mq");
                String textAMostrar = mq.getString("texto");

                ((PartidoDeFutbol) partidoDeFutbol).setMarquesina(textAMostrar);

            }catch (Exception e){
                Log.e(LOG_TAG, "Exception obteniendo la Marquesina del tablero: "+e.toString());
                FirebaseAnalyticsUtils
                        .registroError(
                                LOG_TAG,
                                "Exception obteniendo la Marquesina del tablero: "+e.toString()
                        );
            }
            try{

                if(response.has("fors")) {

                    JSONObject formaciones =  response.getJSONObject("fors");

                    // l and v are both read before anything is set, so a missing v leaves both
                    // lineups as they were.
                    List<Futbolista> eLocal = DeserializadorDeEncuentros.parseFutbolistas(formaciones.getJSONArray("l"));
                    List<Futbolista> eVisitante = DeserializadorDeEncuentros.parseFutbolistas(formaciones.getJSONArray("v"));
                    ((PartidoDeFutbol) partidoDeFutbol).setEquipoLocal(eLocal);
                    ((PartidoDeFutbol) partidoDeFutbol).setEquipoVisitante(eVisitante);
                }
            }catch (Exception e){
                Log.e(LOG_TAG, "Exception obteniendo formaciones: "+e.toString());
                FirebaseAnalyticsUtils.registroError(
                        LOG_TAG,
                        "Exception obteniendo formaciones: "+e.toString()
                        );
            }

        } catch (Exception e) {
            // Only logged; the method returns partidoDeFutbol as it stands.
            CustomLog.e(LOG_TAG, "parsearTablero(): " + e.toString());
        }
        return partidoDeFutbol;
    }
}

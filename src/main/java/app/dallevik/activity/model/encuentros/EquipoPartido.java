/*
 * Holds a team entry with country data, names, counts and a list of Futbolista entries in goles,
 * and carries every field through a Parcel. writeToParcel and the Parcel constructor handle all
 * fourteen fields in one fixed order, so both must change together. The no-argument constructor
 * leaves everything at 0 or null for callers to fill through the fields or setters.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EquipoPartido implements Parcelable
{
    public int id;
    public int paisId;
    public String paisNombre;
    public String paisSigla;
    public String nombreEquipo;
    public String nombreAsociacion;
    public String siglaEquipo;
    public String nc;
    public int partnerId;
    public String valor;
    public int golesCant;
    public int puntosCant;
    public int golesPenal;
    /**
     * Parceled with the typed-list calls, so Futbolista must stay Parcelable with a CREATOR.
     */
    public List<Futbolista> goles;

    /**
     * Leaves the ints at 0 and the strings and goles null.
     */
    public EquipoPartido() {
    }

    /**
     * The read order must match writeToParcel exactly.
     */
    public EquipoPartido(Parcel in ){
        this.id = in.readInt();
        this.paisId = in.readInt();
        this.paisNombre = in.readString();
        this.paisSigla = in.readString();
        this.nombreEquipo = in.readString();
        this.nombreAsociacion = in.readString();
        this.siglaEquipo = in.readString();
        this.nc = in.readString();
        this.partnerId = in.readInt();
        this.valor = in.readString();
        this.golesCant = in.readInt();
        this.puntosCant = in.readInt();
        this.golesPenal = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // goles stays null rather than becoming empty.
        this.goles = in.createTypedArrayList(Futbolista.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.paisId);
        dest.writeString(this.paisNombre);
        dest.writeString(this.paisSigla);
        dest.writeString(this.nombreEquipo);
        dest.writeString(this.nombreAsociacion);
        dest.writeString(this.siglaEquipo);
        dest.writeString(this.nc);
        dest.writeInt(this.partnerId);
        dest.writeString(this.valor);
        dest.writeInt(this.golesCant);
        dest.writeInt(this.puntosCant);
        dest.writeInt(this.golesPenal);
        // Written last, matching the constructor reading it last; a null list is recorded as a
        // marker rather than causing an error.
        dest.writeTypedList(this.goles);
    }

    /**
     * Android rebuilds instances from a parcel through this field, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator< EquipoPartido > CREATOR = new Parcelable.Creator< EquipoPartido >() {
        @Override
        public EquipoPartido createFromParcel(Parcel source) {
            return new EquipoPartido(source);
        }

        @Override
        public EquipoPartido[] newArray(int size) {
            return new EquipoPartido[size];
        }
    };


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaisId() {
        return paisId;
    }

    public void setPaisId(int paisId) {
        this.paisId = paisId;
    }

    public String getPaisNombre() {
        return paisNombre;
    }

    public void setPaisNombre(String paisNombre) {
        this.paisNombre = paisNombre;
    }

    public String getPaisSigla() {
        return paisSigla;
    }

    public void setPaisSigla(String paisSigla) {
        this.paisSigla = paisSigla;
    }

    public String getNombreEquipo() {
        return nombreEquipo;
    }

    public void setNombreEquipo(String nombreEquipo) {
        this.nombreEquipo = nombreEquipo;
    }

    public String getNombreAsociacion() {
        return nombreAsociacion;
    }

    public void setNombreAsociacion(String nombreAsociacion) {
        this.nombreAsociacion = nombreAsociacion;
    }

    public String getSiglaEquipo() {
        return siglaEquipo;
    }

    public void setSiglaEquipo(String siglaEquipo) {
        this.siglaEquipo = siglaEquipo;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List< Futbolista > getGoles() {
        return goles;
    }

    /**
     * Keeps the given reference, not a copy.
     */
    public void setGoles(List< Futbolista > goles) {
        this.goles = goles;
    }

    public int getGolesCant() {
        return golesCant;
    }

    public void setGolesCant(int golesCant) {
        this.golesCant = golesCant;
    }

    public int getPuntosCant() {
        return puntosCant;
    }

    public void setPuntosCant(int puntosCant) {
        this.puntosCant = puntosCant;
    }

    public int getGolesPenal() {
        return golesPenal;
    }

    public void setGolesPenal(int golesPenal) {
        this.golesPenal = golesPenal;
    }
}

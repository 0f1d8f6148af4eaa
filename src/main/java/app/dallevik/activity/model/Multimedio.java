/*
 * Carries one media item's fields and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order. The plain constructor and the setters
 * serve code that fills an instance directly. property and formato are not written to the parcel,
 * so an instance rebuilt from one has them null.
 */
package app.dallevik.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Multimedio implements Parcelable {

    public String id;
    public String tipo;
    public String contenido;
    public String fecha;
    public String property;
    public String showAd;
    public String formato;
    public String duracion;
    public int grupo_id;
    public String credito;
    public boolean multimedio_embebido;
    public String epigrafe;
    public String tituloHome;
    public MultimedioImagen multimedioImagen;
    public MultimedioFile multimedioFile;
    public Categoria categoria;
    public String multimedio_fecha;

    public Multimedio() {
    }

    /**
     * Reads must mirror writeToParcel one for one: swapping two reads, or adding a field to only
     * one side, shifts every later value, so fecha could end up with multimedio_fecha's text.
     */
    private Multimedio(Parcel in) {
        id = in.readString();
        tipo = in.readString();
        contenido = in.readString();
        fecha = in.readString();
        multimedio_fecha = in.readString();
        duracion = in.readString();
        showAd = in.readString();
        grupo_id = in.readInt();
        // The boolean travels as a byte; 1 reads as true and any other byte reads as false.
        multimedio_embebido = in.readByte() == 1;
        tituloHome = in.readString();
        epigrafe = in.readString();
        credito = in.readString();
        // readParcelable uses this class's loader to create the nested types, so that loader must
        // be able to load them; a null written by writeParcelable comes back as null.
        multimedioImagen = in.readParcelable(Multimedio.class.getClassLoader());
        multimedioFile = in.readParcelable(Multimedio.class.getClassLoader());
        categoria = in.readParcelable(Multimedio.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<Multimedio> CREATOR = new Creator<Multimedio>() {
        @Override
        public Multimedio createFromParcel(Parcel in) {
            return new Multimedio(in);
        }

        @Override
        public Multimedio[] newArray(int size) {
            return new Multimedio[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout and must stay aligned with the Parcel constructor.
        dest.writeString(id);
        dest.writeString(tipo);
        dest.writeString(contenido);
        dest.writeString(fecha);
        dest.writeString(multimedio_fecha);
        dest.writeString(duracion);
        dest.writeString(showAd);
        dest.writeInt(grupo_id);
        dest.writeByte((byte) (multimedio_embebido ? 1 : 0));
        dest.writeString(tituloHome);
        dest.writeString(epigrafe);
        dest.writeString(credito);
        // Nested objects are written with flags 0 and must each be Parcelable; a null one is
        // written as a marker that reads back as null.
        dest.writeParcelable(multimedioImagen, 0);
        dest.writeParcelable(multimedioFile, 0);
        dest.writeParcelable(categoria, 0);
    }

    @Override
    public String toString() {
        // Returns only id, which is null on an instance that never had it set.
        return id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getMultimedioFecha() {
        return multimedio_fecha;
    }

    public void setMultimedioFecha(String multimedio_fecha) {
        this.multimedio_fecha = multimedio_fecha;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getShowAd() {
        return showAd;
    }

    public void setShowAd(String showAd) {
        this.showAd = showAd;
    }

    public String getFormato() {
        return formato;
    }

    public void setFormato(String formato) {
        this.formato = formato;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public int getGrupo_Id() {
        return grupo_id;
    }

    public void setGrupo_Id(int grupo_id) {
        this.grupo_id = grupo_id;
    }

    public String getCredito() {
        return credito;
    }

    public void setCredito(String credito) {
        this.credito = credito;
    }

    public boolean getMultimedioEmbebido() {
        return multimedio_embebido;
    }

    public String getEpigrafe() {
        return epigrafe;
    }

    public void setEpigrafe(String epigrafe) {
        this.epigrafe = epigrafe;
    }

    public void setMultimedioEmbebido(boolean multimedio_embebido) {
        this.multimedio_embebido = multimedio_embebido;
    }

    public String getTituloHome() {
        return tituloHome;
    }

    public void setTituloHome(String tituloHome) {
        this.tituloHome = tituloHome;
    }

    public MultimedioImagen getMultimedioImagen() {
        return multimedioImagen;
    }

    public void setMultimedioImagen(MultimedioImagen multimedioImagen) {
        this.multimedioImagen = multimedioImagen;
    }

    public MultimedioFile getMultimedioFile() {
        return multimedioFile;
    }

    public void setMultimedioFile(MultimedioFile multimedioFile) {
        this.multimedioFile = multimedioFile;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }
}

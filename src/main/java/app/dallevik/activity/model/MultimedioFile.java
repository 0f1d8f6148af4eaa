/*
 * Describes one file of a multimedio by id, kind, source, url, extension, size text, content type,
 * jwkey and orden, and moves it between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel walk the same nine fields in the same order, eight strings and then the int
 * orden. The format carries no field names, so adding, dropping or reordering a field in one
 * method and not the other shifts every later value.
 */
package app.dallevik.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * File (audio, video or document) of a multimedio.
 */
public class MultimedioFile implements Parcelable {

    public String id;
    public String tipo;
    public String src;
    public String url;
    public String extension;
    /**
     * peso is a String, so no numeric sum or comparison works on it without parsing first.
     */
    public String peso;
    public String tipo_contenido;
    public String jwkey;
    /**
     * orden is the only primitive field: it is 0 on a new instance and can never be null, unlike
     * the string fields.
     */
    public int orden;

    public MultimedioFile() {
    }

    protected MultimedioFile(Parcel in) {
        id = in.readString();
        tipo = in.readString();
        src = in.readString();
        url = in.readString();
        extension = in.readString();
        peso = in.readString();
        tipo_contenido = in.readString();
        jwkey = in.readString();
        // Read last because writeToParcel writes the int after all the strings.
        orden = in.readInt();
    }

    /**
     * Used by the framework to rebuild instances from a Parcel and to size typed arrays.
     */
    public static final Creator<MultimedioFile> CREATOR = new Creator<MultimedioFile>() {
        @Override
        public MultimedioFile createFromParcel(Parcel in) {
            return new MultimedioFile(in);
        }

        @Override
        public MultimedioFile[] newArray(int size) {
            return new MultimedioFile[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tipo);
        dest.writeString(src);
        dest.writeString(url);
        dest.writeString(extension);
        dest.writeString(peso);
        dest.writeString(tipo_contenido);
        dest.writeString(jwkey);
        dest.writeInt(orden);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPeso() {
        return peso;
    }

    public void setPeso(String peso) {
        this.peso = peso;
    }

    public String getTipo_contenido() {
        return tipo_contenido;
    }

    public void setTipo_contenido(String tipo_contenido) {
        this.tipo_contenido = tipo_contenido;
    }

    public String getJwkey() {
        return jwkey;
    }

    public void setJwkey(String jwkey) {
        this.jwkey = jwkey;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

}

/*
 * Describes a preview image of a multimedio by id, source, extension and orden, and passes it
 * between Android components as a Parcelable. Reading and writing follow the same order, three
 * strings then the int orden, so both methods must change together.
 */
package app.dallevik.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Preview image of a multimedio.
 */
public class MultimedioImagen implements Parcelable {

    public String id;
    public String src;
    public String extension;
    /**
     * Is 0 on a new instance; as an int it cannot be null, unlike the string fields.
     */
    public int orden;

    public MultimedioImagen() {
    }

    protected MultimedioImagen(Parcel in) {
        id = in.readString();
        src = in.readString();
        extension = in.readString();
        orden = in.readInt();
    }

    /**
     * Rebuilds an instance through the protected Parcel constructor and makes typed arrays for the
     * framework.
     */
    public static final Creator<MultimedioImagen> CREATOR = new Creator<MultimedioImagen>() {
        @Override
        public MultimedioImagen createFromParcel(Parcel in) {
            return new MultimedioImagen(in);
        }

        @Override
        public MultimedioImagen[] newArray(int size) {
            return new MultimedioImagen[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(src);
        dest.writeString(extension);
        dest.writeInt(orden);
    }

    /**
     * 0 because the parcel holds only strings and an int, with no file descriptors.
     */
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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

}

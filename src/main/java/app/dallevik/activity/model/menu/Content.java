/*
 * Parcelable Gson model with the same fields and Parcel layout as BloqueMenu: an optional Integer
 * "content" and a list of Element. It has no accessors, so callers use the public fields directly.
 */
package app.dallevik.activity.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Content implements Parcelable {

    @SerializedName("content")
    @Expose
    public Integer content;
    @SerializedName("elements")
    @Expose
    public List<Element> elements = null;

    /**
     * Must mirror writeToParcel. The flag byte decides whether an int is read, so a null content
     * round-trips as null instead of 0.
     */
    public Content(Parcel in) {
        if (in.readByte() == 0) {
            content = null;
        } else {
            content = in.readInt();
        }
        elements = in.createTypedArrayList(Element.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (content == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(content);
        }
        dest.writeTypedList(elements);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}

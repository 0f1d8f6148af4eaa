/*
 * Gson-mapped block of a menu that carries an optional integer "content" and a list of Element
 * objects, and can also be passed through a Parcel. The Parcel constructor and writeToParcel share
 * one layout: a presence byte, then the int only when present, then the typed element list.
 */
package app.dallevik.activity.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloqueMenu implements Parcelable {

    @SerializedName("content")
    @Expose
    public Integer content;
    @SerializedName("elements")
    @Expose
    public List<Element> elements = null;

    public Integer getContent() {
        return content;
    }

    public void setContent(Integer content) {
        this.content = content;
    }

    public List<Element> getElements() {
        return elements;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    /**
     * A zero byte means content was null; any other byte means an int follows. For content 3 the
     * stream is byte 1, then int 3, then the list.
     */
    public BloqueMenu(Parcel in) {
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

    public static final Creator<BloqueMenu> CREATOR = new Creator<BloqueMenu>() {
        @Override
        public BloqueMenu createFromParcel(Parcel in) {
            return new BloqueMenu(in);
        }

        @Override
        public BloqueMenu[] newArray(int size) {
            return new BloqueMenu[size];
        }
    };
}

/*
 * One menu entry that Gson can fill from JSON through its Expose and SerializedName annotations,
 * and that passes between Android components as a Parcelable together with its nested BloqueMenu
 * blocks. The three Integer fields may be null, so each is written as a presence marker followed,
 * only when present, by the int; strings are written directly and contents as a typed list.
 * Reading walks the same order, so the constructor and writeToParcel must change together.
 */
package app.dallevik.activity.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the configurable menu. type selects what a tap does (see NavigationUtils), layout
 * the row it is drawn with; contents holds the blocks of its sub-menu, if it has one.
 */
public class Element implements Parcelable {

    @SerializedName("type")
    @Expose
    public Integer type;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("layout")
    @Expose
    public Integer layout;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("detail")
    @Expose
    public String detail;
    /**
     * Null when the JSON has no contents. A null list stays null across a Parcel round trip, since
     * writeTypedList records it and createTypedArrayList gives null back.
     */
    @SerializedName("contents")
    @Expose
    public List<BloqueMenu> contents = null;

    protected Element(Parcel in) {
        // A 0 marker means the value was null and no int follows; reading the int without checking
        // would shift every later field. Example: type 3 is written as marker 1 then 3, while a
        // null type is the marker 0 alone.
        type = in.readByte() == 0 ? null : in.readInt();
        id = in.readByte() == 0 ? null : in.readInt();
        layout = in.readByte() == 0 ? null : in.readInt();
        name = in.readString();
        url = in.readString();
        description = in.readString();
        detail = in.readString();
        contents = in.createTypedArrayList(BloqueMenu.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        escribirEntero(dest, type);
        escribirEntero(dest, id);
        escribirEntero(dest, layout);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(description);
        dest.writeString(detail);
        dest.writeTypedList(contents);
    }

    /**
     * Writes the marker the Parcel constructor reads back, 1 followed by the int or 0 alone for
     * null; unboxing valor without the null check would throw.
     */
    private static void escribirEntero(Parcel dest, Integer valor) {
        if (valor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(valor);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Element> CREATOR = new Creator<Element>() {
        @Override
        public Element createFromParcel(Parcel in) {
            return new Element(in);
        }

        @Override
        public Element[] newArray(int size) {
            return new Element[size];
        }
    };

    public Integer getType() {
        return type;
    }

    public Integer getId() {
        return id;
    }

    /**
     * The kind of row the menu draws the element with.
     */
    public Integer getLayout() {
        return layout;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<BloqueMenu> getContents() {
        return contents;
    }
}

/*
 * Wraps the list of BloqueMenu blocks of a menu and lets it travel through a Parcel. Each block is
 * written and rebuilt by BloqueMenu's own Parcel methods through its CREATOR.
 */
package app.dallevik.activity.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JsonMenuResponse implements Parcelable {

    public ArrayList<BloqueMenu> bloquesMenu;

    /**
     * Returns the stored ArrayList typed as List. The setter requires an ArrayList because the
     * field is one.
     */
    public List<BloqueMenu> getBloquesMenu() {
        return bloquesMenu;
    }

    public void setBloquesMenu(ArrayList<BloqueMenu> bloquesMenu) {
        this.bloquesMenu = bloquesMenu;
    }

    public JsonMenuResponse(Parcel in) {
        bloquesMenu = in.createTypedArrayList(BloqueMenu.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(bloquesMenu);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JsonMenuResponse> CREATOR = new Creator<JsonMenuResponse>() {
        @Override
        public JsonMenuResponse createFromParcel(Parcel in) {
            return new JsonMenuResponse(in);
        }

        @Override
        public JsonMenuResponse[] newArray(int size) {
            return new JsonMenuResponse[size];
        }
    };
}

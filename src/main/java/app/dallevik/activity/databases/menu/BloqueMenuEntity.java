package app.dallevik.activity.databases.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.dallevik.activity.databases.menu.converters.BloqueMenuConverter;
import app.dallevik.activity.model.menu.BloqueMenu;

import java.util.ArrayList;
import java.util.List;

@Entity (tableName = BloqueMenuEntity.TABLE_NAME)
public class BloqueMenuEntity implements Parcelable {

    public static final String TABLE_NAME = "BLOQUE_MENU";

    // Because the field is an int that starts at 0, a fresh entity carries id 0, which the insert
    // turns into a new key.
    @PrimaryKey(autoGenerate = true)
    public int idBloque;

    // The converter lets Room keep the List in a single string column.
    @TypeConverters(BloqueMenuConverter.class)
    public List<BloqueMenu> bloquesMenu = null;

    public String versionMenu;

    // The read paths build rows through this constructor and then set the id with setIdBloque.
    public BloqueMenuEntity(List<BloqueMenu> bloquesMenu,String versionMenu) {
        this.bloquesMenu = bloquesMenu;
        this.versionMenu = versionMenu;
    }

    public int getIdBloque() {
        return idBloque;
    }

    public void setIdBloque(int idBloque) {
        this.idBloque = idBloque;
    }

    public List<BloqueMenu> getBloquesMenu() {
        return bloquesMenu;
    }

    public void setBloquesMenu(List<BloqueMenu> bloquesMenu) {
        this.bloquesMenu = bloquesMenu;
    }

    public String getVersionMenu() {
        return versionMenu;
    }

    public void setVersionMenu(String versionMenu) {
        this.versionMenu = versionMenu;
    }

    /************* CUSTOM PARCELABLE *******************/
    public BloqueMenuEntity(Parcel in) {
        // Fields are read in this order: the int id first, then the version, then the list.
        idBloque = in.readInt();
        versionMenu = in.readString();
        // readList appends into an existing list, so an empty one is created first; the class
        // loader lets the parcel rebuild the BloqueMenu items.
        bloquesMenu = new ArrayList<>();
        in.readList(bloquesMenu, BloqueMenu.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idBloque);
        dest.writeString(versionMenu);
        // The write order must match the read order in the Parcel constructor; changing one
        // without the other misreads every field that follows.
        dest.writeList(bloquesMenu);
    }
    public static final Parcelable.Creator<BloqueMenuEntity> CREATOR = new Creator<BloqueMenuEntity>() {
        @Override
        public BloqueMenuEntity createFromParcel(Parcel source) {
            return new BloqueMenuEntity(source);
        }

        @Override
        public BloqueMenuEntity[] newArray(int size) {
            return new BloqueMenuEntity[size];
        }
    };

}

package app.dallevik.activity.databases.portada;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.dallevik.activity.databases.portada.converters.ItemPortadaConverter;
import app.dallevik.activity.model.ItemPortada;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = ItemPortadaEntity.TABLE_NAME)
public class ItemPortadaEntity implements Parcelable
{
    public static final String TABLE_NAME = "ITEM_PORTADA";

    /**
     * An id of 0 marks an entity that was never stored, because the DAO insert maps 0 to NULL and
     * SQLite then picks the key.
     */
    @PrimaryKey(autoGenerate = true)
    public int idItemPortada;

    /**
     * The whole list is saved as one string column and rebuilt from it on load.
     */
    @TypeConverters(ItemPortadaConverter.class)
    public List<ItemPortada> listItemPortada;

    public ItemPortadaEntity(List<ItemPortada> listaItemPortada)
    {
        this.listItemPortada = listaItemPortada;
    }

    public int getIdItemPortada()
    {
        return idItemPortada;
    }

    public void setIdItemPortada(int idItemPortada)
    {
        this.idItemPortada = idItemPortada;
    }

    public List<ItemPortada> getListItemPortada()
    {
        return listItemPortada;
    }

    public void setlistItemPortada(List<ItemPortada> listItemPortada)
    {
        this.listItemPortada = listItemPortada;
    }

    public ItemPortadaEntity(Parcel in)
    {
        this.idItemPortada  = in.readInt();
        this.listItemPortada  = new ArrayList<>();
        in.readList(this.listItemPortada, ItemPortada.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(idItemPortada);
    }

    /**
     * Android looks up this field by the exact name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ItemPortadaEntity> CREATOR = new Parcelable.Creator<ItemPortadaEntity>()
    {
        @Override
        public ItemPortadaEntity createFromParcel(Parcel in)
        {
            return new ItemPortadaEntity(in);
        }

        @Override
        public ItemPortadaEntity[] newArray(int size)
        {
            return new ItemPortadaEntity[size];
        }
    };
}

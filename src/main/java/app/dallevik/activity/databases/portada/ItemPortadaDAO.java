/*
 * Declares the Room operations on ITEM_PORTADA: insert, replacing any row with the same key;
 * delete every row; and load one stored entity.
 */
package app.dallevik.activity.databases.portada;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface ItemPortadaDAO
{
    @Insert(onConflict = REPLACE)
    void insertPortada(ItemPortadaEntity portada);

    @Query("DELETE FROM ITEM_PORTADA")
    void deleteAll();

    @Query("SELECT * FROM `ITEM_PORTADA`")
    ItemPortadaEntity loadUltimaPortada();
}

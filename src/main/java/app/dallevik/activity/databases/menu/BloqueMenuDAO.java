/*
 * Declares the Room operations on the BLOQUE_MENU table: a lookup of one row by version (offered
 * under two names with the same query), an observable read of the first row by the third column,
 * an insert that overwrites on conflict, and a delete of several rows at once.
 */
package app.dallevik.activity.databases.menu;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface BloqueMenuDAO {

    @Query("SELECT * FROM "+ BloqueMenuEntity.TABLE_NAME + " WHERE versionMenu = :versionNum LIMIT 1")
    BloqueMenuEntity loadMenuByVersion(String versionNum);

    /**
     * Obtiene el menu con la version especificada, si existe
     */
    @Query("SELECT * FROM "+ BloqueMenuEntity.TABLE_NAME + " WHERE versionMenu = :versionNum LIMIT 1")
    BloqueMenuEntity loadMenuIdByVersion(String versionNum);

    /**
     * Obtiene el primer menu ordenado por version para observar cambios
     */
    @Query("SELECT * FROM "+ BloqueMenuEntity.TABLE_NAME + " ORDER BY 3 ASC LIMIT 1")
    LiveData<BloqueMenuEntity> loadLiveMenuByVersion();


    /**
     * With REPLACE, an existing row with the same key is overwritten, and the returned long is the
     * row id that was written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertBloque(BloqueMenuEntity bloque);



    /**
     * Returns how many rows were actually removed.
     */
    @Delete
    int deleteBloquesMenu(BloqueMenuEntity... bloque);
}

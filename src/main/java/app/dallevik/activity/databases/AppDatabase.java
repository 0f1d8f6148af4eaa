/*
 * Room database with two tables, the menu blocks and the offline portada items, opened as one
 * shared instance through getDatabase. Callers fetch the abstract DAO getters from that instance,
 * and Room supplies their implementations. A device still on schema 1 is brought to 2 by
 * MIGRATION_1_2 when the database is first opened.
 */
package app.dallevik.activity.databases;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dallevik.activity.databases.menu.BloqueMenuDAO;
import app.dallevik.activity.databases.menu.BloqueMenuEntity;
import app.dallevik.activity.databases.portada.ItemPortadaDAO;
import app.dallevik.activity.databases.portada.ItemPortadaEntity;

/**
 * Base local: el menú (BLOQUE_MENU) y, desde la versión 2, la portada offline (ITEM_PORTADA).
 */
@Database(entities = {BloqueMenuEntity.class, ItemPortadaEntity.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // File name of the SQLite database on the device; a different name would make Room open a
    // separate, empty file.
    public static final String NOMBRE = "lanaciondatabase.db";

    // volatile so that the double-checked lock in getDatabase hands other threads a fully built
    // instance.
    private static volatile AppDatabase instancia;

    public abstract BloqueMenuDAO bloqueMenuDAO();

    public abstract ItemPortadaDAO itemPortadaDAO();

    /**
     * La versión 2 agrega la tabla de la portada offline.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Room checks the migrated schema against ItemPortadaEntity, so this SQL must match
            // that entity's table exactly. IF NOT EXISTS lets it run on a file that already has
            // the table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ITEM_PORTADA` (`idItemPortada` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `listItemPortada` TEXT)");
        }
    };

    public static AppDatabase getDatabase(Context context) {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each building a database.
        if (instancia == null) {
            synchronized (AppDatabase.class) {
                if (instancia == null) {
                    // The application context keeps the singleton from holding on to an Activity.
                    instancia = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, NOMBRE)
                            .addMigrations(MIGRATION_1_2)
                            .build();
                }
            }
        }
        return instancia;
    }
}

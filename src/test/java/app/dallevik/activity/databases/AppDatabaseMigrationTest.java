package app.dallevik.activity.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.dallevik.activity.databases.menu.BloqueMenuEntity;
import app.dallevik.activity.databases.portada.ItemPortadaEntity;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseMigrationTest {

    /**
     * A version 1 database keeps its menu and gains the offline home table that version 2 uses.
     */
    @Test
    public void laMigracionDe1A2ConservaElMenuYCreaLaPortada() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDatabase.NOMBRE), null);
        v1.execSQL("CREATE TABLE IF NOT EXISTS `BLOQUE_MENU` (`idBloque` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bloquesMenu` TEXT, `versionMenu` TEXT)");
        v1.execSQL("INSERT INTO BLOQUE_MENU (bloquesMenu, versionMenu) VALUES (?, ?)", new Object[]{"[]", "7"});
        v1.setVersion(1);
        v1.close();

        AtomicReference<BloqueMenuEntity> menu = new AtomicReference<>();
        AtomicReference<ItemPortadaEntity> portada = new AtomicReference<>();
        Thread hilo = new Thread(() -> {
            AppDatabase db = AppDatabase.getDatabase(context);
            menu.set(db.bloqueMenuDAO().loadMenuByVersion("7"));
            db.itemPortadaDAO().insertPortada(new ItemPortadaEntity(new ArrayList<>()));
            portada.set(db.itemPortadaDAO().loadUltimaPortada());
        });
        hilo.start();
        hilo.join();

        assertNotNull(menu.get());
        assertEquals("7", menu.get().versionMenu);
        assertNotNull(portada.get());
    }
}

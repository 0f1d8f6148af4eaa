/*
 * Caches trunk tags grouped by section in a SQLite table, one row per tag, each with its own
 * auto-increment key. agregarTroncalCanales flattens a list of sections into rows stamped with
 * each section's id, and obtenerTroncalesSuperiores rebuilds the tags of one section from those
 * rows. Nothing removes duplicates, so each call to agregarTroncalCanales appends the same tags
 * again. The table is only cleared by the drop-and-recreate that runs on a version change.
 */
package app.dallevik.activity.databases.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.model.TroncalSuperior;

import java.util.ArrayList;

public class TroncalCanalesDatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "troncalCanalesDB";

    public static final String TABLA_TRONCAL_CANALES = "troncalCanales";

    public static final String KEY_ID = "id";
    public static final String TIPO_ID = "tipo_id";
    public static final String KEY_ID_SECCION = "id_seccion";
    public static final String KEY_VALOR = "valor";
    public static final String KEY_URL = "url";
    /**
     * Holds the tag's own id, kept apart from the local auto-increment key.
     */
    public static final String KEY_ID_ACU = "id_acu";

    public TroncalCanalesDatabaseHandler(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREAR_TABLA_TRONCAL_CANALES = "CREATE TABLE " + TABLA_TRONCAL_CANALES + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + TIPO_ID + " INTEGER,"
                + KEY_ID_SECCION + " INTEGER,"
                + KEY_VALOR + " TEXT,"
                + KEY_URL + " TEXT,"
                + KEY_ID_ACU + " INTEGER" + ")";
        db.execSQL(CREAR_TABLA_TRONCAL_CANALES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_TRONCAL_CANALES);
        onCreate(db);
    }

    public void agregarTroncalCanales(ArrayList<TroncalSuperior> lista){

        SQLiteDatabase db = this.getWritableDatabase();

        // The outer loop walks sections and the inner loop walks each section's tags. For example,
        // two sections with three tags each give six inserts, each carrying its parent's section
        // id.
        for(TroncalSuperior troncalSuperior:lista){
            for(Tag troncal:troncalSuperior.getTroncalSuperior()) {
                ContentValues values = new ContentValues();
                values.put(TIPO_ID, troncal.getTipo_id());
                values.put(KEY_ID_SECCION, Integer.valueOf(troncalSuperior.getIdSeccion()));
                values.put(KEY_VALOR, troncal.getValor());
                values.put(KEY_ID_ACU, troncal.getId());
                values.put(KEY_URL, troncal.getUrl());
                db.insert(TABLA_TRONCAL_CANALES, null, values);
            }
        }

    }

    public ArrayList<Tag> obtenerTroncalesSuperiores(String idSeccion){

        ArrayList<Tag> troncales = new ArrayList<>();

        try {

            SQLiteDatabase db = this.getReadableDatabase();

            // idSeccion is bound as text, but the INTEGER affinity of id_seccion makes SQLite
            // compare it as a number, so "5" matches rows stored with 5.
            Cursor cursor = db.query(TABLA_TRONCAL_CANALES, new String[]{
                            KEY_ID,
                            KEY_ID_ACU,
                            KEY_ID_SECCION,
                            KEY_VALOR,
                            KEY_URL,
                            TIPO_ID},
                    KEY_ID_SECCION + "=?",
                    new String[]{idSeccion}, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                // The result depends on the case: matching rows give a filled list, no matching
                // rows give null, and a null cursor gives the empty list created above.
                if (cursor.getCount() > 0) {
                    do {
                        Tag troncal = new Tag();
                        // A null id_acu is replaced with "0", so such a tag gets id 0 instead of
                        // failing in Long.valueOf.
                        troncal.setId(Long.valueOf(cursor.getString(1) != null ? cursor.getString(1) : "0"));
                        troncal.setValor(cursor.getString(3));
                        troncal.setUrl(cursor.getString(4));
                        troncal.setTipo_id(cursor.getLong(5));
                        troncales.add(troncal);
                    } while (cursor.moveToNext());
                    cursor.close();
                    return troncales;
                } else {
                    cursor.close();
                    return null;
                }
            }
        }
        catch (Exception e){
            // Any exception during the query or mapping is logged. The method then falls through
            // and returns whatever tags were added before the failure.
            CustomLog.e("TroncalCanalesDatabaseHandler", e.getMessage());
        }

        return troncales;
    }

    /**
     * Counts every row across all sections, including copies left by repeated calls to
     * agregarTroncalCanales.
     */
    public int obtenerCantidadDeTroncales(){

        String selectQuery = "SELECT * FROM " + TABLA_TRONCAL_CANALES;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int cantidadDeTroncales = cursor.getCount();

        cursor.close();

        return cantidadDeTroncales;
    }


}

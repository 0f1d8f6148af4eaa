/*
 * Persists a single dollar board (source, buy, sell, rise flag, variation and date) as one row of
 * a SQLite table, always under the fixed id "1". agregarTableroDolar works as an upsert: it first
 * reads that row through obtenerTableroDolar, then either updates it via modificarTablero or
 * inserts it. Reads, updates and deletes all target the same id. A version change drops and
 * recreates the table, clearing the saved board.
 */
package app.dallevik.activity.databases.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dallevik.activity.model.Tablero;

public class TableroDolarDatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "tableroDolarLN";

    public static final String TABLA_TABLERO_DOLAR = "tableroDolar";

    /**
     * Rows written by this class always use "1" as the id, so the table holds at most one board.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_FUENTE = "fuente";
    public static final String KEY_COMPRA = "compra";
    public static final String KEY_VENTA = "venta";
    /**
     * Declared BOOLEAN; SQLite stores the value put from a Java boolean as integer 1 or 0.
     */
    public static final String KEY_AUMENTO = "aumento";
    public static final String KEY_VARIACION = "variacion";
    public static final String KEY_FECHA = "fecha";

    public TableroDolarDatabaseHandler(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREAR_TABLA_DOLAR_TO_TABLERO = "CREATE TABLE " + TABLA_TABLERO_DOLAR + "("
                + KEY_ID + " TEXT PRIMARY KEY,"
                + KEY_FUENTE + " TEXT,"
                + KEY_COMPRA + " TEXT,"
                + KEY_VENTA + " TEXT,"
                + KEY_AUMENTO + " BOOLEAN,"
                + KEY_VARIACION + " TEXT,"
                + KEY_FECHA + " TEXT" + ")";
        db.execSQL(CREAR_TABLA_DOLAR_TO_TABLERO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_TABLERO_DOLAR);
        onCreate(db);
    }

    public void agregarTableroDolar(Tablero tablero){

        SQLiteDatabase db = this.getWritableDatabase();

        // Looking up first keeps the single row unique. A second call updates row "1" instead of
        // attempting an insert that the primary key would refuse.
        if(obtenerTableroDolar("1") != null){
            modificarTablero(tablero);
        }
        else {
            ContentValues values = new ContentValues();
            values.put(KEY_ID, String.valueOf(1));
            values.put(KEY_FUENTE, tablero.getFuente());
            values.put(KEY_COMPRA, tablero.getCompra());
            values.put(KEY_VENTA, tablero.getVenta());
            values.put(KEY_AUMENTO, tablero.isAumento());
            values.put(KEY_VARIACION, tablero.getVariacion());
            values.put(KEY_FECHA, tablero.getFecha());

            db.insert(TABLA_TABLERO_DOLAR, null, values);
        }
    }

    /**
     * Writes every field except the id to row "1". Returns 1 when that row exists and 0 otherwise.
     */
    public int modificarTablero(Tablero tablero){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FUENTE, tablero.getFuente());
        values.put(KEY_COMPRA, tablero.getCompra());
        values.put(KEY_VENTA, tablero.getVenta());
        values.put(KEY_AUMENTO, tablero.isAumento());
        values.put(KEY_VARIACION, tablero.getVariacion());
        values.put(KEY_FECHA, tablero.getFecha());

        return db.update(TABLA_TABLERO_DOLAR, values, KEY_ID + " = ?",
                new String[]{String.valueOf(1)});
    }

    public Tablero obtenerTableroDolar(String id){

        SQLiteDatabase db = this.getReadableDatabase();

        // The returned board never gets an id set; callers only see the stored fields.
        Tablero tablero = new Tablero();

        Cursor cursor = db.query(TABLA_TABLERO_DOLAR,new String[]{
                        KEY_ID,
                        KEY_FUENTE,
                        KEY_COMPRA,
                        KEY_VENTA,
                        KEY_AUMENTO,
                        KEY_VARIACION,
                        KEY_FECHA},
                KEY_ID + "=?",
                new String[]{id}, null, null, null, null);

        if(cursor!=null){
            cursor.moveToFirst();
        }

        // No matching row gives a count of 0 and a null result, which agregarTableroDolar uses to
        // choose between insert and update.
        if(cursor.getCount()>0) {
            tablero.setFuente(cursor.getString(1));
            tablero.setCompra(cursor.getString(2));
            tablero.setVenta(cursor.getString(3));
            // The flag comes back as text. A stored true is 1 and reads as "1", giving true; 0
            // reads as "0", giving false.
            boolean aumento = cursor.getString(4).equals("1")?true:false;
            tablero.setAumento(aumento);
            tablero.setVariacion(cursor.getString(5));
            tablero.setFecha(cursor.getString(6));
            cursor.close();
            return tablero;
        }
        else {
            cursor.close();
            return null;
        }
    }

    /**
     * Removes the single board, so the next agregarTableroDolar call inserts again.
     */
    public void borrarTableroDolar(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_TABLERO_DOLAR, KEY_ID + " = ?",
                new String[]{String.valueOf(1)});
    }
}

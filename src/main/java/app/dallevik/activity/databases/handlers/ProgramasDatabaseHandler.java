/*
 * Keeps a local SQLite table of programs, each row holding a text id, a name and a source string.
 * The table is created on first open and is dropped and rebuilt on any version change. Ids are
 * numbers on the item and are converted to text for writes and lookups, then read back with getInt
 * when listing; for example, id 7 is stored as "7" and listed again as 7. Each method gets its own
 * database connection, so callers only need to construct the handler with a version.
 */
package app.dallevik.activity.databases.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ProgramasItem;

import java.util.ArrayList;
import java.util.List;

public class ProgramasDatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "programasLN";

    public static final String TABLA_PROGRAMAS = "programas";

    public static final String KEY_ID = "id";
    public static final String KEY_NOMBRE_PROGRAMA = "nombre_programa";
    public static final String KEY_SRC = "src";

    public ProgramasDatabaseHandler(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREAR_TABLA_PROGRAMAS = "CREATE TABLE " + TABLA_PROGRAMAS + "("
                + KEY_ID + " TEXT PRIMARY KEY,"
                + KEY_NOMBRE_PROGRAMA + " TEXT,"
                + KEY_SRC + " TEXT" + ")";
        db.execSQL(CREAR_TABLA_PROGRAMAS);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_PROGRAMAS);
        onCreate(db);
    }

    public void agregarPrograma(ProgramasItem programa){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // String.valueOf gives the TEXT primary key the same text form that modificarPrograma and
        // borrarPrograma bind in their where clauses.
        values.put(KEY_ID, String.valueOf(programa.getId()));
        values.put(KEY_NOMBRE_PROGRAMA, programa.getValor());
        values.put(KEY_SRC, programa.getSrc());

        db.insert(TABLA_PROGRAMAS, null, values);
    }

    public ProgramasItem obtenerPrograma(String id){

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLA_PROGRAMAS,new String[]{
                        KEY_ID,
                        KEY_NOMBRE_PROGRAMA,
                        KEY_SRC},
                KEY_ID + "=?",
                new String[]{id}, null, null, null, null);

        // An id with no row gives null.
        if(cursor!=null && !cursor.moveToFirst()){
            cursor.close();
            return null;
        }

        // Passes all three columns as strings, in projection order: id, name, source.
        ProgramasItem programa = new ProgramasItem(cursor.getString(0),cursor.getString(1),cursor.getString(2));

        cursor.close();

        return programa;
    }

    public List<ProgramasItem> obtenerTodosLosProgramas(){

        List<ProgramasItem> listaDeProgramas = new ArrayList<ProgramasItem>();

        String selectQuery = "SELECT * FROM " + TABLA_PROGRAMAS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty table skips the loop and yields an empty list.
        if(cursor.moveToFirst()){
            do{
                ProgramasItem programa = new ProgramasItem();

                // getInt parses the stored text id, so "12" becomes 12.
                programa.setId(cursor.getInt(0));
                programa.setValor(cursor.getString(1));
                programa.setSrc(cursor.getString(2));

                listaDeProgramas.add(programa);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return listaDeProgramas;
    }

    public int obtenerCantidadDeProgramas(){

        String selectQuery = "SELECT * FROM " + TABLA_PROGRAMAS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int cantidadDeProgramas = cursor.getCount();

        cursor.close();

        return cantidadDeProgramas;
    }

    public int modificarPrograma(ProgramasItem programa){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Here the id is put without String.valueOf. The TEXT affinity of the column stores it as
        // text, so 12 becomes "12" and still matches the where clause below.
        values.put(KEY_ID, programa.getId());
        values.put(KEY_NOMBRE_PROGRAMA, programa.getValor());
        values.put(KEY_SRC, programa.getSrc());

        // Returns how many rows were updated, which is 0 if the id is not stored.
        return db.update(TABLA_PROGRAMAS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(programa.getId())});
    }

    public void borrarPrograma(ProgramasItem programa){

        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting an id that is not stored changes nothing.
        db.delete(TABLA_PROGRAMAS, KEY_ID + " = ?",
                new String[]{String.valueOf(programa.getId())});
    }
}

/*
 * Stores first-division teams in a local SQLite table keyed by a text id, each row holding a
 * category name, a team name and a crest image id. The table is created on first open; on any
 * version change it is dropped and recreated, so stored rows do not survive an upgrade. Callers
 * add rows with agregarEquipo, read one by id or all of them, count them, update and delete by id.
 * Each method opens the database itself through the helper, so no call order is needed beyond
 * constructing the handler with a version.
 */
package app.dallevik.activity.databases.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dallevik.activity.databases.EquipoDePrimera;

import java.util.ArrayList;
import java.util.List;

public class EquiposDePrimeraDatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "equiposDePrimera";

    public static final String TABLA_EQUIPOS = "equipos";

    public static final String KEY_ID = "id";
    public static final String KEY_NOMBRE_CATEGORIA = "nombre_categoria";
    public static final String KEY_NOMBRE_EQUIPO = "nombre_equipo";
    public static final String KEY_ID_IMAGEN_ESCUDO = "id_imagen_escudo";



    /**
     * The version passed here triggers onUpgrade when it differs from the one stored on the
     * device, and onUpgrade wipes the table.
     */
    public EquiposDePrimeraDatabaseHandler(Context context, int version){
        super(context, DATABASE_NAME, null, version);

    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: obtenerTodosLosEquipos reads SELECT * by position, so id is 0,
        // category 1, team name 2 and crest id 3.
        String CREAR_TABLA_EQUIPOS = "CREATE TABLE " + TABLA_EQUIPOS + "("
                + KEY_ID + " TEXT PRIMARY KEY,"
                + KEY_NOMBRE_CATEGORIA + " TEXT,"
                + KEY_NOMBRE_EQUIPO + " TEXT,"
                + KEY_ID_IMAGEN_ESCUDO + " TEXT" + ")";
        db.execSQL(CREAR_TABLA_EQUIPOS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLA_EQUIPOS);
        onCreate(sqLiteDatabase);
    }


    public void agregarEquipo(EquipoDePrimera equipo){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, equipo.getId());
        values.put(KEY_NOMBRE_EQUIPO, equipo.getNombreEquipo());
        values.put(KEY_ID_IMAGEN_ESCUDO, equipo.getIdImagenEscudo());
        values.put(KEY_NOMBRE_CATEGORIA, equipo.getNombreCategoria());

        // The insert result is not checked. A second insert with an id already present leaves the
        // stored row as it was, and the call returns normally.
        db.insert(TABLA_EQUIPOS, null, values);
    }

    public EquipoDePrimera obtenerEquipo(String id){

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLA_EQUIPOS,new String[]{
                        KEY_ID,
                        KEY_NOMBRE_EQUIPO,
                        KEY_ID_IMAGEN_ESCUDO,
                        KEY_NOMBRE_CATEGORIA},
                KEY_ID + "=?",
                new String[]{id}, null, null, null, null);

        // An id with no row gives null.
        if(cursor!=null && !cursor.moveToFirst()){
            cursor.close();
            return null;
        }

        // Only the first three projected columns (id, team name, crest id) are passed on; the
        // category fetched as column 3 is not read here.
        EquipoDePrimera equipo = new EquipoDePrimera(cursor.getString(0),
                cursor.getString(1),cursor.getString(2));

        cursor.close();

        return equipo;
    }

    public List<EquipoDePrimera> obtenerTodosLosEquipos(){

        List<EquipoDePrimera> listaDeEquipos = new ArrayList<EquipoDePrimera>();

        String selectQuery = "SELECT * FROM " + TABLA_EQUIPOS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // On an empty table moveToFirst returns false, which skips the loop and returns an empty
        // list.
        if(cursor.moveToFirst()){
            do{
                EquipoDePrimera equipo = new EquipoDePrimera();

                equipo.setId(cursor.getString(0));
                equipo.setNombreCategoria(cursor.getString(1));
                equipo.setNombreEquipo(cursor.getString(2));
                equipo.setIdImagenEscudo(cursor.getString(3));

                listaDeEquipos.add(equipo);
            }while(cursor.moveToNext());

        }
        cursor.close();
        return listaDeEquipos;
    }

    /**
     * Counts by fetching every row and asking the cursor for its size.
     */
    public int obtenerCantidadDeEquipos(){

        String selectQuery = "SELECT * FROM " + TABLA_EQUIPOS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int cantidadDeEquipos = cursor.getCount();

        cursor.close();

        return cantidadDeEquipos;
    }

    public int modificarEquipo(EquipoDePrimera equipo){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The category is not put into the values, so an update leaves that column as stored. The
        // row matched is the one whose id equals equipo.getId().
        values.put(KEY_ID, equipo.getId());
        values.put(KEY_NOMBRE_EQUIPO, equipo.getNombreEquipo());
        values.put(KEY_ID_IMAGEN_ESCUDO, equipo.getIdImagenEscudo());

        // Returns the number of rows changed, which is 0 when no row has that id.
        return db.update(TABLA_EQUIPOS, values, KEY_ID + " = ?",
                new String[]{equipo.getId()});
    }

    public void borrarEquipo(EquipoDePrimera equipo){

        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting an id that has no row changes nothing and raises no error.
        db.delete(TABLA_EQUIPOS, KEY_ID + " = ?",
                new String[]{equipo.getId()});
    }
}

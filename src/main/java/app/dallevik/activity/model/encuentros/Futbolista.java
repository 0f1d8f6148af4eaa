/*
 * Models one lineup player, built either from a compact JSON object with short keys or from an
 * Android Parcel through CREATOR. The JSON constructor reads id, shirt number, name, starter flag
 * and tecnico, each only when its key is present. The Parcel constructor and writeToParcel move
 * the name fields, id and the goal list in one shared order.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta clase representa a un Jugador de Futbol.
 */
public class Futbolista implements Parcelable {

    /**
     * Tag under which JSON parse errors are reported. It is taken from the class name, so it
     * follows a rename.
     */
    public static final String LOG_TAG = Futbolista.class.getSimpleName();

    // Atributos
    public String nombre;
    public String nom;
    public String ape;
    public String nombreCompleto;
    public int id;
    public List<Gol> goles;
    public int nroCamiseta;
    public boolean titular;
    public boolean tecnico;

    /**
     * Short keys read by the JSON constructor, as in {"id":7,"nr":"10","nb":"X","fc":"T","ti":2}.
     */
    public static final String ID = "id";
    public static final String NUMERO_CAMISETA = "nr";
    public static final String NOMBRE_JUGADOR = "nb";
    public static final String FORMACION = "fc";
    /**
     * This is a value, not a key: the fc value that marks a starter.
     */
    public static final String ESTADO_FORMACION_TITULAR = "T";
    public static final String TECNICO = "ti";


    // Descriptor de Contenido del Parcelable
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    // Metodos de Parcelable
    public Futbolista(Parcel in) {
        // Reads in exactly the order writeToParcel writes. Changing one side without the other
        // misreads every later value.
        nombre = in.readString();
        nom = in.readString();
        ape =  in.readString();
        nombreCompleto = in.readString();
        id = in.readInt();
        // Each Gol is rebuilt through Gol.CREATOR.
        goles = in.createTypedArrayList(Gol.CREATOR);
    }

    public static final Creator<Futbolista> CREATOR = new Creator<Futbolista>() {
        @Override
        public Futbolista createFromParcel(Parcel in) {
            return new Futbolista(in);
        }

        @Override
        public Futbolista[] newArray(int size) {
            return new Futbolista[size];
        }
    };

    /**
     * Every key is checked with has() first, so a missing key leaves its field at 0, null or
     * false.
     */
    public Futbolista(JSONObject jsonObject){
        try {
            if(jsonObject.has(ID)){
                this.id = jsonObject.getInt(ID);
            }

            if(jsonObject.has(NUMERO_CAMISETA)){
                String stringNr = jsonObject.getString(NUMERO_CAMISETA);
                // An empty string gives 0. Otherwise getInt is used, which also parses a numeric
                // string, so "10" gives 10. A value such as "A" throws, and the catch then skips
                // nb, fc and ti.
                this.nroCamiseta = stringNr.equals("") ? 0 : jsonObject.getInt(NUMERO_CAMISETA);
            }

            if(jsonObject.has(NOMBRE_JUGADOR)){
                this.nombre = jsonObject.getString(NOMBRE_JUGADOR);
            }

            if(jsonObject.has(FORMACION)){
                // Only the exact value T gives true; any other value, such as t, gives false.
                this.titular = jsonObject.getString(FORMACION).equals(ESTADO_FORMACION_TITULAR) ? Boolean.TRUE : Boolean.FALSE;
            }

            // El tecnico viene marcado con el valor 2
            if(jsonObject.has(TECNICO)){
                // Any other number, such as 1, gives false.
                this.tecnico = jsonObject.getInt(TECNICO) == 2;
            }

        } catch (JSONException e) {
            // The error is reported and printed, and construction still completes with the fields
            // set before the failure.
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Futbolista()"+e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombre);
        dest.writeString(nom);
        dest.writeString(ape);
        dest.writeString(nombreCompleto);
        dest.writeInt(id);
        // A null goles is written as a null list and read back as null.
        dest.writeTypedList(goles);
    }

    // Getters y Setters
    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getApe() {
        return ape;
    }

    public void setApe(String ape) {
        this.ape = ape;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Gol> getGoles() {
        return goles;
    }

    public void setGoles(List<Gol> goles) {
        this.goles = goles;
    }


    public int getNroCamiseta() {
        return nroCamiseta;
    }

    public void setNroCamiseta(int nroCamiseta) {
        this.nroCamiseta = nroCamiseta;
    }

    public boolean isTitular() {
        return titular;
    }

    public void setTitular(boolean titular) {
        this.titular = titular;
    }

    public boolean isTecnico() {
        return tecnico;
    }

    public void setTecnico(boolean tecnico) {
        this.tecnico = tecnico;
    }
}

/*
 * Holds one team record, filled from a JSONObject, from Gson through the three @Expose fields, or
 * by assigning its public fields and setters, and moved between Android components as a
 * Parcelable. The JSON constructor reads only id, name and order, and it accepts two key spellings
 * for id and two for order. None of the statistics fields is filled by this class's own code.
 * writeToParcel and the Parcel constructor share one fixed sequence of seven fields, so they must
 * be changed together, and every field outside that sequence comes back as 0 or null after a round
 * trip.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Equipo implements Parcelable
{

    /**
     * Simple class name, used as the tag when the JSON constructor reports a parse failure.
     */
    public static final String LOG_TAG = Equipo.class.getSimpleName();


    /**
     * Key read by the JSON constructor and also the Gson name for nombre, so both paths take the
     * name from the same property.
     */
    public static final String EQUIPO_DESCRIPCION = "descripcion";
    /**
     * Capitalised id key; JSON keys are case-sensitive, so this and EQUIPO_ID_PORTADA are separate
     * properties, and when an object has both, the lowercase one is read second and wins.
     */
    public static final String EQUIPO_ID = "Id";
    /**
     * Order key read first by the JSON constructor; if EQUIPO_ORDEN_PORTADA is also present, it
     * overwrites the value read here. Gson does not use this key.
     */
    public static final String EQUIPO_ORDEN = "quipoOrden";

    /**
     * Lowercase id key, shared by the JSON constructor and the Gson mapping of id.
     */
    public static final String EQUIPO_ID_PORTADA = "id";
    public static final String EQUIPO_ORDEN_PORTADA = "equipoOrden";

    @SerializedName(EQUIPO_ORDEN_PORTADA)
    @Expose public int orden;

    @Expose
    @SerializedName(EQUIPO_DESCRIPCION)
    public String nombre;

    @Expose
    @SerializedName(EQUIPO_ID_PORTADA)
    public String id;

    /**
     * Fields from here down have no JSON key in this class; of them, only partnerId, json,
     * torneoId, zona and order are carried through a Parcel.
     */
    public String partnerId;
    public String nombreCorto;
    public String nombreAsociacion;
    public String paisSigla;
    public int paisId;
    /**
     * String order, separate from the int orden: the parcel carries this one and not orden, while
     * the JSON constructor and Gson fill orden and never this one.
     */
    public String order;
    /**
     * Text field that no code here fills; the JSON constructor's parameter has the same name and
     * hides it there, so it stays null unless it is set through setJson, direct assignment or a
     * parcel.
     */
    public String json;

    public String nivel;
    public String nivelDesc;
    public String ordenDesc;

    public int torneoId;

    public int puntos;
    public int jugados;

    /**
     * Home and away splits are stored independently of jugados, puntos and the goal totals;
     * nothing here checks that they add up, so callers must keep them consistent.
     */
    public int jugadosLocal;
    public int jugadosVisitante;
    public int jugadosGanados;
    public int jugadosEmpatados;
    public int jugadosPerdidos;

    public int ganadosLocal;
    public int empatadosLocal;
    public int perdidosLocal;
    public int ganadosVisitante;
    public int empatadosVisitante;
    public int perdidosVisitante;
    public int golesFavorLocal;
    public int golesContraLocal;
    public int golesFavorVisitante;
    public int golesContraVisitante;

    public int golesFavor;
    public int golesContra;

    /**
     * Set directly, not computed from golesFavor and golesContra.
     */
    public int difGol;

    public int puntosLocal;
    public int puntosVisitante;


    /**
     * These figures and the two averages are plain stored values; promedioDescenso is not worked
     * out here from puntosDescenso and jugadosDescenso, so updating one does not change the other.
     */
    public int puntosAnterior1;
    public int jugadosAnterior1;
    public int puntosAnterior2;
    public int jugadosAnterior2;
    public int puntosActual;
    public int difGolActual;
    public int jugadosActual;
    public int puntosDescenso;
    public int jugadosDescenso;
    public double promedioDescenso;
    public double promedioDescenso2;

    public int amarillas;
    public int rojas;
    public int rojasXAmarillas;
    public int faltasPenales;
    public int faltasCometidas;
    public int faltasRec;
    public int faltasPenalRec;
    public int racha;

    public int padre;
    public String key;
    public String descripcionTribDisc;
    public String partidosDefTribDisc;
    public int manosPenales;

    public String zona;

    /**
     * Reads back exactly the seven values writeToParcel writes, in the same order; a mismatch in
     * order or type would shift every later read. orden, nivel and all counters are not in the
     * parcel and stay 0 or null, so a team passed through a Parcel loses its standings figures.
     */
    public Equipo(Parcel in)
    {

        order = in.readString();
        nombre = in.readString();
        id = in.readString();
        partnerId = in.readString();
        json = in.readString();
        torneoId = in.readInt();
        zona = in.readString();

    }

    /**
     * Takes each field only when its key is present, so missing keys leave the field null or 0
     * rather than failing. Example: {"Id":"7","id":"9","equipoOrden":3} gives id "9" and orden 3,
     * because the lowercase keys are checked after the others. A null argument throws
     * NullPointerException at the first has call, which the catch does not handle.
     */
    public Equipo(JSONObject json)
    {
        try
        {
            if( json.has(EQUIPO_ID) )
            {
                this.id = json.getString(EQUIPO_ID);
            }
            if( json.has(EQUIPO_ID_PORTADA) )
            {
                this.id = json.getString(EQUIPO_ID_PORTADA);
            }
            if( json.has(EQUIPO_DESCRIPCION) )
            {
                this.nombre = json.getString(EQUIPO_DESCRIPCION);
            }
            // getInt throws JSONException when the value can't be read as a number, such as "abc".
            // Control then jumps to the catch, keeping the fields set so far and skipping the
            // later keys.
            if( json.has(EQUIPO_ORDEN) )
            {
                this.orden = json.getInt(EQUIPO_ORDEN);
            }
            if( json.has(EQUIPO_ORDEN_PORTADA) )
            {
                this.orden = json.getInt(EQUIPO_ORDEN_PORTADA);
            }
        }
        catch( JSONException e )
        {
            // The failure is reported through FirebaseAnalyticsUtils with the class tag and the
            // exception text, then printed; the object is still constructed, partly filled.
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Equipo() " + e.toString());

            e.printStackTrace();
        }
    }

    /**
     * Writes only seven fields. The sequence, and the write method used for each (writeString or
     * writeInt), must mirror the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(order);
        out.writeString(nombre);
        out.writeString(id);
        out.writeString(partnerId);
        out.writeString(json);
        out.writeInt(torneoId);
        out.writeString(zona);

    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Shows id, orden and nombre under their JSON key names; unset strings print as null.
     */
    @Override
    public String toString() {
        return "{ " +
                " id = " + id +
                ", equipoOrden = " + orden +
                ", descripcion = " + nombre +
                "}";
    }

    /**
     * Android rebuilds Equipo instances from a parcel through this field; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<Equipo> CREATOR = new Creator<Equipo>()
    {
        public Equipo createFromParcel(Parcel in)
        {
            return new Equipo(in);
        }

        public Equipo[] newArray(int size) {
            return new Equipo[size];
        }
    };



    /**
     * Returns the String order field, not the int orden that getOrden returns. This getter and the
     * accessors below only read or assign the public fields, with no checks, so direct field
     * access and these methods behave the same.
     */
    public String getOrder()
    {
        return order;
    }

    public void setOrder(String order)
    {
        this.order = order;
    }

    public String getNombre()
    {
        return nombre;
    }

    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getPartnerId()
    {
        return partnerId;
    }

    public void setPartnerId(String partnerId)
    {
        this.partnerId = partnerId;
    }

    /**
     * Returns the string field, which the JSON constructor never fills.
     */
    public String getJson()
    {
        return json;
    }

    public void setJson(String json)
    {
        this.json = json;
    }

    public int getPuntos() {
        return puntos;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }

    public int getJugados() {
        return jugados;
    }

    public void setJugados(int jugados) {
        this.jugados = jugados;
    }

    public int getJugadosLocal() {
        return jugadosLocal;
    }

    public void setJugadosLocal(int jugadosLocal) {
        this.jugadosLocal = jugadosLocal;
    }

    public int getJugadosVisitante() {
        return jugadosVisitante;
    }

    public void setJugadosVisitante(int jugadosVisitante) {
        this.jugadosVisitante = jugadosVisitante;
    }

    public int getJugadosGanados() {
        return jugadosGanados;
    }

    public void setJugadosGanados(int jugadosGanados) {
        this.jugadosGanados = jugadosGanados;
    }

    public int getJugadosEmpatados() {
        return jugadosEmpatados;
    }

    public void setJugadosEmpatados(int jugadosEmpatados) {
        this.jugadosEmpatados = jugadosEmpatados;
    }

    public int getJugadosPerdidos() {
        return jugadosPerdidos;
    }

    public void setJugadosPerdidos(int jugadosPerdidos) {
        this.jugadosPerdidos = jugadosPerdidos;
    }

    public int getGanadosLocal() {
        return ganadosLocal;
    }

    public void setGanadosLocal(int ganadosLocal) {
        this.ganadosLocal = ganadosLocal;
    }

    public int getEmpatadosLocal() {
        return empatadosLocal;
    }

    public void setEmpatadosLocal(int empatadosLocal) {
        this.empatadosLocal = empatadosLocal;
    }

    public int getPerdidosLocal() {
        return perdidosLocal;
    }

    public void setPerdidosLocal(int perdidosLocal) {
        this.perdidosLocal = perdidosLocal;
    }

    public int getGanadosVisitante() {
        return ganadosVisitante;
    }

    public void setGanadosVisitante(int ganadosVisitante) {
        this.ganadosVisitante = ganadosVisitante;
    }

    public int getEmpatadosVisitante() {
        return empatadosVisitante;
    }

    public void setEmpatadosVisitante(int empatadosVisitante) {
        this.empatadosVisitante = empatadosVisitante;
    }

    public int getPerdidosVisitante() {
        return perdidosVisitante;
    }

    public void setPerdidosVisitante(int perdidosVisitante) {
        this.perdidosVisitante = perdidosVisitante;
    }

    public int getGolesFavorLocal() {
        return golesFavorLocal;
    }

    public void setGolesFavorLocal(int golesFavorLocal) {
        this.golesFavorLocal = golesFavorLocal;
    }

    public int getGolesContraLocal() {
        return golesContraLocal;
    }

    public void setGolesContraLocal(int golesContraLocal) {
        this.golesContraLocal = golesContraLocal;
    }

    public int getGolesFavorVisitante() {
        return golesFavorVisitante;
    }

    public void setGolesFavorVisitante(int golesFavorVisitante) {
        this.golesFavorVisitante = golesFavorVisitante;
    }

    public int getGolesContraVisitante() {
        return golesContraVisitante;
    }

    public void setGolesContraVisitante(int golesContraVisitante) {
        this.golesContraVisitante = golesContraVisitante;
    }

    public int getGolesFavor() {
        return golesFavor;
    }

    public void setGolesFavor(int golesFavor) {
        this.golesFavor = golesFavor;
    }

    public int getGolesContra() {
        return golesContra;
    }

    public void setGolesContra(int golesContra) {
        this.golesContra = golesContra;
    }

    /**
     * Returns the stored value; changing golesFavor or golesContra through their setters does not
     * update it.
     */
    public int getDifGol() {
        return difGol;
    }

    public void setDifGol(int difGol) {
        this.difGol = difGol;
    }

    public int getPuntosLocal() {
        return puntosLocal;
    }

    public void setPuntosLocal(int puntosLocal) {
        this.puntosLocal = puntosLocal;
    }

    public int getPuntosVisitante() {
        return puntosVisitante;
    }

    public void setPuntosVisitante(int puntosVisitante) {
        this.puntosVisitante = puntosVisitante;
    }

    public int getPuntosAnterior1() {
        return puntosAnterior1;
    }

    public void setPuntosAnterior1(int puntosAnterior1) {
        this.puntosAnterior1 = puntosAnterior1;
    }

    public int getJugadosAnterior1() {
        return jugadosAnterior1;
    }

    public void setJugadosAnterior1(int jugadosAnterior1) {
        this.jugadosAnterior1 = jugadosAnterior1;
    }

    public int getPuntosAnterior2() {
        return puntosAnterior2;
    }

    public void setPuntosAnterior2(int puntosAnterior2) {
        this.puntosAnterior2 = puntosAnterior2;
    }

    public int getJugadosAnterior2() {
        return jugadosAnterior2;
    }

    public void setJugadosAnterior2(int jugadosAnterior2) {
        this.jugadosAnterior2 = jugadosAnterior2;
    }

    public int getPuntosActual() {
        return puntosActual;
    }

    public void setPuntosActual(int puntosActual) {
        this.puntosActual = puntosActual;
    }

    public int getDifGolActual() {
        return difGolActual;
    }

    public void setDifGolActual(int difGolActual) {
        this.difGolActual = difGolActual;
    }

    public int getJugadosActual() {
        return jugadosActual;
    }

    public void setJugadosActual(int jugadosActual) {
        this.jugadosActual = jugadosActual;
    }

    public int getPuntosDescenso() {
        return puntosDescenso;
    }

    public void setPuntosDescenso(int puntosDescenso) {
        this.puntosDescenso = puntosDescenso;
    }

    public int getJugadosDescenso() {
        return jugadosDescenso;
    }

    public void setJugadosDescenso(int jugadosDescenso) {
        this.jugadosDescenso = jugadosDescenso;
    }

    /**
     * Stored average; no method here recomputes it when puntosDescenso or jugadosDescenso change.
     */
    public double getPromedioDescenso() {
        return promedioDescenso;
    }

    public void setPromedioDescenso(double promedioDescenso) {
        this.promedioDescenso = promedioDescenso;
    }

    public double getPromedioDescenso2() {
        return promedioDescenso2;
    }

    public void setPromedioDescenso2(double promedioDescenso2) {
        this.promedioDescenso2 = promedioDescenso2;
    }

    public int getAmarillas() {
        return amarillas;
    }

    public void setAmarillas(int amarillas) {
        this.amarillas = amarillas;
    }

    public int getRojas() {
        return rojas;
    }

    public void setRojas(int rojas) {
        this.rojas = rojas;
    }

    public int getRojasXAmarillas() {
        return rojasXAmarillas;
    }

    public void setRojasXAmarillas(int rojasXAmarillas) {
        this.rojasXAmarillas = rojasXAmarillas;
    }

    public int getFaltasPenales() {
        return faltasPenales;
    }

    public void setFaltasPenales(int faltasPenales) {
        this.faltasPenales = faltasPenales;
    }

    public int getFaltasCometidas() {
        return faltasCometidas;
    }

    public void setFaltasCometidas(int faltasCometidas) {
        this.faltasCometidas = faltasCometidas;
    }

    public int getFaltasRec() {
        return faltasRec;
    }

    public void setFaltasRec(int faltasRec) {
        this.faltasRec = faltasRec;
    }

    public int getFaltasPenalRec() {
        return faltasPenalRec;
    }

    public void setFaltasPenalRec(int faltasPenalRec) {
        this.faltasPenalRec = faltasPenalRec;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public String getNivelDesc() {
        return nivelDesc;
    }

    public void setNivelDesc(String nivelDesc) {
        this.nivelDesc = nivelDesc;
    }

    /**
     * int order filled by the JSON constructor and by Gson; it reads 0 after a parcel round trip.
     */
    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public String getOrdenDesc() {
        return ordenDesc;
    }

    public void setOrdenDesc(String ordenDesc) {
        this.ordenDesc = ordenDesc;
    }

    public String getDescripcionTribDisc() {
        return descripcionTribDisc;
    }

    public void setDescripcionTribDisc(String descripcionTribDisc) {
        this.descripcionTribDisc = descripcionTribDisc;
    }

    public String getPartidosDefTribDisc() {
        return partidosDefTribDisc;
    }

    public void setPartidosDefTribDisc(String partidosDefTribDisc) {
        this.partidosDefTribDisc = partidosDefTribDisc;
    }

    public int getRacha() {
        return racha;
    }

    public void setRacha(int racha) {
        this.racha = racha;
    }

    public int getPadre() {
        return padre;
    }

    public void setPadre(int padre) {
        this.padre = padre;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNombreCorto() {
        return nombreCorto;
    }

    public void setNombreCorto(String nombreCorto) {
        this.nombreCorto = nombreCorto;
    }

    public int getPaisId() {
        return paisId;
    }

    public void setPaisId(int paisId) {
        this.paisId = paisId;
    }

    public String getPaisSigla() {
        return paisSigla;
    }

    public void setPaisSigla(String paisSigla) {
        this.paisSigla = paisSigla;
    }

    public String getNombreAsociacion() {
        return nombreAsociacion;
    }

    public void setNombreAsociacion(String nombreAsociacion) {
        this.nombreAsociacion = nombreAsociacion;
    }

    public int getManosPenales() {
        return manosPenales;
    }

    public void setManosPenales(int manosPenales) {
        this.manosPenales = manosPenales;
    }

    /**
     * torneoId is the only int in the parcel sequence, so it survives a round trip.
     */
    public int getTorneoId() {
        return torneoId;
    }

    public void setTorneoId(int torneoId) {
        this.torneoId = torneoId;
    }

    /**
     * zona is the last value in the parcel sequence, so a newly parceled field written after it
     * must also be read after it in the constructor.
     */
    public String getZona()
    {
        return zona;
    }
    public void setZona(String zona)
    {this.zona=zona;
    }
}

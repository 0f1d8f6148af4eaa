package app.dallevik.activity.util.Preferencias;

import android.content.Context;

public class PreferenciasGCM extends Preferencias {

    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_GCM";
    public static final String REGISTRO_ID = "REGISTRO_ID";
    public static final String ESTA_REGISTRADO = "ESTA_REGISTRADO";

    public PreferenciasGCM(){}

    /**
     * Guarda la información relacionada al servicio de GCM
     */
    public static void guardarRegistracionGCM( Context context, String registroId ) {
        guardar( NOMBRE_PREFERENCIAS, context, REGISTRO_ID, registroId );
    }

    public static void guardarEstadoRegistracionGCM( Context context, boolean registro) {
        guardar(NOMBRE_PREFERENCIAS, context, ESTA_REGISTRADO, registro );
    }

    /**
     * Obtiene el id de registración de GCM
     */
    public static String obtenerIdRegistroGCM(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REGISTRO_ID);
    }

    /**
     * Obtiene el estado de registración de GCM
     */
    public static Boolean obtenerEstadoRegistroGCM(Context context) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, context, ESTA_REGISTRADO);
    }

    /**
     * Borra las preferencias correspondientes a GCM.
     */
    public static void borrarPreferenciasGCM(Context contexto) {
        borrarPreferencias( NOMBRE_PREFERENCIAS, contexto );
    }

}

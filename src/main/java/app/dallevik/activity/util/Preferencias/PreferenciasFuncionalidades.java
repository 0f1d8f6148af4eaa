/*
 * Stores one on/off switch per feature name in the PREFERENCIAS_FEATURES_SWITCHES file. The
 * feature string passed in is used directly as the key, and a feature that was never saved reads
 * as false.
 */
package app.dallevik.activity.util.Preferencias;

import android.content.Context;

public class PreferenciasFuncionalidades extends Preferencias {

    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_FEATURES_SWITCHES";

    public static void guardarEstadoFuncionalidad( final Context context, final String funcionalidad, final boolean estadoFuncionalidad ) {
        guardar(NOMBRE_PREFERENCIAS, context, funcionalidad, estadoFuncionalidad);
    }

    public static boolean obtenerEstadoFuncionalidad(final Context context, final String funcionalidad) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, context, funcionalidad);
    }
}

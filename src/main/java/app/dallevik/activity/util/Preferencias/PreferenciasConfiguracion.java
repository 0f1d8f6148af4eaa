/*
 * Gives named, typed access to app settings, built on the generic helpers in Preferencias. Most
 * values are stored in the PREFERENCIAS_CONFIGURACION file under the key constants below, and
 * reads fall back to the helpers' defaults when nothing was saved. The comment-closing window is a
 * pair of date strings: it is written as text and later parsed and compared with the current time.
 * obtenerEstadoDeDebug also changes the API home as a side effect.
 */
package app.dallevik.activity.util.Preferencias;

import android.content.Context;

import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PreferenciasConfiguracion extends Preferencias{

      public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_CONFIGURACION";
      public static final String TAMANO_LETRA ="TAMANO_LETRA";
      public static final String AMBIENTE_MODULO_COMPRA_LN = "AMBIENTE_MODULO_COMPRA_LN";
      public static final String SUBSCRIPCION_NOTIFICACIONES_PREFERENCIAS = "SUBSCRIPCION_NOTIFICACIONES_PREFERENCIAS";
      public static final String SUBSCRIPCION_NOTIFICACIONES_CLUB_LN = "SUBSCRIPCION_NOTIFICACIONES_CLUB_LN";
      public static final String COMENTARIOS_CERRADOS_DESDE = "COMENTARIOS_CERRADOS_DESDE";
      public static final String COMENTARIOS_CERRADOS_HASTA = "COMENTARIOS_CERRADOS_HASTA";
      public static final String COMENTARIOS_MSJ = "COMENTARIOS_MSJ";
      public static final String JSON_TOPICOS = "JSON_TOPICOS";

      public static final String VELOCIDAD_DE_LECTURA ="VELOCIDAD_DE_LECTURA";

      public static final String CALIDAD_IMAGENES = "CALIDAD_IMAGENES";
      public static final String DEBUG_MODE = "DEBUG_MODE";
      public static final String SPINNER_AMBIENTES_POSICION = "SPINNER_AMBIENTES_POSICION";

      public static void guardarTamanoLetra(Context context, int tamano) {
            guardar(NOMBRE_PREFERENCIAS, context, TAMANO_LETRA, tamano);
      }

      public static void guardarAmbienteCompraLN(Context context, String ambiente) {
            // The purchase-module environment is stored apart from the other settings. It goes in
            // its own preference file, named by the AMBIENTE_MODULO_COMPRA_LN constant, under the
            // key "AMBIENTE".
            guardar(AMBIENTE_MODULO_COMPRA_LN, context, "AMBIENTE", ambiente);
      }

      public static String obtenerAmbienteCompraLN(Context context) {
            return obtenerString(AMBIENTE_MODULO_COMPRA_LN, context, "AMBIENTE");
      }

      public static int tamanoLetraActual( Context context ) {
            // Returns 0 when no size was ever saved.
            return obtenerInt( NOMBRE_PREFERENCIAS, context, TAMANO_LETRA);
      }

      public static void guardarNotificacionPreferencias(Context context, boolean activo) {
            guardar(NOMBRE_PREFERENCIAS, context, SUBSCRIPCION_NOTIFICACIONES_PREFERENCIAS, activo);
      }

      public static boolean obtenerNotificacionPreferencias(Context context) {
            // Both notification flags read false until they are first saved.
            return obtenerBooleano(NOMBRE_PREFERENCIAS, context, SUBSCRIPCION_NOTIFICACIONES_PREFERENCIAS);
      }

      public static void guardarNotificacionClubLN(Context context, boolean activo) {
            guardar(NOMBRE_PREFERENCIAS, context, SUBSCRIPCION_NOTIFICACIONES_CLUB_LN, activo);
      }

      public static boolean obtenerNotificacionClubLN(Context context) {
            return obtenerBooleano(NOMBRE_PREFERENCIAS, context, SUBSCRIPCION_NOTIFICACIONES_CLUB_LN);
      }

      public static void guardarConfiguracionDeComentarios(Context context,  String desde, String hasta) {
            // Each bound is written by its own apply call. The strings should use the "dd/MM/yyyy
            // HH:mm" pattern that obtenerConfiguracionDeComentarios parses.
            guardar(NOMBRE_PREFERENCIAS, context, COMENTARIOS_CERRADOS_DESDE, desde);
            guardar(NOMBRE_PREFERENCIAS, context, COMENTARIOS_CERRADOS_HASTA, hasta);
      }

      public static boolean obtenerConfiguracionDeComentarios(Context context) {
            // Comments are treated as open unless both bounds parse and the current time falls
            // strictly between them.
            boolean comentariosAbiertos = true;

            try {
                  DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                  Calendar desde = Calendar.getInstance();
                  Calendar hasta = Calendar.getInstance();
                  Calendar hoy = Calendar.getInstance();
                  // When nothing was saved, obtenerString returns "". Parsing that string throws,
                  // and the catch then keeps the result as true.
                  desde.setTime(dateFormat.parse(obtenerString(NOMBRE_PREFERENCIAS, context, COMENTARIOS_CERRADOS_DESDE)));
                  hasta.setTime(dateFormat.parse(obtenerString(NOMBRE_PREFERENCIAS, context, COMENTARIOS_CERRADOS_HASTA)));

                  // The comparison is strict. For example, desde one hour before now and hasta one
                  // hour after now gives false. A window that has already ended, or has not yet
                  // started, gives true.
                  if( desde.before(hoy) && hasta.after(hoy)) {
                        comentariosAbiertos = false;
                  }
            } catch (Exception e) {
                  // Any failure, whether a parse error or a missing value, is logged to analytics
                  // and leaves comments open.
                  FirebaseAnalyticsUtils.registroError( NOMBRE_PREFERENCIAS,"obtenerConfiguracionDeComentarios() " + e.toString());
            }

            return comentariosAbiertos;
      }

      public static void guardarConfiguracionDeComentariosMensaje(Context context, String mensaje) {
            guardar(NOMBRE_PREFERENCIAS, context, COMENTARIOS_MSJ, mensaje);
      }

      public static String obtenerConfiguracioDeComentariosMensaje(Context context) {
            return obtenerString(NOMBRE_PREFERENCIAS, context, COMENTARIOS_MSJ);
      }

      public static int velocidadLecturaActual( Context context ) {
            // An unsaved reading speed defaults to 3, not to 0.
            return obtenerInt( NOMBRE_PREFERENCIAS, context, VELOCIDAD_DE_LECTURA, 3);
      }

      public static void guardarVelocidadDeLectura( Context context, int velocidadDeLectura) {
            guardar( NOMBRE_PREFERENCIAS, context, VELOCIDAD_DE_LECTURA, velocidadDeLectura);
      }

      public static void guardarImagenesEnHDPreferencias(Context context, boolean activo) {
            guardar(NOMBRE_PREFERENCIAS, context, CALIDAD_IMAGENES, activo);
      }

      public static boolean imagenesEnBajaCalidad(Context context) {
            // Reads the same CALIDAD_IMAGENES flag that guardarImagenesEnHDPreferencias writes,
            // and returns false when it was never saved.
            return obtenerBooleano( NOMBRE_PREFERENCIAS, context, CALIDAD_IMAGENES);
      }

      public static void guardarModoDebug(Context context, boolean activo) {
            guardar(NOMBRE_PREFERENCIAS, context, DEBUG_MODE, activo);
      }

      public static boolean obtenerModoDebug(Context context) {
            return obtenerBooleano( NOMBRE_PREFERENCIAS, context, DEBUG_MODE);
      }

      public static void guardarPosicionSpinnerAmbiente (Context context, int posicion){
            guardar(NOMBRE_PREFERENCIAS,context,SPINNER_AMBIENTES_POSICION,posicion);
      }

      /**
       * Defaults to 0 when no position was saved.
       */
      public static int obtenerPosicionSpinnerAmbiente(Context context){ return obtenerInt(NOMBRE_PREFERENCIAS,context,SPINNER_AMBIENTES_POSICION);}
      public static boolean obtenerEstadoDeDebug(Context context){
            boolean hayAmbiente;
            // Any non-zero saved position calls DalleVikAPI.cambiarHome before returning true.
            // Position 0, or no saved position, returns false and makes no call.
            if (obtenerPosicionSpinnerAmbiente(context) != 0) {
                  DalleVikAPI.cambiarHome(context);
                  hayAmbiente = true;
            }
            else{
                  hayAmbiente = false;
            }
            return hayAmbiente;

      }

      /**
       * Writes with apply under the JSON_TOPICOS key in this class's file. The inherited
       * three-argument guardarJSONTopicos writes instead under "MyObject", in the file it is
       * given, using commit. obtenerJSONTopicos only reads the JSON_TOPICOS entry.
       */
      public static void guardarJSONTopicos(Context context, String jsonTopicos){
            guardar(NOMBRE_PREFERENCIAS,context,JSON_TOPICOS,jsonTopicos);
      }
      public static String obtenerJSONTopicos(Context context){
            return obtenerString(NOMBRE_PREFERENCIAS,context,JSON_TOPICOS);
      }






}

package app.dallevik.activity.util.Preferencias;

import android.content.Context;

public class PreferenciasLN extends Preferencias{

      public static final String LOG_TAG = "PreferenciasLN";

      public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_LN";
      public static final String PREFERENCIAS_USUARIO = "PREFERENCIAS_USUARIO";
      public static final String PREFERENCIAS_USUARIO_COUNT = "PREFERENCIAS_USUARIO_COUNT";
      public static final String  CANT_NOVEDADES = "CANT_NOVEDADES";
      public static final String MOSTRAR_TUTORIAL_PRIMERA_VEZ = "MOSTRAR_TUTORIAL_PRIMERA_VEZ";
      public static final String SELECTED_TAB = "SELECTED_TAB";
      public static final String MY_NOTES_VISITED_PREFERENCE = "MY_NOTES_VISITED_PREFERENCE";
      public static final String MY_NOTES_RECOMENDED_PREFERENCE = "MY_NOTES_RECOMENDED_PREFERENCE";

      /**
       * Obtiene las preferencias del usuario como un String.
       */
      public static String obtenerPreferenciasUsuario(Context context) {
            return obtenerString(NOMBRE_PREFERENCIAS, context, PREFERENCIAS_USUARIO);
      }

      /**
       * Guarda las preferencias del usuario como String.
       */
      public static void guardarPreferenciasUsuario( Context context, String json ) {
            guardar( NOMBRE_PREFERENCIAS, context, PREFERENCIAS_USUARIO, json );
      }

      /**
       * Obtiene la cantidad de temas de Interes
       * configurados por el usuario.
       */
      public static int obtenerPreferenciasUsuarioCount(Context context) {
            return obtenerInt(NOMBRE_PREFERENCIAS, context, PREFERENCIAS_USUARIO_COUNT);
      }

      /**
       * Guarda la cantidad de temas de
       * interes de un usuario.
       */
      public static void guardarPreferenciasUsuarioCount( Context context, int count ) {
            guardar( NOMBRE_PREFERENCIAS, context, PREFERENCIAS_USUARIO_COUNT, count );
      }

      /**
       * Obtiene la cantidad de novedades guardada
       * para un usuario.
       */
      public static int obtenerPreferenciasCantidadNovedades(Context context) {
            return obtenerInt(NOMBRE_PREFERENCIAS, context, CANT_NOVEDADES);
      }

      /**
       * Guarda la cantidad de novedades.
       */
      public static void guardarPreferenciasCantidadNovedades( Context context, int count ) {
            guardar( NOMBRE_PREFERENCIAS, context, CANT_NOVEDADES, count );
      }


      /**
       * Obtiene el valor determinado que indica si se
       * debe mostrar o no el tutorial de primera vez.
       * Si no encuentra valor retorna el por defecto, enviado como parametro.
       *
       * @param defaultValue valor a retornar si no encuentra nada guardado
       */
      public static boolean obtenerPreferenciasMostrarTutorialPrimeraVez( Context context, boolean defaultValue ){
            return obtenerBooleano(NOMBRE_PREFERENCIAS, context, MOSTRAR_TUTORIAL_PRIMERA_VEZ, defaultValue);
      }

      /**
       * Guarda el valor determinado que indica si se
       * debe mostrar o no el tutorial de primera vez.
       */
      public static void guardarPreferenciasMostrarTutorialPrimeraVez( Context context, boolean onOff ){
            guardar( NOMBRE_PREFERENCIAS, context, MOSTRAR_TUTORIAL_PRIMERA_VEZ, onOff );
      }

      public static void saveVisitedNote(Context context, String notasJson){
            guardar (NOMBRE_PREFERENCIAS, context, MY_NOTES_VISITED_PREFERENCE, notasJson);
      }

      public static String getVisitedNotes(Context context) {
            return obtenerString(NOMBRE_PREFERENCIAS, context, MY_NOTES_VISITED_PREFERENCE);
      }

      public static void saveRecomendedVisitedNote(Context context, String notasJson){
            guardar (NOMBRE_PREFERENCIAS, context, MY_NOTES_RECOMENDED_PREFERENCE, notasJson);
      }

      public static String getRecomendedVisitedNotes(Context context) {
            return obtenerString(NOMBRE_PREFERENCIAS, context, MY_NOTES_RECOMENDED_PREFERENCE);
      }

      public static void wipeVisited(Context context){
            eliminar(NOMBRE_PREFERENCIAS,context,MY_NOTES_VISITED_PREFERENCE);
      }
}

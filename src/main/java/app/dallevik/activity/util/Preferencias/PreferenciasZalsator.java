/*
 * Keeps a user id, a user token and a collection id as strings in the PREFERENCIAS_ZALSATOR file.
 * Each value has a matching save and read pair, and a read returns "" when nothing was saved. A
 * login counts as present when a non-blank user id is stored.
 */
package app.dallevik.activity.util.Preferencias;

import android.content.Context;

public class PreferenciasZalsator extends Preferencias {

    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_ZALSATOR";
    /**
     * The stored key for the user id is "ID". Both guardarId and existeLoginZalsator use this key.
     */
    public static String LYVEFYRE_USER_ID="ID";
    public static String USER_TOKEN = "USER_TOKEN";
    public static String COLLECTION_ID = "COLLECTION_ID";

    public PreferenciasZalsator(){}

    public static void guardarId( Context context, String userId ) {
        guardar( NOMBRE_PREFERENCIAS, context, LYVEFYRE_USER_ID, userId );
    }

    public static String obtenerId( Context context ) {
        return obtenerString( NOMBRE_PREFERENCIAS, context, LYVEFYRE_USER_ID);
    }

    public static void guardarUserToken( Context context, String userToken ) {
        guardar( NOMBRE_PREFERENCIAS, context, USER_TOKEN, userToken );
    }

    public static String obtenerUserToken( Context context ) {
        return obtenerString( NOMBRE_PREFERENCIAS, context, USER_TOKEN);
    }

    public static void guardarCollectionId(Context context, String collectionId) {
        guardar( NOMBRE_PREFERENCIAS, context, COLLECTION_ID, collectionId );
    }

    public static String obtenerCollectionId(Context context) {
        return obtenerString( NOMBRE_PREFERENCIAS, context, COLLECTION_ID);
    }

    /**
     * Returns true only if the id key exists and its value is not empty after trimming. A missing
     * key, a blank value or a caught NullPointerException all give false.
     */
    public static boolean existeLoginZalsator(Context context) {
        return existeString(NOMBRE_PREFERENCIAS,context,LYVEFYRE_USER_ID);
    }
}

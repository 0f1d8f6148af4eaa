/*
 * Persists paywall session state under the PREFERENCIAS_PAYWALL preferences name: a cookie string
 * plus two boolean flags, one for an expired quota and one for a re-login message. Each value has
 * a save method and a read method that share one key constant, and all of them delegate to the
 * inherited guardar and obtener helpers.
 */
package app.dallevik.activity.util.Preferencias;

import android.content.Context;

public class PreferenciasPayWall extends Preferencias{

    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_PAYWALL";

    public static final String COOKIES = "COOKIES_PAYWALL";
    public static final String QUOTA_VENCIDA = "QUOTA_VENCIDA";
    public static final String MESSAGE_RELOGIN = "MESSAGE_RELOGIN";

    public static void guardarCookies(Context context, String cookies) {

        guardar(NOMBRE_PREFERENCIAS, context, COOKIES, cookies);

    }

    public static String obtenerCookies(Context context) {

        return obtenerString(NOMBRE_PREFERENCIAS, context, COOKIES);

    }

    public static void guardarQuotaVencida(Context context, boolean QuotaVencida) {

        guardar(NOMBRE_PREFERENCIAS, context, QUOTA_VENCIDA, QuotaVencida);

    }

    /**
     * Returns a boxed Boolean, while the re-login reader below returns a primitive boolean.
     */
    public static Boolean obtenerQuotaVencida(Context context) {

        return obtenerBooleano(NOMBRE_PREFERENCIAS,context,QUOTA_VENCIDA);

    }

    public static void guardarMessageReLogin(Context context, boolean MessageReLogin) {

        guardar(NOMBRE_PREFERENCIAS, context, MESSAGE_RELOGIN,  MessageReLogin);

    }

    public static boolean obtenerMessageReLogin(Context context){

        return obtenerBooleano(NOMBRE_PREFERENCIAS,context,MESSAGE_RELOGIN);
    }

}

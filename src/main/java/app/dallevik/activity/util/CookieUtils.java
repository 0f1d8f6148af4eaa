/*
 * Writes cookies into the WebView CookieManager for the pages the app opens, built from login,
 * location and paywall data stored in preferences. setCookiesClubDalleVik and setCookiesKioscos go
 * through configCookieManager, which empties the whole cookie store, then add the domain login
 * cookies and finally the section-specific cookies. guardarCookies reads Set-Cookie headers from a
 * Retrofit response and, when the "signwall" feature is on and they contain "apw_aac_0", stores
 * them; armarCookieLogin and armarCookiesKiosco later append those stored paywall cookies to the
 * values they build.
 */
package app.dallevik.activity.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.api.SignInHeaders;
import app.dallevik.activity.model.Constante;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasPayWall;

import java.util.List;

import retrofit2.Response;

public class CookieUtils {
    public static String COOKIE_NOT_SHOW_BACK = "notShowBack = true";

    public static void setCookiesClubDalleVik(Context context, String urlActual, double latitud, double longitud, boolean enabledBack) {
        CookieManager cookieMnManager = configCookieManager();
        setCookieDalleVikDomain(cookieMnManager, context);
        setCookieUrlHomeClubDalleVik(context, cookieMnManager, urlActual, latitud, longitud, enabledBack);
    }

    public static void setCookiesKioscos(Context context) {
        CookieManager cookieMnManager = configCookieManager();
        setCookieDalleVikDomain(cookieMnManager, context);
        cookieMnManager.setCookie(Constante.URL_DOMAIN_LA_NACION, armarCookiesKiosco(context));
    }

    /**
     * Syncs, then removes every cookie before enabling cookies, so callers start from an empty
     * store and any earlier session cookies are gone.
     */
    public static CookieManager configCookieManager() {
        CookieSyncManager simpleCookie = CookieSyncManager.getInstance();
        simpleCookie.sync();
        CookieManager cookieMnManager = CookieManager.getInstance();
        cookieMnManager.removeAllCookie();
        cookieMnManager.setAcceptCookie(true);
        return cookieMnManager;
    }

    public static void setCookieUrlHomeClubDalleVik(Context context, CookieManager cookieMnManager, String urlActual, double latitud, double longitud, boolean enabledBack) {
        // Latitude, longitude, session token and platform are each written as a separate cookie
        // for the current URL.
        cookieMnManager.setCookie(urlActual, String.valueOf("lat=" + latitud));
        cookieMnManager.setCookie(urlActual, String.valueOf("lon=" + longitud));
        cookieMnManager.setCookie(urlActual, "token=" + PreferenciasLogin.obtenerToken(context));
        cookieMnManager.setCookie(urlActual, "platform = mobile");
        cookieMnManager.setCookie(urlActual, setCookieShowBack(enabledBack));
    }

    /**
     * Returns the constant when enabledBack is true and an empty string otherwise.
     */
    public static String setCookieShowBack(boolean enabledBack) {
        if (enabledBack)
            return COOKIE_NOT_SHOW_BACK;
        return "";
    }

    public static void setCookieDalleVikDomain(CookieManager cookieMnManager, Context context) {
        // Three cookies for the domain constant; the last one embeds the whole string from
        // armarCookieLogin as its value.
        cookieMnManager.setCookie(Constante.URL_DOMAIN_LA_NACION, "usuario%5Fdetalle%5Fguid =" + PreferenciasLogin.obtenerId(context));
        cookieMnManager.setCookie(Constante.URL_DOMAIN_LA_NACION, "token=" + PreferenciasLogin.obtenerToken(context));
        cookieMnManager.setCookie(Constante.URL_DOMAIN_LA_NACION, "cookieLogin = " + armarCookieLogin(context));
    }

    public static String armarCookieLogin(Context context) {
        String cookies = "";

        // Logged in:
        // "cookieLogin=usuario%5Fid=…&usuario_facebook_id=…&usuario_gmail_id=…;usuario%5Fdetalle%5Fguid={token};"
        // ("%5F" is an encoded underscore). Logged out: only the stored paywall cookies.
        if (PreferenciasLogin.obtenerEstado(context)) {
            String cookieLogin = "usuario%5Fid=" + PreferenciasLogin.obtenerId(context) + "&usuario_facebook_id=" + PreferenciasLogin.obtenerUsuarioFBid(context)
                    + "&usuario_gmail_id=" + PreferenciasLogin.obtenerUsuarioGMAILid(context);
            String cookieDetalle = "usuario%5Fdetalle%5Fguid={" + PreferenciasLogin.obtenerToken(context) + "};";

            cookies = "cookieLogin=" + cookieLogin + ";" + cookieDetalle;
        }

        cookies = cookies + PreferenciasPayWall.obtenerCookies(context);

        return cookies;
    }

    /**
     * Same layout as armarCookieLogin but under the name cookieKiosco and with producto_premium_id
     * added; setCookiesKioscos sends the result as one setCookie value.
     */
    public static String armarCookiesKiosco(Context context) {
        String cookies = "";

        if (PreferenciasLogin.obtenerEstado(context)) {
            String cookieLogin = "usuario%5Fid=" + PreferenciasLogin.obtenerId(context) + "&usuario_facebook_id=" + PreferenciasLogin.obtenerUsuarioFBid(context)
                    + "&usuario_gmail_id=" + PreferenciasLogin.obtenerUsuarioGMAILid(context)
                    + "&producto_premium_id=" + PreferenciasLogin.obtenerProductoPremiumId(context);
            String cookieDetalle = "usuario%5Fdetalle%5Fguid={" + PreferenciasLogin.obtenerToken(context) + "};";

            cookies = "cookieKiosco=" + cookieLogin + ";" + cookieDetalle;
        }

        cookies = cookies + PreferenciasPayWall.obtenerCookies(context);

        return cookies;
    }

    public static void setCookies(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Unlike configCookieManager, a logged-in user keeps existing cookies; the tieneClub flag
        // is 1 only when the stored club detail is non-empty.
        if (PreferenciasLogin.obtenerEstado(context)) {
            cookieManager.setCookie(url, "usuario%5Fusuario=" + PreferenciasLogin.obtenerUsuarioUsuario(context));
            cookieManager.setCookie(url, "usuario%5Fdetalle%5Fguid={" + PreferenciasLogin.obtenerGUID(context) + "}");
            cookieManager.setCookie(url, "usuario%5Fdetalle%5Fnick=" + PreferenciasLogin.obtenerNickname(context));
            cookieManager.setCookie(url, "usuario%5Fid=" + PreferenciasLogin.obtenerId(context));
            cookieManager.setCookie(url, "PersoTKN=" + PreferenciasLogin.obtenerUsuarioTokenJWT(context));
            cookieManager.setCookie(url, "usuarioemail=" + PreferenciasLogin.obtenerEmail(context));
            if (!PreferenciasLogin.obtenerUsuarioDetalleClubLN(context).isEmpty()) {
                cookieManager.setCookie(url, "tieneClub=1");
            } else {
                cookieManager.setCookie(url, "tieneClub=0");
            }
            cookieManager.setCookie(url, "token=" + PreferenciasLogin.obtenerToken(context));
        } else {
            CookieManager cookieMgrWebView = CookieManager.getInstance();
            // Logged out clears every cookie in the WebView store, not only those for this URL.
            cookieMgrWebView.removeAllCookies(null);
        }

        // These three cookies are set in both branches, so a logged-out page still receives
        // platform, navbar and premium product values.
        cookieManager.setCookie(url, "platform=mobile");
        cookieManager.setCookie(url, "showNavbar=false");
        cookieManager.setCookie(url, "ProductoPremiumId=" + PreferenciasLogin.obtenerProductoPremiumId(context));
    }

    public static void setCookiesPlatformMobile(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // API 21 and later uses removeAllCookies(null); older versions use the legacy
        // removeAllCookie. Only the platform cookie is set afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
        cookieManager.setAcceptCookie(true);

        cookieManager.setCookie(url, "platform = mobile");

    }

    public static Nota guardarCookies(Response response, Context context, Nota nota) {
        // The sign-in headers are always attached to the note, even when the feature is off or no
        // cookies are present.
        SignInHeaders signInHeaders = new SignInHeaders(response.headers());
        if (PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(context, "signwall")) {
            if (response.headers().toMultimap().get("set-cookie") != null) {
                List<String> stringCookies = response.headers().toMultimap().get("set-cookie");
                String cookies = readCookies(stringCookies);
                if (cookies != null && !cookies.equals("")) {
                    if (cookies.contains("apw_aac_0")) {
                        PreferenciasPayWall.guardarCookies(context, cookies);
                    }
                }
            }
        }
        nota.setSignInHeaders(signInHeaders);
        return nota;
    }

    /**
     * Joins the values with a trailing ';' after each one. Example: ["a=1", "b=2"] → "a=1;b=2;".
     * An empty list gives "", and a null list throws.
     */
    public static String readCookies(List<String> cookies) {
        String result = "";
        for (String val : cookies) {
            result = result.concat(val + ";");
        }

        return result;
    }
}

/*
 * Builds the cookie state a web view needs for the club pages. setCookiesClubDalleVik clears every
 * stored cookie first. It then writes login cookies for the fixed domain and page cookies for the
 * given url, with values read from the login and paywall preferences. Because the clear runs
 * first, any cookie set earlier is lost on each call to this entry point.
 */
package app.dallevik.clublanacion.utils

import android.content.Context
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import app.dallevik.clublanacion.utils.widgets.Constans

class CookieClubUtils {

    companion object {

        fun setCookiesClubDalleVik(context: Context?, url:String, latitude: Double?, longitude: Double?){
            val cookieManager =  configCookieManager()
            setCookieDalleVikDomain(cookieManager, context)
            setCookieUrlHomeClubDalleVik(context, cookieManager, url, latitude, longitude)
        }

        private fun configCookieManager(): CookieManager {
            CookieSyncManager.getInstance().sync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.setAcceptCookie(true)
            return cookieManager
        }

        fun setCookieUrlHomeClubDalleVik(context: Context?,
                                         cookieManager: CookieManager?, url:String,
                                         latitude: Double?,
                                         longitude: Double?) {
            // Location cookies are written only when both coordinates are present; if either one
            // is null, neither is written.
            if(latitude != null && longitude != null){
                cookieManager?.setCookie(url, "lat=$latitude")
                cookieManager?.setCookie(url, "lon=$longitude")
            }
            // A null token becomes the text null through the string template.
            cookieManager?.setCookie(url, "token=${PreferenciasClubLogin.obtenerToken(context)}")
            cookieManager?.setCookie(url, "platform = mobile")
            cookieManager?.setCookie(url, "notShowBack = true")
            cookieManager?.setCookie(url, "showNavbar = false")

        }

        fun setCookieDalleVikDomain(cookieManager: CookieManager?, context: Context?){
            cookieManager?.setCookie(
                    Constans.URL_DOMAIN_LA_NACION,
                    "usuario%5Fdetalle%5Fguid =" + PreferenciasClubLogin.obtenerId(context!!))
            // The token is asserted non-null here, so a missing token throws.
            cookieManager?.setCookie(
                    Constans.URL_DOMAIN_LA_NACION,
                    "token=" + PreferenciasClubLogin.obtenerToken(context!!)!!)
            cookieManager?.setCookie(
                    Constans.URL_DOMAIN_LA_NACION,
                    "cookieLogin = " + armarCookieLogin(context)
            )
        }

        /**
         * When the login flag is on, this joins the user, Facebook and Gmail ids with the token
         * wrapped in braces, then appends the paywall cookies. For example, id 42 makes the result
         * start with cookieLogin=usuario%5Fid=42. When the flag is off, the result is only the
         * paywall cookies.
         */
        fun armarCookieLogin(context: Context?): String? {
            var cookieLogin = ""
            if (PreferenciasClubLogin.obtenerEstado(context!!)) {
                val datosUsuario = "usuario%5Fid=" +
                        PreferenciasClubLogin.obtenerId(context) +
                        "&usuario_facebook_id=" +
                        PreferenciasClubLogin.obtenerUsuarioFBid(context) +
                        "&usuario_gmail_id=" +
                        PreferenciasClubLogin.obtenerUsuarioGMAILid(context)
                cookieLogin = "cookieLogin=" +
                        datosUsuario +
                        ";usuario%5Fdetalle%5Fguid={" +
                        PreferenciasClubLogin.obtenerToken(context) +
                        "};"
            }
            return cookieLogin + PreferenciasPayWall.obtenerCookies(context)
        }
    }
}

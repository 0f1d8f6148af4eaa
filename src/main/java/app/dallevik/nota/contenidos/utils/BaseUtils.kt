/*
 * Android helpers that keep no fields of their own besides the log tag, for link routing, Intent
 * extras, screen and unit conversions, date and color math, connectivity checks, error screens,
 * WebView bridging and a per-install identifier. manejarLink is the main path: it tests an href
 * against patterns in a fixed order, builds a Bundle with generarExtrasParaNota or
 * genearExtrasParaAcumulado and passes it to lanzarActivityAsociada, which starts the screen in a
 * new task. State outside this object is touched in two places: seccionActual on the application
 * object, and the GUID read and written through PreferenciasLogin.
 */
package app.dallevik.nota.contenidos.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView

import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP
import app.dallevik.activity.CoreMVP.Models.ModelObjects.EventWebViewClub
import app.dallevik.activity.DalleVikApplication
import app.dallevik.activity.model.AcumuladoInfo
import app.dallevik.activity.util.Preferencias.PreferenciasLogin
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.model.Constante
import app.dallevik.nota.contenidos.view.NotaActivity

import com.google.gson.Gson

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.nio.charset.Charset
import java.text.Normalizer
import java.util.GregorianCalendar
import java.util.UUID
import java.util.regex.Pattern

import org.jose4j.base64url.internal.apache.commons.codec.binary.Base64

import retrofit2.Response

object BaseUtils {

    @JvmField
    val LOG_TAG = BaseUtils::class.java.simpleName

    /**
     * Starts every screen from the application context, which is why each Intent built here or in
     * lanzarActivityAsociada carries FLAG_ACTIVITY_NEW_TASK.
     */
    @JvmStatic
    fun manejarLink(href: String, application: DalleVikApplication, origen: String = "Interna") {
        try {
            // Keeps only the path after the site prefix, for example "seccion/titulo-nid123"; if
            // the prefix is absent, substringAfter returns the whole href.
            val substr = href.substringAfter("://www.dallevik.com.ar/")

            // The note pattern, which needs "nid" plus digits, must be tested before the category
            // pattern further down, because that one's ".*" and optional tid group would also
            // accept every note URL.
            if (Pattern.compile("^(https?:\\/\\/)?(www\\.)?(lanacion\\.com\\.ar)\\/[a-zA-Z]+.*(nid[0-9]+)(\\/#?\\/?)?").matcher(href).matches()) {
                application.seccionActual = "Nota" + substr
                val extras = generarExtrasParaNota(substr, origen)
                lanzarActivityAsociada(application.applicationContext, NotaActivity::class.java, extras)
            } else if (Pattern.compile("^(https?:\\/\\/)?(www\\.)?(lanacion\\.com\\.ar)\\/autor\\/([A-Za-z0-9\\-]+)\\/?").matcher(href).matches()) {
                // Strips "autor/" so that "autor/nombre-apellido/" yields "nombre-apellido/"; a
                // trailing slash is kept.
                val autor = substr.replace("autor/", "")
                application.seccionActual = "Autor" + autor
                val extras = genearExtrasParaAcumulado(autor, "autor")
                lanzarActivityAsociada(application.applicationContext, AcumuladoActivity_MVP::class.java, extras)
            } else if (Pattern.compile("^(https?:\\/\\/)?(www\\.)?(lanacion\\.com\\.ar)\\/[a-zA-Z0-9]+.*(tid[0-9]+)?(\\/#?\\/?)?").matcher(href).matches()) {
                // Catch-all for any other path on the same domain, treated as a category listing.
                application.seccionActual = "Acumulado" + substr
                val extras = genearExtrasParaAcumulado(substr, "categoria")
                lanzarActivityAsociada(application.applicationContext, AcumuladoActivity_MVP::class.java, extras)
            } else if (Pattern.compile("^https?:\\/\\/((club\\.)(lanacion)\\.com(\\.ar)?)\\/(?:.*)").matcher(href).matches()) {
                //ANCHOR los links que contienen en la url 'beneficios-en' son fichas de club la nacion
                if (href.contains("beneficios-en")) {
                    val sliced = href.split("/".toRegex())
                    try {
                        var crmid = sliced[4]
                        //Esto no se si es válido para un id de club.
                        if (crmid.contains("nopopup")) {
                            // Keeps only the text before the first "?", dropping the query string.
                            val sliced2 = crmid.split("\\?".toRegex())
                            crmid = sliced2[0]
                        }
                        val intentFichaClub = Intent(application, ActivityFichaClub::class.java)
                        intentFichaClub.putExtra("crmid", crmid)
                        intentFichaClub.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // A club link without "beneficios-en", or with too few segments to reach
                        // index 4, opens nothing.
                        application.startActivity(intentFichaClub)
                    } catch (e: IndexOutOfBoundsException) {
                    }

                }
            } else {
                //Cuando no matchea ninguno de los casos anteriores
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(href)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Any href that matches none of the patterns is handed to whatever app handles
                // ACTION_VIEW.
                application.startActivity(intent)
            }
        } catch (e: Exception) {
            // Every exception, including a missing handler for ACTION_VIEW, is logged at info
            // level and swallowed, so the caller never sees a failure.
            CustomLog.i(LOG_TAG, e.toString())
        }

    }

    /**
     * Abre el enlace dado en un browser.
     *
     * @param applicationContext contexto de la aplicación, para lanzar el browser.
     * @param linkUrl            el enlace a abrir.
     */
    fun openExternalLink(applicationContext: Context, linkUrl: String?) {
        // Unlike manejarLink, this method has no try/catch, so a missing handler for the link
        // propagates to the caller.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(linkUrl)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        applicationContext.startActivity(intent)
    }

    /**
     * Returns the whole response body as text, or "" when anything fails. The stream read is
     * blocking network I/O.
     */
    fun readJsonFromUrl(url: String?): String {
        var jsonText = ""
        try {
            val `is` = URL(url).openStream()
            val rd = BufferedReader(InputStreamReader(`is`, Charset.forName("UTF-8")))
            val sb = StringBuilder()
            var cp: Int
            // Closing the reader in use also closes the underlying URL stream; characters are
            // appended one at a time until read returns -1.
            rd.use {
                while (true) {
                    cp = rd.read()
                    if (cp == -1)
                        break
                    sb.append(cp.toChar())
                }
            }
            jsonText = sb.toString()
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "Error en readJsonFromUrl: " + e.message)
        }

        return jsonText
    }

    @SuppressLint("NewApi")
    fun obtenerAnchoDePantalla(contexto: Context): Float {
        val size = Point()
        val wm = contexto.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Display.getSize reports the app's usable display area in pixels; x is the width.
        val d = wm.defaultDisplay
        d.getSize(size)
        return size.x.toFloat()
    }

    @SuppressLint("NewApi")
    fun obtenerAltoDePantalla(contexto: Context): Float {
        val size = Point()
        val wm = contexto.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Same lookup as obtenerAnchoDePantalla, returning y, the height in pixels.
        val d = wm.defaultDisplay
        d.getSize(size)
        return size.y.toFloat()
    }

    /**
     * Convierte de `DP` a `píxeles`
     *
     * @param dp cantidad de DP a convertir
     * @return cantidad correspondiente en píxeles
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // Uses the system density and truncates toward zero: 10 dp at density 2.625 gives 26.25,
        // which becomes 26.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    fun pxToDp(px: Int, context: Context): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Int divided by Float gives a Float, which is then rounded: 26 px at density 2.625 gives
        // 9.9, which becomes 10.
        return Math.round(px / metrics.density)
    }

    fun getToolbarHeight(context: Context?): Int {
        val tv = TypedValue()
        // Returns 0 when the context is null or the theme does not define actionBarSize;
        // otherwise, for example, 56dp at density 3 becomes 168 px.
        return if (context != null && context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
        else
            0
    }

    fun normalizarParaURL(unTexto: String?): String {
        // NFD splits an accented letter such as "ó" into "o" plus a combining mark, which the
        // pattern then removes. For example, "Canción Nueva" becomes "cancion-nueva".
        val normalizedText = Normalizer.normalize(unTexto, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        return pattern.matcher(normalizedText.lowercase().replace(" ", "-")).replaceAll("")
    }

    fun diferenciaHoraria(g1: GregorianCalendar, g2: GregorianCalendar): Int {

        // Both calendars are cloned so the caller's objects are never modified, and the later one
        // becomes end, so argument order does not matter.
        var end: GregorianCalendar
        var start: GregorianCalendar
        if (g2.after(g1)) {
            end = g2.clone() as GregorianCalendar
            start = g1.clone() as GregorianCalendar
        } else {
            end = g1.clone() as GregorianCalendar
            start = g2.clone() as GregorianCalendar
        }

        start.clear(java.util.Calendar.MILLISECOND)
        start.clear(java.util.Calendar.SECOND)
        start.clear(java.util.Calendar.MINUTE)
        // Zeroing the time of day makes the count depend only on calendar dates: 10th at 23:00 and
        // 12th at 01:00 both become midnight, giving 2. The same day gives 0.
        start.set(java.util.Calendar.HOUR_OF_DAY, 0)

        end.clear(java.util.Calendar.MILLISECOND)
        end.clear(java.util.Calendar.SECOND)
        end.clear(java.util.Calendar.MINUTE)
        end.set(java.util.Calendar.HOUR_OF_DAY, 0)

        var daysBetween = 0

        // Steps one day at a time, so the cost grows with the number of days between the dates.
        while (start.before(end)) {
            start.add(java.util.Calendar.DAY_OF_MONTH, 1)
            daysBetween++
        }
        return daysBetween
    }

    /**
     * Checks whether an app with the given package name is installed.
     *
     * @param context The context to use for querying the package manager.
     * @param uri     The package name of the app.
     * @return if the app is installed.
     */
    fun appInstalledOrNot(context: Context, uri: String): Boolean {
        val pm = context.packageManager
        var app_installed: Boolean
        try {
            // Only the exception matters here; a missing package raises NameNotFoundException,
            // which maps to false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            app_installed = true
        } catch (e: PackageManager.NameNotFoundException) {
            app_installed = false
        }

        return app_installed
    }

    fun genearExtrasParaAcumulado(acumuladoId: String?, tipoAcumulado: String?, tituloToolbar: String? = null): Bundle {
        val bundle = Bundle()
        // A null id throws before any Bundle content is written, and manejarLink's catch logs it.
        if (acumuladoId == null) {
            throw NullPointerException()
        } else {
            // The info object is stored under "acumulado_info" and the section name is always
            // empty; tituloToolbar may be null.
            val acumuladoInfo = AcumuladoInfo.buildForARC(tipoAcumulado, acumuladoId, tituloToolbar)
            bundle.putSerializable("acumulado_info", acumuladoInfo)
        }

        bundle.putString("seccion_nombre", "")
        return bundle
    }

    /**
     * Genera los extras necesarios para abrir la activity de nota.
     *
     * @param nota_id El id de la nota.
     * @param origen Origen en el cual se abre la nota.
     * @return los extras necesarios para abrir la activity de nota.
     */
    fun generarExtrasParaNota(nota_id: String, origen: String): Bundle {
        val bundle = Bundle()
        bundle.putString("NOTA_ID", nota_id)
        bundle.putString("SECTION", "")
        bundle.putString("origin", origen)
        // NOTA_LIST holds one element, the same id as NOTA_ID.
        val notaIds = ArrayList<String>()
        notaIds.add(nota_id)
        bundle.putSerializable("NOTA_LIST", notaIds)
        return bundle
    }

    fun lanzarActivityAsociada(contexto: Context, unaClase: Class<*>?, extras: Bundle?) {
        val intent = Intent(contexto, unaClase)
        // Null extras throw before anything is started.
        if (extras == null) {
            throw NullPointerException()
        } else
            intent.putExtras(extras)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Together with NEW_TASK, MULTIPLE_TASK makes each launch start a new task instead of
        // bringing an existing one forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        contexto.startActivity(intent)
    }

    /**
     * @param expresionRegular expresión regular, por ejemplo: ^(https?:\/\/)?(www\.)?(dallevik\.com\.ar)\/autor\/([A-Za-z]+-[A-Za-z]+)\/?
     * @param url a analizar
     * @param numeroDeGrupo número de grupo del Matcher que comienza con cero y representa al regex completo
     * @return cadena correspondiente al número de grupo dado sobre el regex
     */
    fun parsearIdMedianteExpresionRegular(expresionRegular: String?, url: String?,
                                          numeroDeGrupo: Int): String? {
        val pattern = Pattern.compile(expresionRegular)
        val matcher = pattern.matcher(url)
        // find() accepts a match anywhere in the url unless the pattern is anchored. Group 0 is
        // the whole match; a group that did not take part returns null, and a number above the
        // group count throws.
        return if (matcher.find()) matcher.toMatchResult().group(numeroDeGrupo) else null
    }


    fun getMetodoID(idNota: String?): String? {
        val patron = Pattern.compile("^[A-Z0-9]+$")
        patron.matcher(idNota)
        // Returns the text after the site prefix, or the id unchanged when that prefix is not
        // present.
        return if (idNota == null) {
            throw NullPointerException()
        } else idNota.substringAfter("https://www.dallevik.com.ar/")
    }


    /**
     * Dada una cadena elimina los espacios en blanco al principio y al final de la misma.
     *
     * @param cadena cadena a procesar.
     * @return la cadena original se encuentra sin espacios en blanco al principio al final.
     */
    fun eliminarEspaciosAlPrincipioYFinal(cadena: String): String {
        // Strips trailing whitespace first, then leading; \s also covers tabs and newlines, so "\t
        // ab \n" becomes "ab".
        return cadena.replace("\\s*$".toRegex(), "").replace("^\\s*".toRegex(), "")
    }

    /**
     * The decoded bytes are read as UTF-8 text.
     */
    fun decodeBase64(bytesEncoded: String?): String =
            String(Base64.decodeBase64(bytesEncoded), Charsets.UTF_8)

    /**
     * The Base64 output is ASCII, so reading it as UTF-8 is lossless, and decodeBase64 reverses
     * it.
     */
    fun encodeBase64(cadena: String): String =
            String(Base64.encodeBase64(cadena.toByteArray(Charsets.UTF_8)), Charsets.UTF_8)


    /**
     * Expects "#RRGGBB". Characters after position 7 are ignored, and null, empty or malformed
     * input counts as too light.
     */
    fun isDemasiadoClaro(colorStr: String?): Boolean {
        if (colorStr == null || colorStr == "") {
            return true
        }
        return try {
            val r = Integer.parseInt(colorStr.substring(1, 3), 16) // grab the red
            val g = Integer.parseInt(colorStr.substring(3, 5), 16) // grab the green
            val b = Integer.parseInt(colorStr.substring(5, 7), 16) // grab the blue
            // Weighted brightness on a 0–255 scale: "#FFFF00" gives (76245 + 149685 + 0) / 1000 =
            // 225, which is above 190, so true; "#808080" gives 128, so false.
            val brillo = (r * 299 + g * 587 + b * 114).toLong() / 1000         // calculate the perceived brightness
            brillo > 190
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, e.toString())
            true
        }
    }

    @SuppressLint("MissingPermission")
    fun tieneConexionInternet(context: Context?): Boolean {
        // A null context or an unavailable service gives a null manager, and the method returns
        // false.
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                return if (activeNetworkInfo != null) {
                    activeNetworkInfo.isConnected
                } else false
            } else {
                // From Android M onward, the result is true as soon as the active network has a
                // cellular, Wi-Fi or Ethernet transport; other transports alone give false, and no
                // other capability is checked.
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null) {
                    for (transportType in intArrayOf(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        if (networkCapabilities.hasTransport(transportType)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    @JvmStatic
    fun mostrarPantallaSinConexionUOcurrioProblema(context: Context, estado: Int, url: String, progressBar: View, layoutSinConexion: View) {
        var status = ""
        progressBar.visibility = View.GONE
        layoutSinConexion.visibility = View.VISIBLE
        // The view passed as layoutSinConexion must contain a TextView with this id.
        val subTitulo = layoutSinConexion.findViewById<TextView>(R.id.layout_sin_conexion_texto)

        // Only ESTADO_SIN_CONEXION leaves status empty, so that case is shown but not logged.
        when (estado) {
            //no hay conexion a internet
            Constante.ESTADO_SIN_CONEXION -> {
                subTitulo.text = context.resources.getText(R.string.problema_de_conexion)
            }
            //problema de conexión
            Constante.ESTADO_404 -> {
                /*
                Se muestra un mensaje de error y se registra el error: 404
                 */
                status = "404"
                subTitulo.text = context.resources.getText(R.string.problema_de_conexion_al_servicio)
            }
            //problema de JSON
            Constante.ESTADO_JSON_INVALIDO -> {
                /*
                Cuando falla el parseo del JSON, se muestra un error y se registra el error: JSON INVALIDO
                 */
                status = "JSON INVALIDO"
                subTitulo.text = context.resources.getText(R.string.problema_error_inesperado)

            }
            else -> {
                /*
                Si falla por algún error inesperado se muestra un error y se registra el error: ERROR INESPERADO
                */
                status = "ERROR INESPERADO"
                subTitulo.text = context.resources.getText(R.string.problema_error_inesperado)
            }
        }

        if (!status.equals("", ignoreCase = true)) {
            // The analytics entry pairs the status label with the url that failed.
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "$status - url: $url")
        }
    }

    fun abrirNotaExternaBrowser(context: Context, url: String) {
        // An empty url does nothing.
        if (!url.equals("", ignoreCase = true)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Chrome is tried first; if it is not installed, the package is cleared and any
            // browser may handle the link. That second start has no catch of its own.
            intent.setPackage("com.android.chrome")
            try {
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                intent.setPackage(null)
                context.startActivity(intent)
            }

        }
    }

    fun getXTokenFromHeader(response: Response<*>): String? {
        var token: String? = ""
        try {
            // Returns the header value, or null when the header is absent; "" is returned only if
            // reading the headers throws.
            token = response.headers().get("X-Token")
        } catch (e: Exception) {

        }
        return token
    }

    fun getXValueFromHeader(response: Response<*>): String? {
        var value: String? = ""
        try {
            // Same behavior as getXTokenFromHeader, for the X-Value header.
            value = response.headers().get("X-Value")
        } catch (e: Exception) {

        }
        return value
    }

    fun addListenerEvents(webView: WebView, activity: Activity) {
        // Exposes performClick to page scripts under the name "android". The page sends a JSON
        // event, and only typeEvent "LOGIN" leads to any action; other types are ignored.
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun performClick(event: String?) {
                val objEvent = Gson().fromJson(event, EventWebViewClub::class.java)
                when (objEvent.typeEvent) {
                    "LOGIN" -> irLogin(activity)
                }
            }
        }, "android")
    }

    private fun irLogin(activity: Activity) {
        try {
            val intent: Intent
            // The login screen is looked up by class name at runtime, so this code has no
            // compile-time reference to it; if the class is not found, the stack trace is printed
            // and nothing opens.
            val clase = Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity")
            intent = Intent(activity, clase)
            intent.putExtra("LOGIN_SIGNWALL", true)
            activity.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

    }

    fun debugIframeWithStetho(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Turns on WebView remote debugging only for debuggable builds on KitKat or later; the
            // setting is process-wide and applies to every WebView in the app.
            if (0 != activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
    }

    fun getBackgroundShapeTroncal(color: Int): GradientDrawable {
        val backgroundColor = Color.WHITE
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // Corner radius and stroke width are raw pixels, not dp; the fill is always white and only
        // the border takes the given color.
        gradientDrawable.cornerRadius = 8f
        gradientDrawable.setColor(backgroundColor)
        gradientDrawable.setStroke(3, color)
        return gradientDrawable
    }

    fun getUsuarioGUID(context: Context): String {
        val guid = PreferenciasLogin.obtenerGUID(context)
        // A null or empty stored value counts as missing; a new random UUID is saved, so later
        // calls return the same id.
        return if (!TextUtils.isEmpty(guid)) {
            guid
        } else {
            val nuevoId = UUID.randomUUID().toString()
            PreferenciasLogin.guardarGUID(context, nuevoId)
            nuevoId
        }
    }

}

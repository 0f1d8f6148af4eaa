/*
 * Holds the app's endpoint addresses as static strings and wraps Volley requests for home feeds,
 * articles, front-page ids, match scoreboards, control codes, video playlists, galleries and a
 * reporting ping. armarUrlDesdeConfiguracion fills most address fields from bases stored in
 * PreferenciasRepositorios, using built-in hosts when a stored base is empty, so it must run
 * before any download method; until then those fields are null and string concatenation turns them
 * into the text "null". Download methods build their URL from these statics, create a typed
 * request, pass its success and Volley error callbacks to the caller's listener, and queue it on
 * SingletonRequestQueue or on the queue from PersonalizacionUtils. All state is global and
 * mutable: the address fields, the alternate API host picked by cambiarHome and the isDebug flag
 * are shared by every caller.
 */
package app.dallevik.activity.api;

import android.content.Context;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Galeria;
import app.dallevik.activity.model.JWItem;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.util.DeviceUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.util.Preferencias.PreferenciasRepositorios;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;

public class DalleVikAPI
{
    public static final String LOG_TAG = "DalleVikAPI";

    public static final String BASE_WEBSITE_URL_LN = "https://www.diario.example/";
    public static final String BASE_WEBSITE_URL_LN_SOLO_CUERPO = BASE_WEBSITE_URL_LN + "nota/solocuerpo/";
    public static final String BASE_GOOGLE_PLAY_APPS_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Assigned by armarUrlDesdeConfiguracion, as are the later address fields that have no
     * initializer, except JSON_API_CONTENIDOS_ALTERNO; all of them read as null before that method
     * runs.
     */
    public static String BASE_CONTENIDOS_URL;
    public static String JSON_API_CONTENIDOS;

    public static final String BASE_WEBSITE_URL_CLUB_LN = "https://club.diario.example/";
    public static final String BASE_WEBSITE_URL_LN_HTTP = "http://www.diario.example/";
    public static final String JSON_API_CONTENIDOS_DEBUG_QA = "http://qa-api-contenidos.diario.example";
    public static final String JSON_API_CONTENIDOS_DEBUG_PRE = "http://pre-api-contenidos.diario.example";
    public static final String JSON_API_CONTENIDOS_DEBUG_DP = "http://dp-api-contenidos.diario.example";
    public static final String JSON_API_CONTENIDOS_DEBUG_CONTENIDOS = "http://api-contenidos.diario.example";
    public static final String JSON_CONTENIDOS_DEBUG_QA = "http://qa-contenidos.diario.example";
    public static final String JSON_CONTENIDOS_DEBUG_PRE = "http://pre-contenidos.diario.example";
    public static final String JSON_CONTENIDOS_DEBUG_DP = "http://dp-contenidos.diario.example";
    /**
     * Assigned in this class only by cambiarHome, and stays null until that runs with a stored
     * spinner position from 0 to 3.
     */
    public static String JSON_API_CONTENIDOS_ALTERNO;
    public static final String JSON_CONTENIDOS_DEBUG_CONTENIDOS = "http://contenidos.diario.example";

    public static final String ID_CANAL_ESPECTACULOS = "54330";
    public static final String ID_CANAL_IDEAS = "54329";
    public static final String ID_CANAL_NEGOCIOS = "54327"; // id canal NEGOCIOS
    public static final String ID_CANAL_VIDA_Y_OCIO = "54328";


    /**
     * Passed to setShouldCache on every request built here except the reporting ping in
     * enviarDatosABBC, so changing it switches caching for all downloads at once; as a static
     * final primitive it is also inlined into any class that reads it at compile time.
     */
    public static final boolean CACHE_HABILITADO = true;

    //armarUrlDesdeConfiguracion
    public static String VERSION_JSON;
    public static String CONFIG_JSON;
    public static String JSON_NOTA_ACCESO_URL;

    public static String MI_CUENTA_PAYWALL = "https://api-paywall.diario.example/";
    public static String MI_CUENTA_URL = "https://micuenta.diario.example";

    //armarUrlDesdeConfiguracion
    public static String TOPICOS_JSON_CONFIG;

    //armarUrlDesdeConfiguracion
    public static String EQUIPOS_DE_PRIMERA_JSON_CONFIG;

    //armarUrlDesdeConfiguracion
    public static String SWITCHES_JSON_CONFIG;

    //armarUrlDesdeConfiguracion
    public static String JSON_INDEX_APERTURA;
    public static String JSON_INDEX_CUERPO;


    //armarUrlDesdeConfiguracion
    public static String JSON_INDEX_DEPORTES_CUERPO;
    public static String JSON_INDEX_DEPORTES_APERTURA;



    //armarUrlDesdeConfiguracion
    public static String JSON_INDEX_COMUNIDAD_NEGOCIOS_APERTURA;
    public static String JSON_INDEX_COMUNIDAD_NEGOCIOS_CUERPO;
    public static String JSON_INDEX_COMUNIDAD_NEGOCIOS_EXTRA;
    public static String JSON_ACUMULADO_URL;
    public static String JSON_ACUMULADO_ANEXO;
    public static String JSON_ULTIMAS_NOTICIAS_URL;


    public static String JSON_TEMAS_DEL_DIA;
    public static String HOME_JSON_ULTIMA_GENERACION;
    public static String JSON_IDS_NOTAS_PORTADA;
    public static String JSON_TEMAS_DEL_DIA_COMUNIDAD_NEGOCIOS;
    public static String HOME_COMUNIDAD_NEGOCIOS_HOME_JSON_ULTIMA_GENERACION;
    public static String JSON_IDS_NOTAS_PORTADA_COMUNIDAD_NEGOCIOS;

    public static String JSON_TEMAS_DEL_DIA_DEPORTES;
    public static String HOME_DEPORTES_JSON_ULTIMA_GENERACION;
    public static String JSON_IDS_NOTAS_PORTADA_DEPORTES;


    public static String JSON_NOTA_NUEVA_URL;

    public static String JSON_ULTIMAS_NOTICIAS;

    public static String JSON_ACU_AUTOR_URL;
    public static String JSON_ACU_TAGS_URL;
    public static String JSON_ACU_TEMA_URL;
    public static String JSON_ACU_CANAL_URL;
    public static String JSON_ACU_CATEGORIA_URL;


    public static String JSON_AUTORES_URL;
    public static String PREFERENCIAS_URL;
    public static String SUGERENCIAS_NO_LOGUEADO_URL;

    public static String JSON_CONTENT_LAB_PROMO_URL;
    public static String JSON_CLUB_LN_PROMO_URL;

    public static String IMAGEN_URL_BASE; // para usar en el programa



    public static String GALERIA_URL_XML;
    public static String GALERIA_URL_JSON;


    public static String FOTOS_URL;

    public static String FOTOS_CLUB_LN_URL;
    public static String ESCUDO_URL;
    public static String AUDIOS_URL;
    public static String DOCUMENTOS_RELACIONADOS_URL;

    //armarUrlDesdeConfiguracion
    public static String TABLEROS_URL;

    //armarUrlDesdeConfiguracion
    public static String CODIGO_CONTROL_URL;

    //armarUrlDesdeConfiguracion
    public static String ESTADISTICAS_URL;

    //armarUrlDesdeConfiguracion
    public static String JSON_NOTA_URL_BASE_OPTA;


    //armarUrlDesdeConfiguracion
    public static String REGISTRACION_URL;


    //armarUrlDesdeConfiguracion
    public static String VIDEOS_URL;


    /**
     * Seccion de Instagram
     */
    public static String INSTAGRAM_EMBED = "https://api.instagram.com/oembed/?url=";
    /**
     * Boxed and public, so it can be written directly as well as through setDebug; getDebug hands
     * back the same reference.
     */
    public static Boolean isDebug = false;



    /**
     * Reads ten base addresses from PreferenciasRepositorios, fills empty ones with built-in
     * hosts, then derives every dependent endpoint by appending fixed paths, so calling it again
     * after the stored bases change rebuilds all of them consistently.
     */
    public static void armarUrlDesdeConfiguracion(Context context)
    {
        String urlBaseDatos = PreferenciasRepositorios.obtenerUrlBaseDeDatos(context);
        String urlApiContenidos = PreferenciasRepositorios.obtenerUrlBaseDeApiContenidos(context);
        String urlWidgetOpta = PreferenciasRepositorios.obtenerUrlBaseDeWidgetOpta(context);
        String urlImagenes = PreferenciasRepositorios.obtenerUrlBaseDeImagenes(context);
        String urlVideos = PreferenciasRepositorios.obtenerUrlBaseDeVideos(context);
        String urlRegistracion = PreferenciasRepositorios.obtenerUrlBaseDeRegistracion(context);
        String urlTableros = PreferenciasRepositorios.obtenerUrlBaseDeTableros(context);
        String urlCodigoControl = PreferenciasRepositorios.obtenerUrlBaseDeCodigoControl(context);
        String urlEstadisticas = PreferenciasRepositorios.obtenerUrlBaseDeEstadisticas(context);

        // A fallback applies only when the stored value is the empty string; the statistics base
        // has no fallback, so ESTADISTICAS_URL ends up empty when nothing is stored for it.
        if (urlBaseDatos.isEmpty()) {
            urlBaseDatos = "http://contenidos.diario.example";
        }
        if (urlApiContenidos.isEmpty()) {
            urlApiContenidos = "http://api-contenidos.diario.example";
        }
        if (urlRegistracion.isEmpty()) {
            urlRegistracion = "https://micuenta.diario.example";
        }
        if (urlImagenes.isEmpty()) {
            urlImagenes = "https://bucket.cdn-diario.example";
        }
        if (urlVideos.isEmpty()) {
            urlVideos = "http://cdntx.diario.example/anexos/Videos";
        }
        if (urlTableros.isEmpty()) {
            urlTableros = "http://wsresultados.diario.example/service1.svc/obtenerTableros/procesarTablero";
        }
        if (urlCodigoControl.isEmpty()) {
            urlCodigoControl = "http://wsresultados.diario.example/service1.svc/obtenerCC/procesarCC";
        }
        if (urlWidgetOpta.isEmpty()) {
            urlWidgetOpta = "http://widgets.diario.example/widget-opta/" ;
        }

        // These two bases are assigned first because every derived field below reads them rather
        // than the locals; moving a derived line above them would build it from the previous
        // call's value or from null.
        BASE_CONTENIDOS_URL = urlBaseDatos;
        JSON_API_CONTENIDOS = urlApiContenidos;
        // Paths begin with a slash, so bases are expected without a trailing one: a stored base B
        // gives B + "/app-ln-android/json/versionLN9.json"; a base ending in "/" would produce a
        // double slash.
        VERSION_JSON = BASE_CONTENIDOS_URL + "/app-ln-android/json/versionLN9.json";
        CONFIG_JSON = BASE_CONTENIDOS_URL + "/app-ln-android/json/configuracionLN9.json";
        TOPICOS_JSON_CONFIG = BASE_CONTENIDOS_URL + "/apps/amazonSNS.json";
        EQUIPOS_DE_PRIMERA_JSON_CONFIG = BASE_CONTENIDOS_URL + "/apps/equiposPrimera.json";
        SWITCHES_JSON_CONFIG = BASE_CONTENIDOS_URL + "/app-ln-android/json/switches.json";

        //api
        JSON_INDEX_APERTURA = JSON_API_CONTENIDOS + "/json/v4/homeMobile/LN/Bloque1";
        JSON_INDEX_CUERPO = JSON_API_CONTENIDOS + "/json/v4/homeMobile/LN/Bloque2";
        // The Deportes and ComunidadNegocios block URLs end with a slash while the two LN ones
        // above do not, so callers appending to them must account for the difference.
        JSON_INDEX_DEPORTES_APERTURA = JSON_API_CONTENIDOS + "/json/v4/homeMobile/Deportes/Bloque1/";
        JSON_INDEX_DEPORTES_CUERPO = JSON_API_CONTENIDOS + "/json/v4/homeMobile/Deportes/Bloque2/";
        JSON_INDEX_COMUNIDAD_NEGOCIOS_APERTURA = JSON_API_CONTENIDOS + "/json/v4/homeMobile/ComunidadNegocios/Bloque1/";
        JSON_INDEX_COMUNIDAD_NEGOCIOS_CUERPO = JSON_API_CONTENIDOS + "/json/v4/homeMobile/ComunidadNegocios/Bloque2/";
        JSON_INDEX_COMUNIDAD_NEGOCIOS_EXTRA = JSON_API_CONTENIDOS + "/json/v4/homeMobile/ComunidadNegocios/Bloque3/";

        //acumulado
        JSON_TEMAS_DEL_DIA = BASE_CONTENIDOS_URL + "/LN/json/temasdelDia.json";
        HOME_JSON_ULTIMA_GENERACION   = JSON_API_CONTENIDOS + "/json/v4/homeMobile/LN/UltimaFechaActualizacion/";
        JSON_IDS_NOTAS_PORTADA = BASE_CONTENIDOS_URL + "/LN/json/notasHomeLnMobile";
        // This and JSON_IDS_NOTAS_PORTADA_COMUNIDAD_NEGOCIOS carry exactly the same paths as the
        // general JSON_TEMAS_DEL_DIA and JSON_IDS_NOTAS_PORTADA, so they point at the same
        // resources.
        JSON_TEMAS_DEL_DIA_COMUNIDAD_NEGOCIOS = BASE_CONTENIDOS_URL + "/LN/json/temasdelDia.json";
        HOME_COMUNIDAD_NEGOCIOS_HOME_JSON_ULTIMA_GENERACION = JSON_API_CONTENIDOS + "/json/v4/homeMobile/ComunidadNegocios/UltimaFechaActualizacion/";
        JSON_IDS_NOTAS_PORTADA_COMUNIDAD_NEGOCIOS = BASE_CONTENIDOS_URL + "/LN/json/notasHomeLnMobile";
        JSON_TEMAS_DEL_DIA_DEPORTES = BASE_CONTENIDOS_URL + "/LN/json/temasdelDiaDeportes.json";
        HOME_DEPORTES_JSON_ULTIMA_GENERACION   = JSON_API_CONTENIDOS + "/json/v4/homeMobile/Deportes/UltimaFechaActualizacion/";
        JSON_IDS_NOTAS_PORTADA_DEPORTES = BASE_CONTENIDOS_URL + "/LN/json/notasHomeDeportesLnMobile";
        JSON_ULTIMAS_NOTICIAS = BASE_CONTENIDOS_URL + "/json/acumulado-ultimas";
        JSON_NOTA_NUEVA_URL = JSON_API_CONTENIDOS + "/json/v3/nota/";
        JSON_NOTA_ACCESO_URL = BASE_CONTENIDOS_URL + "/json/signwall/nota/";
        JSON_ACU_AUTOR_URL = BASE_CONTENIDOS_URL + "/firmas/json/autor-";
        JSON_ACU_TEMA_URL = BASE_CONTENIDOS_URL + "/json/tema-";
        // Same prefix as JSON_ACU_TEMA_URL; the two fields are separate values, so changing one
        // path leaves the other as it is.
        JSON_ACU_CANAL_URL = BASE_CONTENIDOS_URL + "/json/tema-";
        JSON_ACU_CATEGORIA_URL = BASE_CONTENIDOS_URL + "/json/acumulado-";
        // A format template with two %s slots, filled by String.format at the point of use; the
        // other fields here are plain prefixes meant for concatenation.
        JSON_ACUMULADO_URL =     JSON_API_CONTENIDOS + "/json/v2/mobile/%s/%s/";
        JSON_ACUMULADO_ANEXO =   JSON_API_CONTENIDOS + "/json/v2/homeTagsMobile/58215/Anexo/";
        JSON_ULTIMAS_NOTICIAS_URL = JSON_API_CONTENIDOS + "/json/v2/mobile/sitio/1/";
        JSON_ACU_TAGS_URL = BASE_CONTENIDOS_URL + "/json/tagsRelacionados-";
        JSON_AUTORES_URL = BASE_CONTENIDOS_URL + "/firmas/json/todos-los-autores";
        PREFERENCIAS_URL = BASE_CONTENIDOS_URL + "/LN/json/ObtenerPreferenciasUsuario/";
        SUGERENCIAS_NO_LOGUEADO_URL = JSON_API_CONTENIDOS + "/json/v2/acumulado/";

        //content-lab y club-ln
        JSON_CONTENT_LAB_PROMO_URL =  JSON_API_CONTENIDOS + "/json/v2/tipotag/10?c=10&h=1";
        JSON_CLUB_LN_PROMO_URL =  JSON_API_CONTENIDOS + "/json/v2/clubLn/establecimientos/activos";

        //imagenes
        IMAGEN_URL_BASE =   urlImagenes;
        // The XML gallery address hangs off the image host while the JSON one hangs off the
        // contents host; descargarGaleria depends on both when it falls back from JSON to XML.
        GALERIA_URL_XML =   IMAGEN_URL_BASE + "/anexos/xml/galeria";
        GALERIA_URL_JSON =  BASE_CONTENIDOS_URL + "/json/galeria";
        // Uses the local urlImagenes, which holds the same value as IMAGEN_URL_BASE just assigned,
        // so all media fields share the image host.
        FOTOS_URL =         urlImagenes + "/anexos/fotos";
        FOTOS_CLUB_LN_URL =         urlImagenes + "/Club.LN/anexos/fotos";
        ESCUDO_URL =        urlImagenes + "/canchallena/escudos";
        AUDIOS_URL       = urlImagenes + "/anexos/audios";
        DOCUMENTOS_RELACIONADOS_URL= urlImagenes + "/common/anexos/informes";

        // These bases are stored as they are, with no path appended, so callers add their own
        // suffixes such as the "/" + id used by the scoreboard and control-code methods.
        VIDEOS_URL = urlVideos;
        REGISTRACION_URL = urlRegistracion;
        JSON_NOTA_URL_BASE_OPTA = urlWidgetOpta;
        TABLEROS_URL = urlTableros;
        CODIGO_CONTROL_URL = urlCodigoControl;
        ESTADISTICAS_URL =          urlEstadisticas;
    }


    /**
     * Issues a GET expecting a JSON array and forwards it through the listener's JSONArray
     * overload; the JSONObject overload of DalleVikAPIListener is not called anywhere in this
     * class.
     */
    public static void obtenerJsonHome(String url, final Context context, final DalleVikAPIListener listener)
    {
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                });

        request.setShouldCache(CACHE_HABILITADO);
        SingletonRequestQueue.getInstance(context).addToRequestQueue(request);
        // Logged after queueing, so the line appears even if the request later fails.
        CustomLog.i(LOG_TAG, "Obteniendo JSON desde: " + url);
    }

    /**
     * Only delegates to obtenerJsonHome; note the swapped order of the context and url parameters
     * between the two methods.
     */
    public static void descargarUltimaActualizacionDelHome(final Context context, String url, final DalleVikAPIListener listener)
    {
        obtenerJsonHome(url,context,listener);
    }

    /**
     * Fetches one article by id through NotaRequest; when the context is null or memory runs out
     * the request is dropped and neither listener callback fires, and the listener's
     * onError(Throwable) overload is never used here.
     */
    public static void descargarNota(Context context, String idNota, final NotaAPIListener listener) {

        try {
            // The id is appended raw: id "123" gives JSON_NOTA_NUEVA_URL + "123", so
            // JSON_NOTA_NUEVA_URL must already end with its slash, as armarUrlDesdeConfiguracion
            // sets it.
            String urlNota = JSON_NOTA_NUEVA_URL + idNota;
            NotaRequest notaRequest = new NotaRequest(context, Request.Method.GET, urlNota, null,
                    new Response.Listener<Nota>() {
                        @Override
                        public void onResponse(Nota nota) {
                            listener.onSuccess(nota);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            listener.onError(error);
                        }
                    }
            );
            notaRequest.setShouldCache(CACHE_HABILITADO);//should cache
            // Unlike obtenerJsonHome, this goes to the PersonalizacionUtils queue, and a null
            // context only logs, leaving the caller waiting with no callback.
            if (null != context) {
                // The "nota" tag groups these requests so Volley's tag-based cancellation on that
                // queue can stop them together.
                notaRequest.setTag("nota");
                PersonalizacionUtils.obtenerColaDePeticiones(context).add(notaRequest);

            } else {
                CustomLog.e(LOG_TAG, "Contexto nulo");
            }
        }catch (OutOfMemoryError ooe) {
            // Catching OutOfMemoryError keeps request creation from crashing the caller, but the
            // listener is not told about the failure.
            CustomLog.e(LOG_TAG, ooe.toString());
        }
    }


    /**
     * rutaJson is handed to IdsDeLasNotasDeLaPortadaRequest as it comes, so callers pass one of
     * the JSON_IDS_NOTAS_PORTADA fields or another full address; a null context is only logged and
     * no callback fires.
     */
    public static void descargarIdsDeLasNotasDeLaPortada(Context context, String rutaJson, final idsDeLasNotasDeLaPortadaAPIListener listener) {

        IdsDeLasNotasDeLaPortadaRequest idsDeLasNotasDeLaPortadaRequest = new IdsDeLasNotasDeLaPortadaRequest(context, rutaJson, null,
                new Response.Listener<List<String>>() {
                    @Override
                    public void onResponse(List<String> idsDeLasNotasDeLaPortada) {
                        listener.onSuccess(idsDeLasNotasDeLaPortada);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                }
        );

        idsDeLasNotasDeLaPortadaRequest.setShouldCache(CACHE_HABILITADO);//should cache

        if (null != context) {
            PersonalizacionUtils.obtenerColaDePeticiones(context).add(idsDeLasNotasDeLaPortadaRequest);
        } else {
            CustomLog.e(LOG_TAG, "Contexto nulo al intentar descargarIdsDeLasNotasDeLaPortada");
        }
    }


    /**
     * Maps the stored environment spinner position to an alternate API host; the four literals
     * equal the JSON_API_CONTENIDOS_DEBUG_* values for CONTENIDOS, PRE, QA and DP in that order.
     */
    public static void cambiarHome(Context context){
            // There is no default branch: any position outside 0 to 3 leaves
            // JSON_API_CONTENIDOS_ALTERNO at its previous value, null if never set, and
            // JSON_API_CONTENIDOS itself is never changed here.
            switch (PreferenciasConfiguracion.obtenerPosicionSpinnerAmbiente(context)) {
                case 0:
                    JSON_API_CONTENIDOS_ALTERNO = "http://api-contenidos.diario.example";
                    break;

                case 1:
                    JSON_API_CONTENIDOS_ALTERNO = "http://pre-api-contenidos.diario.example";
                    break;

                case 2:
                    JSON_API_CONTENIDOS_ALTERNO = "http://qa-api-contenidos.diario.example";
                    break;

                case 3:
                    JSON_API_CONTENIDOS_ALTERNO = "http://dp-api-contenidos.diario.example";
                    break;
            }
    }

    public static void setDebug(Boolean value)
    {
        isDebug = value;
    }

    public static Boolean getDebug()
    {
        return isDebug;
    }


    /**
     * Builds the address from the match id with suffix "-1111", the same digits descargarTablero
     * produces when its three change flags are all 1 plus its fixed trailing 1.
     */
    public static void descargarTableroPorPrimeraVez(Context context, Encuentro encuentroExistente, final TableroAPIListener listener) {

        // formato: <TABLEROS_URL>/idtablero-cambiotablero+cambiocache
        String urlTablero = TABLEROS_URL + "/" + encuentroExistente.getId() + "-1111";
        EncuentroRequest encuentroRequest = new EncuentroRequest(Request.Method.GET, urlTablero, null, encuentroExistente,
                new Response.Listener<Encuentro>() {
                    @Override
                    public void onResponse(Encuentro encuentro) {
                        // A null parsed result calls neither onSuccess nor onError, so the
                        // listener gets no callback for that response.
                        if (null != encuentro) {
                            listener.onSuccess(encuentro);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                }
        );

        encuentroRequest.setShouldCache(CACHE_HABILITADO);//should cache
        SingletonRequestQueue.getInstance(context).addToRequestQueue(encuentroRequest);
    }

    // formato: <TABLEROS_URL>/idtablero-cambiotablero+cambiocache
    public static void descargarTablero(Context context, Encuentro encuentro, String codigoCache, String codigoControlAnterior, String codigoControlActual, final TableroAPIListener listener) {


        // Compares the previous and current control codes as hex numbers field by field and
        // encodes which fields changed into the scoreboard address; anything thrown while building
        // or queueing is caught below, logged, and the listener is not called.
        try {
            int cacheControlActual;
            int cacheControlAnterior;
            // All flags start at 1 so that, when parsing fails, the request asks for every part as
            // changed.
            int cambioTablero           = 1;
            int cambioCache             = 1;
            int cambioMuyImportante     = 1;

            try {
                // Radix 16; a null, non-hex or out-of-int-range string throws
                // NumberFormatException, handled just below.
                cacheControlActual      = Integer.parseInt(codigoControlActual, 16);
                cacheControlAnterior    = Integer.parseInt(codigoControlAnterior, 16);
                // Three fields are compared: bits 0-3, bits 4-15 and bits 16-19. For current
                // "1A2B3" and previous "1A2B4", the low nibbles 3 and 4 differ so cambioTablero is
                // 1, the middle fields are both 0xA2B so cambioCache is 0, and the top fields are
                // both 1 so cambioMuyImportante is 0.
                cambioTablero           = (cacheControlActual & 0x0F) == (cacheControlAnterior & 0x0F) ? 0 : 1;
                // Shift binds tighter than ==, so each side is masked and shifted before the
                // comparison.
                cambioCache             = (cacheControlActual & 0x0FFF0) >> 4 == (cacheControlAnterior & 0x0FFF0) >> 4 ? 0 : 1;
                cambioMuyImportante     = (cacheControlActual & 0xF0000) >> 16 == (cacheControlAnterior & 0xF0000) >> 16 ? 0 : 1;
            } catch (java.lang.NumberFormatException nfe) {
                // Any unparsable code falls back to all flags set, giving the same "-1111" digits
                // as the first download.
                cambioTablero = 1;
                cambioCache = 1;
                cambioMuyImportante = 1;
            }

            // The left operand is a String, so the ints are appended as digits rather than added:
            // flags 1, 0, 0 with codigoCache "77" give TABLEROS_URL + "/77-1001".
            String urlTablero = TABLEROS_URL + "/" + codigoCache + "-" + cambioTablero + cambioCache + cambioMuyImportante + "1";


            EncuentroRequest encuentroRequest = new EncuentroRequest(Request.Method.GET, urlTablero, null, encuentro,
                    new Response.Listener<Encuentro>() {
                        @Override
                        public void onResponse(Encuentro encuentroResultado) {
                            if (null != encuentroResultado) {
                                listener.onSuccess(encuentroResultado);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            listener.onError(error);
                        }
                    }
            );

            encuentroRequest.setShouldCache(CACHE_HABILITADO);//should cache
            SingletonRequestQueue.getInstance(context).addToRequestQueue(encuentroRequest);

        }catch (Exception e){
            // Only the message is logged; callers waiting on the listener get no callback in this
            // case.
            CustomLog.e(LOG_TAG, "Exception en descargarTablero(): " + e.getMessage());
        }

    }

    /**
     * Appends the previous code to CODIGO_CONTROL_URL, for example "/1A2B3", and passes the raw
     * response string to the listener; the application object is the context used to reach the
     * shared queue.
     */
    public static void verificarCodigoDeControl(DalleVikApplication dalleVikApplication, String codigoDeControlAnterior, final CodigoDeControlAPIListener listener) {
        String urlCodigoDeControl = CODIGO_CONTROL_URL + "/" + codigoDeControlAnterior;

        CodigoDeControlRequest codigoDeControlRequest = new CodigoDeControlRequest(Request.Method.GET, urlCodigoDeControl, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String codigoDeControlNuevo) {
                        listener.onSuccess(codigoDeControlNuevo);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                }
        );

        codigoDeControlRequest.setShouldCache(CACHE_HABILITADO);//should cache
        SingletonRequestQueue.getInstance(dalleVikApplication).addToRequestQueue(codigoDeControlRequest);

    }


    /**
     * Same shape as the article methods: the playlist address is passed as it comes, parsed into
     * JWItem objects by JWPlaylistRequest, and a null context is logged without any callback.
     */
    public static void descargarJsonJwPlayerList(Context context, String urlPlaylist, final JWPlaylistAPIListener listener) {

        JWPlaylistRequest jwPlaylistRequest = new JWPlaylistRequest(context, urlPlaylist, null,
                new Response.Listener<List<JWItem>>() {
                    @Override
                    public void onResponse(List<JWItem> videos) {
                        listener.onSuccess(videos);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                }
        );

        jwPlaylistRequest.setShouldCache(CACHE_HABILITADO);//should cache

        if (null != context) {
            PersonalizacionUtils.obtenerColaDePeticiones(context).add(jwPlaylistRequest);
        } else {
            CustomLog.e(LOG_TAG, "Contexto nulo al intentar descargarJsonJwPlayerList");
        }
    }

    /**
     * Fires a GET to a fixed reporting endpoint carrying the device id, page name and namespace;
     * the response body is ignored and only success or failure is logged, and no setShouldCache
     * call is made on this request.
     */
    public static void enviarDatosABBC(final Context context) {

        String urlBbcEnviarDatos = "http://sa.bbc.com/b/ss/REPORT_SUITE_ID/0/%s?vid=%s&c25=%s&c45=%s";
        String pageName = "android-app.diario.example";
        String nameSpace = "mundo";

        // Generador de números aleatorios.
        Random numeroAleatorio = new Random();
        // A value from 0 up to Integer.MAX_VALUE - 1 fills the first %s, so the path differs
        // between calls.
        int numeroEntero = numeroAleatorio.nextInt(Integer.MAX_VALUE);
        // Argument order follows the template: random number in the path, then vid, c25 and c45.
        String urlFinal = String.format(urlBbcEnviarDatos, Integer.toString(numeroEntero), DeviceUtils.obtenerDispositivoID(context), pageName, nameSpace);

        try {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, urlFinal, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    CustomLog.i(LOG_TAG, "Volley response en enviarDatosABBC");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CustomLog.e(LOG_TAG, "VolleyError en enviarDatosABBC: " + error.getMessage());
                }
            });

            PersonalizacionUtils.obtenerColaDePeticiones(context).add(stringRequest);

        } catch (Exception e) {
            // Failures while building or queueing are only logged; nothing reports back to the
            // caller.
            CustomLog.e(LOG_TAG, "Excepción en enviarDatosABBC: " + e.getMessage());
        }
    }



    /**
     * Tries the JSON gallery first and, on any Volley error, retries once with the XML version;
     * the caller sees only the first success or the XML error.
     */
    public static void descargarGaleria(Context context, String idGaleria, final GaleriaAPIListener listener) {

        // For id "123456" this gives GALERIA_URL_JSON + "/123456".
        String urlGaleriaJson = String.format("%s/%s", GALERIA_URL_JSON, idGaleria);

        GaleriaJSONRequest galeriaJSONRequest = new GaleriaJSONRequest(Request.Method.GET, urlGaleriaJson, null,
                new Response.Listener<Galeria>() {
                    @Override
                    public void onResponse(Galeria galeria) {
                        listener.onSuccess(galeria);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The XML path nests the file under the id's last two characters: id
                        // "123456" gives GALERIA_URL_XML + "/56/123456.xml"; an id shorter than
                        // two characters makes substring throw inside this callback, so ids need
                        // at least two characters.
                        String urlGaleriaXml = String.format("%s/%s/%s.xml", GALERIA_URL_XML, idGaleria.substring(idGaleria.length() - 2), idGaleria);

                        //si falla el JSON, se intenta con el XML
                        GaleriaXMLRequest galeriaXMLRequest = new GaleriaXMLRequest(Request.Method.GET, urlGaleriaXml, null,
                                new Response.Listener<Galeria>() {
                                    @Override
                                    public void onResponse(Galeria galeria) {
                                        listener.onSuccess(galeria);
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // The JSON error is discarded, so the listener only
                                        // receives the XML request's error.
                                        listener.onError(error);
                                    }
                                });

                        galeriaXMLRequest.setShouldCache(CACHE_HABILITADO);
                        SingletonRequestQueue.getInstance(context).addToRequestQueue(galeriaXMLRequest);
                    }
                });

        galeriaJSONRequest.setShouldCache(CACHE_HABILITADO);
        // Only the JSON request is queued here; the XML one is created and queued lazily from the
        // JSON error callback.
        SingletonRequestQueue.getInstance(context).addToRequestQueue(galeriaJSONRequest);
    }

}

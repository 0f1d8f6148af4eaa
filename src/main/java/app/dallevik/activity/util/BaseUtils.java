/*
 * Static helpers used across the app: screen and unit conversion, string, date and Base64
 * handling, color and icon lookups by product or site id, connectivity checks, and navigation to
 * screens or external apps. The main path is manejarLink. It classifies an incoming URL with
 * regular expressions and pulls out an id with parsearIdMedianteExpresionRegular. It then builds
 * extras with generarExtrasParaNota or genearExtrasParaAcumulado and starts the screen through
 * lanzarActivityAsociada, or hands the URL to the system viewer. getColorProducto,
 * getStringProducto and obtenerImagenMenu switch on the same Constante product ids and need to
 * stay in step. Besides the static tipografias map, the only state is kept in login preferences,
 * where the user GUID and the registration mark are read and written.
 */
package app.dallevik.activity.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.EventWebViewClub;
import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.ColorSeccion;
import app.dallevik.activity.model.HomeTabItem;
import app.dallevik.activity.model.Item;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub;
import app.dallevik.nota.contenidos.model.Constante;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jose4j.base64url.internal.apache.commons.codec.binary.Base64;

import okhttp3.Headers;
import retrofit2.Response;

public class BaseUtils {
    public static final String LOG_TAG = "BaseUtils";
    /**
     * Index 0 is "Ene", so an index taken from Calendar.MONTH (January = 0) picks the matching
     * abbreviation; for example Calendar.MARCH (2) gives "Mar".
     */
    public static final String[] Meses = new String[]{"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
    /**
     * Process-wide mutable cache keyed by string. It is a plain HashMap, so it has no
     * synchronization of its own.
     */
    public static final HashMap<String, Typeface> tipografias = new HashMap<>();


    /**
     * Opens the URL in whichever app handles ACTION_VIEW for it. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it. If no app can handle the URI, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public static void openExternalLink(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Blocking download of the whole response body as UTF-8 text; nothing checks that it is JSON.
     * Any failure, whether a bad URL, an I/O error or the platform's exception for network use on
     * the main thread, is logged and yields "". Callers therefore cannot tell an empty body from
     * an error.
     */
    public static String readJsonFromUrl(String urlString) {
        String result = "";
        try {
            URL url = new URL(urlString);
            try (InputStream in = url.openStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                StringBuilder textBuilder = new StringBuilder();
                int c;
                // Reads one char at a time; the BufferedReader keeps this from becoming one stream
                // read per character.
                while ((c = reader.read()) != -1) {
                    textBuilder.append((char) c);
                }
                result = textBuilder.toString();
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Error en readJsonFromUrl: " + e.getMessage());
        }
        return result;
    }

    /**
     * Width in pixels of the default display as reported by Display.getSize, returned as a float.
     * obtenerAltoDePantalla below does the same for the height.
     */
    @SuppressLint("NewApi")
    public static float obtenerAnchoDePantalla(Context ctx) {
        Point size = new Point();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size.x;
    }

    @SuppressLint("NewApi")
    public static float obtenerAltoDePantalla(Context ctx) {
        Point size = new Point();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * Uses the system density rather than a Context's, and truncates. At density 2.625, 10 dp
     * gives 26.25 and returns 26.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Rounds instead of truncating. At density 2.625, 26 px gives 9.9 and returns 10, which undoes
     * dpToPx for that value.
     */
    public static int pxToDp(int px, Context ctx) {
        return Math.round(px / ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a slug-like string. NFD splits "í" into "i" plus a combining accent, the text is
     * lowercased, spaces become hyphens, and then every run of combining marks is removed.
     * "Economía Hoy" becomes "economia-hoy"; other punctuation is left as it is.
     */
    public static String normalizarParaURL(String val) {
        final String ACCENTS_REGEX = "\\p{InCombiningDiacriticalMarks}+";
        String normalizado = Normalizer.normalize(val, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile(ACCENTS_REGEX);
        return pattern.matcher(normalizado.toLowerCase().replace(" ", "-")).replaceAll("");
    }

    /**
     * Counts calendar-day boundaries between two dates given in either order. Both clones are
     * moved to midnight, then the earlier one is advanced a day at a time until it is no longer
     * before the later one. March 3 at 23:00 and March 5 at 01:00 give 2, and two times on the
     * same day give 0. The inputs are cloned, so the callers' calendars are not changed.
     */
    public static int diferenciaHoraria(GregorianCalendar fecha1, GregorianCalendar fecha2) {
        int result = 0;
        GregorianCalendar fechaActual;
        GregorianCalendar fechaPublicacion;
        if (fecha2.after(fecha1)) {
            fechaPublicacion = (GregorianCalendar) fecha2.clone();
            fechaActual = (GregorianCalendar) fecha1.clone();
        } else {
            fechaPublicacion = (GregorianCalendar) fecha1.clone();
            fechaActual = (GregorianCalendar) fecha2.clone();
        }

        // Truncating both dates to midnight is what makes the loop count days rather than full
        // 24-hour periods.
        fechaActual.clear(Calendar.MILLISECOND);
        fechaActual.clear(Calendar.SECOND);
        fechaActual.clear(Calendar.MINUTE);
        fechaActual.set(Calendar.HOUR_OF_DAY, 0);

        fechaPublicacion.clear(Calendar.MILLISECOND);
        fechaPublicacion.clear(Calendar.SECOND);
        fechaPublicacion.clear(Calendar.MINUTE);
        fechaPublicacion.set(Calendar.HOUR_OF_DAY, 0);

        while (fechaActual.before(fechaPublicacion)) {
            fechaActual.add(Calendar.DAY_OF_MONTH, 1);
            result++;
        }

        return result;
    }

    /**
     * Inserts "w" plus the width just before the text from the last dot onward, so "a/b.jpg" with
     * 300 becomes "a/bw300.jpg". String.replace substitutes every occurrence of that extension
     * text, and a URL with no dot makes substring throw.
     */
    public static String agregarWidthEnUrlImagen(String url, int width) {
        String extension = url.substring(url.lastIndexOf("."));
        return url.replace(extension, "w" + width + extension);
    }

    /**
     * The argument is a package name. Returns true when the package manager finds it and false
     * when it throws NameNotFoundException.
     */
    public static boolean appInstalledOrNot(Context ctx, String uri) {
        PackageManager pm = ctx.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Routes a link by its shape. URLs ending in "-nid" plus digits open NotaActivity. URLs ending
     * in "-t" plus digits open AcumuladoActivity_MVP as a topic, and "/autor/...-digits" opens it
     * as an author. Club benefit URLs open ActivityFichaClub, and anything else goes to the system
     * ACTION_VIEW handler. Only the hosts in the patterns, or localhost, qualify for the in-app
     * routes. Any exception, including a missing handler for the fallback, is caught and logged at
     * info level.
     */
    public static void manejarLink(String url, DalleVikApplication app) {
        try {
            final String patron = "^https?:\\/\\/(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)\\/(?:.*)\\-(nid)([0-9]*)";
            // matches() requires the whole URL to fit. A note URL with a query string after the
            // digits therefore does not count as a note and falls through to the later checks.
            boolean coincide_nota = url.matches(patron);
            boolean coincide_acumulado = url.matches("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/(.*)-t([0-9]+)$");
            boolean coincide_autor = url.matches("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/autor/?((.*)-([0-9]+))$");
            boolean coincide_club_fb = url.matches("^https?:\\/\\/((club\\.)(lanacion)\\.com(\\.ar)?)\\/(?:.*)");

            // The order of these branches decides overlaps: a URL that matches several patterns is
            // handled by the first one.
            if (coincide_nota) {
                // Group 6 is the digit run after "nid". Groups 1 to 5 are the host alternation,
                // the optional subdomain, the domain name, the optional ".ar" and the literal
                // "nid".
                String id = parsearIdMedianteExpresionRegular(patron, url, 6);
                if (id != null) {
                    app.setSeccionActual("Nota" + id);
                    Bundle extras = generarExtrasParaNota(id);
                    lanzarActivityAsociada(app.getApplicationContext(), NotaActivity.class, extras);
                }
            } else if (coincide_acumulado) {
                // Same expression as the check above. Group 7 is the trailing digits after "-t",
                // because groups 5 and 6 are the optional port and the path in front of it.
                String patron_acumulado = "^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/(.*)-t([0-9]+)$";
                String id = parsearIdMedianteExpresionRegular(patron_acumulado, url, 7);

                if (id != null) {
                    app.setSeccionActual("Acumulado" + id);
                    // "tema" here and "autor" below tell AcumuladoInfo which kind of listing the
                    // id belongs to. esClub 0 and an empty productos are passed for these
                    // link-opened listings.
                    Bundle extras = genearExtrasParaAcumulado(id, "tema", 0, "");
                    lanzarActivityAsociada(app.getApplicationContext(), AcumuladoActivity_MVP.class, extras);
                }
            } else if (coincide_autor) {
                String patron_autor = "^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/autor/?((.*)-([0-9]+))$";
                // Group 8 is the trailing digits. Group 6 wraps the whole "slug-digits" part and
                // group 7 is the slug alone.
                String id = parsearIdMedianteExpresionRegular(patron_autor, url, 8);
                if (id != null) {
                    app.setSeccionActual("Autor" + id);
                    Bundle extras = genearExtrasParaAcumulado(id, "autor", 0, "");
                    lanzarActivityAsociada(app.getApplicationContext(), AcumuladoActivity_MVP.class, extras);
                }
            } else if (coincide_club_fb) {
                // Club URLs without "beneficios-en" stop here, and nothing is opened for them.
                if (url.contains("beneficios-en")) {
                    String[] datos = url.split("/");

                    String crmid;
                    try {
                        crmid = datos[4];
                        // The query is cut only when it mentions "nopopup". "ID?nopopup=1" becomes
                        // "ID", while any other query string stays part of the id.
                        if (crmid.contains("nopopup")) {
                            crmid = crmid.split("\\?")[0];
                        }
                    } catch (IndexOutOfBoundsException ex) {
                        // A URL too short to have a segment at index 4 gives no id, and nothing is
                        // opened.
                        crmid = null;
                    }

                    if (crmid != null) {
                        // Started from the Application rather than an Activity, so the launch
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        Intent club_dallevik = new Intent(app, ActivityFichaClub.class);
                        club_dallevik.putExtra("crmid", crmid);
                        club_dallevik.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        app.startActivity(club_dallevik);
                    }

                }
            } else {
                // Fallback for every other URL, including links on the matching hosts whose path
                // carries no recognised id.
                Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(i);
            }
        } catch (Exception e) {
            CustomLog.i(LOG_TAG, e.toString());
        }
    }

    /**
     * Packs an AcumuladoInfo under "acumulado_info" with an empty "seccion_nombre", so the whole
     * listing request travels as one Serializable value.
     */
    @NonNull
    public static Bundle genearExtrasParaAcumulado(String id, String tema, int esClub, String productos) {
        AcumuladoInfo acumulado_info = new AcumuladoInfo(id, tema, esClub, productos);
        Bundle extras = new Bundle();
        extras.putSerializable("acumulado_info", acumulado_info);
        extras.putString("seccion_nombre", "");
        return extras;
    }

    /**
     * Builds extras for a single note. The id goes under "NOTA_ID" and also as the only element of
     * "NOTA_LIST", with an empty "SECTION" and origin "Interna".
     */
    @NonNull
    public static Bundle generarExtrasParaNota(String id) {
        Bundle extras = new Bundle();
        extras.putString("NOTA_ID", String.valueOf(id));
        extras.putString("SECTION", "");
        extras.putString("origin", "Interna");
        ArrayList<String> lista_notas = new ArrayList<>();
        lista_notas.add(String.valueOf(id));
        extras.putSerializable("NOTA_LIST", lista_notas);
        return extras;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set because callers such as manejarLink pass the application
     * context. A non-Activity context cannot start an activity without that flag.
     */
    public static void lanzarActivityAsociada(Context ctx, Class clase, Bundle extras) {
        Intent intent = new Intent(ctx, clase);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Compiles the pattern on every call and uses find(). Unlike the matches() checks in
     * manejarLink, this accepts a match that does not cover the whole URL. Returns null when
     * nothing matches, and also when the requested group took no part in the match.
     */
    public static String parsearIdMedianteExpresionRegular(String patron, String url, int grupo) {
        Pattern pattern = Pattern.compile(patron);
        Matcher matcher = pattern.matcher(url);

        String id = null;
        if (matcher.find()) {
            id = matcher.toMatchResult().group(grupo);
        }

        return id;
    }

    /**
     * Strips leading and trailing characters matched by \s, so "  a b  " becomes "a b"; inner
     * spaces are kept. A null argument throws.
     */
    public static String eliminarEspaciosAlPrincipioYFinal(String cadena) {
        cadena = cadena.replaceAll("\\s*$", "");
        cadena = cadena.replaceAll("^\\s*", "");
        return cadena;
    }

    /**
     * The decoded bytes become text through the platform default charset, which is UTF-8 on
     * Android.
     */
    public static String decodeBase64(String str) {
        byte[] val = Base64.decodeBase64(str);
        return new String(val);
    }

    /**
     * Mirror of decodeBase64. str.getBytes() also uses the default charset, so the two methods
     * round-trip any string.
     */
    public static String encodeBase64(String str) {
        byte[] val = Base64.encodeBase64(str.getBytes());
        return new String(val);
    }

    /**
     * Expects "#RRGGBB" and computes YIQ brightness as (r*299 + g*587 + b*114) / 1000; anything
     * above 190 counts as too light. "#FFFFFF" gives 255, so the result is true. "#336699" gives
     * (15249 + 59874 + 17442) / 1000 = 92, so the result is false. Null, empty or malformed input
     * such as "#FFF" keeps the default, true.
     */
    public static boolean isDemasiadoClaro(String pncolor) {
        boolean isClaro = true;

        try {
            if (pncolor != null && !pncolor.equals("")) {
                int r = Integer.valueOf(pncolor.substring(1, 3), 16);
                int g = Integer.valueOf(pncolor.substring(3, 5), 16);
                int b = Integer.valueOf(pncolor.substring(5, 7), 16);
                // Integer division, so the fraction is dropped before the comparison with 190.
                long yiq = ((r * 299) + (g * 587) + (b * 114)) / 1000;

                // Definimos un máximo al yiq que determina una luminosidad buena:
                long maxYigBueno = 190;
                if (yiq <= maxYigBueno) {
                    isClaro = false;
                }
            }
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, ex.toString());
        }

        return isClaro;
    }

    /**
     * True only for a non-null, non-empty string. Whitespace-only text such as " " still counts as
     * valid.
     */
    public static boolean validarString(String texto) {
        boolean result = false;
        if (texto != null && !texto.equals("")) {
            result = true;
        }
        return result;
    }

    /**
     * Método utilizado para parsear la lista de autores
     *
     * @param autores List<Autor>
     * @return String con los autores separados por ,
     */
    public static String parseAutor(List<Autor> autores) {
        // Each value is followed by a comma, and the last character is then cut. Values "Ana" and
        // "Luis" give "Ana,Luis", and a null or empty list gives "". trim() runs while the text
        // still ends in that comma, so it only removes leading whitespace of the first value.
        StringBuilder sb = new StringBuilder();
        if (autores != null && !autores.isEmpty() && autores.size() > 0) {

            for (int i = 0; i < autores.size(); i++) {
                sb.append(autores.get(i).getValor());
                sb.append(",");
            }
            sb = new StringBuilder(sb.toString().trim());
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        }
        return sb.toString();
    }

    /**
     * Método utilizado para parsear la lista de etiquetas relacionadas con la nota
     * @param tags List<Tag>
     * @return String con las etiquetas separadas por ,
     */
    public static String parseTags(List<Tag> tags) {
        // Same joining as parseAutor: tags "a" and "b" give "a,b". A tag whose value is null is
        // appended as the text "null".
        StringBuilder sb = new StringBuilder();
        if (tags != null && !tags.isEmpty() && tags.size() > 0) {

            for (int i = 0; i < tags.size(); i++) {
                sb.append(tags.get(i).getValor());
                sb.append(",");
            }
            sb = new StringBuilder(sb.toString().trim());
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        }
        return sb.toString();
    }

    public static List<Item> getMenuItems() {

        // A new list on every call; the numbers 1 to 6 follow the order of the entries.
        List<Item> list = new ArrayList<>();
        list.add(new Item("Principales", 1));
        list.add(new Item("Secciones", 2));
        list.add(new Item("Club LN", 3));
        list.add(new Item("Servicios", 4));
        list.add(new Item("Revistas", 5));
        list.add(new Item("Configuracion y Ayuda", 6));

        return list;
    }

    /**
     * Releases the focus taken by requestAudioFocusForMyApp. Both methods pass a null listener, so
     * no focus-change callbacks are delivered.
     */
    public static void releaseAudioFocusForMyApp(Context ctx) {
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }

    /**
     * Asks for transient focus on the music stream. The returned result is ignored, so the caller
     * is not told whether focus was granted.
     */
    public static void requestAudioFocusForMyApp(Context ctx) {
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Maps site ids 9 and 21 to a collection label, and every other id to "". The long is cast to
     * int before the switch. The same two ids drive obtenerImagenTagSitioId.
     */
    public static String obtenerTextoTagSitioId(long sitioId) {

        String coleccion = "";
        try {
            switch ((int) sitioId) {
                case 9:
                    coleccion = "ROLLING STONE";
                    break;
                case 21:
                    coleccion = "OHLALA";
                    break;
            }
        } catch (Exception ex) {
            String error = "obtenerTextoTagSitioId() " + ex.toString();
            FirebaseAnalyticsUtils.registroError(LOG_TAG, error);
            CustomLog.e(LOG_TAG, "Exception en obtenerTextoTagSitioId(): " + ex.toString());

        }
        return coleccion;
    }

    /**
     * Case-insensitive lookup of a header logo through toUpperCase, where three spellings of one
     * name share a single logo. Null or unknown names return null rather than 0, hence the Integer
     * return type.
     */
    @Nullable
    @DrawableRes
    public static Integer getIconoCabezalTema(String tema) {
        Integer logo;

        if (tema == null) {
            return null;
        }

        switch (tema.toUpperCase()) {
            case "LIVING":
                logo = R.drawable.living_cabezal;
                break;
            case "OHLALA":
                logo = R.drawable.ohlala_cabezal;
                break;
            case "JARDIN":
                logo = R.drawable.jardin_cabezal;
                break;
            case "BRANDO":
                logo = R.drawable.brando_cabezal;
                break;
            case "HOLA":
                logo = R.drawable.hola_cabezal;
                break;
            case "ROLLINGSTONE":
                logo = R.drawable.logo_rolling;
                break;
            case "LNMAS":
            case "LN+":
            case "LN +":
                logo = R.drawable.lnmas_cabezal;
                break;
            case "G20":
                logo = R.drawable.g20acu;
                break;
            case "LUGARES":
                logo = R.drawable.lugares_cabezal;
                break;
            default:
                logo = null;
        }
        return logo;
    }

    /**
     * True only when there is an active network that is connected or connecting and, in addition,
     * the Wi-Fi or mobile network is connected or connecting. An active network of any other type
     * on its own gives false.
     */
    public static boolean tieneConexionInternet(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean result = false;
        NetworkInfo mWifi = null;
        NetworkInfo mobile = null;
        NetworkInfo net_active = connManager.getActiveNetworkInfo();

        boolean hayRedActiva = (net_active != null) && (net_active.isConnectedOrConnecting());

        if (hayRedActiva) {
            mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            result = (mobile != null && mobile.isConnectedOrConnecting()) || (mWifi != null && mWifi.isConnectedOrConnecting());
        }
        return result;
    }

    /**
     * Hides the content view, shows the offline view and sets its message from codigo_error.
     * vistaSinConexion must contain R.id.layout_sin_conexion_texto. Plain loss of connection is
     * not reported. Every other code is logged to analytics as a reason plus the URL, for example
     * "404 - url: " followed by the URL.
     */
    public static void mostrarPantallaSinConexionUOcurrioProblema(Context context, int codigo_error, String url, View vistaContenido, View vistaSinConexion) {

        String error = "";

        // Ocultar contenido, mostrar layout de sin conexion
        vistaContenido.setVisibility(View.GONE);
        vistaSinConexion.setVisibility(View.VISIBLE);
        TextView tv_texto_sin_conexion = vistaSinConexion.findViewById(R.id.layout_sin_conexion_texto);


        switch (codigo_error) {
            // Sin conexión
            case Constante.ESTADO_SIN_CONEXION:
                tv_texto_sin_conexion.setText(context.getResources().getText(R.string.problema_de_conexion));
                break;
            // Problema de conexión con los servicios
            case Constante.ESTADO_404:
                tv_texto_sin_conexion.setText(context.getResources().getText(R.string.problema_de_conexion_al_servicio));
                error = "404";
                break;
            // JSON inválido
            case Constante.ESTADO_JSON_INVALIDO:
                tv_texto_sin_conexion.setText(context.getResources().getText(R.string.problema_error_inesperado));
                error = "JSON INVALIDO";
                break;
            default:
                tv_texto_sin_conexion.setText(context.getResources().getText(R.string.problema_error_inesperado));
                error = "ERROR INESPERADO";
                break;
        }

        // error stays "" only in the no-connection case, which is the one case left out of the
        // report.
        if (!error.equalsIgnoreCase("")) {
            error += " - url: " + url;
            FirebaseAnalyticsUtils.registroError(LOG_TAG, error);
        }
    }

    /**
     * Empty text does nothing, and null text throws. The intent is first pinned to one browser
     * package. If that app is absent, the package is cleared so any handler may take the intent,
     * and a second ActivityNotFoundException then reaches the caller.
     */
    public static void abrirNotaExternaBrowser(Context ctx, String cuerpoLink) {
        if (!cuerpoLink.equalsIgnoreCase("")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cuerpoLink));
            // Try Chrome...
            intent.setPackage("com.android.chrome");
            try {
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // Chrome browser presumably not installed so allow user to choose instead
                intent.setPackage(null);
                ctx.startActivity(intent);
            }
        }


    }

    /**
     * "Yes" for analytics when the account signing in was registered from this app and no sign-out
     * has cleared that mark since; "No" otherwise. The server's answer text is not needed for it.
     */
    public static String verificarSiEsNuevoUsuario(Context context, String mensaje) {
        // Reads the mark through the login module's PreferenciasLogin, written with its full name
        // because the imported PreferenciasLogin is a different class.
        return app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin.obtenerRegistroUsuario(context).isEmpty() ? "No" : "Yes";
    }

    /**
     * Reads the X-Token header of a Retrofit response. OkHttp's Headers.get returns the last value
     * with that name, or null when there is none. Callers can therefore get null as well as the ""
     * set in the catch.
     */
    public static String getXTokenFromHeader(Response response) {

        String xTokenNew;
        try {
            Headers headerValues = response.headers();
            xTokenNew = headerValues.get("X-Token");
        } catch (Exception e) {
            xTokenNew = "";
        }

        return xTokenNew;
    }

    /**
     * Same as getXTokenFromHeader but for "X-Value": null when the header is absent, and "" only
     * if reading the headers throws.
     */
    public static String getXValueFromHeader(Response response) {

        String xValue;
        try {
            Headers headerValues = response.headers();
            xValue = headerValues.get("X-Value");
        } catch (Exception e) {
            xValue = "";
        }

        return xValue;
    }

    /**
     * Exposes an object to the page's JavaScript under the name "android", so page code calls
     * android.performClick(json). The JSON is parsed into EventWebViewClub, and only type "LOGIN"
     * does anything: it opens the login screen from the given Activity. The interface must be
     * added before the page loads for the page to see that name.
     */
    public static void addListenerEvents(WebView webViewClub, final Activity context) {
        webViewClub.addJavascriptInterface(new Object() {
            // The WebView calls this on one of its own background threads, not on the UI thread.
            @JavascriptInterface
            public void performClick(String event) {
                EventWebViewClub eventWebViewClub = new Gson().fromJson(event, EventWebViewClub.class);

                // Notar que solo se usa el tipo LOGIN
                String typeEvent = eventWebViewClub.getTypeEvent();
                // Switching on a String throws NullPointerException when the event has no type, so
                // the page must always send one.
                switch (typeEvent) {
                    case "LOGIN":
                        irLogin(context);
                        break;
                }
            }
        }, "android");
    }

    /**
     * Loads the login activity class by name, so this module needs no compile-time link to it. If
     * the class is not present, the stack trace is printed and nothing opens. LOGIN_SIGNWALL set
     * to true goes along to the login screen.
     */
    public static void irLogin(Activity context) {
        try {
            Intent loginIntent = new Intent(context, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
            loginIntent.putExtra("LOGIN_SIGNWALL", true);
            context.startActivity(loginIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables remote debugging of WebView contents for the whole process, only on API 19 or later
     * and only when the app is built debuggable.
     */
    public static void debugIframeWithStetho(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * White rounded rectangle with a border in colorBorde. The radius 8 and stroke width 3 are raw
     * pixels, not dp, so they look thinner on denser screens.
     */
    public static GradientDrawable getBackgroundShapeTroncal(int colorBorde) {
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.RECTANGLE);
        bgShape.setCornerRadius(8);
        bgShape.setColor(Color.WHITE);
        bgShape.setStroke(3, colorBorde);
        return bgShape;
    }

    /**
     * The category id and the tag id of each product map to the same color, while
     * ID_TAG_ROLLINGSTONE has no category twin. Two literal ids add further colors, and any other
     * id gives DEFAULT. The long is cast to int before matching. Keep this list in step with
     * getStringProducto.
     */
    public static ColorSeccion getColorProducto(long productoId) {

        switch ((int) productoId) {
            // Brando
            case Constante.ID_CAT_BRANDO:
            case Constante.ID_TAG_BRANDO:
                return ColorSeccion.REVISTA_BRANDO;
            // Hola
            case Constante.ID_CAT_HOLA:
            case Constante.ID_TAG_HOLA:
                return ColorSeccion.REVISTA_HOLA;
            // Jardin
            case Constante.ID_CAT_JARDIN:
            case Constante.ID_TAG_JARDIN:
                return ColorSeccion.REVISTA_JARDIN;
            // Lugares
            case Constante.ID_CAT_LUGARES:
            case Constante.ID_TAG_LUGARES:
                return ColorSeccion.REVISTA_LUGARES;
            // Living
            case Constante.ID_CAT_LIVING:
            case Constante.ID_TAG_LIVING:
                return ColorSeccion.REVISTA_LIVING;
            // Ohlala
            case Constante.ID_CAT_OHLALA:
            case Constante.ID_TAG_OHLALA:
                return ColorSeccion.REVISTA_OHLALA;
            // Rolling Stone
            case Constante.ID_TAG_ROLLINGSTONE:
                return ColorSeccion.REVISTA_ROLLING;
            // LN+
            case 58215:
                return ColorSeccion.ACU_LNMAS;
            // G20
            case 47112:
                return ColorSeccion.CUMBRE_G20;
            default:
                return ColorSeccion.DEFAULT;
        }
    }

    /**
     * Uses the same id groups as getColorProducto. For a known id the resource string replaces
     * productoText; otherwise the text passed in is returned unchanged, so it acts as the
     * fallback.
     */
    public static String getStringProducto(long productoId, String productoText, Context context) {
        switch ((int) productoId) {
            case Constante.ID_CAT_BRANDO:
            case Constante.ID_TAG_BRANDO:
                productoText = context.getResources().getString(R.string.producto_brando);
                break;
            case Constante.ID_CAT_HOLA:
            case Constante.ID_TAG_HOLA:
                productoText = context.getResources().getString(R.string.producto_hola);
                break;
            case Constante.ID_CAT_JARDIN:
            case Constante.ID_TAG_JARDIN:
                productoText = context.getResources().getString(R.string.producto_jardin);
                break;
            case Constante.ID_CAT_LUGARES:
            case Constante.ID_TAG_LUGARES:
                productoText = context.getResources().getString(R.string.producto_lugares);
                break;
            case Constante.ID_CAT_LIVING:
            case Constante.ID_TAG_LIVING:
                productoText = context.getResources().getString(R.string.producto_living);
                break;
            case Constante.ID_CAT_OHLALA:
            case Constante.ID_TAG_OHLALA:
                productoText = context.getResources().getString(R.string.producto_ohlala);
                break;
            case Constante.ID_TAG_ROLLINGSTONE:
                productoText = context.getResources().getString(R.string.producto_rollingstone);
                break;
            case 58215:
                productoText = context.getResources().getString(R.string.producto_lnmas);
                break;
            case 47112:
                productoText = context.getResources().getString(R.string.producto_g20);
                break;
            default:
                break;
        }
        return productoText;
    }

    /**
     * Exact, case-sensitive match on the whole URL: scheme, host, path and trailing slash must all
     * be identical. A listed URL with its scheme swapped, or with a trailing slash added or
     * dropped, gives "". A null url throws.
     */
    public static String getNombreServicio(String url) {
        String nombreServicio = "";
        switch (url) {
            case "https://www.dallevik.com.ar/dolar-hoy":
                nombreServicio = "Dólar Hoy";
                break;
            case "https://servicios.dallevik.com.ar/pronostico-del-tiempo":
                nombreServicio = "Pronóstico";
                break;
            case "https://www.dallevik.com.ar/horoscopo":
                nombreServicio = "Horóscopo";
                break;
            case "https://www.dallevik.com.ar/feriados":
                nombreServicio = "Feriados";
                break;
            case "http://servicios.dallevik.com.ar/transito":
                nombreServicio = "Tránsito";
                break;
            case "https://servicios.dallevik.com.ar/edicion-impresa/avisos-funebres":
                nombreServicio = "Fúnebres";
                break;
            case "https://remates.dallevik.com.ar/":
                nombreServicio = "Remates Ganaderos";
                break;
            case "https://servicios.dallevik.com.ar/loterias":
                nombreServicio = "Loterías y quinielas";
                break;
            case "https://www.dallevik.com.ar/cartelera-de-cine":
                nombreServicio = "Cartelera de cine";
                break;
            case "https://www.dallevik.com.ar/cartelera-de-teatro":
                nombreServicio = "Cartelera de teatro";
                break;
            case "https://recetas.dallevik.com.ar/":
                nombreServicio = "Cocina y Recetas";
                break;
            case "http://servicios.dallevik.com.ar/sudoku-online":
                nombreServicio = "Sudoku";
                break;

            default:
                nombreServicio = "";
        }
        return nombreServicio;
    }

    /**
     * A new list of home tabs in display order on every call, with only the first one flagged
     * true.
     */
    public static ArrayList<HomeTabItem> getHeaderList(){

        ArrayList<HomeTabItem> itemList = new ArrayList<>();
        itemList.add(new HomeTabItem("Hoy", true));
        itemList.add(new HomeTabItem("Política", false));
        itemList.add(new HomeTabItem("Economía", false));
        itemList.add(new HomeTabItem("El mundo", false));
        itemList.add(new HomeTabItem("Sociedad", false));
        itemList.add(new HomeTabItem("Opinión", false));
        itemList.add(new HomeTabItem("Deportes", false));
        itemList.add(new HomeTabItem("Lifestyle", false));
        itemList.add(new HomeTabItem("Espectáculos", false));

        return itemList;
    }

    /**
     * Same shape as getHeaderList for the two-tab notes screen, again with only the first tab
     * flagged true.
     */
    public static ArrayList<HomeTabItem> getMyNotesHeaderList(){

        ArrayList<HomeTabItem> itemList = new ArrayList<>();
        itemList.add(new HomeTabItem("Recomendadas", true));
        itemList.add(new HomeTabItem("Visitadas", false));

        return itemList;
    }

    /**
     * Returns the stored GUID. On first use it instead creates a random UUID, saves it through
     * PreferenciasLogin and returns it, so later calls see the same value until that preference is
     * cleared.
     */
    public static String getUsuarioGUID(Context context) {
        String usuario_guid = PreferenciasLogin.obtenerGUID(context);
        if(!TextUtils.isEmpty(usuario_guid)) {
            return usuario_guid;
        }

        usuario_guid = UUID.randomUUID().toString();
        PreferenciasLogin.guardarGUID(context, usuario_guid);
        return usuario_guid;
    }

    /**
     * Only the ID_TAG constants match here, unlike getColorProducto, which also accepts the ID_CAT
     * ids. Three literal ids add further icons. Unknown ids give 0, which is never a valid
     * resource id.
     */
    public static int obtenerImagenMenu(long productoId) {

        int iconDrawable = 0;

        switch ((int) productoId) {
            case Constante.ID_TAG_BRANDO:
                iconDrawable = R.drawable.brando_menu;
                break;
            case Constante.ID_TAG_HOLA:
                iconDrawable = R.drawable.hola_menu;
                break;
            case Constante.ID_TAG_JARDIN:
                iconDrawable = R.drawable.jardin_menu;
                break;
            case Constante.ID_TAG_LUGARES:
                iconDrawable = R.drawable.lugares_menu;
                break;
            case Constante.ID_TAG_LIVING:
                iconDrawable = R.drawable.living_menu;
                break;
            case Constante.ID_TAG_OHLALA:
                iconDrawable = R.drawable.ohlala_menu;
                break;
            case Constante.ID_TAG_ROLLINGSTONE:
                iconDrawable = R.drawable.rolling_menu;
                break;
            case 2260:
                iconDrawable = R.drawable.ic_la_nacion;
                break;
            case 2270:
                iconDrawable = R.drawable.ic_la_nacion_revista;
                break;

            case 543209:
                iconDrawable = R.drawable.kioscoln;
                break;
        }
        return iconDrawable;
    }

    public static int obtenerImagenTag(long tagId, int seccionId) {
        return 0;
    }

    /**
     * Same site ids as obtenerTextoTagSitioId, returning a drawable instead of a label, and 0 for
     * any other id.
     */
    public static int obtenerImagenTagSitioId(long sitioId) {

        int image = 0;

        switch ((int) sitioId) {
            case 21:
                image = R.drawable.ohlala_portada;
                break;
            case 9:
                image = R.drawable.logo_rolling;
                break;
            default:
                break;
        }

        return image;
    }

}

/*
 * Receives an incoming VIEW URI, sends the user to the matching screen and then finishes itself.
 * onCreate picks one of three flows by substring: club benefit links (a single benefit or a
 * filtered search), password-change links that carry a token and user id at fixed path positions,
 * and content links. A content link is normalized (AMP forms removed, query dropped, domain cut
 * off) and the remaining path goes through a chain of handle* methods in fixed order, where the
 * first non-null Intent wins and anything unmatched or failing lands on
 * BottonNavegationMainActivity. Screens in optional modules are loaded with Class.forName, so a
 * missing module leads to a fallback screen instead of a crash.
 */
package app.dallevik.activity.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.AutoresActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.ComunidadNegociosHomeActivityMVP;
import app.dallevik.activity.CoreMVP.Views.activities.DeportesHomeActivityMVP;
import app.dallevik.activity.CoreMVP.Views.activities.ServiciosActivity_MVP;
import app.dallevik.activity.R;
import app.dallevik.activity.databases.menu.BloqueMenuEntityViewModel;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.Constante;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasMenu;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.clublanacion.model.clubDataResponse.ClubData;
import app.dallevik.clublanacion.model.clubDataResponse.Filters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeepLinkHandlerActivity extends AppCompatActivity {
    /**
     * Normalized content URL, rewritten step by step in manejarDeepLinkContenidos; urlFinal holds
     * its last value and is sent to the next screen as DEEP_LINK_URL.
     */
    public String urlFixed;
    public String urlFinal;
    /**
     * crmidNoPopUp is the fifth '/'-separated part of a club benefit link, possibly still with its
     * query; crmid is the same part with everything from the first '?' removed.
     */
    public String crmid, crmidNoPopUp;
    public BloqueMenuEntityViewModel bloqueMenuEntityViewModel;
    /**
     * Set only by the observer registered in onCreate, and stays null until that observer receives
     * a non-null entity.
     */
    public List<BloqueMenu> bloqueMenuList;

    public static final String LOG_TAG = DeepLinkHandlerActivity.class.getSimpleName();

    /**
     * Both prefixes are used by their length to cut the domain off a content URL, so they must
     * keep their trailing slash; the https form also rebuilds external and metric URLs.
     */
    public static final String DOMINIO = "https://www.diario.example/";
    public static final String DOMINIO_HTTP = "http://www.diario.example/";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String deepLink = null;

        Uri data = getIntent().getData();

        if(data != null){
            deepLink = data.toString();

        }

        bloqueMenuEntityViewModel = new ViewModelProvider(this).get(BloqueMenuEntityViewModel.class);
        // Entities that arrive as null are ignored, which leaves the previous list in place.
        bloqueMenuEntityViewModel.getBloqueMenuEntity().observe(this, bloqueMenuEntity -> {
            if(bloqueMenuEntity == null){
                return;
            }
            String mensaje = "onCreate: " + bloqueMenuEntity.getBloquesMenu();
            this.bloqueMenuList = bloqueMenuEntity.getBloquesMenu();
        });

        CustomLog.i(
                LOG_TAG,
                "Deep Link detectado: " + deepLink
        );

        FirebaseCrashlytics firebaseCrashlytics;
        firebaseCrashlytics = FirebaseCrashlytics.getInstance();

        if(data != null){

            // The checks run in this order, so a link matching both the club and the login strings
            // is treated as club, and a link matching neither goes to content handling.
            if(deepLink.contains(getString(R.string.club_dallevik))){
                //deep link club la nacion
                manejarDeepLinkClub(deepLink);
            }else if(deepLink.contains(getString(R.string.dallevik_host_login))){
                //deep link cambio contraseña
                try {
                    // If the login screen class can't be loaded, the exception is only printed,
                    // nothing is started and this activity is not finished.
                    manejarDeepLinkCambioContrasenia(deepLink);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }else{
                //deep link contenidos
                manejarDeepLinkContenidos(deepLink);
            }

        }else{

            // Without a URI there is nothing to route, so the error is logged locally and to
            // Crashlytics and no other screen is opened.
            CustomLog.e(LOG_TAG, "Error al obtener la URI");
            firebaseCrashlytics.log("Error al obtener la URI");

        }

    }

    /**
     ****** LOGICA DEEP LINKS BENEFICIOS CLUB ******
     */


    private void manejarDeepLinkClub(String deepLink){

        // Any link containing this text is treated as a single-benefit link, and everything else
        // on the club host is treated as a possible search.
        if(deepLink.contains("beneficios-en")){
            //deep link ficha de beneficio club
            manejarDeepLinkFicha(deepLink);
        }else{
            //deep link busqueda club
            comprobarBusquedaClub(deepLink);
        }

    }

    private void manejarDeepLinkFicha(String deepLink){

        try{

            String[] links = deepLink.split("/");
            crmidNoPopUp = links[4];
            crmid = crmidNoPopUp.split("\\?")[0];

            // The benefit detail screen is looked up by class name; if it can't be found, the user
            // gets the club tab of the main screen instead.
            try {
                //si existe el modulo cargo la ficha de beneficio club
                final Intent intent = new Intent(this, Class.forName("app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub"));
                intent.putExtra("crmid", crmid);
                startActivity(intent);
                //finalizo la activity
                finish();
            }catch (ClassNotFoundException e) {
                //si no existe el modulo cargo la activity de beneficions club
                final Intent intent = new Intent(this, BottonNavegationMainActivity.class);
                intent.putExtra("BUNDLE_IR_A_CLUB", true);
                startActivity(intent);
                //finalizo la activity
                finish();
            }

        }catch (IndexOutOfBoundsException e){
            //si el link no tiene el formato esperado cargo la activity de beneficions club
            final Intent intent = new Intent(this, BottonNavegationMainActivity.class);
            intent.putExtra("BUNDLE_IR_A_CLUB", true);
            startActivity(intent);
            //finalizo la activity
            finish();
        }

    }

    private void comprobarBusquedaClub(String deepLink){

        // Only links containing "search" are parsed; any other club link opens the club tab of the
        // main screen.
        if(deepLink.contains("search")){
            try{

                String[] links = deepLink.split("=");
                String[] type = links[0].split("\\?");
                String value = links[1];
                String filter = type[1];

                Bundle bundle = new Bundle();
                ClubData clubData = crearClubData(filter,value);
                // The ClubData travels as a serializable extra under "data", next to the
                // vieneDeDeepLinks marker.
                bundle.putSerializable("data", clubData);
                try {
                    final Intent intent = new Intent(this, Class.forName("app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub"));
                    intent.putExtras(bundle);
                    intent.putExtra("vieneDeDeepLinks", true);

                    startActivity(intent);
                    finish();
                }catch (ClassNotFoundException e) {
                    final Intent intent = new Intent(this, BottonNavegationMainActivity.class);
                    intent.putExtra("BUNDLE_IR_A_CLUB", true);
                    startActivity(intent);
                    finish();
                }

            }catch (IndexOutOfBoundsException e){
                // A link with no '=', or with no '?' before it, fails on an array index and falls
                // back to the club tab.
                final Intent intent = new Intent(this, BottonNavegationMainActivity.class);
                intent.putExtra("BUNDLE_IR_A_CLUB", true);
                startActivity(intent);
                finish();
            }
        }else{
            final Intent intent = new Intent(this, BottonNavegationMainActivity.class);
            intent.putExtra("BUNDLE_IR_A_CLUB", true);
            startActivity(intent);
            finish();
        }

    }

    private ClubData crearClubData(String filter, String value){
        ClubData clubData = new ClubData();
        clubData.setFilters(setFilter(filter, value));
        return clubData;
    }

    /**
     * The list always holds exactly one Filters entry, and its value is URL-decoded.
     */
    private List<Filters> setFilter(String filter, String value){
        Filters filters = new Filters();
        filters.setType(filter);
        filters.setValue(comprobarValorBusqueda(value));
        List<Filters> lista = new ArrayList<>();
        lista.add(filters);
        return lista;
    }

    private String comprobarValorBusqueda(String value){

        String decodedURL;

        //decodeo el query por si llegan caracteres especiales (acentos, ñ)
        try {
            // Decodes percent-escapes and '+', so "ni%C3%B1os+viajes" becomes "niños viajes".
            decodedURL = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            decodedURL = "";
        }

        return decodedURL;

    }

    /**
     ****** FIN LOGICA DEEP LINKS BENEFICIOS CLUB ******
     */

    /**
     ****** LOGICA DEEP LINKS CAMBIO CONTRASENIA ******
     */

    private void manejarDeepLinkCambioContrasenia(String deepLink) throws ClassNotFoundException {
        String[] links = deepLink.split("/");
        if (links.length < 7) {
            startActivity(new Intent(this, BottonNavegationMainActivity.class));
            finish();
            return;
        }
        String userId = links[6];
        String tipoEvento = "Cambio de Contraseña";
        String seccionPadre = "";

        // The event is recorded before the login class is loaded, so it is logged even if that
        // load then throws.
        MetricasUtils.medirEventoDeepLink(userId, tipoEvento, LOG_TAG, seccionPadre);

        // The login screen is looked up by name, and a ClassNotFoundException is passed up to
        // onCreate.
        final Intent intent = new Intent(this, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
        intent.putExtra("deep_link", true);
        intent.putExtra("VIENE_DESDE_DEEP_LINK_USUARIO_ID", userId);
        intent.putExtra("VIENE_DESDE_DEEP_LINK_USUARIO_TOKEN", links[5]);

        startActivity(intent);
        finish();
    }


    /**
     ****** FIN LOGICA DEEP LINKS CAMBIO CONTRASENIA ******
     */


    /**
     ****** LOGICA DEEP LINKS CONTENIDOS ******
     */

    private void manejarDeepLinkContenidos(String deepLink){

        //Corrijo la ruta de la url
        String dominio = "";
        // url informada en la metrica de portada
        String urlEvento = deepLink;
        // urlEvento keeps the raw link for the fallback metric, while urlFixed is normalized step
        // by step below.
        urlFixed = deepLink;

        Intent intentLink = null;

        //Manejo de deeplinks
        try {

            // REMPLAZO LAS URL ENCONTRADAS Y LAS DIRIJO DE NUEVO A LA URL BASE
            if (deepLink.contains("https://www.google.com/amp/s/www.diario.example/")) {
                // REEMPLAZO
                urlFixed = urlFixed.replace("https://www.google.com/amp/s/www.diario.example/", DOMINIO_HTTP);
            }

            // REMPLAZO LAS URL ENCONTRADAS
            if (urlFixed.contains("/amp")) {
                // REEMPLAZO
                urlFixed = urlFixed.replaceAll("/amp(?=/|\\?|$)", "");
            }

            // REMPLAZO LAS URL ENCONTRADAS
            if (urlFixed.contains("/%3FoutputType=amp")) {
                // REEMPLAZO
                urlFixed = urlFixed.replace("/%3FoutputType=amp", "");
            }

            // This choice decides how many leading characters are cut later; a URL on neither
            // domain is still cut by the length of the https prefix.
            if (urlFixed.contains(DOMINIO_HTTP)) {
                dominio = DOMINIO_HTTP;
            } else {
                dominio = DOMINIO;
            }

            // Holiday pages report a fixed event URL in the fallback metric instead of the full
            // link.
            if (urlFixed.contains("/feriados")) {
                urlEvento = DOMINIO + "feriados";
            }

            // Everything from the first '?' onward is dropped, so the handlers never see query
            // parameters and urlFinal carries none.
            int indice = urlFixed.indexOf("?");
            if (indice != -1) {
                // La cadena contiene "?", cortar la parte desde el inicio hasta el primer "?"
                urlFixed = urlFixed.substring(0, indice);
            }

            // Asignar la URL modificada a la variable final
            urlFinal = urlFixed;

            //evitar un crash por si viene vacía
            if(urlFixed.length() == 0){
                // Returning here leaves this activity open without starting another screen or
                // finishing.
                return;
            }

            String strippedUrl = urlFixed.substring( dominio.length() );

            // Handlers run in a fixed order and the first non-null Intent wins, so the order
            // settles overlaps. tema comes before autor, and an unmatched path that reaches
            // handleSeccion becomes a category listing unless it is a service URL, which is left
            // for handleServicio.
            intentLink = handleExternal(strippedUrl);

            if (intentLink == null) {
                intentLink = handleHome(strippedUrl);
            }

            if (intentLink == null) {
                intentLink = handleTema(strippedUrl);
            }

            if (intentLink == null) {
                intentLink = handlePortada(strippedUrl);
            }

            if (intentLink == null) {
                intentLink = handleNota(strippedUrl);
            }

            if (intentLink == null) {
                intentLink = handleAutor(strippedUrl);
            }

            if (intentLink == null) {
                intentLink = handleSeccion(strippedUrl);
            }

            // Servicios
            if (intentLink == null) {
                intentLink = handleServicio(strippedUrl, deepLink);
            }

        } catch (Exception e) {
            // Any exception during normalization or in a handler is recorded and leaves intentLink
            // unchanged, usually null, which leads to the main screen below.
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "manejarDeepLinkContenidos() " + e.toString());
            CustomLog.e(LOG_TAG, "manejarDeepLinkContenidos(): " + e.toString());
        }

        //deep link no le corresponde a ningún caso
        if (intentLink == null) {
            //dirijo a la portada
            MetricasUtils.medirEventoDeepLink("-", "Portada", LOG_TAG, urlEvento);
            // The fallback metric reports urlEvento, which is the raw link or the fixed holiday
            // URL.
            intentLink = new Intent( this, BottonNavegationMainActivity.class );
        }

        // Every destination, including external browser links, receives the normalized URL and is
        // started in a new task.
        intentLink.putExtra("DEEP_LINK_URL", urlFinal);

        intentLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intentLink.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        startActivity(intentLink);
        finish();

    }

    /**
     * Verifica si un paquete está instalado en el dispositivo.
     *
     * @param packageName El nombre del paquete que se desea verificar.
     * @param packageManager El objeto PackageManager para realizar la verificación.
     * @return true si el paquete está instalado, false en caso contrario.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not found, and that
            // case is read as not installed.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Intent handleExternal( String strippedUrl ) {
        // Stories and recipes open outside the app at the https domain, through Chrome when that
        // package is found and otherwise through whichever app handles the URL.
        if ( strippedUrl.startsWith("stories/") || strippedUrl.startsWith("recetas/") ) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOMINIO + strippedUrl));

            // Usar Chrome si está instalado

            if (isPackageInstalled("com.android.chrome", getPackageManager())) {
                intent.setPackage("com.android.chrome");
            }

            return intent;
        }

        return null;
    }

    private Intent handleHome( String strippedUrl ) {
        // An empty path, meaning the bare domain, opens the main screen flagged as a home deep
        // link.
        return strippedUrl.isEmpty()
                ? new Intent(DeepLinkHandlerActivity.this, BottonNavegationMainActivity.class).putExtra("KEY_DEEPLINK_HOME", true)
                : null;
    }

    private Intent handleSeccion( String strippedUrl ) {
        // The slug always begins with '/', so only a service URL makes this handler return null.
        String slug = getSeccionSlug(strippedUrl);

        if ( TextUtils.isEmpty( slug ) || isService( strippedUrl ) ) return null;

        // Any path containing opinion/columnistas opens the authors screen instead of a category
        // listing.
        if ( strippedUrl.contains("opinion/columnistas") ) {
            return new Intent(this, AutoresActivity_MVP.class);
        }

        return constructAcumuladoIntent(strippedUrl, "categoria", slug);
    }

    private Intent handleTema( String strippedUrl ) {
        String key = "tema/";

        if ( !strippedUrl.contains(key) ) {
            return null;
        }

        // The slug is everything after the first "tema/", so "deportes/tema/futbol" gives
        // "futbol"; any segments after it are kept.
        return constructAcumuladoIntent(strippedUrl, "tema", getSlugAfter(strippedUrl, key));
    }

    private Intent handleAutor( String strippedUrl ) {
        String key = "autor/";

        if ( !strippedUrl.contains(key) ) return null;

        // This runs only when no earlier handler matched; the slug is everything after the first
        // "autor/".
        return constructAcumuladoIntent(strippedUrl, "autor", getSlugAfter(strippedUrl, key));
    }

    private Intent handlePortada( String strippedUrl ) {
        // Only the exact paths "comunidad-de-negocios" and "deportes" count, so "deportes/" or
        // deeper paths fall through to later handlers.
        String urlPortada = getUrlPortada(strippedUrl);
        if ( TextUtils.isEmpty(urlPortada) ) return null;

        if ( urlPortada.equals( "comunidad-de-negocios" )) {
            return new Intent(this, ComunidadNegociosHomeActivityMVP.class);
        }
        if ( urlPortada.equals( "deportes" ) ) {
            return new Intent(this, DeportesHomeActivityMVP.class);
        }

        return null;
    }

    private Intent handleServicio( String strippedUrl, String deepLink ) {
        // The whole stripped path must equal an entry of Constante.SERVICIOS_URL.
        if ( !isService( strippedUrl ) ) return null;

        Intent serviciosIntent = new Intent(this, ServiciosActivity_MVP.class);

        serviciosIntent.setType("DeepLink");

        String slugServicio = BaseUtils.getNombreServicio(strippedUrl);
        // The single AcumuladoInfo points at urlFinal, is preselected as position 0 and is titled
        // with the service name taken from the path.
        AcumuladoInfo acumuladoInfo = new AcumuladoInfo(0, "servicio", urlFinal);

        ArrayList<AcumuladoInfo> listaServicios = new ArrayList<>();
        acumuladoInfo.setTitulo(slugServicio);
        listaServicios.add(acumuladoInfo);

        Bundle bundleServicios = new Bundle();
        bundleServicios.putSerializable("acumulado_info", listaServicios);
        bundleServicios.putInt("posicion_item_seleccionado", 0);
        bundleServicios.putString("seccion_nombre", slugServicio);

        serviciosIntent.putExtras(bundleServicios);
        // This metric reports the raw link, not the normalized one.
        MetricasUtils.medirEventoDeepLink(deepLink, "Acumulado de Servicio", LOG_TAG, deepLink);

        return serviciosIntent;
    }

    private Intent handleNota( String strippedUrl ) {
        // A path that yields a non-zero id is taken as a single article; an id of 0 or an
        // unparseable id means it is not an article.
        Long idArc = getIdNota( strippedUrl );

        if ( !esIdValido( idArc ) ) {
            return null;
        }

        // Nota
        String tipoEvento = "Nota";
        MetricasUtils.medirEventoDeepLink(String.valueOf(idArc), tipoEvento, LOG_TAG, strippedUrl);

        CustomLog.i(
                LOG_TAG,
                "Deep link de Nota id: " + idArc
        );

        try {
            Intent intent = new Intent(DeepLinkHandlerActivity.this, Class.forName("app.dallevik.nota.contenidos.view.NotaActivity"));
            intent.putExtra("origin", "deep_link");
            // NOTA_ID is the path up to and including the first occurrence of the id digits, so
            // "politica/titulo-nid12345678/" gives "politica/titulo-nid12345678".
            intent.putExtra("NOTA_ID", strippedUrl.substring(0, strippedUrl.indexOf(idArc.toString()) + idArc.toString().length()));
            return intent;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // If the article screen's class can't be loaded, returning null lets autor and the later
        // handlers try the path.
        return null;
    }

    private Intent constructAcumuladoIntent(String strippedUrl, String seccionNombre, String dameUrl) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        // The listing is described by the section kind and slug, and seccion_nombre is sent empty.
        bundle.putSerializable("acumulado_info", AcumuladoInfo.buildForARC(seccionNombre, dameUrl));
        bundle.putString("seccion_nombre", "");
        String tipoEvento = "Acumulado de " + seccionNombre;

        CustomLog.i(
                LOG_TAG,
                "Deep link de " + tipoEvento + ": " + dameUrl
        );

        MetricasUtils.medirEventoDeepLink(dameUrl, tipoEvento, LOG_TAG, strippedUrl);

        intent = new Intent(this, AcumuladoActivity_MVP.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Builds the article intent itself in place of the one passed in; if the article class can't
     * be loaded, the passed intent is started instead. In both cases urlFinal is attached and this
     * activity finishes.
     */
    private void continueAsARC(Intent intent, String url, Long idArcNumeric ){

        try {

            intent = new Intent(DeepLinkHandlerActivity.this, Class.forName("app.dallevik.nota.contenidos.view.NotaActivity"));
            intent.putExtra("origin", "deep_link");
            intent.putExtra("NOTA_ID", url.substring(0, url.indexOf(idArcNumeric.toString()) + idArcNumeric.toString().length()));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        intent.putExtra("DEEP_LINK_URL", urlFinal);
        startActivity(intent);
        finish();

    }

    private Boolean checkSectionARC( String dameUrl ) {
        PreferenciasMenu.obtenerMenuSections( "lista_de_secciones", this, "lista_de_secciones" );

        // Matching is exact and case-sensitive, so names must be lowercase with spaces, as in "el
        // mundo"; slugs with hyphens don't match.
        String[] tagsArc = {
                "autos",
                "ciencia",
                "comunidad",
                "cultura",
                "educacion",
                "espectaculos",
                "data",
                "la nacion revista",
                "lifestyle",
                "moda y belleza",
                "propiedades",
                "recetas",
                "revista brando",
                "revista jardin",
                "revista living",
                "revista lugares",
                "revista ohlala",
                "revista rolling stone",
                "revista hola",
                "salud",
                "sociedad",
                "sabado",
                "tecnologia",
                "turismo",
                "buenos aires",
                "el mundo",
                "ideas",
                "opinion",
                "seguridad",
                "deportes",
                "politica",
                "economia",
                "editoriales",
                "la nacion revista",
                "autor",
                "carta de lectores",
                "ultimas noticias"


        };

        for (String tagArc : tagsArc) {
            if (tagArc.equals(dameUrl)) {
                return true;
            }

        }
        return false;
    }


    private String sacarAcentro(String strEntrada) {
        // NFD splits an accented letter into a base letter plus a combining mark, and dropping
        // non-ASCII removes the mark, so "educación" becomes "educacion" and "ñ" becomes "n".
        return Normalizer.normalize(strEntrada, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }


    private String getSeccionSlug(String strippedUrl) {
        // Rejoins the parts with a leading '/', so "politica/" gives "/politica" and "A/B" gives
        // "/a/b"; split drops trailing empty parts, so a trailing slash disappears.
        String[] splitted = strippedUrl.split("/");

        StringBuilder slugBuilder = new StringBuilder();
        for (String part : splitted) {
            slugBuilder.append("/").append(part);
        }

        return slugBuilder.toString().trim().toLowerCase();
    }

    private String getSlugAfter(String text, String key) {
        // Callers check contains(key) first, so indexOf always finds a real position here.
        return text.substring( text.indexOf(key) + key.length() );
    }

    private String getUrlPortada(String text) {
        return  text.equals("comunidad-de-negocios") || text.equals("deportes")
                ? text
                : "";
    }

    private boolean esIdValido(Long id) {
        // Unboxes the Long, and both null and 0 mean there is no id.
        return id != null && id != 0;
    }

    private Long getIdNota(String text) {
        // The numeric-prefix form is tried first, so "12345-titulo" gives 12345; if the part
        // before the first '-' is not a number, the SEO form is tried.
        Long result = 0L;

        String[] splitted = text.split("-");

        if (splitted.length > 0) {
            try {
                result = Long.valueOf(splitted[0]);
            } catch (Exception e) {
                result = 0L;
            }
        }

        if (result == 0) return getIdNotaSEO(text);

        return result;
    }

    private Long getIdNotaSEO(String text) {
        Long result = 0L;

        String[] splitted = text.split("-");

        if (splitted.length > 0) {
            try {
                // EXTRAIGO EL ID DE LA NOTA
                String subStringP1 = splitted[splitted.length - 1];

                if ( subStringP1.length() > 0 ) {
                    if ( subStringP1.contains( "nid" ) ) {
                        String subStringP2 = subStringP1.substring( 3 );
                        result = Long.valueOf( obtenerDeepLinkCorrecto( subStringP2 ) );
                    }
                }
            } catch (Exception e) {
                result = 0L;
            }
        }

        return result;
    }

    private Boolean isService(String url){
        List<String> servicios = Arrays.asList(Constante.SERVICIOS_URL);
        return servicios.contains(url);
    }

    private String obtenerDeepLinkCorrecto( String deepLink ){
        // The character class splits on ?, !, %, #, /, =, ',' and any ASCII letter, and the first
        // piece is the leading run of other characters, so "123/abc" gives "123".
        String[] caracteres = deepLink.split( "[?,!,%,#,/,=,A-Z,a-z]" );
        return caracteres[0];
    }

    /**
     ****** FIN LOGICA DEEP LINKS CONTENIDOS ******
     */


}

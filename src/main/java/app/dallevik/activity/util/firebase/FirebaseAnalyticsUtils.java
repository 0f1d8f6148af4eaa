/*
 * Turns app activity into Firebase Analytics events: screen and page views, article reads, push
 * notifications, login steps, settings changes, geo and paywall choices, and navigation taps. Each
 * event is a Bundle of parameters logged through the FirebaseAnalytics instance taken from
 * LNFirebaseAnalyticsSingleton when the class loads. Most methods catch their own exceptions and
 * write them to CustomLog, and many also report them as a track_error event through registroError,
 * so those failures do not reach callers. The static homeSelectedTab, which other code updates,
 * decides how home page views are labelled.
 */
package app.dallevik.activity.util.firebase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.model.NotaInterface;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.notificacion.NotificacionGCM;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.MyNotesUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FirebaseAnalyticsUtils {

    public final static String LOG_TAG = "FirebaseAnalyticsUtils";
    /**
     * Label of the home tab currently shown. trackearPageView reports content type home only while
     * this equals Hoy, ignoring case; any other value is reported as acumulado. Callers that
     * switch tabs must update it before tracking the page view.
     */
    public static String homeSelectedTab = "Hoy";

    /**
     * Read once at class initialization, so a later change in the singleton is not seen here. If
     * it is null at that moment, each event method below fails into its catch block instead of
     * logging.
     */
    public static FirebaseAnalytics mFirebaseAnalytics = LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics();

    public static void registrarPantallaActual(Activity activity, String nombrePantalla) {

        try {

            String tipoContenido = "";
            String origen = "";
            Bundle mBundle = new Bundle();
            mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, tipoContenido);
            mBundle.putString(FirebaseAnalytics.Param.ORIGIN, origen);

            // A null screen class override lets Firebase use the activity's own class name
            // alongside the given screen name.
            mFirebaseAnalytics.setCurrentScreen(activity, nombrePantalla, null);

            CustomLog.d(LOG_TAG, "Seteando Firebase current screen: " + nombrePantalla);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
        }

    }

    /**
     * Logs a track_error event with the caller as origin and the message as event_detail. The
     * other catch blocks route their failures here. A failure here only reaches CustomLog, so
     * error reporting never calls itself again.
     */
    public static void registroError(String caller, String mensaje) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString(FirebaseAnalytics.Param.ORIGIN, caller);
            mBundle.putString("event_detail", mensaje);
            mFirebaseAnalytics.logEvent("track_error", mBundle);

            CustomLog.d(LOG_TAG, "ERROR - " + caller + ": " + mensaje);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
        }
    }


    public static void consumoDeContenido(NotaInterface nota, String origen, String favoritos) {
        try {

            Bundle bundle = new Bundle();
            bundle.putString("item_id", nota.getId());
            bundle.putString("content_type", "nota");
            String author = nota.getNombresDeAutores();
            // TextUtils.isEmpty treats both null and "" as empty, so an article without authors is
            // sent as N/A.
            bundle.putString("autor", TextUtils.isEmpty(author) ? "N/A" : author);
            bundle.putString("seccion", nota.getSeccion());
            bundle.putString("origin", origen);
            bundle.putString("valor", favoritos);
            // If neither accepted date pattern matches, this throws, the catch below drops the
            // whole page_view, and a track_error is sent in its place.
            bundle.putString("datePublishedTime", formatDateForContenidoEvent(nota));
            String title = nota.getNotaAperturaTitulo();
            // Keeps at most the first 99 characters: a 150-character title is cut to 99, while a
            // 40-character title passes unchanged.
            bundle.putString("article_title", title.substring(0, Math.min(title.length(), 99)));
            mFirebaseAnalytics.logEvent("page_view", bundle);
            CustomLog.d(LOG_TAG, "Consumo de Contenido: Origen: " + origen + " - " + bundle.toString());

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "consumoDeContenido() " + e.toString());
        }

    }

    /**
     * Tries the long Spanish form, with the day, month name, year, a bullet and the time, and
     * falls back to the same form without the bullet and time. A date-only text fails the first
     * pattern at the bullet literal, then parses with the second and gets midnight. If both
     * patterns fail, the ParseException goes to the caller.
     */
    public static String formatDateForContenidoEvent(NotaInterface nota) throws ParseException {
        Date date;
        try {
            DateFormat dateFormat =
                    new SimpleDateFormat("dd 'de' MMMM 'de' yyyy '•' HH:mm", new Locale("es", "ES"));
            date = dateFormat.parse(nota.getFechaPublicacion());
        } catch (ParseException ex) {
            DateFormat dateFormat =
                    new SimpleDateFormat("dd 'de' MMMM 'de' yyyy", new Locale("es", "ES"));
            date = dateFormat.parse(nota.getFechaPublicacion());
        }
        // Parsing uses the device's default time zone, but output is written in GMT in English, so
        // the hour shifts by the device's offset and the text ends with the GMT zone name.
        DateFormat dateFormatEnglish =
                new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", new Locale("en"));

        dateFormatEnglish.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormatEnglish.format(date);
    }

    public static void trackearPageView(String nombrePantalla, String origen, String seccion) {
        // A null context means a Mis notas screen never takes the Mis notas branch below and is
        // reported through the generic branch.
        trackearPageView(nombrePantalla, origen, seccion, null);
    }

    public static void trackearPageView(String nombrePantalla, String origen, String seccion, Context context) {
        try {

            // Any origin starting with nota in any case, such as NotaDetalle, is collapsed to
            // nota. A null origin throws here and is caught below.
            if (origen.toLowerCase().startsWith("nota")) {
                origen = "nota";
            }

            String tipoContenido = "home";

            Bundle mBundle = new Bundle();

            // Origin Principales is left out entirely; any other origin is sent lowercased.
            if (!origen.equalsIgnoreCase("Principales")) {
                mBundle.putString(FirebaseAnalytics.Param.ORIGIN, origen.toLowerCase());
            }

            if (nombrePantalla.equalsIgnoreCase("Mis notas") && context != null) {

                String myNotesTabType = MyNotesUtils.Companion.getSelectedNoteTab();
                // A tab label containing login marks the empty state; every other tab counts as
                // accumulated content.
                tipoContenido = myNotesTabType.contains("login") ? "empty_state" : "acumulado";
                mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, tipoContenido);
                mBundle.putString("page_title", myNotesTabType);

            } else if (nombrePantalla.equalsIgnoreCase("home")) {

                tipoContenido = homeSelectedTab.equalsIgnoreCase("Hoy") ? "home" : "acumulado";
                mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, tipoContenido);
                mBundle.putString("page_title", homeSelectedTab);
            } else {
                // For any other screen, the screen name becomes the content type, and the section
                // is sent both as seccion and as the item id.
                mBundle.putString("seccion", seccion);
                tipoContenido = nombrePantalla;
                mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, tipoContenido);
                mBundle.putString(FirebaseAnalytics.Param.ITEM_ID, seccion);

            }

            mFirebaseAnalytics.logEvent("page_view", mBundle);
            CustomLog.d(LOG_TAG, "Consumo de Contenido: Origen: " + origen + " - " + mBundle.toString());

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            // Failures here are reported under the consumoDeContenido() label.
            registroError(LOG_TAG, "consumoDeContenido() " + e.toString());
        }

    }

    /**
     * metodo para trakear el audiometro audionews
     */
    public static void trackAudioNews() {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("page_title", "audionews_home");
            mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audionews");
            mFirebaseAnalytics.logEvent("page_view", mBundle);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "consumoDeContenido() " + e.toString());
        }
    }


    /*
     * Eventos de notas desde PUSH / APP
     * */
    public static void trackEventPush(Nota nota, String tipo) {
        // A null note sends nothing and reports no error.
        if (nota != null) {
            try {
                String mNotaId;
                String mTitulo;

                Bundle mBundle = new Bundle();
                // Each of title, id and type is added only when it is non-null and non-empty, so
                // the event can go out with an empty bundle.
                if (nota.getTitulo() != null && !nota.getTitulo().equalsIgnoreCase("")) {
                    mTitulo = nota.getTitulo();
                    mBundle.putString("titulo", mTitulo);
                }
                if (nota.getId() != null && !nota.getId().equalsIgnoreCase("")) {
                    mNotaId = nota.getId();
                    mBundle.putString("notaid", mNotaId);
                }
                if (nota.getTipo() != null && !nota.getTipo().equalsIgnoreCase("")) {
                    String mTipo = nota.getTipo();
                    mBundle.putString("tipo", mTipo);
                }
                // The caller's tipo is used as the event name itself, not as a parameter.
                mFirebaseAnalytics.logEvent(tipo, mBundle);
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, e.getMessage());
                registroError(LOG_TAG, "trackEventPush() " + e.toString());
            }
        }
    }

    /**
     * Registrar el inicio de un login en Firebase
     *
     * @param metodo
     */
    public static void inicioLogin(String metodo) {
        try {
            Bundle mBundle = new Bundle();

            // The method is stored under Firebase's sign-up-method parameter even though the event
            // is a login attempt.
            mBundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, metodo);
            mFirebaseAnalytics.logEvent("login_attempt", mBundle);

            CustomLog.d(LOG_TAG, "Intento de Login: " + metodo);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "inicioLogin() " + e.toString());
        }
    }

    /**
     * Registrar el fin(parcial o no) de un login en Firebase
     *
     * @param metodo
     */
    public static void procesoLogin(String metodo, Boolean success, String mensaje) {
        try {
            Bundle mBundle = new Bundle();

            mBundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, metodo);
            // putBoolean unboxes success, so a null value throws here and the catch turns it into
            // a track_error instead of a login event.
            mBundle.putBoolean("success", success);
            mBundle.putString("mensaje", mensaje);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, mBundle);

            CustomLog.d(LOG_TAG, "Proceso de Login: " + metodo);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "procesoLogin()" + e.toString());
        }
    }


    /**
     * Evento para medir cuando se cambia el valor de un campo de configuracion
     *
     * @param jsonConfiguracion
     */
    public static void medirConfiguracion(String jsonConfiguracion) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("event_detail", jsonConfiguracion);
            mFirebaseAnalytics.logEvent("set_config", mBundle);
            CustomLog.d(LOG_TAG, "Cambios en configuracion: " + jsonConfiguracion);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "medirConfiguracion() " + e.toString());
        }
    }

    /**
     * Evento para loguear cuando se recibe una notificación en la aplicación.
     *
     * @param notificacionGCM
     */
    public static void notificacionRecibida(NotificacionGCM notificacionGCM) {
        try {
            Bundle mBundle = new Bundle();
            String titulo = notificacionGCM.getTitulo();
            // The note id is the item id unless it is an empty string, in which case the title
            // stands in. A null id throws and is reported through track_error.
            String valor = !notificacionGCM.getNotaid().equals("") ? notificacionGCM.getNotaid() : titulo;

            mBundle.putString(FirebaseAnalytics.Param.ITEM_ID, valor);
            mBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, notificacionGCM.getTipo());
            // These parameter keys differ from the titulo, topico and imagen keys that
            // notificacionAbierta uses for the same fields.
            mBundle.putString("item_title", titulo);
            mBundle.putString("item_topic", notificacionGCM.getTopico());
            mBundle.putString("item_image", notificacionGCM.getImagenUrl());

            mFirebaseAnalytics.logEvent(EVENT_NAME_NOTIFICATION_RECEIVE, mBundle);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "notificacionRecibida() " + e.toString());
        }
    }

    /**
     * Evento para loguear cuando se abre una notificación en la aplicación.
     *
     * @param notificacionGCM
     */
    public static void notificacionAbierta(NotificacionGCM notificacionGCM) {
        try {
            Bundle mBundle = new Bundle();
            String titulo = notificacionGCM.getTitulo();
            // Same fallback as notificacionRecibida: the title replaces an empty note id.
            String valor = !notificacionGCM.getNotaid().equals("") ? notificacionGCM.getNotaid() : titulo;

            mBundle.putString(FirebaseAnalytics.Param.ITEM_ID, valor);
            mBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, notificacionGCM.getTipo());
            mBundle.putString("titulo", titulo);
            mBundle.putString("topico", notificacionGCM.getTopico());
            mBundle.putString("imagen", notificacionGCM.getImagenUrl());

            mFirebaseAnalytics.logEvent(EVENT_NAME_NOTIFICATION_OPEN, mBundle);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "notificacionAbierta() " + e.toString());
        }
    }

    /**
     * Evento para setear las propiedades del usuario respecto a suscripción a notificaciones
     *
     * @param context
     */
    public static void setUserPropertyForNotification(Context context){
        try {
            // Each of the three subscription states is sent as Yes or No.
            String followNotifications = PreferenciasConfiguracion.obtenerNotificacionPreferencias(context) ? "Yes" : "No";
            String newsNotifications = PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, "Alertas_LA_NACION") ? "Yes" : "No";
            String clubLNNotifications = PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, "clublanacion") ? "Yes" : "No";

            // Unlike the event methods, this reads the singleton on every call and skips setting
            // properties when it is null.
            if (LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() != null) {
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("NewsNotifications", newsNotifications);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("followNotifications", followNotifications);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("clubLNNotifications", clubLNNotifications);
            }
        } catch (Exception e) {
            // Failures are only written to CustomLog; no track_error event is sent.
            CustomLog.e(LOG_TAG, "setUserPropertyForNotification(): " + e.toString());
        }
    }

    /**
     * Evento para setear las propiedades iniciales del usuario
     *
     * @param context
     */
    public static void setUserPropertyInicio(Context context) {
        // The fully qualified name calls the login module's class with this same simple name.
        // There is no try here, so an exception from it also skips the notification properties.
        app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils.setUserPropertyForLogin(context);
        setUserPropertyForNotification(context);
    }

    /**
     * This and the five methods after it each send eventoDetail as event_detail under their own
     * fixed event name.
     */
    public static void topicGeoNotificationSuscribe(String eventoDetail) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("event_detail", eventoDetail);
            mFirebaseAnalytics.logEvent("topic_geo_suscribe", mBundle);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "topicGeoNotificationSuscribe() " + e.toString());
        }
    }

    public static void topicGeoNotificationUnSuscribe(String eventoDetail) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("event_detail", eventoDetail);
            mFirebaseAnalytics.logEvent("topic_geo_unsuscribe", mBundle);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "topicGeoNotificationSuscribe() " + e.toString());
        }
    }

    public static void enableSetBenoficiosCercanos(String eventoDetail) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("event_detail", eventoDetail);
            mFirebaseAnalytics.logEvent("set_enable_geo", mBundle);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "topicGeoNotificationSuscribe() " + e.toString());
        }
    }

    public static void disableSetBenoficiosCercanos(String eventoDetail) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("event_detail", eventoDetail);
            mFirebaseAnalytics.logEvent("set_disable_geo", mBundle);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "topicGeoNotificationSuscribe() " + e.toString());
        }
    }

    public static void shareLocation(String eventoDetail) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("event_detail", eventoDetail);
            mFirebaseAnalytics.logEvent("shared_location_geo", mBundle);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "toSizeUnSuscribeTopicGeoNotification() " + e.toString());
        }
    }

    public static void doNotShareLocation(String eventoDetail) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("event_detail", eventoDetail);
            mFirebaseAnalytics.logEvent("not_shared_location_geo", mBundle);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "toSizeUnSuscribeTopicGeoNotification() " + e.toString());
        }
    }

    public static void clubLNEvent(String eventoDetail) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, FirebaseAnalytics.Param.ITEM_CATEGORY);
            // The detail goes under detalle_evento, not the event_detail key that the geo events
            // use.
            mBundle.putString("detalle_evento", eventoDetail);
            mFirebaseAnalytics.logEvent("club_ln_menu_selected_item", mBundle);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "topicClubLnSelectedItemError() " + e.toString());
        }
    }

    /**
     * One call can log up to four events: paywall_login, paywall_cambiar_cuenta, paywall and
     * paywall_product_add. Each has its own try, so one failure does not stop the others. Both
     * Boolean flags are unboxed, so a null flag throws before any event and only the outer catch
     * runs.
     */
    public static void payWallEvent(String tipoWall, Nota nota,
                                    String enterProductoGlobal, Integer importeProductototal, Boolean limiteRegistroAlcanzado, Boolean permiteCambiarCuenta) {

        try {
            String url = "https://www.noticia.example/";

            if(limiteRegistroAlcanzado){
                try {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tipo_wall", tipoWall);
                    mFirebaseAnalytics.logEvent("paywall_login", mBundle);
                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, e.getMessage());
                    registroError(LOG_TAG, "payWallLoginRegistroEventError()" + e.toString());
                }
            }

            if(permiteCambiarCuenta){
                try {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tipo_wall", tipoWall);
                    mFirebaseAnalytics.logEvent("paywall_cambiar_cuenta", mBundle);
                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, e.getMessage());
                    registroError(LOG_TAG, "payWallCambiarCuentaRegistroEventError()" + e.toString());
                }
            }

            if (nota != null) {
                // The note's URL is appended to the first 27 characters of the base address.
                url = url.substring(0, 27) + nota.getUrl();
                try {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("nota_pw", nota.getId());
                    mBundle.putString("url_nota_pw", url);
                    mBundle.putString("tipo_wall", tipoWall);
                    mFirebaseAnalytics.logEvent("paywall", mBundle);
                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, e.getMessage());
                    registroError(LOG_TAG, "payWallNotaRegistroEventError()" + e.toString());
                }
            } else {
                // Without a note, only VOLUNTARIO and pdf walls, in any case, log a paywall event;
                // other wall types log none here. This branch has no inner try, so its failures go
                // to the outer catch.
                if (tipoWall.equalsIgnoreCase("VOLUNTARIO") || tipoWall.equalsIgnoreCase("pdf")) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tipo_wall", tipoWall);
                    mFirebaseAnalytics.logEvent("paywall", mBundle);
                }
            }
            if (enterProductoGlobal != null) {
                try {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("categoria", enterProductoGlobal);
                    // putInt unboxes the total, so a null amount throws, the product event is
                    // skipped, and the failure is reported under the product error label.
                    mBundle.putInt("precio", importeProductototal);
                    mBundle.putString("tipo_wall", tipoWall);

                    mFirebaseAnalytics.logEvent("paywall_product_add", mBundle);

                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, e.getMessage());
                    registroError(LOG_TAG, "payWallProductoRegistroEventError()" + e.toString());
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "payWallRegistroEventError()" + e.toString());
        }
    }

    public static void carteleraEvent(String tipoServicio) {
        try {

            Bundle mBundle = new Bundle();
            mBundle.putString("tipo_servicio", tipoServicio);
            mFirebaseAnalytics.logEvent("event_servicio", mBundle);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "carteleraCineEventError()" + e.toString());
        }
    }

    /**
     * Permite enviar un evento al elegir una opción en el Nav Bar
     *
     * @param menuItemId
     * @param menuItemIndex
     */
    public static void navBarItemEvent(int menuItemId, int menuItemIndex) {

        try {
            Bundle mBundle = new Bundle();
            // The menu id is turned into a readable label; ids not in the switch are sent as No
            // definido.
            mBundle.putString("button", FirebaseAnalyticsUtils.getNavBarItemName(menuItemId));
            mFirebaseAnalytics.logEvent("navbar", mBundle);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "navBarItemEvent()" + e.toString());
        }
    }

    /**
     * Permite enviar un evento al elegir una opcion en el Tab de Home
     *
     * @param tabName
     * @param tabAccess
     */
    public static void tabBarItemEvent(String tabName, String tabAccess) {

        try{
            Bundle mBundle = new Bundle();
            mBundle.putString("tabbar_title", tabName);
            mBundle.putString("tabbar_access", tabAccess);
            mFirebaseAnalytics.logEvent("tabbar", mBundle);

        } catch (Exception e) {

            CustomLog.e(LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "tabBarItemEvent()" + e.toString());
        }
    }

    /**
     * Permite obtener el nombre del item seleccionado del Nav Bar para luego enviarlo en el detalle del evento
     *
     * @param menuItemId
     * @return
     */
    public static String getNavBarItemName(int menuItemId) {

        // Maps the five bottom navigation items to the labels sent in the navbar event.
        switch (menuItemId) {

            case R.id.navigation_home:
                return "Home";

            case R.id.navegation_secciones:
                return "Secciones";

            case R.id.navigation_my_notes:
                return "Mis_notas";

            case R.id.navigation_profile:
                return "Ajustes";

            case R.id.navigation_club:
                return "Club";
        }

        // Any other id, including 0, falls through to this label.
        return "No definido";
    }

    /**
     * Event names used by notificacionRecibida and notificacionAbierta.
     */
    public final static String EVENT_NAME_NOTIFICATION_RECEIVE = "notificacion_recibida";
    public final static String EVENT_NAME_NOTIFICATION_OPEN = "notificacion_abierta";
}

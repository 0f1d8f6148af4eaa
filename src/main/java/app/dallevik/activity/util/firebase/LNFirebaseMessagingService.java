/*
 * Receives Firebase Cloud Messaging pushes, turns their data payload into a NotificacionGCM and
 * posts a system notification whose tap opens the matching screen. onMessageReceived calls
 * parsearNotificacion, which fills both the NotificacionGCM and the nota field, then
 * mostrarNotificacion, which picks a method by the tipo value. Each of those applies its own gate
 * (topic subscription, installed club app, or login and preference settings), builds an Intent and
 * hands it to construirNotification. Each shown notification also calls trackEventPush, which
 * reports the nota from the latest parse. onNewToken stores a refreshed push token and sends it
 * on.
 */
package app.dallevik.activity.util.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.activities.DeepLinkHandlerActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.notificacion.NotificacionGCM;
import app.dallevik.activity.notificaciones.notificacionesRepository.NotificacionesCalls;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class LNFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The tag is the simple name of the Firebase base class, so these logs appear under
     * "FirebaseMessagingService" rather than this class's name.
     */
    public static final String LOG_TAG = FirebaseMessagingService.class.getSimpleName();

    /**
     * Replaced by each parse that gets as far as creating a note, in either payload shape, and
     * read later by trackEventPush; as instance state it holds the note from the most recent such
     * parse.
     */
    public Nota nota;
    /**
     * Filled with the login token in onNewToken only when the user is logged in; otherwise it is
     * left unchanged.
     */
    public String XTOKEN = "";


    @Override
    public void onNewToken(@NotNull String token) {
        super.onNewToken(token);
        // The token is saved first; updateToken receives only a context, not the token.
        PreferenciasNotificaciones.guardarToken(this, token);
        NotificacionesCalls.Companion.updateToken(getApplicationContext());
        CustomLog.d(LOG_TAG, "Refreshed token");
        if (PreferenciasLogin.obtenerEstado(getApplicationContext())) {
            XTOKEN = PreferenciasLogin.obtenerToken(getApplicationContext());
        }
    }

    @Override
    public void onMessageReceived(@NotNull RemoteMessage remoteMessage) {
        // Parsing and showing share one try, so an exception from either, including one thrown
        // while building or posting the notification, is logged and reported to analytics instead
        // of propagating.
        try {
            mostrarNotificacion(parsearNotificacion(remoteMessage));
            CustomLog.e("PUSH_DEBUG", "onMessageReceived() : " + remoteMessage);
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onMessageReceived()" + e.toString() + " - Mensaje recibido: " + remoteMessage.toString());
            CustomLog.e(LOG_TAG, "onMessageReceived() : " + e.toString());
        }
        super.onMessageReceived(remoteMessage);
    }

    private NotificacionGCM parsearNotificacion(RemoteMessage remoteMessage) {
        // Two payload shapes are handled: one carrying the key rsys_src, and the general one keyed
        // by titulo or title, notaid, topico, tipo and similar fields.
        Map<String, String> data = remoteMessage.getData();
        NotificacionGCM notificacionGCM = null;
        try {
            // The object is created before any field is read, so a failure partway still returns
            // it with the fields set so far; null is returned only if the constructor itself
            // throws.
            notificacionGCM = new NotificacionGCM();
            // In this shape tipo comes from rsys_src, the link from p_dl, and the title goes into
            // title rather than titulo, which is the field mostrarNotificacionResponsys reads;
            // mostrarNotificacion handles it only when tipo is orcl.
            if (data.containsKey("rsys_src")) {
                nota = new Nota();
                nota.setTitulo(data.get("title"));
                nota.setTipo(data.get("rsys_src"));
                if (data.get("alert") != null)
                    notificacionGCM.setDescripcion(data.get("alert"));
                if (data.get("title") != null)
                    notificacionGCM.setTitle(data.get("title"));
                if (data.get("p_dl") != null)
                    notificacionGCM.setUrl(data.get("p_dl"));
                if (data.get("rsys_src") != null)
                    notificacionGCM.setTipo(data.get("rsys_src"));
            } else {
                String titulo = "";
                if (data.get("titulo") != null || data.get("title") != null) {
                    // When both keys are present title wins; when neither is, the local stays
                    // empty for the note and titulo is not set on the notification.
                    titulo = data.get("title") != null ? data.get("title") : data.get("titulo");
                    notificacionGCM.setTitulo(titulo);
                }
                String notaId = "";
                if (data.get("notaid") != null) {
                    notaId = data.get("notaid");
                    notificacionGCM.setNotaid(notaId);
                }

                if (data.get("sitioid") != null)
                    notificacionGCM.setSitioid(data.get("sitioid"));
                if (data.get("topico") != null)
                    notificacionGCM.setTopico(data.get("topico"));
                if (data.get("url") != null)
                    notificacionGCM.setUrl(data.get("url"));
                String tipo = "";
                if (data.get("tipo") != null) {
                    tipo = data.get("tipo");
                    notificacionGCM.setTipo(tipo);
                }

                if (data.get("imagenUrl") != null) {
                    if (Objects.requireNonNull(data.get("imagenUrl")).matches("(http)?s?:?(\\/\\/[^\"']*\\.(?:png|jpg|jpeg))")) {
                        notificacionGCM.setImagenUrl(data.get("imagenUrl"));
                    }
                }
                if (data.get("message") != null || data.get("body") != null) {
                    // message is preferred over body when both are present.
                    notificacionGCM.setDescripcion(data.get("message") != null ? data.get("message") : data.get("body"));
                }

                // Stored in a field so trackEventPush can read it. The Responsys branch assigns its
                // own note.
                nota = new Nota();
                // Title, id and tipo come from the locals above, so keys absent from the payload
                // reach the note as empty strings rather than null.
                nota.setTitulo(titulo);

                nota.setId(notaId);
                nota.setTipo(tipo);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en parsearNotificacion(): " + e.toString());
        }

        return notificacionGCM;
    }

    public void mostrarNotificacion(NotificacionGCM notificacionGCM) {
        // Each branch checks for null before calling getTipo; CLUB and CLUBGEO both go to
        // mostrarNotificacionClub, orcl to mostrarNotificacionResponsys, and any other value is
        // only logged.
        if (notificacionGCM != null && notificacionGCM.getTipo().equals("orcl"))
            mostrarNotificacionResponsys(notificacionGCM);
        else if (notificacionGCM != null && notificacionGCM.getTipo().equals("BOMBA"))
            mostrarNotificacionBomba(notificacionGCM);
        else if (notificacionGCM != null && notificacionGCM.getTipo().equals("ANTICIPO"))
            mostrarNotificacionAnticipo(notificacionGCM);
        else if (notificacionGCM != null && notificacionGCM.getTipo().equals("PREFERENCIAS"))
            mostrarNotificacionPreferencias(notificacionGCM);
        else if (notificacionGCM != null && notificacionGCM.getTipo().equals("CLUB"))
            mostrarNotificacionClub(notificacionGCM);
        else if (notificacionGCM != null && notificacionGCM.getTipo().equals("CLUBGEO"))
            mostrarNotificacionClub(notificacionGCM);
        else
            CustomLog.e(LOG_TAG, "Notificación nula o tipo no reconocido");
    }

    private void mostrarNotificacionResponsys(NotificacionGCM notificacionGCM) {
        // The id is the current time in milliseconds truncated to int, so notifications posted in
        // different milliseconds normally get distinct ids and stack instead of replacing each
        // other.
        int notificacionId = (int) System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CustomLog.i(LOG_TAG, "Se renderiza una notificacion de Responsys");

        Intent intent = new Intent(this, DeepLinkHandlerActivity.class);
        // The url becomes the Intent data for DeepLinkHandlerActivity; unlike the other types,
        // this path applies no subscription check before posting.
        intent.setData(Uri.parse(notificacionGCM.getUrl()));

        Notification notificacion = construirNotification(notificacionGCM.getTitle(), notificacionGCM.getDescripcion(), notificacionGCM.getImagenUrl(), intent);
        Objects.requireNonNull(notificationManager).notify(notificacionId, notificacion);

        trackEventPush();
    }

    private void mostrarNotificacionClub(NotificacionGCM notificacionGCM) {
        if (validarNotificacion(" ", notificacionGCM.getTopico())) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(this, BottonNavegationMainActivity.class);

            intent.putExtra("BUNDLE_IR_A_CLUB", true);
            intent.putExtra("BUNDLE_URL_PARA_WEBVIEW", notificacionGCM.getUrl());
            intent.putExtra("tipo", notificacionGCM.getTipo());
            intent.setAction("OPEN_CLUB_" + notificacionGCM.getUrl());
            // NEW_TASK with CLEAR_TASK clears the app's existing task, so the main activity starts
            // fresh with these extras.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Notification notificacion = construirNotification(notificacionGCM.getTitulo(), notificacionGCM.getDescripcion(), notificacionGCM.getImagenUrl(), intent);
            int notificacionId = (int) System.currentTimeMillis();
            Objects.requireNonNull(notificationManager).notify(notificacionId, notificacion);
            trackEventPush();
        }
    }

    private boolean validarNotificacion(String idNota, String topico) {
        // Example: "/topics/clublanacion" becomes "clublanacion" by dropping the first 8
        // characters, the length of "/topics/"; a topic name without that text passes unchanged.
        if (topico.contains("/topics/")) {
            topico = topico.substring(8);
        }

        // The two club topics are suppressed whenever estaInstaladaClubDalleVik() is true, even if
        // subscribed; every other topic is shown only when its subscription is stored as active.
        if ((topico.equals("clublanacion") || topico.equals("clublanacon_geo"))
                && DalleVikApplication.estaInstaladaClubDalleVik())
            return false;
        else if (PreferenciasNotificaciones.obtenerEstadoSuscripcion(getApplicationContext(), topico))
            return true;
        return false;
    }

    private void mostrarNotificacionBomba(NotificacionGCM notificacionGCM) {
        if (validarNotificacion(notificacionGCM.getNotaid(), notificacionGCM.getTopico())) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CustomLog.i(LOG_TAG, "Se renderiza una notificacion de nota bomba");

            ArrayList<String> currentNotaArray = new ArrayList<>();
            currentNotaArray.add(notificacionGCM.getNotaid());

            // A non-empty url is sent as NOTA_ID in place of the note id, so the main activity may
            // receive either value under that key.
            String cid = (notificacionGCM.getUrl() != null && !notificacionGCM.getUrl().isEmpty()) ? notificacionGCM.getUrl() : notificacionGCM.getNotaid();
            Intent intent = new Intent(this, BottonNavegationMainActivity.class);
            intent.putExtra("KEY_NOTIFICACION_BOMBA", true);
            intent.putExtra("origin", "OPEN_BOMBA");
            intent.putExtra("NOTA_ID", cid);
            intent.putExtra("NOTA_TITULO", notificacionGCM.getTitulo());
            intent.putExtra("NOTA_TIPO", notificacionGCM.getTipo());
            // NOTA_LIST always holds exactly one id, the note from this push.
            intent.putExtra("NOTA_LIST", currentNotaArray);
            intent.setAction("OPEN_BOMBA_" + notificacionGCM.getNotaid());
            // SINGLE_TOP with CLEAR_TOP reuses a running BottonNavegationMainActivity, clearing
            // activities above it and delivering the extras through onNewIntent instead of
            // creating a new instance; the preferences and anticipo paths use the same flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Notification notificacion = construirNotification(notificacionGCM.getTitulo(), notificacionGCM.getDescripcion(), notificacionGCM.getImagenUrl(), intent);
            int notificacionId = (int) System.currentTimeMillis();
            Objects.requireNonNull(notificationManager).notify(notificacionId, notificacion);
            trackEventPush();
        }
    }

    private void mostrarNotificacionPreferencias(NotificacionGCM notificacionGCM) {
        // Shown only when the preferences notification setting is on and the user is logged in; no
        // topic check applies.
        if (seDebePresentarNotificacionDePreferencias(getApplicationContext())) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(this, BottonNavegationMainActivity.class);
            intent.putExtra("KEY_NOTIFICACION_PREFERENCIAS", true);
            intent.putExtra("NOTA_TIPO", notificacionGCM.getTipo());

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A fixed action makes every preferences notification share one PendingIntent, which
            // loses nothing because its extras are always true and the tipo, which is PREFERENCIAS
            // on this path.
            intent.setAction("OPEN_PREFERENCIAS");

            Notification notificacion = construirNotification(notificacionGCM.getTitulo(), notificacionGCM.getDescripcion(), notificacionGCM.getImagenUrl(), intent);
            int notificacionId = (int) System.currentTimeMillis();
            Objects.requireNonNull(notificationManager).notify(notificacionId, notificacion);
            trackEventPush();
        }
    }

    private void mostrarNotificacionAnticipo(NotificacionGCM notificacionGCM) {
        // Unlike the other types, the analytics event is sent before the notification is built, so
        // it is recorded even if building or posting then throws.
        if (validarNotificacion(notificacionGCM.getTitulo(), notificacionGCM.getTopico())) {
            trackEventPush();

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(this, BottonNavegationMainActivity.class);
            intent.putExtra("KEY_NOTIFICACION_ANTICIPO", true);
            intent.setAction("OPEN_ANTICIPO_" + notificacionGCM.getTitulo());
            intent.putExtra("NOTA_TIPO", notificacionGCM.getTipo());

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Notification notificacion = construirNotification(notificacionGCM.getTitulo(), notificacionGCM.getDescripcion(), notificacionGCM.getImagenUrl(), intent);
            int notificacionId = (int) System.currentTimeMillis();
            Objects.requireNonNull(notificationManager).notify(notificacionId, notificacion);
        }
    }

    private Notification construirNotification(String title, String body, String imagenUrl, Intent intent) {

        // Intent.filterEquals ignores extras. With request code 0 and FLAG_UPDATE_CURRENT,
        // notifications whose intents share action and component also share one PendingIntent, so
        // the newest extras replace those of older notifications still showing. Bomba, Anticipo and
        // Club put the note id, title or url into the action to keep theirs apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Big text style lets the full body show when the text-only notification is expanded; the
        // image branches use BigPictureStyle instead.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);
        NotificationCompat.Builder notificationBuilder;
        Notification notification;

        // An empty imagenUrl selects the text layout; any other value is turned into a bitmap
        // through ImagenesUtil.obtenerBitmapDesdeURL.
        if (imagenUrl.equals("")) {

            // From Android O a notification needs a channel; it is created on every call here, and
            // creating an existing channel id again does not change its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "Club-Channel-02";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "La Nación", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.BLUE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);

                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.icono_ln_fcm_small)
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setTicker(title)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setStyle(bigTextStyle);

                notificationBuilder.setContentIntent(pendingIntent);
                notification = notificationBuilder.build();
            } else {
                // Below O the channel id given to the builder is ignored, and this branch adds the
                // launcher icon as the large icon.
                notification = new NotificationCompat.Builder(this, "Club-Channel-02")
                        .setSmallIcon(R.mipmap.icono_ln_fcm_small)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setTicker(title)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true).setStyle(bigTextStyle).setContentIntent(pendingIntent).build();
            }
        } else {
            // Below N the big picture also gets its own expanded title; in both image branches
            // obtenerBitmapDesdeURL is called twice, once for the large icon and once for the
            // picture.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                notification = new NotificationCompat.Builder(this, "Club-Channel-02")
                        .setContentTitle(title)
                        .setTicker(title)
                        .setSmallIcon(R.mipmap.icono_ln_fcm_small)
                        .setLargeIcon(ImagenesUtil.obtenerBitmapDesdeURL(imagenUrl))
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(ImagenesUtil.obtenerBitmapDesdeURL(imagenUrl)).setBigContentTitle(title))
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build();
            } else {
                notification = new NotificationCompat.Builder(this, "Club-Channel-02")
                        .setSmallIcon(R.mipmap.icono_ln_fcm_small)
                        .setContentTitle(title)
                        .setTicker(title)
                        .setLargeIcon(ImagenesUtil.obtenerBitmapDesdeURL(imagenUrl))
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(ImagenesUtil.obtenerBitmapDesdeURL(imagenUrl)))
                        .setContentText(body).setContentIntent(pendingIntent).setAutoCancel(true).build();
            }
        }
        return notification;
    }

    private boolean seDebePresentarNotificacionDePreferencias(Context mContext) {
        // Both the stored preference flag and the logged-in state must be true.
        return PreferenciasConfiguracion.obtenerNotificacionPreferencias(mContext) && PreferenciasLogin.obtenerEstado(mContext);
    }

    /**
     * Does nothing until a message has set nota.
     */
    private void trackEventPush() {
        // Reports whichever note the latest parse stored, under the event name
        // notificacion_recibida.
        if (this.nota != null) {
            FirebaseAnalyticsUtils.trackEventPush(this.nota, "notificacion_recibida");
        }
    }
}

/*
 * Builds the custom notification shown while a note plays in the background. construirNotification
 * sets up the builder, with a low-importance channel on Android O and later, then replaces its
 * content with the RemoteViews from cargarLayoutAsociado and, optionally, cargarLayoutBigAsociado.
 * Each layout builder resolves the note image URL through obtenerImagenNota, stores it back into
 * the note, downloads and decodes the bitmap, and wires buttons to PendingIntents that send
 * boolean extras to AudioNewsBackgroundService, while taps on the title and image open a screen.
 */
package app.dallevik.activity.widgets;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StrictMode;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.dallevik.activity.CoreMVP.Views.activities.AudioNewsActivity;
import app.dallevik.activity.Nota.model.NotaInterface;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class AudioNewsInBackgroundNotification {

    /**
     * Tag under which image download failures are reported.
     */
    public static final String LOG_TAG = "AudioNewsInBackgroundNotification";


    /**
     * Screen opened from a non-playlist notification; being static and public, changing it affects
     * every notification built afterwards.
     */
    public static Class<? extends Activity> activityClass = NotaActivity.class;

    /**
     * Construye una Notification customizada
     *
     * @param context    Contexto desde el que se invoca la generacion de la notificacion
     * @param nota       nota a reproducir
     * @param hayBigView si se agrega la vista expandida
     * @return Objeto Notificacion
     */
    public static Notification construirNotification(Context context, NotaInterface nota, boolean hayBigView) {

        // The layout builders download the note image synchronously with URL.getContent, so the
        // service calls this off the main thread. This replaces that thread's whole policy.
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        // The small layout is built first and performs its own image download.
        RemoteViews smallView = cargarLayoutAsociado(context, nota);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        Intent detenerPendingTTs;
        PendingIntent pdIntetecDetenerTTS;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // On O and later the channel's importance governs, so the PRIORITY_MAX set below only
            // affects older versions; IMPORTANCE_LOW posts without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel("audionews", "audionews", importance);
            mChannel.setDescription("AudioNews");
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            // Calling this on each build is allowed; an existing channel with this id is updated
            // rather than duplicated.
            mNotificationManager.createNotificationChannel(mChannel);

            mBuilder = new NotificationCompat.Builder(context, "audionews");


            detenerPendingTTs = new Intent(context, AudioNewsBackgroundService.class);
            detenerPendingTTs.putExtra("stop_tts", true);
            // Request code 1 and the stop_tts extra match the stop button in both layouts, so this
            // is the same PendingIntent and dismissing the notification stops playback.
            pdIntetecDetenerTTS = PendingIntent.getService(context, 1, detenerPendingTTs,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            mBuilder.setContentTitle("audionews");
            mBuilder.setSmallIcon(R.mipmap.icono_ln_fcm_small);
            mBuilder.setContentText(context.getString(R.string.app_name));

            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            mBuilder.setDeleteIntent(pdIntetecDetenerTTS);


        } else {
            mBuilder = new NotificationCompat.Builder(context);

            detenerPendingTTs = new Intent(context, AudioNewsBackgroundService.class);
            detenerPendingTTs.putExtra("stop_tts", true);
            pdIntetecDetenerTTS = PendingIntent.getService(context, 1, detenerPendingTTs,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setColor(ContextCompat.getColor(context, android.R.color.white));
            mBuilder.setSmallIcon(R.mipmap.icono_ln_fcm_small);
            mBuilder.setDeleteIntent(pdIntetecDetenerTTS);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);


        }

        Notification mNotification = mBuilder.build();
        // The custom views are assigned on the built Notification, so they replace the layout the
        // builder made from its title and text.
        mNotification.contentView = smallView;

        if (hayBigView) {
            // When both views are built, the image URL is resolved and downloaded once per layout.
            mNotification.bigContentView = cargarLayoutBigAsociado(context, nota);
        }

        return mNotification;
    }

    public static RemoteViews cargarLayoutBigAsociado(Context context, NotaInterface nota) {

        // nota must not be null, as it is dereferenced here; playlist items keep the image URL
        // they already carry, others get it replaced by obtenerImagenNota.
        if (!nota.isEsPlaylistAudionews()) {
            nota.setUrlImagen(obtenerImagenNota(context, nota));
        }

        //Obtener imagen para notificaciones
        Bitmap imagenEnEscala = null;
        //Si hay Imagen cargar con url
        if (nota != null && nota.getUrlImagen() != null && !nota.getUrlImagen().isEmpty()) {
            // The content of an image URL is read as an InputStream; decodeStream returns null for
            // data it cannot decode, which, like an IOException, leads to the placeholder image
            // below.
            try (InputStream imagenStream = (InputStream) new URL(nota.getUrlImagen()).getContent()) {
                imagenEnEscala = BitmapFactory.decodeStream(imagenStream);
            } catch (IOException er) {
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "cargarLayoutBigAsociado() " + er.toString());
                er.printStackTrace();
            }
        }


        Intent iniciarPendingTTs = new Intent(context, AudioNewsBackgroundService.class);
        iniciarPendingTTs.putExtra("play_tts", true);

        Intent detenerPendingTTs = new Intent(context, AudioNewsBackgroundService.class);
        detenerPendingTTs.putExtra("stop_tts", true);

        Intent anteriorPendingTTs = new Intent(context, AudioNewsBackgroundService.class);
        anteriorPendingTTs.putExtra("REPRODUCIR_NOTA_ANTERIOR_TTS", true);

        Intent siguientePendingTTs = new Intent(context, AudioNewsBackgroundService.class);
        siguientePendingTTs.putExtra("REPRODUCIR_NOTA_SIGUIENTE_TTS", true);

        Intent mainIntent;

        // Playlist items open AudioNewsActivity; single notes open activityClass.
        if (nota.isEsPlaylistAudionews()) {
            mainIntent = new Intent(context, AudioNewsActivity.class);
        } else {
            mainIntent = new Intent(context, activityClass);
        }


        // SINGLE_TOP reuses the screen if it is already on top instead of stacking another copy.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request codes 0 to 4 keep the five PendingIntents apart: intents to the same service
        // that differ only in extras count as equal, so a shared code would let
        // FLAG_UPDATE_CURRENT overwrite one with another.
        PendingIntent pdIntetecTTS = PendingIntent.getService(context, 0, iniciarPendingTTs,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pdIntetecStopTTS = PendingIntent.getService(context, 1, detenerPendingTTs,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Flags 0: the intent carries no extras to refresh.
        PendingIntent pdIntentMainActivity = PendingIntent.getActivity(context, 2, mainIntent, 0);
        PendingIntent pdIntetecAnteriorTTS = PendingIntent.getService(context, 3, anteriorPendingTTs,
                PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pdIntetecSiguienteTTS = PendingIntent.getService(context, 4, siguientePendingTTs,
                PendingIntent.FLAG_UPDATE_CURRENT);


        RemoteViews audioNewsNotificationLayoutBigRV = new RemoteViews(context.getPackageName(), R.layout.audionews_notification_layout_big);
        audioNewsNotificationLayoutBigRV.setTextViewText(R.id.notificacion_audionews_titulo_nota, nota.getNotaAperturaTitulo());


        if (nota != null && imagenEnEscala != null) {
            audioNewsNotificationLayoutBigRV.setImageViewBitmap(R.id.icono_notificacion, imagenEnEscala);
        } else {
            audioNewsNotificationLayoutBigRV.setImageViewResource(R.id.icono_notificacion, R.drawable.lazyload_default);
        }

        String tagDestacadoValor = nota.getNotaAperturaTagDestacadoValor();
        if (tagDestacadoValor != null && !tagDestacadoValor.isEmpty()){
            // Without a highlight tag the view keeps whatever text the layout defines.
            audioNewsNotificationLayoutBigRV.setTextViewText(R.id.notificacion_audionews_acumulado, tagDestacadoValor);
        }


        // Play, stop, previous and next go to the service; the title, the image and the highlight
        // label all open the same screen.
        audioNewsNotificationLayoutBigRV.setOnClickPendingIntent(R.id.notificacion_audionews_start_button, pdIntetecTTS);
        audioNewsNotificationLayoutBigRV.setOnClickPendingIntent(R.id.notificacion_audionews_stop_button, pdIntetecStopTTS);
        audioNewsNotificationLayoutBigRV.setOnClickPendingIntent(R.id.notificacion_audionews_titulo_nota, pdIntentMainActivity);
        audioNewsNotificationLayoutBigRV.setOnClickPendingIntent(R.id.icono_notificacion, pdIntentMainActivity);
        audioNewsNotificationLayoutBigRV.setOnClickPendingIntent(R.id.notificacion_audionews_acumulado, pdIntentMainActivity);
        audioNewsNotificationLayoutBigRV.setOnClickPendingIntent(R.id.notificacion_audionews_nota_anterior, pdIntetecAnteriorTTS);
        audioNewsNotificationLayoutBigRV.setOnClickPendingIntent(R.id.notificacion_audionews_nota_posterior, pdIntetecSiguienteTTS);

        return audioNewsNotificationLayoutBigRV;

    }

    /**
     * Carga el layout asociado a la notificacion
     *
     * @return Layout con el contenido de la notificacion
     */
    public static RemoteViews cargarLayoutAsociado(Context context, NotaInterface nota) {


        // Same image resolution and download as the big layout; the small one only gets play, stop
        // and the open-screen taps.
        if (!nota.isEsPlaylistAudionews()) {
            nota.setUrlImagen(obtenerImagenNota(context, nota));
        }

        //Obtener imagen para notificaciones
        Bitmap imagenEnEscala = null;
        //Si hay Imagen cargar con url
        if (nota != null && nota.getUrlImagen() != null && !nota.getUrlImagen().isEmpty()) {
            try (InputStream imagenStream = (InputStream) new URL(nota.getUrlImagen()).getContent()) {
                imagenEnEscala = BitmapFactory.decodeStream(imagenStream);
            } catch (IOException er) {
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "cargarLayoutAsociado() " + er.toString());
                er.printStackTrace();
            }
        }


        Intent iniciarPendingTTs = new Intent(context, AudioNewsBackgroundService.class);
        iniciarPendingTTs.putExtra("play_tts", true);

        Intent detenerPendingTTs = new Intent(context, AudioNewsBackgroundService.class);
        detenerPendingTTs.putExtra("stop_tts", true);

        Intent mainIntent;

        if (nota.isEsPlaylistAudionews()) {
            mainIntent = new Intent(context, AudioNewsActivity.class);
        } else {
            mainIntent = new Intent(context, activityClass);
        }

        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pdIntetecTTS = PendingIntent.getService(context, 0, iniciarPendingTTs,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pdIntetecStopTTS = PendingIntent.getService(context, 1, detenerPendingTTs,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Codes 0, 1 and 2 match those in the big layout, so both views share these
        // PendingIntents.
        PendingIntent pdIntentMainActivity = PendingIntent.getActivity(context, 2, mainIntent, 0);

        RemoteViews audioNewsNotificationLayoutRV = new RemoteViews(context.getPackageName(), R.layout.audionews_notification_layout);

        if (nota != null && imagenEnEscala != null) {
            CustomLog.i("Notificacion Imagen Audio News", nota.getUrlImagen());
            audioNewsNotificationLayoutRV.setImageViewBitmap(R.id.icono_notificacion, imagenEnEscala);
        } else {
            audioNewsNotificationLayoutRV.setImageViewResource(R.id.icono_notificacion, R.drawable.lazyload_default);
        }

        audioNewsNotificationLayoutRV.setTextViewText(R.id.notificacion_audionews_titulo_nota, nota.getNotaAperturaTitulo());


        audioNewsNotificationLayoutRV.setOnClickPendingIntent(R.id.notificacion_audionews_start_button, pdIntetecTTS);
        audioNewsNotificationLayoutRV.setOnClickPendingIntent(R.id.notificacion_audionews_stop_button, pdIntetecStopTTS);
        audioNewsNotificationLayoutRV.setOnClickPendingIntent(R.id.notificacion_audionews_titulo_nota, pdIntentMainActivity);
        audioNewsNotificationLayoutRV.setOnClickPendingIntent(R.id.icono_notificacion, pdIntentMainActivity);

        return audioNewsNotificationLayoutRV;

    }

    /**
     * Obtiene la imagen crooppeada de la nota a mostrar en la Notificaion
     */
    public static String obtenerImagenNota(Context context, NotaInterface nota) {
        // Returns empty when the note has no images, which makes the layout builders skip the
        // download.
        String imagenNota = "";
        List<String> imagenesNota = nota.getImagenesSrc(context);
        if (imagenesNota != null && !imagenesNota.isEmpty()) {
            // Only the first image is used. A relative path such as /fotos/abc.jpg is prefixed
            // with IMAGEN_URL_BASE and then passed with 200 to obtenerURLCompletaImagen; a value
            // already starting with http, https included, is returned as is.
            imagenNota = imagenesNota.get(0);
            //Si se obtuvo url completa de imagen continuar
            if (!imagenNota.startsWith("http")) {
                imagenNota = DalleVikAPI.IMAGEN_URL_BASE + imagenNota;
                //Cropear imagen al tamanio de noticacion
                imagenNota = ImagenesUtil.obtenerURLCompletaImagen(imagenNota, 200);
            }
        }
        return imagenNota;
    }

}

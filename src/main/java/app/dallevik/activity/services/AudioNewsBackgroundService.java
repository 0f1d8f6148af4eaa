/*
 * Reads notes aloud through a CustomSpeechController. Clients bind, get the instance from the
 * binder, and set the controller, the notes and an AudioNewsEstadoReproduccionCallback before
 * starting. Speech runs one text at a time: leer and leerPortada speak an entry with its index as
 * the utterance id, and onComplete, as the speech listener, either advances itself or reports to
 * the callback. Start requests first ask for audio focus; focus loss, a stop_tts intent or a
 * toggle sets stopByUser and stops the controller. Notifications are built and cancelled on a
 * shared single-thread executor, and AppKilledService runs while the app is in the background.
 */
package app.dallevik.activity.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.NotaInterface;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.ReflectedNotaCallback;
import app.dallevik.activity.util.tts.CustomSpeechController;
import app.dallevik.activity.util.tts.CustomSpeechListener;
import app.dallevik.activity.widgets.AudioNewsInBackgroundNotification;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service en background que se comunica con algún Activity para ejecutar un texto a voz.
 */
public class AudioNewsBackgroundService extends IntentService implements CustomSpeechListener, AudioManager.OnAudioFocusChangeListener{
    public static final String LOG_TAG = AudioNewsBackgroundService.class.getSimpleName();

    public static final String SIGUIENTE_NOTA = "Siguiente Nota.";
    /**
     * Added as the final entry of a note: leer appends it only when the last entry isn't already
     * this text, and leerNotaCompletaPortada appends it unconditionally.
     */
    public static final String FIN_DE_LA_NOTA = "Fin de la Nota.";

    /**
     * While true, onComplete doesn't advance to the next text. Every stop path sets it, and each
     * start path clears it.
     */
    public boolean stopByUser;
    /**
     * Set when play_tts arrives during speech; onComplete then clears both flags and rereads the
     * current note from entry 0.
     */
    public boolean stopByNotification;

    /**
     * Playlist being read; notaActual indexes it, and most readers index it without a range check,
     * so callers must keep notaActual below notas.size().
     */
    public List<NotaInterface> notas = new ArrayList<>();
    public int notaActual = 0;

    /**
     * Supplied by the client through setSpeechController; most entry points return early or do
     * nothing while it is null.
     */
    public CustomSpeechController speechController;
    public AudioNewsEstadoReproduccionCallback callback;
    /**
     * Returned by onBind; getService() on it gives clients this running instance so they call its
     * public methods directly.
     */
    public final IBinder mBinder = new AudioNewsBackgroundServiceBinder();
    /**
     * Building the notification downloads the note's image, so it runs off the main thread. Its
     * cancels run here too, so each follows the notification posted before it. One thread serves
     * every instance of the service.
     */
    private static final ExecutorService notificaciones = Executors.newSingleThreadExecutor();

    /**
     * Notified from onDestroy before the service is torn down.
     */
    public AudioNewsOnDisconnectedCallback callbackOnDisconnectedCallbackAudioNews;

    public AudioNewsBackgroundService() {
        super("AudioNewsBackgroundService");
    }

    public class AudioNewsBackgroundServiceBinder extends Binder {
        public AudioNewsBackgroundService getService() {
            // Return this instance of the service so clients can call public methods
            return AudioNewsBackgroundService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so the 500 ms waits here
     * don't block the main thread. Previous and next extras are forwarded to the callback and
     * return at once. Otherwise stop_tts takes priority over play_tts.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if(intent != null && speechController != null) {
            if(intent.hasExtra("REPRODUCIR_NOTA_ANTERIOR_TTS") && callback != null) {
                callback.reproducirNotaAnteriorCallback();
                return;
            }
            if(intent.hasExtra("REPRODUCIR_NOTA_SIGUIENTE_TTS") && callback != null) {
                callback.reproducirSiguienteNotaCallback();
                return;
            }
            //Detenemos la lectura en caso de recibir la intención "stop_tts"
            if (intent.hasExtra("stop_tts")) {
                stopByUser();
            }
            //Iniciamos la lectura en caso de recibir la intención "play_tts"
            else if (intent.hasExtra("play_tts")) {
                // play_tts while speech runs stops it with stopByNotification set, so onComplete
                // restarts the note from entry 0. Without speech, it starts reading the current
                // note from entry 0.
                sleepBeforeIsSpeaking();

                if (speechController.isSpeaking()) {
                    stopByNotification = true;
                    stopByUser();
                }
                else {
                    stopByUser = false;


                    // The current index must be inside notas and the note must have texts.
                    // esPlaylistPortada picks leerPortada, which appends nothing, over leer.
                    if(notas != null && notas.size() > notaActual && notas.get(notaActual) != null && notas.get(notaActual).getTextosParaLeer() != null) {
                        NotaInterface nota = notas.get(notaActual);
                        if(esPlaylistPortada)
                            leerPortada(nota, 0);
                        else
                            leer(nota, 0);
                        if(callback != null)
                            callback.reanudarLectura();
                    }
                }
            }
        }
    }

    public void setSpeechController(CustomSpeechController speechController) {
        this.speechController = speechController;
    }

    /**
     * Replaces the playlist with a one-note list but leaves notaActual as it was, so the note is
     * read only when notaActual is 0.
     */
    public void setNota(NotaInterface notaLeer) {
        if(notaLeer != null && notaLeer.getTextosParaLeer() != null) {
            notas = new ArrayList<>();
            notas.add(notaLeer);
        }
    }

    /**
     * Null or empty lists are ignored and the previous playlist is kept. The cast stores the
     * caller's own list object, so later changes to that list show up here.
     */
    public void setNotas(List<? extends NotaInterface> notas) {
        if(notas != null && !notas.isEmpty()) {
            this.notas = (List<NotaInterface>)notas;
            notaActual = 0;
        }
    }

    public void setNotaActual(int notaActual){
        this.notaActual = notaActual;
    }

    /**
     * Sets stopByUser, then speaks an empty text with a null listener instead of calling stop().
     * Unlike stopByUser(), it doesn't notify the callback.
     */
    public void stopearLectura() {
        stopByUser =  true;

        if(speechController != null)
            speechController.speak("", "", null);
    }

    public void setCallBackDeEstadoDeReproduccion(AudioNewsEstadoReproduccionCallback callback) {
        this.callback = callback;
    }

    /**
     * Play/pause toggle for a single note. After the 500 ms wait, running speech is stopped.
     * Otherwise, if the current note has texts, reading restarts from entry 0 once focus is
     * granted.
     */
    public void realizarCambioDeEstado() {
        if(this.speechController == null)
            return;

        sleepBeforeIsSpeaking();

        if(speechController.isSpeaking()) {
            stopByUser();
        }
        else {
            if(notas.size() > notaActual &&  notas.get(notaActual) != null && notas.get(notaActual).getTextosParaLeer() != null && !notas.get(notaActual).getTextosParaLeer().isEmpty()) {
                stopByUser = false;
                solicitarAudioFocus(this, 0);
            }
        }
    }

    /**
     * Playlist toggle. While speaking, it stops and reports a pause rather than an end. Otherwise
     * lecturaDesdePortada chooses between the full note in notaLeer and the current playlist note;
     * either is read from entry 0.
     */
    public void realizarCambioDeEstadoPlaylist() {
        if(this.speechController == null)
            return;

        sleepBeforeIsSpeaking();

        if(speechController.isSpeaking()) {
            stopByUser = true;
            speechController.stop();
            callback.pausarLectura();
        }
        else if(lecturaDesdePortada) {
            if(notaLeer != null && notaLeer.getTextosParaLeer() != null && !notaLeer.getTextosParaLeer().isEmpty()) {
                stopByUser = false;
                solicitarAudioFocusForNotaCompleta(0, false);
            }
        }
        else if(notas.get(notaActual) != null && notas.get(notaActual).getTextosParaLeer() != null && !notas.get(notaActual).getTextosParaLeer().isEmpty()) {
            stopByUser = false;
            solicitarAudioFocusForPlaylist(0, false);
        }
    }

    /**
     * Resumes from textoActual, not entry 0. It returns true whenever the controller exists, isn't
     * speaking and parar is false, even if nothing starts; with 3 notes, only notaActual 0 or 1
     * starts. Any other case stops speech and returns false.
     */
    public boolean realizarCambioDeEstadoMediaPlayer(boolean parar) {
        boolean mediaPlayerPreparded = true;

        sleepBeforeIsSpeaking();

        if(speechController != null) {
            if (!speechController.isSpeaking() && !parar) {
                if(notas != null && notas.size() - 1 > notaActual && notas.get(notaActual) != null && notas.get(notaActual).getTextosParaLeer() != null && !notas.get(notaActual).getTextosParaLeer().isEmpty()) {
                    stopByUser = false;
                    solicitarAudioFocus(this, textoActual);
                }
                return mediaPlayerPreparded;
            }
            stopByUser();
        }

        return false;
    }

    /**
     * Starts the current note from entry 0 when focus is granted, and only then clears stopByUser.
     */
    public void reproducirAutomaticamenteNota() {
        if(notas.get(notaActual) != null && notas.get(notaActual).getTextosParaLeer() != null && !notas.get(notaActual).getTextosParaLeer().isEmpty()) {
            solicitarAudioFocus(this, 0);
            stopByUser = false;
        }
    }

    /**
     * Acts only while speech is running: posts the current note's notification and starts
     * AppKilledService.
     */
    public void notificarAppEnBackground() {
        if(this.speechController == null)
            return;

        if(speechController.isSpeaking()) {
            if (notas != null && notas.size() > notaActual) {
                publicarNotificacion(notas.get(notaActual));

                startAppKilledService();
            }

        }
    }

    /**
     * Unlike notificarAppEnBackground, it doesn't check for speech. It acts only when notaActual
     * isn't the last note: with 3 notes, indices 0 and 1 qualify. leer calls it when the app is in
     * the background.
     */
    public void notificarAppEnBackgroundDesdeServicio() {

        if(this.speechController == null)
            return;

        if(notas != null && notas.size() -1 > notaActual) {
                publicarNotificacion(notas.get(notaActual));
                startAppKilledService();
        }
    }

    /** Builds and posts the note's notification on the notification thread. */
    private void publicarNotificacion(NotaInterface nota) {
        // The manager is fetched and the big-view flag is read on the calling thread, so the
        // queued task uses the values from the time of the call.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        boolean hayBigView = DalleVikApplication.esPlayList;
        notificaciones.execute(() -> {
            Notification note = AudioNewsInBackgroundNotification.construirNotification(AudioNewsBackgroundService.this, nota, hayBigView);
            // notify and every cancel use the same id, so a cancel removes this notification. Both
            // run on one executor, so a cancel can't overtake a pending notify.
            notificationManager.notify(456654, note);
        });
    }

    public void notificarAppEnForeground() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificaciones.execute(() -> notificationManager.cancel(456654));
        // Removing the notification and stopping AppKilledService together undoes what the
        // background notifiers set up.
        stopAppKilledService();
    }

    public void stopAppKilledService() {
        // The isRunning guards make repeated stop or start calls do nothing instead of issuing
        // another service request.
        if (!AppKilledService.isRunning(this)) {
            return;
        }
        Intent serviceintent = new Intent(getApplicationContext(), AppKilledService.class);
        stopService(serviceintent);
    }

    public void startAppKilledService(){
        if (AppKilledService.isRunning(this)){
            return;
        }
        Intent serviceintent = new Intent(getApplicationContext(), AppKilledService.class);
        this.startService(serviceintent);
    }

    public void cancelarReproduccion() {
        // Shuts the controller down rather than stopping it, and leaves stopByUser unchanged.
        if(this.speechController != null)
            this.speechController.shutdown();
    }

    public void cancelarReproduccionPorActivity() {
        if(this.speechController != null) {
            stopByUser = true;
            this.speechController.stop();
        }
    }

    /**
     * Every caller shown passes this as the listener. Only on a granted request does it read
     * notas[notaActual] from entryIndex, wait 500 ms and report a resume if speech is running; a
     * refused request does nothing.
     */
    public void solicitarAudioFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, int entryIndex) {
        AudioManager audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            leer(notas.get(notaActual), entryIndex);
            sleepBeforeIsSpeaking();

            if(callback != null && speechController.isSpeaking()) {
                callback.reanudarLectura();
            }
        }
    }
    /**
     * Works like solicitarAudioFocus, but reads through leerPortada, can post the notification
     * first, and skips an empty playlist.
     */
    public void solicitarAudioFocusForPlaylist(int entryIndex, boolean mostrarNotificacion) {
        AudioManager audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && !notas.isEmpty()) {

            if(mostrarNotificacion)
                notificarAppEnBackgroundDesdeServicio();

            leerPortada(notas.get(notaActual), entryIndex);
            sleepBeforeIsSpeaking();
            if(callback != null && speechController.isSpeaking()) {
                callback.reanudarLectura();
            }
        }
    }

    /**
     * Full note loaded by leerNotaCompletaPortada; it is read instead of the playlist note while
     * lecturaDesdePortada is set.
     */
    public NotaInterface notaLeer;
    /**
     * notaLeer must already be loaded. The optional notification goes through
     * notificarAppEnBackground, so it shows the playlist's current note, and only while speaking.
     */
    public void solicitarAudioFocusForNotaCompleta(int entryIndex, boolean mostrarNotificacion) {
        AudioManager audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ) {

            if(mostrarNotificacion)
                notificarAppEnBackground();

            leerPortada(notaLeer, entryIndex);
            sleepBeforeIsSpeaking();
            if(callback != null && speechController.isSpeaking()) {
                callback.reanudarLectura();
            }
        }
    }

    /**
     * Lee el texto entryIndex de la nota en modo portada.
     * @param nota
     * @param entryIndex
     */
    public void leerPortada(NotaInterface nota, int entryIndex) {
        // onComplete in portada mode judges progress from textoActual, so it is recorded before
        // speaking. Unlike leer, this appends no FIN_DE_LA_NOTA and speaks entryIndex exactly as
        // given.
        textoActual = entryIndex;
        stopByUser = false;
        if (nota.getTextosParaLeer() != null && !nota.getTextosParaLeer().isEmpty())
            speechController.speak(nota.getTextosParaLeer().get(entryIndex), Integer.toString(entryIndex), this);

    }

    /**
     * Full-note mode flag; onComplete clears it after the last text of notaLeer.
     */
    public boolean lecturaDesdePortada = false;
    /**
     * Selects the onComplete branch: when set, onComplete only reports progress and speaks
     * nothing.
     */
    public boolean esPlaylistPortada = false;
    /**
     * Index of the text most recently started or finished; realizarCambioDeEstadoMediaPlayer
     * resumes from it.
     */
    public int textoActual=0;

    /**
     * Loads the full version of the current note by looking up ReflectionHelper by name at run
     * time and invoking its static getNotaById. On success the result replaces notaLeer and is
     * read from entry 0. A lookup or invoke failure is caught and printed, and a download failure
     * is only logged.
     */
    public void leerNotaCompletaPortada() {

        String key = notas.get(notaActual).getId();
        String clazz = "app.dallevik.nota.contenidos.utils.ReflectionHelper";
        try {
            Class<?> cls = Class.forName(clazz);
            Method method = cls.getMethod("getNotaById", Context.class, String.class, ReflectedNotaCallback.class);

            method.invoke(null, this, key, new ReflectedNotaCallback() {

                @Override
                public void onSuccess(NotaInterface nota) {
                    notaLeer = nota;
                    // Stored under the key size(), so with entries 0..n-1 the end marker becomes
                    // entry n.
                    notaLeer.getTextosParaLeer().put(notaLeer.getTextosParaLeer().size(), FIN_DE_LA_NOTA);
                    leerPortada(notaLeer, 0);
                }

                @Override
                public void onFailure(Throwable e) {
                    CustomLog.e(LOG_TAG, "No se pudo descargar nota");
                }
            });

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the client hears of the shutdown while the service is
        // still intact.
        if(callbackOnDisconnectedCallbackAudioNews!=null) {
            callbackOnDisconnectedCallbackAudioNews.onFinishDisconnectService();
        }
        super.onDestroy();
    }

    /**
     * Receives the utterance id that leer or leerPortada passed to speak, which is the entry index
     * as text. The non-portada branch moves on by itself; the portada branch only informs the
     * callback.
     */
    @Override
    public void onComplete(String entryIndexStr) {
        if(!esPlaylistPortada && notas.get(notaActual) != null && notas.get(notaActual).getTextosParaLeer() != null) {
            if (!stopByUser) {
                Integer entryIndex = Integer.valueOf(entryIndexStr);
                // Example: a note with entries 0..3, where 3 is FIN_DE_LA_NOTA. Finishing "3"
                // reports the end and starts the next note at entry 0; finishing "1" reads entry
                // 2.
                if (entryIndex.equals(notas.get(notaActual).getTextosParaLeer().size() - 1)) {
                    CustomLog.i(LOG_TAG, FIN_DE_LA_NOTA);

                    if(callback != null) {
                        callback.terminoLectura();
                        callback.terminoDeLeerLaNota();
                    }

                    // After the last note of the playlist nothing more is read.
                    if (notaActual < notas.size() - 1) {
                        notaActual++;
                        leer(notas.get(notaActual), 0);
                    }
                } else {
                    entryIndex++;
                    leer(notas.get(notaActual), entryIndex);

                }
                textoActual = entryIndex;
            }

            else {
                // Stopped branch: the callback hears of a pause, and the note is reread only after
                // a play_tts stop.
                CustomLog.i(LOG_TAG, "Stopeado por el usuario");

                if(callback != null)
                    callback.pausarLectura();

                if(stopByNotification) {
                    stopByUser = false;
                    stopByNotification = false;
                    leer(notas.get(notaActual), 0);
                }
            }
        }

        // Portada mode speaks nothing here. With 4 texts, textoActual 2 gives terminoLectura and 3
        // gives terminoDeLeerLaNota.
        if(esPlaylistPortada) {
            if(lecturaDesdePortada) {
                if (!stopByUser) {
                    if (textoActual < notaLeer.getTextosParaLeer().size() - 1) {

                        callback.terminoLectura();

                    } else {

                        callback.terminoDeLeerLaNota();
                        // Leaving full-note mode makes the next realizarCambioDeEstadoPlaylist use
                        // the playlist note again.
                        lecturaDesdePortada = false;
                    }
                }
            }
            else {
                if (!stopByUser) {
                    if (textoActual < notas.get(notaActual).getTextosParaLeer().size() - 1) {
                        callback.terminoLectura();
                    } else {
                        callback.terminoDeLeerLaNota();
                    }
                }
            }

        }
    }

    /**
     * Changes the note itself: FIN_DE_LA_NOTA is appended unless it is already last, so a note
     * with entries 0..2 gains entry 3 and a second call adds nothing.
     */
    public void leer(NotaInterface nota, int entryIndex) {
        if(nota.getTextosParaLeer() != null) {
            if(!nota.getTextosParaLeer().isEmpty()) {
                if (!nota.getTextosParaLeer().get((nota.getTextosParaLeer().size()-1)).equals(FIN_DE_LA_NOTA))
                    nota.getTextosParaLeer().put(nota.getTextosParaLeer().size(), FIN_DE_LA_NOTA);

                //La lectura empieza por la entrada indicada
                // Any entryIndex of zero or less reads entry 0.
                if (entryIndex > 0)
                    speechController.speak(nota.getTextosParaLeer().get(entryIndex), Integer.toString(entryIndex), this);
                else
                    speechController.speak(nota.getTextosParaLeer().get(0), "0", this);

                // After speech starts, a note read while the app is in the background also
                // refreshes the notification through notificarAppEnBackgroundDesdeServicio.
                DalleVikApplication appContext = (DalleVikApplication)getApplicationContext();
                if (appContext != null)
                    if (DalleVikApplication.isAppWentToBg)
                        notificarAppEnBackgroundDesdeServicio();
            }
        }
    }

    public void setNotas(NotaInterface... notas) {
        setNotas(0, 0, notas);
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so nothing can be added to it.
     * Unlike the List overload, an empty array is accepted here.
     */
    public void setNotas(int notaActual, int entryActual, NotaInterface... notas){
        this.notas = Arrays.asList(notas);
        this.textoActual = entryActual;
        this.notaActual = notaActual;
    }

    /**
     * A transient loss stops speech but keeps focus. A permanent loss also gives focus up and
     * removes the notification. Gains are ignored, so speech never resumes on its own here.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioManager audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Pause playback
            stopByUser();
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            audioManager.abandonAudioFocus(this);
            // Stop playback
            stopByUser();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificaciones.execute(() -> notificationManager.cancel(456654));
        }
    }

    /**
     * Sets the callback invoked when the service is destroyed.
     */
    public void setCallbackOnServiceDisconnected(AudioNewsOnDisconnectedCallback onServiceDisconnected) {
        this.callbackOnDisconnectedCallbackAudioNews = onServiceDisconnected;
    }

    /**
     * Debe invocarse para que espere unos 500 ms antes de llamar al isSpeaking
     */
    public void sleepBeforeIsSpeaking() {
        // Blocks the calling thread for 500 ms. On interrupt it restores the interrupt flag and
        // returns early.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sets the flag before stop() so onComplete sees it, then reports terminoLectura. Any
     * exception, such as one from a null speechController, is logged rather than thrown.
     */
    private void stopByUser() {
        try {
            stopByUser = true;
            speechController.stop();
            if(callback!=null){callback.terminoLectura();}
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "stopByUser(): " + e.toString());
        }
    }
}

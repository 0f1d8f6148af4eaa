package app.dallevik.activity.CoreMVP.Presenters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoAudioNews;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Views.activities.AudioNewsActivity;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.activities.nota.ControladorNotaPortadaAudioNews;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.util.tts.CustomSpeechController;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

/**
 * Clase presentador para AudioNews.
 */
public class AudioNewsPresenter implements ContratoAudioNews.presenter{
    /**
     * Log tag only; the error reporter also receives it as the source name.
     */
    public String LOG_TAG = "AudioNewsPresenter";
    public MainView mMainView;
    public DalleVikApplication app;
    public AudioNewsActivity activity;
    public ViewPager viewpagerTop;
    public ControladorNotaPortadaAudioNews controladorAudioNews;
    public int index = 0;
    public ArrayList<Nota> notas;
    public int indexAudio = 0;
    public boolean inBackground = false;
    public boolean temporalDisable = false;

    public AudioNewsPresenter(MainView mMainView, DalleVikApplication app, AudioNewsActivity activity, ViewPager viewpagerTop, ArrayList<Nota> notas) {
        this.mMainView = mMainView;
        this.app = app;
        this.activity = activity;
        this.viewpagerTop = viewpagerTop;
        this.notas = notas;
    }

    /**
     * Metodo del interface.
     * Conecta al servicio AudioNewsBackgroundService
     */
    public void connectAudioNewsService() {
        try {
            // Created first because this one controller is registered below as the application,
            // speech and service callback, and later as the service's callback again in
            // ejecutarServicioVinculado.
            controladorAudioNews = new ControladorNotaPortadaAudioNews(activity);
            crearYConectarServicioDesdeNota();
        } catch (Exception e) {
           CustomLog.e(LOG_TAG,"connectAudioNewsService: " + e.getMessage());
           FirebaseAnalyticsUtils.registroError(LOG_TAG,"connectAudioNewsService() " + e.toString());
        }
    }

    /**
     * Crea y conecta el servicio de reproducción de audionews.
     */
    private void crearYConectarServicioDesdeNota() {
        try {
            // Order matters: the speech controller must be assigned before its callback is set,
            // and notes and position go to a service already bound before binding. On the first
            // open there is none yet: ejecutarServicioVinculado hands them over once it binds.
            app.setCallBackOnServiceConnected(controladorAudioNews); //Callback para onServiceConnected
            inicializarSpeechController();
            app.customSpeechController.setCallBackDeEstadoDeReproduccion(controladorAudioNews); //Cuando el TTS avanza parrafo, nos avisa para le avisemos al app.
            if (app.mService != null) {
                app.mService.callback = controladorAudioNews; //Cuando el mService quiera mostrar y reproducir un nuevo parrafo, nos avisa para obtener el controladorAudioNews
                app.mService.setNotas(notas);
                // Always starts from the first note, matching the presenter's own index of 0.
                app.mService.setNotaActual(0); //Empieza desde la nota x. Esto es el index
            }
            bindearServicioAudioNews();
        } catch (Exception e){
            CustomLog.e(LOG_TAG,"crearYConectarServicioDesdeNota: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"crearYConectarServicioDesdeNota() " + e.toString());
        }
    }

    /**
     * Conecta el servicio de audioNews.
     * Si ya hay una instancia en memoria, vincula al servicio ya creado.
     */
    private void bindearServicioAudioNews()   {
        try {
            app.audioNewsService = new Intent(app, AudioNewsBackgroundService.class);
            // BIND_AUTO_CREATE creates the service if it is not running. The connection result
            // arrives later through app.serviceConnection, not in this method.
            app.bindService(app.audioNewsService, app.serviceConnection, Context.BIND_AUTO_CREATE); //Si está bindeado usa ese, sino lo crea.
        }catch (Exception e) {
            CustomLog.e(LOG_TAG,"bindearServicioAudioNews: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"bindearServicioAudioNews() " + e.toString());
        }
    }

    /**
     * Inicializa el controlador de TTS.
     */
    private void inicializarSpeechController() {
        app.customSpeechController = activity.getDalleVikApplication().getSpeechController(activity);
    }

    /**
     * Libera la referencia.
     */
    @Override
    public void onDestroy() {
        // Only the view reference is released; the service stays bound until
        // disconnectAudioNewsService runs.
        mMainView = null;
    }


    /**
     * Desconecta el servicio audionews.
     */
    @Override
    public void disconnectAudioNewsService(){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            try {
                // With no service reference nothing is reset, including volverInstanciar and
                // esPlayList.
                if(app.mService != null){
                    app.mService.stopByUser = true;
                    app.mService.cancelarReproduccion();
                    // Position is reset to the first note and first paragraph, and the callback is
                    // cleared, so the service stops calling into this screen's controller.
                    app.mService.setNotaActual(0); // Primera nota
                    app.mService.textoActual = 0; // Primer texto
                    app.mService.callback = null;
                    // Unbinding alone does not end a service that was also started with
                    // startService in ejecutarServicioVinculado, so it is stopped explicitly after
                    // the unbind.
                    app.unbindService(app.serviceConnection); //Desvincula el servicio, sin destruirlo
                    app.mService.stopService(app.audioNewsService); //Detiene el servicio
                    if(app.customSpeechController != null){
                        app.customSpeechController.stop();
                        app.customSpeechController.saveTTSConfig();
                    }
                    app.volverInstanciar = true;
                    DalleVikApplication.esPlayList = false;
                } else {
                    app.unbindService(app.serviceConnection); //Desvincula el servicio pendiente de conexion
                }
            } catch (Exception e){
                crashlytics.log(e.toString());
                CustomLog.e(LOG_TAG, "disconnectAudioNewsService() " + e.toString());
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "disconnectAudioNewsService() " + e.toString());
            }
    }

    /**
     * Pasa a la proxima nota.
     */
    @Override
    public void playNotaSiguiente() {
       try{
           // The last note has no next: the index stays on it (past it, the title and the service's note are out of range).
           if (this.index < notas.size() - 1)
                   {
                        // Current speech is stopped before the index changes so the previous note
                        // does not keep playing.
                        if(app.customSpeechController.isSpeaking()){
                            app.customSpeechController.stop();
                        }
                    this.index++;
                    // In foreground this only moves and refreshes the pager and starts no playback
                    // itself. In background there is no visible pager, so the service's note is
                    // set and playback starts at paragraph 0.
                    if(!this.isInBackground()){
                        viewpagerTop.setCurrentItem(this.index, true);
                        if(this.viewpagerTop.getAdapter() != null){
                            this.viewpagerTop.getAdapter().notifyDataSetChanged();
                        }
                   } else {
                        app.mService.setNotaActual(this.index);
                        this.playNota(0);
                        }
                    }
       }catch (Exception e){
           CustomLog.e(LOG_TAG, "playNotaSiguiente(): " + e.getMessage());
           FirebaseAnalyticsUtils.registroError(LOG_TAG,"playNotaSiguiente() " + e.toString());
       }
    }

    /**
     * Pasa a la nota anterior.
     */
    @Override
    public void playNotaAnterior() {
        try {
            // Keeps the index from going below the first note.
            if (this.index > 0) {
                if (app.customSpeechController.isSpeaking()) {
                    app.customSpeechController.stop();
                }
                this.index--;
                if (!this.isInBackground()) {
                    viewpagerTop.setCurrentItem(this.index, true);
                    if (this.viewpagerTop.getAdapter() != null) {
                        this.viewpagerTop.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    app.mService.setNotaActual(this.index);
                    this.playNota(0);
                }
            }
        } catch (Exception e){
            CustomLog.e(LOG_TAG, "playNotaAnterior(): " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"playNotaAnterior() " + e.toString());
        }
    }

    /**
     * Solicitando la reproduccion de la nota.
     * @param indexAudio index del parrafo.
     */
    @Override
    public void playNota(int indexAudio) {
        try {
            // temporalDisable is set by lenguageDisponible when the voice check fails; after that,
            // playNota does nothing, and nothing in this class clears it.
            if (!temporalDisable){
            this.indexAudio = indexAudio;
                app.mService.lecturaDesdePortada = false;
                app.mService.esPlaylistPortada = true;
                app.mService.setNotaActual(this.index);
                // Notes are only reloaded into the service when its list is empty, so a list
                // already there is kept.
                if(app.mService.notas.size() == 0L)
                    app.mService.setNotas(notas);
                // A note's first paragraph waits one second on a worker thread; other paragraphs
                // request audio focus at once. Both requests run on the UI thread and read
                // this.indexAudio when they execute, so a playNota call inside that second changes
                // which paragraph is requested.
                if(indexAudio == 0){
                    Thread t1 = new Thread(){
                        @Override
                        public void run(){
                            try{
                                Thread.sleep(1000);
                            }catch(InterruptedException e){}
                            activity.runOnUiThread(() ->
                                app.mService.solicitarAudioFocusForPlaylist(AudioNewsPresenter.this.indexAudio, isInBackground())
                            );
                        }
                    };
                    t1.start();
                } else {
                    activity.runOnUiThread(() ->
                            app.mService.solicitarAudioFocusForPlaylist(this.indexAudio, isInBackground())
                    );
                }
        }}catch (Exception e){
            CustomLog.e(LOG_TAG, "playNota(" + indexAudio + "): " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"playNota(" + indexAudio + "): " + e.getMessage());
        }
    }
    /**
     * Solicitando la reproduccion de la nota completa.
     */
    @Override
    public void playNotaCompleta() {
        // Unlike playNota, this sets lecturaDesdePortada to true and calls the service on the
        // caller's thread.
        app.mService.esPlaylistPortada = true;
        app.mService.lecturaDesdePortada = true;
        app.mService.setNotaActual(this.index);
        app.mService.leerNotaCompletaPortada();

    }

    /**
     * Solicitando la reproduccion de la nota desde una posicion.
     * @param indexAudio posicion desde donde se inicia la reproduccion de la nota completa
     */
    @Override
    public void playNotaCompleta(int indexAudio) {
        // The lambda reads the field when it runs, not the argument, so a later call before it
        // executes wins.
        this.indexAudio = indexAudio;
        activity.runOnUiThread(() ->
            app.mService.solicitarAudioFocusForNotaCompleta(this.indexAudio, isInBackground())
        );
    }

    //----------------------------------SETTER AND GETTERS------------------------------------
    /**
     * Obtener el index del audio.
     *
     * @return The indexAudio.
     */
    @Override
    public int getIndexAudio() {
        return indexAudio;
    }

    /**
     * Obtener el index de la nota.
     *
     * @return The indexNota.
     */
    @Override
    public int getIndexNota() {
        return index;
    }

    /**
     * Setear el index de la nota.
     *
     * @param indexNota - Int value.
     */
    @Override
    public void setIndexNota(int indexNota){
        this.index = indexNota;
    }

    /**
     * Setear el index del audio.
     *
     * @param mindexAudio - Int value.
     */
    @Override
    public void setIndexAudio(int mindexAudio) {
        this.indexAudio = mindexAudio;
    }

    @Override
    public void setInBackground(boolean background) {
        // Returning to foreground needs app.mService to be non-null; going to background does not
        // touch the service.
        if(!background)
            this.app.mService.notificarAppEnForeground();
        this.inBackground = background;
    }

    /**
     * Se ejecuta luego de bindearse y conectarse el servicio
     *
     * @param servicioVinculado
     */
    @Override
    public void ejecutarServicioVinculado(AudioNewsBackgroundService servicioVinculado) {
        try {
            CustomLog.i(LOG_TAG, "ejecutarServicioVinculado");
            //Se guarda la referencia del servicio en el application para tener una unica instancia.
            app.mService = servicioVinculado;
            app.mService.setSpeechController(CustomSpeechController.getInstance(this.activity));
            app.setCallBackOnServiceConnected(controladorAudioNews);
            app.mService.callback = controladorAudioNews;
            app.mService.setNotas(notas);
            app.mService.setNotaActual(0);
            app.mService.esPlaylistPortada = true;
            app.mService.lecturaDesdePortada = false;
            app.mService.setCallBackDeEstadoDeReproduccion(controladorAudioNews);
            // The language check only runs when a speech controller was created in
            // crearYConectarServicioDesdeNota.
            if(app.customSpeechController != null){
                app.customSpeechController.setCallBackDeEstadoDeReproduccion(controladorAudioNews);
                lenguageDisponible();
            }
            // Started as well as bound, so the service does not end when it is unbound;
            // disconnectAudioNewsService therefore stops it explicitly.
            activity.startService(app.audioNewsService);
            CustomLog.i(LOG_TAG, "Start Service");
        } catch (Exception e){
            CustomLog.e(LOG_TAG,"Exception en ejecutarServicioVinculado(): " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"Exception en ejecutarServicioVinculado(): " + e.getMessage());
        }
    }

    /**
     * Muestra mensaje para seleccionar idioma.
     */
    private void mostrarMsjSeleccionIdioma() {
        Snackbar.make(this.viewpagerTop, "Por favor descargue la voz en español desde ajustes", Snackbar.LENGTH_INDEFINITE).setAction("Ir a ajustes", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.reiniciarAppCompleto = true;
                Intent intent = new Intent();
                // Opens the system text-to-speech settings. FLAG_ACTIVITY_NEW_TASK lets it open as
                // a new task.
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }).show();
    }

    /**
     * Compruebe si el idioma es compatible con el que se puede reproducir
     */
    private void lenguageDisponible() {
        Thread t1 = new Thread(){
            @Override
            public void run() {
                try {
                    // Runs on a worker thread and waits 500 ms before checking the voice, so
                    // playback requests made in that window are not yet blocked.
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                }
                // A true result disables playNota and shows the prompt to download the Spanish
                // voice.
                if(app.customSpeechController.setearIdiomaSiEsNecesario()){
                    temporalDisable = true;
                    mostrarMsjSeleccionIdioma();
                }
            }
        };
        t1.start();
    }

    /**
     * Obtener si la app esta en background.
     *
     * @return Boolean.
     */
    @Override
    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * Obtener el titulo de la nota en el momento.
     *
     * @return String.
     */
    @Override
    public String getTituloActual() {
        // index must be a valid position in notas (0 to notas.size() - 1), otherwise get throws
        // IndexOutOfBoundsException.
        return notas.get(getIndexNota()).getTitulo();
    }

    /**
     * Obtener la volanta de la nota en el momento.
     *
     * @return String.
     */
    @Override
    public String getVolantaActual() {
        return notas.get(getIndexNota()).getTagDestacado();
    }
}

/*
 * Bridges the audio news service to the owning activity: it receives playback-state and
 * service-bind callbacks and turns them into calls on the activity and its presenter. Resume and
 * pause report UX active or inactive to Analytics and switch the play icon. The two end-of-reading
 * events both move playback forward. onFinishBind hands the bound service instance to the
 * presenter.
 */
package app.dallevik.activity.activities.nota;

import app.dallevik.activity.CoreMVP.Views.activities.AudioNewsActivity;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.services.AudioNewsEstadoReproduccionCallback;
import app.dallevik.activity.services.AudioNewsOnConnectedCallback;

import com.comscore.Analytics;

public class ControladorNotaPortadaAudioNews implements AudioNewsEstadoReproduccionCallback, AudioNewsOnConnectedCallback{

    public AudioNewsActivity activity;

    public ControladorNotaPortadaAudioNews(AudioNewsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void deshabilitarLectura() {

    }

    @Override
    public void habilitarLectura() {

    }

    @Override
    public void validarLenguaje() {

    }

    @Override
    public void reproducirNotaAnteriorCallback() {
        this.activity.presenter.playNotaAnterior();
    }

    @Override
    public void reproducirSiguienteNotaCallback() {
        this.activity.presenter.playNotaSiguiente();
    }

    /**
     * Reports activity to Analytics before the null check, so the event is sent even when no
     * activity is attached.
     */
    @Override
    public void reanudarLectura() {
        Analytics.notifyUxActive();

        if (this.activity != null) {
            this.activity.cambioPlayImagen(true);
        }
    }

    @Override
    public void pausarLectura() {
        Analytics.notifyUxInactive();

        if (activity != null) {
            this.activity.cambioPlayImagen(false);
        }
    }

    @Override
    public void terminoLectura() {
        // Advances only once the speech controller has stopped speaking. The next index is the
        // presenter's current audio index plus one, so index 3 goes to 4. lecturaDesdePortada
        // chooses between playNotaCompleta and playNota for that index.
        if (!this.activity.app.customSpeechController.isSpeaking()) {
            if(this.activity.app.mService.lecturaDesdePortada) {
                this.activity.presenter.playNotaCompleta(this.activity.presenter.getIndexAudio() + 1);
            }else{
                this.activity.presenter.playNota(this.activity.presenter.getIndexAudio() + 1);
            }
        }
    }

    @Override
    public void terminoDeLeerLaNota() {
        Analytics.notifyUxInactive();

        if (this.activity != null) {
            // Posted through runOnUiThread so the presenter call runs on the main thread, whatever
            // thread delivers this callback.
            this.activity.runOnUiThread(this.activity.presenter::playNotaSiguiente);
        }
    }

    @Override
    public void onFinishBind(AudioNewsBackgroundService.AudioNewsBackgroundServiceBinder binder) {
        // The binder's service instance is passed on, and the presenter drives playback through it
        // from then on.
        this.activity.presenter.ejecutarServicioVinculado(binder.getService());
    }
}

package app.dallevik.activity.Nota.NotaUtils;

import app.dallevik.activity.Nota.view.Fragment.NotaBaseFragment;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.services.AudioNewsEstadoReproduccionCallback;
import app.dallevik.activity.services.AudioNewsOnConnectedCallback;

import com.comscore.Analytics;

/**
 * Passes audio-news playback and service-bind events on to the note activity and its fragment. The
 * fragment may be null, and every call on it is guarded. The activity is used without a check.
 */
public class ControladorNotaAudioNews implements
        AudioNewsEstadoReproduccionCallback ,
        AudioNewsOnConnectedCallback{
    public NotaActivity activity;

    public NotaBaseFragment notaBaseFragment;


    /**
     * activity must be non-null, because onFinishBind and the tracking calls dereference it
     * directly.
     */
    public ControladorNotaAudioNews(NotaActivity a){this.activity = a;}

    public NotaBaseFragment getNotaBaseFragment() {
        return notaBaseFragment;
    }


    public void setNotaBaseFragment(NotaBaseFragment fragment) {
        this.notaBaseFragment = fragment;
    }

    @Override
    public void terminoLectura() {
        // If no fragment is set, the whole end-of-reading event is ignored, including the
        // Analytics call.
        if (notaBaseFragment != null) {
            //Esto sucede cuando se termina de leer la nota completa.
            Analytics.notifyUxInactive();
            notaBaseFragment.mostrarBotonPlay();
        }
    }

    /**
     * Este es el metodo que se llama cuando se vinculo el server
     * @param binder
     */
    @Override
    public void onFinishBind(AudioNewsBackgroundService.AudioNewsBackgroundServiceBinder binder) {
        //Este es el metodo que se llama cuando se vinculo el server
        activity.ejecutarServicioVinculado(binder.getService());
    }
    /**
     * The previous/next, finished and enable/disable callbacks have no effect in this controller.
     */
    @Override
    public void reproducirNotaAnteriorCallback() {}

    @Override
    public void reproducirSiguienteNotaCallback() {}

    @Override
    public void terminoDeLeerLaNota() {

    }

    @Override
    public void pausarLectura() {
        // The event is tracked even when no fragment is attached. Only the Analytics call and the
        // button change are skipped.
        activity.trackearEvento("Audio", "Nota", "Stop");

        if (notaBaseFragment != null) {
            Analytics.notifyUxInactive();
            notaBaseFragment.mostrarBotonPlay();
        }
    }

    @Override
    public void reanudarLectura() {
        activity.trackearEvento("Audio", "Nota", "Play");
        // Unlike pausarLectura, the Analytics call here runs whether or not a fragment is
        // attached.
        Analytics.notifyUxActive();

        if (notaBaseFragment != null) {
            notaBaseFragment.mostrarBotonStop();
        }
    }



    @Override
    public void validarLenguaje() {//SE INFORMA QUE NO SE ENCUENTRA EL LENGUAJE SELECCIONADO PARA LA VOZ
        // With no fragment, the missing-voice-language notice is dropped silently.
        if (notaBaseFragment != null) {

            notaBaseFragment.mostrarMsjSeleccionIdioma();
        }
    }

    @Override
    public void deshabilitarLectura() {

    }

    @Override
    public void habilitarLectura() {

    }
}

/*
 * Plays a list of notes as an audio playlist shown in a ViewPager carousel; the list comes from
 * the "notasAudioNews" intent extra. onCreate binds the views, wires the buttons, then builds an
 * AudioNewsPresenter over this activity, the pager and the list and asks it to connect to the
 * playback service. The order matters because the presenter receives the pager and the listeners
 * read the views. Page changes, button taps and lifecycle calls go through the presenter or
 * through app.mService, held on the application. The static isPlaying flag and the presenter's
 * in-background flag decide whether settling on a page starts playback.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoAudioNews;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Presenters.AudioNewsPresenter;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.adapters.recyclers.PortadaAudioNewsAdapter;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.util.CarouselEffectTransformer;
import app.dallevik.activity.widgets.CustomTextView;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioNewsActivity extends BaseActivity implements Serializable, MainView {

    public final static String LOG_TAG = "AudioNewsActivity";
    /**
     * Static, so it is shared by every instance and outlives the activity; in this class only
     * cambioPlayImagen sets it.
     */
    public static boolean isPlaying = true;

    public ViewPager viewpager;
    public ImageView button_siguiente, button_anterior, button_cerrar, button_playpause;
    public CustomTextView titulo, volanta;
    public CustomTextView label_notacompleta;
    public CustomTextView info_escuchando;

    public ArrayList<Nota> notas;

    public DalleVikApplication app;

    public ContratoAudioNews.presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_news);

        app = getDalleVikApplication();
        app.setSeccionActual("AudioNews");

        DalleVikApplication.esPlayList = true;

        // Unchecked cast; if the extra is missing the result is null, which is passed on to the
        // presenter and the adapter.
        notas = (ArrayList<Nota>) getIntent().getSerializableExtra("notasAudioNews");

        initViews();

        initListeners();

        presenter = new AudioNewsPresenter(this, getDalleVikApplication(), this, viewpager, notas);
        presenter.connectAudioNewsService();

        setupViewPager();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_audio_news;
    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }

    /**
     * Método encargado de manejar el cambio de imagen dentro del botón de playpause.
     *
     * @param isPlaySwitch es la bandera que indica el estado del audio
     */
    public void cambioPlayImagen(boolean isPlaySwitch) {
        // The flag is stored first because the page listener and escucharNotaCompleta read it. On
        // pause the presenter's audio index also goes back to 0.
        isPlaying = isPlaySwitch;
        if (isPlaySwitch) {
            button_playpause.setImageDrawable(getResources().getDrawable(R.drawable.pausa_negro));
        } else {
            button_playpause.setImageDrawable(getResources().getDrawable(R.drawable.play_negro));
            presenter.setIndexAudio(0);
        }
    }


    public void inicializarSpeechController() {
        app.customSpeechController = this.getDalleVikApplication().getSpeechController(this);
    }

    /**
     * Binds through the application object instead of the activity, using app.serviceConnection
     * for the callbacks. BIND_AUTO_CREATE creates the service if it is not running.
     */
    public void bindearServicioAudioNews() {
        //Nos conectamos al servicio para ejecutar nota en segundo plano
        app.audioNewsService = new Intent(this, AudioNewsBackgroundService.class);
        app.bindService(app.audioNewsService, app.serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Inicializacion de objetos UI del layout.
     */
    private void initViews() {
        button_anterior = (ImageView) findViewById(R.id.button_anterior);
        button_siguiente = (ImageView) findViewById(R.id.button_siguiente);
        button_cerrar = (ImageView) findViewById(R.id.button_cerrar);
        titulo = (CustomTextView) findViewById(R.id.titulo);
        volanta = (CustomTextView) findViewById(R.id.volanta);
        label_notacompleta = (CustomTextView) findViewById(R.id.labelEscuchaNotaCompleta);
        info_escuchando = (CustomTextView) findViewById(R.id.textInfoEscuchando);
        button_playpause = (ImageView) findViewById(R.id.button_play);

        viewpager = (ViewPager) findViewById(R.id.viewpagerTop);
        // Turning off clipping lets the neighbouring pages draw beside the current one for the
        // carousel. The offscreen limit of 3 keeps three pages on each side alive.
        viewpager.setClipChildren(false);
        viewpager.setPageMargin(5);
        viewpager.setOffscreenPageLimit(3);
        viewpager.setPageTransformer(false, new CarouselEffectTransformer(this));
    }

    /**
     * Inicializacion de listeners de parte de objetoUI del layout.
     */
    private void initListeners() {
        label_notacompleta.setOnClickListener(escucharNotaCompleta);
        button_siguiente.setOnClickListener(siguienteListener);
        button_anterior.setOnClickListener(anteriorListener);
        button_cerrar.setOnClickListener(cerrarListener);
        button_playpause.setOnClickListener(playpauseNota);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After onPause the presenter is in background, so coming back only restores titulo,
        // volanta and the page. A fresh start plays the current note from index 0.
        if (presenter.isInBackground()) {
            titulo.setText(presenter.getTituloActual());
            volanta.setText(presenter.getVolantaActual());
            viewpager.setCurrentItem(presenter.getIndexNota());
        } else {
            titulo.setText(presenter.getTituloActual());
            volanta.setText(presenter.getVolantaActual());
            presenter.playNota(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViewPager() {
        PortadaAudioNewsAdapter viewPagerAudioNewsAdapter = new PortadaAudioNewsAdapter(this, notas);
        viewpager.setAdapter(viewPagerAudioNewsAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only records the index; texts and playback wait until the pager reaches
                // SCROLL_STATE_IDLE.
                presenter.setIndexNota(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager settles, it does the following: refresh the texts, point the
                // service at the new note and clear lecturaDesdePortada. Play only if not coming
                // back from background and audio was playing. Reset the label to summary mode,
                // then clear the background flag so later swipes play normally.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    titulo.setText(presenter.getTituloActual());
                    volanta.setText(presenter.getVolantaActual());
                    app.mService.setNotaActual(presenter.getIndexNota());
                    app.mService.lecturaDesdePortada = false;
                    if(!presenter.isInBackground() && isPlaying) {
                        presenter.playNota(0);
                    }
                    escuchandoNotaCompleta(false);
                    presenter.setInBackground(false);
                }
            }
        });
    }

    /**
     * Reproduce la nota completa y, si el audio estaba pausado, lo reanuda desde el inicio.
     */
    public View.OnClickListener escucharNotaCompleta = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.playNotaCompleta();
            escuchandoNotaCompleta(true);
            // cambioPlayImagen(true) does not reset the audio index, so it is reset here
            // explicitly.
            if (!isPlaying) {
                cambioPlayImagen(true);
                presenter.setIndexAudio(0);
            }
        }
    };

    public View.OnClickListener playpauseNota = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only forwards to the service; this listener does not change isPlaying or the icon
            // itself.
            app.mService.realizarCambioDeEstadoPlaylist();
        }
    };

    public View.OnClickListener cerrarListener = view -> {
        onBackPressed();
    };

    /**
     * Reproduce la nota siguiente.
     */
    public View.OnClickListener siguienteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.playNotaSiguiente();
        }
    };

    /**
     * Reproduce la nota anterior.
     */
    public View.OnClickListener anteriorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.playNotaAnterior();
        }
    };

    /**
     * true hides the full-note link and shows the full-note status text; false brings the link
     * back and shows the summary text.
     */
    public void escuchandoNotaCompleta(boolean bandera) {
        if (bandera) {
            label_notacompleta.setVisibility(View.GONE);
            info_escuchando.setText(getResources().getString(R.string.label_escuchando_nota_completa));
        } else {
            label_notacompleta.setVisibility(View.VISIBLE);
            info_escuchando.setText(getResources().getString(R.string.label_escuchando_resumen));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is disconnected before the presenter is released.
        presenter.disconnectAudioNewsService();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the presenter as in background so onResume and the next idle page event do not
        // restart playback.
        presenter.setInBackground(true);
    }

    /**
     * The MainView result and progress callbacks have no effect in this screen.
     */
    @Override
    public void OnResponseFailure(String mensajeToast) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void OnResponseSuccess(Object response) {
    }
}

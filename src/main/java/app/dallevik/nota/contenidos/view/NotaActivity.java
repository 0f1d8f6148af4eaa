/*
 * Shows one news article ("nota") and manages everything playing inside it. onCreate reads the
 * article id from the launching intent and asks the static NotaPresenter to download it. The
 * presenter answers through the NotaView callbacks: showNota, showTeaser, redirectAPaywall or one
 * of the error screens. showNota either renders the article in a fragment chosen by its template,
 * then requests ranking and interest lists for that fragment, or opens the article's web address
 * outside the app. The activity also keeps a list of ExoPlayer views that it pauses and resumes on
 * lifecycle and scroll events, tracking in scrollPause which ones it paused itself. It wires the
 * audio-news background service through ControladorNotaAudioNews.
 */
package app.dallevik.nota.contenidos.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.login.APICallback;
import app.dallevik.activity.api.login.LoginAPI;
import app.dallevik.activity.api.login.respuestas.RespuestaPerfilUsuario;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.VisitedNote;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.util.Preferencias.PreferenciasZalsator;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasPayWall;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.util.logs.Logger;
import app.dallevik.activity.util.tts.CustomSpeechController;
import app.dallevik.nota.contenidos.model.Constante;
import app.dallevik.activity.widgets.AudioNewsInBackgroundNotification;
import app.dallevik.compraln.paywall.paywallView.PaywallActivity;
import app.dallevik.nota.R;
import app.dallevik.nota.contenidos.model.Apertura;
import app.dallevik.nota.contenidos.model.Imagen;
import app.dallevik.nota.contenidos.model.Nota;
import app.dallevik.nota.contenidos.model.NotaInteres;
import app.dallevik.nota.contenidos.model.NotaRanking;
import app.dallevik.nota.contenidos.presenter.NotaPresenter;
import app.dallevik.nota.contenidos.presenter.NotaPresenterImpl;
import app.dallevik.nota.contenidos.utils.BaseUtils;
import app.dallevik.nota.contenidos.utils.ImagenesUtil;
import app.dallevik.nota.contenidos.view.fragment.NotaBaseFragment;
import app.dallevik.nota.contenidos.view.fragment.NotaNoticiaFragment;
import app.dallevik.nota.contenidos.view.fragment.NotaRecetaFragment;
import app.dallevik.nota.contenidos.view.fragment.NotaStorytellingFragment;
import app.dallevik.nota.contenidos.widgets.ControladorNotaAudioNews;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsee.Appsee;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class NotaActivity extends BaseActivity implements NotaView {
    /**
     * Request code for the paywall screen; onActivityResult reloads the article on RESULT_OK and
     * closes this screen on RESULT_CANCELED.
     */
    public static final int NOTA_ACTIVITY_REQUEST = 9985;
    public static final String LOG_TAG = NotaActivity.class.getSimpleName();
    /**
     * Every fragment replacement is added under this tag, and getCurrentFragment looks it up by
     * the same tag, so both must keep using it.
     */
    public static final String FRAGMENT_TAG = NotaBaseFragment.class.getSimpleName();

    /**
     * Static, so the thumbnail loaders registered through addYouTubeThumbnail are shared by every
     * instance of this activity and outlive any one of them.
     */
    public static final Map<View, YouTubeThumbnailLoader> mThumbnailViewToLoaderMap = new HashMap<>();

    @BindView(R.id.layout_sin_conexion)
    public View layoutSinConexion;

    @BindView(R.id.progressBar)
    public View progressBar;

    @BindView(R.id.activity_nota_contenedor_fragments)
    public ViewGroup contenedorDeFragmentNota;

    @BindView(R.id.drawer_layout)
    @Nullable
    public DrawerLayout drawerLayout;

    public ActionBarDrawerToggle drawerToggle;

    /**
     * Static and shared across instances; it feeds retries, the paywall extra, the screen name in
     * onResume and the error screens' URL.
     */
    public static String idNota;
    public static String origenNota;
    /**
     * Static; it is replaced with a new presenter bound to this activity on every onCreate.
     */
    public static NotaPresenter notaPresenter;
    public String seccionActual;

    /**
     * Assigned by showNota or showTeaser before mostrarNota reads it; trackNotaBBC and the
     * tracking helpers assume it is already set.
     */
    public Nota notaActual;

    public int currentPage = 0;
    public String[] ids;
    /**
     * Set to true only in onRestoreInstanceState; onCreate reads the intent extras only while it
     * is false.
     */
    public boolean seRecreaActivity;
    public boolean seAccedeDesdeNotificacion;
    public DalleVikApplication app;
    /**
     * WebViews collected here are detached and destroyed by borrarIframes during onDestroy.
     */
    public Collection<WebView> iframes;

    /**
     * A view's position in this list is its key in scrollPause and the INDEX_PLAYER value returned
     * from the fullscreen video screen.
     */
    public final List<PlayerView> ExoPlayerViews = new ArrayList<>();

    //region FAB - YOUTUBE
    public final List<ImageView> buttonPlays = new ArrayList<>();
    /**
     * Maps a player index to true when this activity paused that player, by lifecycle or scroll,
     * so only those players are resumed later and players the user paused stay paused.
     */
    public final Map<Integer, Boolean> scrollPause = new HashMap<>();
    /**
     * Event codes understood by manejarEventoExoPlayerViews.
     */
    public static final int ON_RESUME = 1;
    public static final int ON_PAUSE = 2;
    public static final int ON_DESTROY = 3;
    //endregion

    public List<String> idsDeLasNotas;
    public boolean servicioInstanciadoEnNota = false;

    public static boolean flag = false;
    public ControladorNotaAudioNews controladorAudioNews;

    public static String price;

    /**
     * True once redirectAPaywall sends the user to the paywall. onResume then finishes when the
     * quota is expired and the user is not logged in; a paywall RESULT_OK clears it.
     */
    public boolean quotaConsumida = false;
    /**
     * reintentar downloads the article again only while this is false.
     */
    public boolean sinConexionDeAcceso = false;
    @BindView(R.id.fab_audio_nota)
    public View fab_audio_nota;

    @OnClick(R.id.reintentarDescarga)
    public void reintentar() {
        // The error layout is hidden and progress shown before the new request; the presenter's
        // callbacks later hide the progress again.
        layoutSinConexion.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        if (!sinConexionDeAcceso) {
            // PaywallActivity.flag is passed through as the presenter's paths argument.
            getDataNota(this, idNota, PaywallActivity.flag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The presenter must exist before getDataNota below, which delegates to it.
        notaPresenter = new NotaPresenterImpl(this);

        // Set again in onResume, so the notification class points here whenever this screen comes
        // back.
        AudioNewsInBackgroundNotification.activityClass = NotaActivity.class;

        // A failure anywhere in this block is only logged; the Zalsator check below still runs.
        try {
            Appsee.start();
            app = getDalleVikApplication();
            // On a fresh creation the article id, the notification flag and the origin are taken
            // from the intent extras.
            if (!seRecreaActivity) {
                if (getIntent() != null && tieneExtrasElIntent()) {
                    idNota = getIntent().getStringExtra("NOTA_ID");
                    seAccedeDesdeNotificacion = getIntent().getBooleanExtra("KEY_NOTIFICACION_BOMBA", false);
                    origenNota = getIntent().getStringExtra("origin");
                }
            }

            iframes = new ArrayList<>();

            // Remembered so onResume can put the section back into the application if another
            // screen changed it.
            seccionActual = app.getSeccionActual();

            // The presenter's answer comes back later through the NotaView methods below, not as a
            // return value.
            getDataNota(this, idNota, PaywallActivity.flag);

            // Created after the request is issued; showNota checks it for null before starting the
            // service.
            controladorAudioNews = new ControladorNotaAudioNews(this);
        }catch(Exception e){
            CustomLog.e(LOG_TAG, "onCreate() : " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"onCreate() : " + e.toString());
        }

        // Outside the try, so it runs even when setup failed. The profile is fetched only when no
        // Zalsator token is stored, and fetchUserData itself needs a login token.
        if (TextUtils.isEmpty(PreferenciasZalsator.obtenerUserToken(this))) {
            fetchUserData();
        }
    }

    /**
     * The audio controller is pointed at the new fragment before the transaction.
     * commitAllowingStateLoss lets the replacement go through even after state was saved, at the
     * cost that it may not be restored.
     */
    public void reemplazarFragmento(NotaBaseFragment fragment, boolean skipAnimations) {
        try {
            controladorAudioNews.setNotaBaseFragment(fragment);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            animarFragmento(skipAnimations, ft);
            ft.replace(R.id.activity_nota_contenedor_fragments, fragment, FRAGMENT_TAG);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en reemplazarFragmento: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"reemplazarFragmento() " + e.toString());
        }
    }

    public NotaBaseFragment getCurrentFragment() {
        return (NotaBaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    /**
     * When true, the platform slide animations are used; when false, the app's jump animations.
     * Some animation is set in both cases.
     */
    private void animarFragmento(boolean skipAnimations, FragmentTransaction ft) {
        if (skipAnimations) {
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            ft.setCustomAnimations(R.anim.jump_from_down, R.anim.jump_to_down);
        }
    }

    /**
     * Storytelling and full-width photo templates share one fragment, recipes get their own, and
     * news, infographic, free HTML and any unknown template fall back to the news fragment.
     */
    private void elegirFragmentCorrespondienteALaNota(int template) {
        switch (template) {
            case Constante.NotaTipoStoryTelling:
            case Constante.NotaTipoNoticiaFotoAl100:
                reemplazarFragmento(new NotaStorytellingFragment(), false);
                break;
            case Constante.NotaTipoReceta:
                reemplazarFragmento(new NotaRecetaFragment(), false);
                break;
            case Constante.NotaTipoNoticia:
            case Constante.NotaTipoInfografia:
            case Constante.NotaTipoHTMLLibre:
                reemplazarFragmento(new NotaNoticiaFragment(), false);
                break;
            default:
                reemplazarFragmento(new NotaNoticiaFragment(), false);
                break;
        }

    }

    /**
     * The visited-note history gets an entry only when the opening block has a highlight with a
     * non-empty image list. Its image URL comes from the first image and stays null if that image
     * is null.
     */
    private void mostrarNota() {
        String urlImagenDestacado = null;

        if (notaActual.getNotaApertura() != null && notaActual.getNotaApertura().getDestacado() != null && notaActual.getNotaApertura().getDestacado().getImagenes() != null && notaActual.getNotaApertura().getDestacado().getImagenes() != null && !notaActual.getNotaApertura().getDestacado().getImagenes().isEmpty()) {
            //region IMAGEN
            Imagen imagen = notaActual.getNotaApertura().getDestacado().getImagenes().get(0);
            if (imagen != null) {
                urlImagenDestacado = ImagenesUtil.INSTANCE.obtenerURLOptima(this, imagen);
            }
            //endregion

            VisitedNote visitedNote = new VisitedNote(
                    urlImagenDestacado,
                    notaActual.getNotaApertura().getTitulo(),
                    notaActual.getId(),
                    notaActual.getNotaApertura().getVolanta());

            DalleVikApplication.saveVisited(visitedNote);
        }

        // Presenter callbacks may arrive off the main thread, so the fragment transaction and view
        // changes are posted to the UI thread.
        runOnUiThread(
                () -> {
                    // The fragment's transaction is queued before the ranking and interest requests, so
                    // their results, which go to the current fragment, find it attached.
                    elegirFragmentCorrespondienteALaNota(notaActual.getTemplate());
                    //Esta llamada es necesaria para mostrar las notasRanking.
                    if(notaActual.getCategoria().getSlug().split("/").length != 0) {
                        // Takes the first slug segment, or the second when the slug starts with a
                        // slash. For example, "/deportes/futbol" splits to ["", "deportes",
                        // "futbol"] and gives "deportes", and "deportes/futbol" also gives
                        // "deportes".
                        String seccion = notaActual.getCategoria().getSlug().split("/")[0].isEmpty() ? notaActual.getCategoria().getSlug().split("/")[1] : notaActual.getCategoria().getSlug().split("/")[0];
                        notaPresenter.getDataNotasRanking(NotaActivity.this,seccion);
                    }

                    //Esta llamada es necesaria para mostrar las NotasInteres.
                    notaPresenter.getDataNotasInteres(NotaActivity.this, notaActual.getId());
                    trackPageViewEvent();
                    trackearTiming();
                    // The content container becomes visible only after the fragment transaction
                    // and the follow-up requests have been queued.
                    progressBar.setVisibility(View.GONE);
                    contenedorDeFragmentNota.setVisibility(View.VISIBLE);
                }
        );
    }

    private void trackPageViewEvent() {
        FirebaseAnalyticsUtils.consumoDeContenido(notaActual,origenNota,notaActual.getPaywallStatus());
    }

    /**
     * For article id 123 the timing path is "/Nota/123", or "/Nota/123/Alerta" when the article
     * was opened from a notification.
     */
    private void trackearTiming(){
        if (!seAccedeDesdeNotificacion) {
            this.onLoadUserTiming("/Nota/" + notaActual.getId());
        } else {
            this.onLoadUserTiming("/Nota/" + notaActual.getId() + "/Alerta");
        }
    }

    public int getLayout() {
        return R.layout.activity_nota_;
    }

    public int getToolbarTitle() {
        return R.string.nota;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Speech check results are forwarded to the speech controller.
        if (requestCode == CustomSpeechController.SPEECH_CHECK_CODE) {
            app.customSpeechController.onActivityResult(requestCode, resultCode, data);
            CustomLog.i(LOG_TAG, String.valueOf(CustomSpeechController.SPEECH_CHECK_CODE));
        }
        //Esto es cuando el user ingresa en el PaywallActivity y vuelve.
        //Entonces vuelvo a descargar la nota y configuro la pantalla nuevamente.
        if (requestCode == NOTA_ACTIVITY_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                quotaConsumida = false;
                getDataNota(this, idNota, PaywallActivity.flag);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the paywall closes the article, since the content was not unlocked.
                finish();
            }
        }

        //Retoma el video indicado en la posicion devuelta
        if (requestCode == Constante.DO_FULLSCREEN_VIDEO && resultCode == Activity.RESULT_OK) {
            // A fullscreen RESULT_OK is expected to carry data. A missing position or index
            // defaults to 0, which resumes the first player from the start.
            long pos = data.getLongExtra("POSITION", 0);
            int indexPlayer = data.getIntExtra("INDEX_PLAYER", 0);
            restartVideoOnBack(indexPlayer, pos);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        super.onResume();
        AudioNewsInBackgroundNotification.activityClass = NotaActivity.class;
        // The article screen is locked to portrait each time it resumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (app == null) {
            app = getDalleVikApplication();
        }
        if (!app.getSeccionActual().equalsIgnoreCase(seccionActual)) {
            app.setSeccionActual(seccionActual);
        }

        // With an expired quota, logged-in users see the content. Otherwise the screen closes only
        // if this activity itself sent the user to the paywall.
        if(PreferenciasPayWall.obtenerQuotaVencida(this)){
            if(PreferenciasLogin.obtenerEstado(this)){
                contenedorDeFragmentNota.setVisibility(View.VISIBLE);
            }else if (quotaConsumida) {
                finish();
            }
        }

        FirebaseAnalyticsUtils.registrarPantallaActual(this,"Nota/" + idNota);

        //Codigo para manejar los videos
        manejarEventoExoPlayerViews(ON_RESUME);

        if(controladorAudioNews != null) {
            // Null until onCreate's try block reaches its construction, hence the check.
            controladorAudioNews.resumeService();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is stored as Serializable by casting it to ArrayList; a List of another
        // concrete type would fail this cast.
        outState.putString("NOTA_ID", idNota);
        outState.putInt("CURRENT_PAGE", currentPage);
        outState.putSerializable("NOTA_LIST", (ArrayList) idsDeLasNotas);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idNota = savedInstanceState.getString("NOTA_ID");
        currentPage = savedInstanceState.getInt("CURRENT_PAGE");
        idsDeLasNotas = (ArrayList<String>) savedInstanceState.getSerializable("NOTA_LIST");
        seRecreaActivity = true;
    }

    @Override
    public void onDestroy() {

        // Iframes go first, then players are released, and the audio pipeline is stopped only when
        // a service was bound through ejecutarServicioVinculado.
        try{
            borrarIframes();
            manejarEventoExoPlayerViews(ON_DESTROY);

            // The service is marked as stopped by the user, speech playback is stopped, and the
            // controller stops the service.
            if (app.mService != null) {
                getDalleVikApplication().mService.stopByUser = true;

                if (getDalleVikApplication().customSpeechController != null)
                    getDalleVikApplication().customSpeechController.stop();
                controladorAudioNews.stopService();

            }
        }catch(Exception e){
            CustomLog.e(LOG_TAG,e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"onDestroy() " + e.toString());
        }

        super.onDestroy();
    }

    /**
     * Only WebViews still attached are handled. The parent loses all its children, not just the
     * WebView, before the WebView is destroyed; a failure is logged and the loop moves on to the
     * next one.
     */
    private void borrarIframes() {
        if (iframes != null && !iframes.isEmpty()) {
            for (WebView iframe : iframes) {
                try {
                    if (iframe.getParent() != null) {
                        iframe.clearCache(true);
                        ((ViewGroup) iframe.getParent()).removeAllViews();
                        iframe.removeAllViews();
                        iframe.destroy();
                    }
                } catch (Exception e) {
                    CustomLog.e(LOG_TAG,"borrarIframes(): " + e.toString());
                }
            }
        }
    }

    /**
     * ON_PAUSE pauses playing players and marks them, ON_RESUME restarts only marked players and
     * unmarks them, and ON_DESTROY releases every player.
     */
    private void manejarEventoExoPlayerViews(int evento){
        try {
            if(ExoPlayerViews!=null && !ExoPlayerViews.isEmpty()){
                for (int i = 0; i < ExoPlayerViews.size(); i++) {
                    PlayerView exoPlayerView = ExoPlayerViews.get(i);
                    try {
                        if (evento==ON_PAUSE) {
                            if (exoPlayerView.getPlayer().getPlayWhenReady()) {
                                exoPlayerView.getPlayer().setPlayWhenReady(false);
                                scrollPause.put(i, true);
                            }
                        } else if (evento==ON_RESUME) {
                            if (!scrollPause.isEmpty() && scrollPause.get(i) != null && scrollPause.get(i)) {
                                exoPlayerView.getPlayer().setPlayWhenReady(true);
                                scrollPause.put(i, false);
                            }
                        } else if (evento==ON_DESTROY) {
                            exoPlayerView.getPlayer().release();
                        }
                    } catch (Exception e) {
                        // A view that throws is dropped, and i steps back so the view that shifted
                        // into slot i is not skipped.
                        ExoPlayerViews.remove(i--);
                        FirebaseAnalyticsUtils.registroError(LOG_TAG,"manejarEventoJWPlayerViews()" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG,"borrarJWPlayerViews() " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"manejarEventoJWPlayerViews()" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //Codigo para manejar los videos
        manejarEventoExoPlayerViews(ON_PAUSE);
    }

    @Override
    public void onBackPressed() {
        // This result code tells the caller the user came back with back.
        setResult(Constante.ACCESO_NOTA_DESDE_PREFERENCIAS_RESULT_CODE);
        super.onBackPressed();
        // When the article was opened from a deep link, the main navigation screen is started
        // after leaving this one.
        if(origenNota != null && origenNota.equals("deep_link")) {
            Intent i = new Intent(this, BottonNavegationMainActivity.class);
            startActivity(i);
        }
        finish();
    }

    /**
     * Stores the bound service in the application and gives it the speech controller. It registers
     * the audio controller as playback callback on the service and on the app's speech controller,
     * then starts the service with the app's service intent.
     */
    public void ejecutarServicioVinculado(AudioNewsBackgroundService mService) {
        try {
            CustomLog.e(LOG_TAG, "ejecutarServicioVinculado");
            app.mService = mService;
            app.mService.setSpeechController(CustomSpeechController.getInstance(this));

            //Seteo el callBack para el controlador de los botones.
            app.mService.setCallBackDeEstadoDeReproduccion(controladorAudioNews);
            //Seteo el callBack para el controlador de los botones
            if (app.customSpeechController != null) {
                app.customSpeechController.setCallBackDeEstadoDeReproduccion(controladorAudioNews);
            }
            startService(app.audioNewsService);
            CustomLog.e(LOG_TAG, "Start Service");

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en ejecutarServicioVinculado(): " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Exception en ejecutarServicioVinculado(): " + e.getMessage());
        }

    }

    /**
     * Registers the loader in the static map under its thumbnail view; a second put for the same
     * view replaces the earlier loader.
     */
    public void addYouTubeThumbnail(YouTubeThumbnailView tv, YouTubeThumbnailLoader thumbnailLoader) {
        mThumbnailViewToLoaderMap.put(tv, thumbnailLoader);
    }

    public Nota getNotaActual() {
        return this.notaActual;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public View getFABButton() {
        return fab_audio_nota;
    }

    /**
     * Called with the screen height while scrolling. With height 1920 and a 600 px player the
     * limit is 1320, so a player whose top is between 30 and 1320 counts as on screen. It is
     * resumed only if scrolling paused it; off screen, a playing player is paused and marked.
     */
    public void verificarExoPlayStatus(int heightScreen) {
        if(ExoPlayerViews!=null && !ExoPlayerViews.isEmpty()) {
            for (int i = 0; i < ExoPlayerViews.size(); i++) {
                PlayerView exoPlayerView = ExoPlayerViews.get(i);
                int[] location = new int[2];
                exoPlayerView.getLocationOnScreen(location);
                int limiteE = heightScreen - exoPlayerView.getHeight();

                if (location[1] >= 30 && location[1] <= limiteE) {
                    if (!exoPlayerView.getPlayer().getPlayWhenReady()) {
                        if (scrollPause != null && !scrollPause.isEmpty() && scrollPause.get(i) != null && scrollPause.get(i)) {
                            exoPlayerView.getPlayer().setPlayWhenReady(true);
                            scrollPause.put(i, false);
                        }
                    }
                } else {
                    if (exoPlayerView.getPlayer().getPlayWhenReady()) {
                        exoPlayerView.getPlayer().setPlayWhenReady(false);
                        scrollPause.put(i, true);
                    }
                }
            }
        }
    }

    /**
     * The player at index seeks to the returned position and plays. All others are paused and
     * unmarked, so a later resume will not restart them.
     */
    private void restartVideoOnBack(int index, long pos){
        for (int i = 0; i < ExoPlayerViews.size(); i++) {
            if (i == index) {
                ExoPlayerViews.get(i).getPlayer().seekTo(pos);
                ExoPlayerViews.get(i).getPlayer().setPlayWhenReady(true);
            } else {
                ExoPlayerViews.get(i).getPlayer().setPlayWhenReady(false);
                scrollPause.put(i, false);
            }
        }
    }

//region ------- PRESENTER VIEW DELEGATE -------

    public void getDataNota(Context context, String id, boolean paths) {
        notaPresenter.getDataNota(context, id, paths);
    }

//region Mostrar la nota

    public void showNota(Nota nota, boolean paths) {
        // getEnviarApps decides between rendering in the app and opening the article's web address
        // outside it.
        notaActual = nota;
        if (notaActual.getEnviarApps()) {
            mostrarNota();
        } else {
            // The address is the site base plus the article's relative URL. The intent is first
            // pinned to a specific browser package, and this screen finishes after that launch
            // succeeds.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dallevik.com.ar" + nota.getUrl()));
            intent.setPackage("com.android.chrome");
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException ex) {
                // If that browser is missing, the package is cleared so any handler can open the
                // link; this branch leaves the activity open.
                intent.setPackage(null);
                startActivity(intent);
            }
        }
        // The audio service starts after either branch whenever the controller exists.
        if (controladorAudioNews != null) {
            controladorAudioNews.startService();
        }
    }

    /**
     * The price is kept in a static field and the same rendering path as showNota is used, but the
     * audio service is not started here.
     */
    public void showTeaser(Nota nota, String price) {
        this.notaActual = nota;
        NotaActivity.price = price;
        mostrarNota();
    }

    @Override
    public void showNotasInteres(final List<NotaInteres> list) {
        // If no fragment is attached under FRAGMENT_TAG, the list is dropped.
        final NotaBaseFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            return;
        }
        currentFragment.setearNotasInteres(list,this.getString(R.string.title_te_puede_interesar));
    }

    @Override
    public void showNotasRanking(List<NotaRanking> list, @NotNull String seccion) {
        final NotaBaseFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            return;
        }
        currentFragment.setearNotasRanking(list,this.getString(R.string.title_ranking, seccion));
    }

//endregion

//region Redirecciones

    public void onErrorGetDataNota(Throwable throwable) {
        // Reports the error with the 404 state and switches from progress to the error layout on
        // the UI thread.
        runOnUiThread(
        () -> {
            if (throwable != null) {
                CustomLog.e(LOG_TAG, "Error descargando Nota " + throwable.toString());
            }

            BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(this, Constante.ESTADO_404, DalleVikAPI.JSON_NOTA_NUEVA_URL + idNota, progressBar, layoutSinConexion);
            sinConexionDeAcceso = false;
            progressBar.setVisibility(View.GONE);
            layoutSinConexion.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The expired quota is saved in preferences and quotaConsumida is set before the paywall
     * opens, so onResume knows to finish if the user returns unlogged. If the class cannot be
     * loaded by name, only the stack trace is printed and the screen stays.
     */
    public void redirectAPaywall() {
        PreferenciasPayWall.guardarQuotaVencida(getApplicationContext(), true);
        quotaConsumida = true;
        try {
            Class<?> myClass = Class.forName("app.dallevik.compraln.paywall.paywallView.PaywallActivity");
            Intent i = new Intent(this, myClass);
            i.putExtra("notaId", idNota);
            startActivityForResult(i, NOTA_ACTIVITY_REQUEST);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same screen change as onErrorGetDataNota but with the invalid-JSON state; it touches views
     * directly, so it must be called on the main thread.
     */
    public void sinConexionAInternet() {
        BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(this, Constante.ESTADO_JSON_INVALIDO, DalleVikAPI.JSON_NOTA_NUEVA_URL + idNota, progressBar, layoutSinConexion);
        sinConexionDeAcceso = false;
        progressBar.setVisibility(View.GONE);
        layoutSinConexion.setVisibility(View.VISIBLE);
    }

    /**
     * Only delegates to BaseUtils on the UI thread; unlike the other error paths it does not
     * toggle the progress or error layout itself.
     */
    public void mostrarPantallaSinConexionOcurrioUnProblema() {
        runOnUiThread(() -> {
            BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(this, Constante.ESTADO_SIN_CONEXION, DalleVikAPI.JSON_NOTA_NUEVA_URL
                    + idNota, progressBar, layoutSinConexion);
        });
    }

    /**
     * Hands the given article back to the presenter with paths set to true.
     */
    public void showNotaError(Nota data) {
        notaPresenter.showNota(data, true);
    }

//endregion

//region comportamiento videos

    public void addExoPlayerView(PlayerView videoView) {
        ExoPlayerViews.add(videoView);
    }

    /**
     * Uses equals on each view and falls back to 0 when no view matches.
     */
    public int getIndexByExoPlayerViewObject(PlayerView videoView) {
        for (int i = 0; i < ExoPlayerViews.size(); i++) {
            if (ExoPlayerViews.get(i).equals(videoView)) {
                return i;
            }
        }
        return 0;
    }

//endregion

    public void trackNotaBBC() {
        // Sends the last segment of the article URL as the tracked id. For example,
        // "/mundo/abc123/" loses its trailing slash, splits to ["", "mundo", "abc123"] and sends
        // "abc123".
        String url = notaActual.getUrl();

        if (url == null) {
            return;
        }

        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        String[] partes = url.split("/");
        // An all-separator URL such as "//" becomes "/" and splits to an empty array, so nothing
        // is sent.
        if (partes.length == 0) {
            return;
        }

        String idNotaBBC = partes[partes.length - 1];
        notaPresenter.trackNotaBBC(this, Objects.requireNonNull(idNotaBBC));
    }

//endregion

    private void fetchUserData() {
        // Needs a stored login token. On success the profile is parsed with that token and the
        // stored X value, and the premium product id is saved; errors and lack of connection are
        // ignored.
        final Context context = this;
        String token = PreferenciasLogin.obtenerToken(this);
        if (TextUtils.isEmpty(token)) return;
        Logger.info("Consiguiendo Token para Zalsator!!!");
        LoginAPI.getInstance().obtenerPerfilMobile(PreferenciasLogin.obtenerToken(this), new APICallback<RespuestaPerfilUsuario>() {
            @Override
            public void exito(RespuestaPerfilUsuario parsedElement) {
                parsedElement.parsear(context, token, PreferenciasLogin.obtenerXValue(context));
                //seteo el productoPremiumId
                PreferenciasLogin.guardarProductoPremiumId(context, parsedElement.getProductoPremiumId());
            }

            public void error() {
            }

            public void noHayConexion() {
            }
        }, this);
    }
}

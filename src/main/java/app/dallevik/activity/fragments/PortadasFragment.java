/*
 * Shows a news front page in a RecyclerView and decides when to reload it by comparing a
 * remembered generation date with the one fetched from urlUltimaGeneracion. Subclasses set the
 * URLs, action, tracker and the static TIPO_PORTADA and SECCION_AUDIO_NEWS before calling
 * onViewCreated, which wires the list, swipe refresh, retry button and read-aloud button. On
 * resume, an empty adapter triggers actualizarHomeSiEsNecesario, which fetches the date and, when
 * it differs, the note ids. A filled adapter only checks the date and fades in a banner whose tap
 * downloads the ids. The ids feed the read-aloud playback, and failures hand progressBar and
 * layoutSinConexion to BaseUtils.
 */
package app.dallevik.activity.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dallevik.activity.CoreMVP.Views.activities.AudioNewsActivity;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.adapters.recyclers.PortadaAdapter;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.idsDeLasNotasDeLaPortadaAPIListener;
import app.dallevik.activity.layoutmanager.ScrollingLinearLayoutManager;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.UltimaActualizacionHome;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasUltimaActualizacionDelHome;
import app.dallevik.activity.util.UltimaActualizacionHomeUtils;
import app.dallevik.activity.util.UltimaActualizacionHomeUtilsListener;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.nota.contenidos.model.Constante;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PortadasFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Serializable
{
    public final static String LOG_TAG = PortadasFragment.class.getSimpleName();
    /**
     * Static, so one value is shared by all instances; it selects which preference key
     * obtenerFechaActualizacion reads and must be non-null when that runs.
     */
    public static String TIPO_PORTADA;
    public static String SECCION_AUDIO_NEWS;
    /**
     * Fallback source of ids for read-aloud, used only when idsNotasPortadaAudioNews is null or
     * empty.
     */
    public List<Nota> notasParaAudioNews = new ArrayList<>();
    /**
     * Sent whole to AudioNewsActivity as the serializable extra "notasAudioNews".
     */
    public ArrayList<Nota> notasItemsAudioNews = new ArrayList<>();
    public List<String> idsNotasPortadaAudioNews = new ArrayList<>();
    /**
     * Set true on a non-empty id list and false on a null or empty one; a failed request leaves it
     * unchanged.
     */
    public boolean jsonIdsAudioNewsOK = false;

    public ProgressWheel progressBar;
    public View layoutSinConexion;
    public Snackbar snackBarPortada;
    public BaseActivity baseActivity;
    /**
     * Marks that the snackbar was dismissed because the page went out of view, so
     * setUserVisibleHint shows it again only in that case.
     */
    public boolean snackBarPortadaFlag = false;
    public String tracker;
    public String urlCuerpo;
    public String urlUltimaGeneracion;
    public String urlApertura;
    public String urlIdsNotas;
    public String action;
    public PortadaAdapter adapterNuevo;
    public LinearLayoutManager mLayoutManager;
    public AppBarLayout app_bar_layout;



    @BindView(R.id.notificacion_actualizar_home)
    public View btnNotificacionActualizarHome;

    public boolean loading = false;
    /**
     * Empty means no known date: obtenerFechaActualizacion keeps it empty, so any non-empty
     * fetched date differs and forces a reload.
     */
    public String ultimaFechaDeAtualizacion = "";

    /**
     * Retry hides the offline layout, shows the progress wheel and repeats the date check with the
     * current remembered date.
     */
    public View.OnClickListener reintentarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            layoutSinConexion.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            actualizarHomeSiEsNecesario();
        }
    };

    public View.OnClickListener leerPortadaListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // action is read at click time, so the value a subclass set in onViewCreated is the
            // one tracked.
            efectuarLogicaParaLeerLaPortada(view, action);
        }
    };

    public List<String> listaIdNota;

    public View.OnClickListener audioNewsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                FirebaseAnalyticsUtils.trackAudioNews();
                // requireNonNull throws when the fragment is detached; the catch below logs any
                // failure instead of crashing on the click.
                Intent intent = new Intent(Objects.requireNonNull(getActivity()).getApplicationContext(), AudioNewsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("notasAudioNews", notasItemsAudioNews);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (Exception e) {
                CustomLog.e("ERROR AL COMENZAR ACTIVITY: ", e.getMessage());
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All wiring is skipped when there is no view, leaving the views and listeners unset.
        if(getView() != null) {
            app_bar_layout = getView().findViewById(R.id.app_bar_layout_bottonnavBar);
            recyclerView = getView().findViewById(R.id.recycler);

            ScrollingLinearLayoutManager scrollingLinearLayoutManager = new ScrollingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                    false, 1000);

            // The extra layout space is the screen height truncated to an int.
            scrollingLinearLayoutManager.setExtraLayoutSpace((int) BaseUtils.obtenerAltoDePantalla(getActivity().getApplicationContext()));

            recyclerView.setLayoutManager(scrollingLinearLayoutManager);

            // mLayoutManager keeps a reference to the same manager instance that was just
            // installed.
            mLayoutManager = scrollingLinearLayoutManager;

            recyclerView.setLayoutManager(mLayoutManager);

            // getAdapterForRecyclerView is overridable; subclasses create their adapter there,
            // while this base version returns adapterNuevo as it stands, possibly null.
            recyclerView.setAdapter(getAdapterForRecyclerView());


            layoutSinConexion = getView().findViewById(R.id.layout_sin_conexion);

            View btnReintentar = getView().findViewById(R.id.reintentar);
            btnReintentar.setOnClickListener(reintentarListener);

            swipeLayout = getView().findViewById(R.id.swipe_container);
            swipeLayout.setColorSchemeResources(R.color.progress_bar);
            swipeLayout.setOnRefreshListener(this);

            progressBar = getView().findViewById(R.id.progress_bar_portadas);

            // Replaces any BaseActivity stored by a factory with the attached one; the cast throws
            // if the host is not a BaseActivity.
            baseActivity = (BaseActivity) getActivity();

            // Only a page that is visible to the user claims the shared read button, so hidden
            // pages don't take over its click.
            if (baseActivity.leerPortadaButton != null && getUserVisibleHint()) {
                baseActivity.leerPortadaButton.setOnClickListener(leerPortadaListener);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // With no adapter yet, this resume only creates one through the subclass hook and starts
        // no loading.
        if (adapterNuevo == null)
            getAdapterForRecyclerView();
        else if (adapterNuevo != null) {
            adapterNuevo.notifyDataSetChanged();
            // Logica para recargar portada si es necesario
            if (adapterNuevo.isEmpty()) {
                ultimaFechaDeAtualizacion = "";
                actualizarHomeSiEsNecesario();
            } else {
                // With content already shown, only the banner check runs, so the list is not
                // replaced behind the user.
                notificarSiHayActualizacionHome();
            }
        }
    }


    @Override
    public String getToolbarTitle() {
        return "Portada";
    }

    @Override
    public boolean muestraLogoEnLaToolbar(){
        return true;
    }

    /**
     * A tap on the banner reloads the ids with the loading wheel and hides the banner.
     */
    @OnClick(R.id.notificacion_actualizar_home)
    public void actualizarHome() {

        if (recyclerView != null) {
            recyclerView.invalidate();
        }

        obtenerIdsNotasPortada(urlIdsNotas, true);
        ocultarNotificacionDeActualizacionHome();
    }

    private void ocultarNotificacionDeActualizacionHome() {
        // The view becomes GONE only when the 200 ms fade ends, so a second call during the fade
        // starts another fade.
        if (btnNotificacionActualizarHome.getVisibility() != View.GONE) {
            YoYo.with(Techniques.FadeOutUp)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            btnNotificacionActualizarHome.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    })
                    .duration(200)
                    .playOn(btnNotificacionActualizarHome);
        }
    }


    @Override
    public void inicializarFAB() {
    }

    @Override
    public int getLayout() {
        return R.layout.portada_fragment;
    }

    /**
     * The visibility hint drives the snackbar: it is dismissed when hidden and shown again on
     * return, but only if this method hid it.
     */
    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        estaVisibleAlUsuario = visibleToUser;
        super.setUserVisibleHint(visibleToUser);
        if (!estaVisibleAlUsuario) {
            if (snackBarPortada != null) {
                snackBarPortada.dismiss();
                snackBarPortadaFlag = true;
            }
        } else {
            if (baseActivity == null) {
                baseActivity = (BaseActivity) getActivity();
            }
            if (snackBarPortada != null && snackBarPortadaFlag) {
                snackBarPortada.show();
                snackBarPortadaFlag = false;
            }
        }
    }

    /**
     * The swipe container and offline layout are hidden while loading, and the container shown
     * again once the ids arrive. No request is made without a connection.
     */
    public void obtenerIdsNotasPortada(final String urlIdsNotas, boolean mostrarPantallaCargando) {
        // Without a connection no request is made, and the offline state is passed to BaseUtils
        // together with the URL.
        if (BaseUtils.tieneConexionInternet(getContext())) {
            CustomLog.i(LOG_TAG, "Descargando ids de Notas de la Portada...");

            if (mostrarPantallaCargando)
                progressBar.setVisibility(View.VISIBLE);

            ocultarNotificacionDeActualizacionHome();
            swipeLayout.setVisibility(View.GONE);
            layoutSinConexion.setVisibility(View.GONE);

            DalleVikAPI.descargarIdsDeLasNotasDeLaPortada(getDalleVikApplication(), urlIdsNotas, new idsDeLasNotasDeLaPortadaAPIListener() {
                @Override
                public void onSuccess(List<String> ids) {
                    // Only a non-empty list replaces the ids, so after an empty response the read
                    // button still plays the previous ids.
                    if(ids != null && ids.size() > 0){
                        idsNotasPortadaAudioNews = ids;
                        jsonIdsAudioNewsOK = true;
                    }
                    else {
                        CustomLog.e(LOG_TAG, "No se descargo correctamente el json de ids de notas de la portada: " + urlIdsNotas);
                        jsonIdsAudioNewsOK = false;
                    }
                    // The swipe container is shown again only on success; on error it stays GONE
                    // from the step above and BaseUtils handles the screen.
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(VolleyError error) {
                    CustomLog.e(LOG_TAG, "No se pudo descargar el json de ids de notas de la portada: " + urlIdsNotas);
                    BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(getContext(), Constante.ESTADO_404, urlIdsNotas, progressBar, layoutSinConexion);
                    // Setting the snackbar to null stops setUserVisibleHint from showing it again.
                    if (snackBarPortada != null) {
                        snackBarPortada.dismiss();
                        snackBarPortada = null;
                    }
                }
            });
        }
        else {
            BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(getContext(), Constante.ESTADO_SIN_CONEXION, urlIdsNotas, progressBar, layoutSinConexion);
        }
    }

    @Override
    public void onRefresh() {
        if (snackBarPortada != null) {
            snackBarPortada.dismiss();
        }
        // The spinner stops after 3000 ms whether or not the check has finished, because neither
        // callback below resets it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 3000);
        actualizarHomeSiEsNecesario();
    }

    public void actualizarHomeSiEsNecesario() {
        if (BaseUtils.tieneConexionInternet(getContext())) {
            // The remembered date is refreshed from preferences first, so the comparison below
            // uses the stored value whenever the in-memory one is non-empty.
            obtenerFechaActualizacion();
            // When the date is null, nothing is fetched and the progress wheel keeps its current
            // state.
            if (ultimaFechaDeAtualizacion != null) {
                UltimaActualizacionHomeUtils.obtenerUltimaActualizacionDeHome(getActivity(), urlUltimaGeneracion, new UltimaActualizacionHomeUtilsListener() {
                    @Override
                    public void ultimaActualizacionHomeRecibida(UltimaActualizacionHome ultimaActualizacionHome) {
                        // Stored "A" and fetched "B" starts a full reload; fetched "A" only hides
                        // the wheel. The new date is recorded before the id download starts,
                        // whatever its outcome.
                        if (hayQueRecargarPortada(ultimaActualizacionHome)) {
                            ultimaFechaDeAtualizacion = ultimaActualizacionHome.getFechaGeneracion();

                            if (recyclerView != null) {
                                recyclerView.invalidate();
                            }
                            obtenerIdsNotasPortada(urlIdsNotas, true);
                        }
                        else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void errorAlRecibirLaUltimaActualizacionHome(VolleyError error) {
                        CustomLog.e(LOG_TAG, "errorAlRecibirLaUltimaActualizacionHome()");
                        BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(getContext(), Constante.ESTADO_404, urlUltimaGeneracion, progressBar, layoutSinConexion);
                        if (snackBarPortada != null) {
                            snackBarPortada.dismiss();
                            snackBarPortada = null;
                        }
                    }
                });
            } else {
                CustomLog.e(LOG_TAG, "La fecha de ultima actualizaci\u00f3n recibida es nula");
            }
        } else {
            BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(getContext(), Constante.ESTADO_SIN_CONEXION, urlUltimaGeneracion, progressBar, layoutSinConexion);
        }
    }


    private void obtenerFechaActualizacion() {
        // An empty in-memory date is kept as is, so after a reset the preference is not consulted;
        // otherwise the stored sports or main key replaces it.
        if (!ultimaFechaDeAtualizacion.equals("")) {
            if (TIPO_PORTADA.equals("PORTADA_DEPORTES")) {
                ultimaFechaDeAtualizacion = PreferenciasUltimaActualizacionDelHome.obtenerFechaUltimaActualizacion(getActivity(), "PREFERENCIAS_ULTIMA_ACTUALIZACION_HOME_DEPORTES");
            } else {
                ultimaFechaDeAtualizacion = PreferenciasUltimaActualizacionDelHome.obtenerFechaUltimaActualizacion(getActivity(), "PREFERENCIAS_ULTIMA_ACTUALIZACION_HOME_PRINCIPALES");
            }
        }
    }

    private boolean hayQueRecargarPortada(UltimaActualizacionHome ultimaActualizacionHome) {
        // A null or empty fetched date never triggers a reload; otherwise any difference triggers
        // one, not only a newer date.
        if (ultimaActualizacionHome != null && !ultimaActualizacionHome.getFechaGeneracion().equals("")) {
            return !ultimaFechaDeAtualizacion.equals(ultimaActualizacionHome.getFechaGeneracion());
        } else {
            return false;
        }
    }

    public void notificarSiHayActualizacionHome() {
        obtenerFechaActualizacion();

        // Runs only while visible, and its error callback is empty, so a failed banner check never
        // shows the offline screen.
        if (ultimaFechaDeAtualizacion != null && getUserVisibleHint()) {
            UltimaActualizacionHomeUtils.obtenerUltimaActualizacionDeHome(getActivity(), urlUltimaGeneracion, new UltimaActualizacionHomeUtilsListener() {
                @Override
                public void ultimaActualizacionHomeRecibida(UltimaActualizacionHome ultimaActualizacionHome) {
                    if (hayQueRecargarPortada(ultimaActualizacionHome)) {
                        // The date is recorded only in memory; the next obtenerFechaActualizacion
                        // call replaces it with the stored preference value when it is non-empty.
                        ultimaFechaDeAtualizacion = ultimaActualizacionHome.getFechaGeneracion();
                        mostrarNotificacionDeActualizacionHome();
                    }
                }

                @Override
                public void errorAlRecibirLaUltimaActualizacionHome(VolleyError error) {
                }
            });
        } else {
            CustomLog.e(LOG_TAG, "La fecha de ultima actualizaci\u00f3n recibida es nula");
        }
    }

    public void mostrarNotificacionDeActualizacionHome() {
        // The banner fades in after 800 ms, and only if it is not already visible; any exception
        // during the fade is logged and reported to analytics.
        if (btnNotificacionActualizarHome.getVisibility() != View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        btnNotificacionActualizarHome.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FadeInDown)
                                .duration(200)
                                .playOn(btnNotificacionActualizarHome);
                    } catch (Exception e) {
                        CustomLog.e(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): " + e.toString());
                        FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): " + e.toString());
                    }
                }
            }, 800);
        }
    }

    public void efectuarLogicaParaLeerLaPortada(View view, String accion) {
        // Nothing happens unless ids or notes exist; the host must be a
        // BottonNavegationMainActivity for the tracking cast.
        if ((idsNotasPortadaAudioNews != null && idsNotasPortadaAudioNews.size() > 0) || (notasParaAudioNews != null && !notasParaAudioNews.isEmpty())) {
            ((BottonNavegationMainActivity) getActivity()).trackearEvento("Audio", accion, "Play");

            BaseActivity baseActivity = ((BaseActivity) getActivity());
            List<String> idsPorPlayLinear = new ArrayList<>();

            // Downloaded ids are preferred; otherwise the list is built from the ids of the
            // fallback notes, keeping their order.
            if (idsNotasPortadaAudioNews != null && idsNotasPortadaAudioNews.size() > 0) {
                idsPorPlayLinear = idsNotasPortadaAudioNews;
            } else {
                //variante para completar en caso de que no ande lo del id
                for (Nota nota : notasParaAudioNews) {
                    idsPorPlayLinear.add(nota.getId());
                }
            }




            // The list is non-empty here, so its first id is passed as the starting note along
            // with the whole list and the audio section.
            setNavegarListener(baseActivity, view, idsPorPlayLinear.get(0), (ArrayList<String>) idsPorPlayLinear, SECCION_AUDIO_NEWS);
        }
    }


    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {

        // The base version creates nothing; subclasses assign adapterNuevo before delegating here.
        return adapterNuevo;
    }


}

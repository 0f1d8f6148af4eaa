/*
 * Shows the home front page: a horizontal tab strip picks a section, and a vertical list shows
 * that section's items, which are rendered whenever mostrar is handed a batch. onViewCreated wires
 * the views, creates a PortadaPresenter over this fragment, the list and the swipe layout, and
 * asks it for the current dollar quote. Swipe refresh, tab clicks, the update banner, the retry
 * buttons and near-end scrolling all call back into that presenter. Paging depends on two shared
 * flags: isLoading blocks repeated page requests until mostrar clears it, and fromPaging decides
 * whether mostrar appends to the list or replaces it.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.portada;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoPortada;
import app.dallevik.activity.CoreMVP.Models.Instractors.GetPortadaInteractor;
import app.dallevik.activity.CoreMVP.Presenters.PortadaPresenter;
import app.dallevik.activity.CoreMVP.Views.activities.AudioNewsActivity;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.adapters.recyclers.HomeTabsRecyclerViewAdapter;
import app.dallevik.activity.adapters.recyclers.PortadaAdapter;
import app.dallevik.activity.fragments.BaseFragment;
import app.dallevik.activity.layoutmanager.ScrollingLinearLayoutManager;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.Tablero;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.FragmentHelper;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own refresh listener and tab-click listener, and both are registered with this
 * during view setup.
 */
public class PortadasFragmentMVP extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Serializable, HomeTabsRecyclerViewAdapter.ItemClickListener, FragmentHelper.ScrollToTopListener {
    public static final String LOG_TAG = PortadasFragmentMVP.class.getSimpleName();

    /**
     * Default value of seccionACargar.
     */
    public static final int PORTADA_CUERPO = 2;
    /**
     * Passed as the section argument when efectuarLogicaParaLeerLaPortada sets up navigation to
     * the audio items.
     */
    public static String SECCION_AUDIO_NEWS;

    /**
     * Update banner: mostrarNotificacionDeActualizacionHome fades it in, and
     * ocultarNotificacionDeActualizacionHome fades it out; clicking it runs actualizarHome.
     */
    @BindView(R.id.notificacion_actualizar_home)
    public View btnNotificacionActualizarHome;
    @BindView(R.id.tv_msgOffline)
    public TextView tv_msgOffline;
    @BindView(R.id.layout_actualizado_portada)
    public View layout_actualizado_portada;

    @BindView(R.id.tv_actualizado)
    public TextView tv_actualizado;

    @BindView(R.id.btn_suscribite_home)
    public TextView btn_suscribite;

    @BindView(R.id.fab_audio_news_text)
    public TextView fab_audio_news_text;

    public String urlApertura;
    public String urlCuerpo;
    public String urlExtra;
    /**
     * Handed to actualizarHomeSiEsNecesario on resume with an empty list, on refresh of the first
     * tab, and on retry.
     */
    public String urlUltimaGeneracion;
    public String TIPO_PORTADA_ULTIMO;
    public String TIPO_PORTADA;
    public String TIPO_PORTADA_EXTRA;
    public ProgressWheel progressBar;
    public LinearLayoutManager mLayoutManager;
    public List<ItemPortada> listaDeItemPortada = new ArrayList<>();
    public PortadaAdapter adapterNuevo;

    public BaseActivity baseActivity;
    public Snackbar snackBarPortada;
    public String tracker;
    public AppBarLayout app_bar_layout;
    public Toolbar toolbar;
    @BindView(R.id.toolbar_logo)
    public ImageView toolbar_logo;
    @BindView(R.id.saludo)
    public TextView saludo;

    /**
     * Audio sources for efectuarLogicaParaLeerLaPortada, which prefers idsNotasPortadaAudioNews
     * when it has entries and otherwise collects ids from these notes.
     */
    public final List<Nota> notasParaAudioNews = new ArrayList<>();
    /**
     * Sent whole to AudioNewsActivity as the "notasAudioNews" extra by audioNewsListener.
     */
    public final ArrayList<Nota> notasItemsAudioNews = new ArrayList<>();
    public final List<String> idsNotasPortadaAudioNews = new ArrayList<>();
    /**
     * Passed to the adapter on every non-empty mostrar call.
     */
    public List<String> listaIdNota;

    /**
     * Set when the snackbar is dismissed because the fragment became hidden, so setUserVisibleHint
     * shows it again exactly once when the fragment becomes visible.
     */
    public boolean snackBarPortadaFlag = false;
    public boolean loading = false;

    public View layoutSinConexion;
    public View layoutSinConexionOffline;
    public int seccionACargar = PORTADA_CUERPO;
    public String action;
    /**
     * Lets the first onResume keep the greeting; every later resume switches to the logo.
     */
    public boolean firstLoad = true;
    /**
     * True when the last request came from scroll paging; mostrar then keeps existing items and
     * appends a loading row.
     */
    public boolean fromPaging = false;
    public Boolean isLoading = false;
    /**
     * Set on every scroll event and cleared when scrolling goes idle; the delayed hide of the
     * audio label checks it so the label only hides if no new scroll arrived meanwhile.
     */
    public boolean scrolling = false;
    public HomeTabsRecyclerViewAdapter homeTabsRecyclerViewAdapter;
    public ContratoPortada.presenter presenter;


    /*
    region Otros
     */

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All wiring depends on the view existing; without it the presenter stays null, which
        // onRefresh checks before doing anything.
        if (getView() != null) {
            app_bar_layout = getView().findViewById(R.id.app_bar_layout_bottonnavBar);
            toolbar = getView().findViewById(R.id.toolbar_botton_nav_bar);
            setupToolbarText();

            RecyclerView headerList = getView().findViewById(R.id.headerList);

            // Tabs come from BaseUtils.getHeaderList and their clicks arrive in onItemClick.
            headerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            homeTabsRecyclerViewAdapter = new HomeTabsRecyclerViewAdapter(getContext(), BaseUtils.getHeaderList());
            homeTabsRecyclerViewAdapter.setClickListener(this);
            headerList.setAdapter(homeTabsRecyclerViewAdapter);

            recyclerView = getView().findViewById(R.id.recycler);
            // The vertical list gets extra layout space equal to one screen height.
            RecyclerView.LayoutManager layoutManager = new ScrollingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false, 1000);
            float heightScreen = BaseUtils.obtenerAltoDePantalla(requireActivity().getApplicationContext());
            ((ScrollingLinearLayoutManager) layoutManager).setExtraLayoutSpace((int) heightScreen);

            layoutSinConexion = getView().findViewById(R.id.layout_sin_conexion);

            recyclerView.setLayoutManager(layoutManager);
            // The typed reference is kept for position queries in both scroll listeners.
            mLayoutManager = (LinearLayoutManager) layoutManager;
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(getAdapterForRecyclerView());

            // Pagina las secciones acumuladas al acercarse al final de la lista
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Fires only when the last visible position equals the item count minus 5, for
                    // example position 25 with 30 items, and never on the "Hoy" tab; isLoading
                    // then stays true until mostrar renders the next batch, so the same position
                    // cannot request the page twice.
                    if (!isLoading
                            && !homeTabsRecyclerViewAdapter.getSelected().equals("Hoy")
                            && Integer.valueOf(mLayoutManager.findLastVisibleItemPosition()).equals(adapterNuevo.getItemCount() - 5)) {

                        presenter.updatePage();
                        // Set before loadHomeAcu so that mostrar appends the new page instead of
                        // clearing the list.
                        fromPaging = true;
                        presenter.loadHomeAcu(homeTabsRecyclerViewAdapter.getSelected());

                        isLoading = true;
                    }
                }
            });

            layoutSinConexionOffline = getView().findViewById(R.id.layout_sin_conexion_offline);
            // Points tv_msgOffline at the text inside the offline layout, replacing the view that
            // was bound earlier.
            tv_msgOffline = layoutSinConexionOffline.findViewById(R.id.tv_msgOffline);

            swipeLayout = getView().findViewById(R.id.swipe_container);
            swipeLayout.setColorSchemeResources(R.color.progress_bar);

            setListeners();

            progressBar = getView().findViewById(R.id.progress_wheel);
            // Created after the listeners, which read presenter only when they run, so it must
            // exist before any click or scroll happens.
            this.presenter = new PortadaPresenter(getContext(), this, new GetPortadaInteractor(getContext()), recyclerView, swipeLayout);
            this.presenter.obtenerCotizacionDolarActual();
        }
    }

    /**
     * The three checks do not overlap, so at most one text wins: hour 5 gives night, 6 to 11
     * morning, 12 to 19 afternoon, and 20 to 23 night.
     */
    private void setupToolbarText() {
        String txt = "";
        final int MIN_MORNING = 6;
        final int MAX_MORNING = 12;
        final int MIN_AFTERNOON = 12;
        final int MAX_AFTERNOON = 20;
        final int MIN_NIGHT = 20;

        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

        if (timeOfDay >= MIN_MORNING && timeOfDay < MAX_MORNING)
            txt = getString(R.string.good_morning);

        if (timeOfDay >= MIN_AFTERNOON && timeOfDay < MAX_AFTERNOON)
            txt = getString(R.string.good_afternoon);

        if (timeOfDay >= MIN_NIGHT || timeOfDay < MIN_MORNING)
            txt = getString(R.string.good_night);

        saludo.setText(txt);
    }

    /**
     * Two retry views share one listener, and the audio label starts hidden.
     */
    private void setListeners() {
        getView().findViewById(R.id.reintentar).setOnClickListener(reintentarListener);
        btn_suscribite.setOnClickListener(suscribiteListener);
        getView().findViewById(R.id.tv_reintentar).setOnClickListener(reintentarListener);

        View audioNewsFab = getView().findViewById(R.id.fab_audio_news);
        audioNewsFab.setOnClickListener(audioNewsListener);
        fab_audio_news_text.setOnClickListener(audioNewsListener);
        fab_audio_news_text.setVisibility(View.GONE);

        swipeLayout.setOnRefreshListener(this);

        baseActivity = (BaseActivity) getActivity();


        if (baseActivity != null) {
            // The read-front-page button is only wired while the fragment reports itself visible
            // to the user.
            if (baseActivity.leerPortadaButton != null && getUserVisibleHint()) {
                FloatingActionButton fab = baseActivity.leerPortadaButton;
                if (fab != null) {
                    baseActivity.leerPortadaButton.setOnClickListener(leerPortadaListener);
                }

            }
        }


        // Once the first fully visible row is past position 0, the greeting is swapped for the
        // logo; the audio label shows while scrolling up and hides while scrolling down or
        // stopped.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolling = true;
                if (mLayoutManager.findFirstCompletelyVisibleItemPosition() > 0 && toolbar_logo.getVisibility() == View.GONE)
                    showLogo();
                if (dy > 0) {
                    // Scrolling down
                    fab_audio_news_text.setVisibility(View.GONE);
                } else if (dy < 0) {
                    // Scrolling up
                    fab_audio_news_text.setVisibility(View.VISIBLE);
                } else {
                    //stopped
                    fab_audio_news_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After 2000 ms idle the label is hidden, unless a scroll event has set scrolling
                // again in between.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && fab_audio_news_text.getVisibility() == View.VISIBLE) {
                    scrolling = false;
                    new Handler().postDelayed(() -> {
                        if (!scrolling)
                            fab_audio_news_text.setVisibility(View.GONE);
                    }, 2000);
                }
            }
        });
    }

    /**
     * Replaces the greeting with the logo; it is called on pause, on later resumes and after
     * scrolling past the top.
     */
    private void showLogo() {
        saludo.setVisibility(View.GONE);
        toolbar_logo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        handleHeaderBehaviour();
        generarTooltip();

        // With an empty adapter, the presenter's last update date and content hash are cleared
        // before it is asked to update from urlUltimaGeneracion; with content, the presenter only
        // checks whether to notify about an update.
        if (adapterNuevo == null) {
            getAdapterForRecyclerView();
        } else {
            adapterNuevo.notifyDataSetChanged();
            if (adapterNuevo.isEmpty()) {
                this.presenter.setUltimaFechaActualizacion("");
                this.presenter.setHashNuevoContenido("");
                this.presenter.actualizarHomeSiEsNecesario(urlUltimaGeneracion);
            } else {
                this.presenter.notificarSiHayActualizacionHome();
            }
        }
        setVisibilityBtnSuscribite();
    }

    private void handleHeaderBehaviour() {
        if (firstLoad)
            firstLoad = false;
        else
            showLogo();
    }


    private void setVisibilityBtnSuscribite() {
        // The subscribe button shows when the stored premium product id is empty or equals "1",
        // and is hidden otherwise.
        if (PreferenciasLogin.obtenerProductoPremiumId(getActivity()).isEmpty() || PreferenciasLogin.obtenerProductoPremiumId(getActivity()).equals("1")) {
            btn_suscribite.setVisibility(View.VISIBLE);
        } else {
            btn_suscribite.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.notificacion_actualizar_home)
    public void actualizarHome() {
        // Reloads the opening section and the dollar quote, then hides the banner.
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
        this.presenter.getPortadaAperturaFromServer(urlApertura);
        this.presenter.obtenerCotizacionDolarActual();
        ocultarNotificacionDeActualizacionHome();
        showHoraActualizado();
    }

    private void ocultarNotificacionDeActualizacionHome() {
        // Skips the animation if the banner is already gone; the view becomes GONE only when the
        // 200 ms fade ends.
        if (btnNotificacionActualizarHome.getVisibility() != View.GONE) {
            YoYo.with(Techniques.FadeOutUp)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            btnNotificacionActualizarHome.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    })
                    .duration(200).playOn(btnNotificacionActualizarHome);
        }
    }

    public void setAudioNewsVisibility(Boolean toVisible) {}

    @Override
    public void setUserVisibleHint(boolean estaVisibleAlUsuario) {
        // The flag is stored before the visibility branches; hiding dismisses the snackbar and
        // remembers it, and showing recovers baseActivity if it was lost.
        this.estaVisibleAlUsuario = estaVisibleAlUsuario;
        super.setUserVisibleHint(estaVisibleAlUsuario);
        if (!this.estaVisibleAlUsuario) {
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

    @Override
    public void onRefresh() {
        // Returns early if view setup never created the presenter.
        if (this.presenter == null)
            return;

        if (snackBarPortada != null)
            snackBarPortada.dismiss();
        // On any tab but the first, the page is reset and fromPaging is cleared so mostrar
        // replaces the list; the first tab instead rechecks for new content and the quote.
        if (homeTabsRecyclerViewAdapter.currentPosition() != 0) {
            presenter.resetPage();
            fromPaging = false;
            presenter.loadHomeAcu(homeTabsRecyclerViewAdapter.getSelected());
        } else {
            this.presenter.actualizarHomeSiEsNecesario(urlUltimaGeneracion);
            this.presenter.obtenerCotizacionDolarActual();
            showHoraActualizado();
        }
    }

    public void mostrarNotificacionDeActualizacionHome() {
        // Shown after an 800 ms delay with a 200 ms fade-in; any exception is logged and reported
        // to analytics instead of being thrown.
        if (btnNotificacionActualizarHome.getVisibility() != View.VISIBLE) {
            new Handler().postDelayed(() -> {
                try {
                    btnNotificacionActualizarHome.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeInDown).duration(200).playOn(btnNotificacionActualizarHome);
                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): " + e.toString());
                    FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): " + e.toString());
                }
            }, 800);
        }
    }

    /*
    endregion

    region Logica para ir a leer la portada

     */

    public final View.OnClickListener reintentarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hides both offline layouts and shows the spinner before asking for content again.
            layoutSinConexion.setVisibility(View.GONE);
            layoutSinConexionOffline.setVisibility(View.GONE);
            swipeLayout.setRefreshing(true);
            presenter.actualizarHomeSiEsNecesario(urlUltimaGeneracion);
            presenter.obtenerCotizacionDolarActual();
        }
    };

    public final View.OnClickListener leerPortadaListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            efectuarLogicaParaLeerLaPortada(view, action);
        }
    };

    public final View.OnClickListener audioNewsListener = v -> {
        // Any failure while starting the activity is only logged.
        try {
            FirebaseAnalyticsUtils.trackAudioNews();

            Intent intent = new Intent(requireActivity().getApplicationContext(), AudioNewsActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("notasAudioNews", notasItemsAudioNews);
            intent.putExtras(extras);
            startActivity(intent);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "audioNewsListener ERROR AL COMENZAR ACTIVITY: " + e.getMessage());
        }
    };

    public final View.OnClickListener suscribiteListener = v -> {
        try {
            // The current section is recorded before launch, and the paywall class is looked up by
            // name at runtime; if it is not found, the stack trace is printed and nothing starts.
            dalleVikApplication = getDalleVikApplication();
            this.dalleVikApplication.setSeccionActual("PaywallVoluntario");
            Class<?> cls = Class.forName("app.dallevik.compraln.paywall.paywallView.PaywallActivity");

            Intent intent = new Intent(getActivity(), cls);
            intent.setType("VOLUNTARIO");
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    };

    public DalleVikApplication dalleVikApplication;

    /**
     * Does nothing when both audio sources are empty; for example, no ids and notes A and B
     * produce the ids of A and B, and the id of A becomes the starting item.
     */
    private void efectuarLogicaParaLeerLaPortada(View view, String tab) {
        if (idsNotasPortadaAudioNews.size() > 0 || !notasParaAudioNews.isEmpty()) {
            ((BottonNavegationMainActivity) requireActivity()).trackearEvento("Audio", tab, "Play");
            BaseActivity activity = (BaseActivity) getActivity();

            List<String> ids = new ArrayList<>();
            if (idsNotasPortadaAudioNews.size() > 0) {
                ids = idsNotasPortadaAudioNews;
            } else {
                for (Nota nota : notasParaAudioNews) {
                    ids.add(nota.getId());
                }
            }

            setNavegarListener(activity, view, ids.get(0), (ArrayList<String>) ids, SECCION_AUDIO_NEWS);
        }
    }

    /*
   endregion
   */

    /*
    region Otros
     */

    public void mostrar(List<ItemPortada> listaDeItemPortada,
                        PortadaAdapter adapter,
                        boolean limpiarlistaActualDelRecycler) {
        // For a null or empty batch the adapter is left alone and isLoading stays as it was, but
        // the offline and progress views are still hidden and the list is shown. The list is
        // cleared first only when asked and not paging. A loading row is added when paging, or
        // when a tab other than the first returns exactly 10 items.
        CustomLog.i(LOG_TAG, "Se renderiza la portada....");
        if (listaDeItemPortada != null && listaDeItemPortada.size() > 0) {
            if (adapter == null) {
                adapter = (PortadaAdapter) getAdapterForRecyclerView();
            }
            if (limpiarlistaActualDelRecycler && !this.fromPaging) {
                adapter.removerTodo();
            }

            adapter.agregar(listaDeItemPortada);
            if (fromPaging || (listaDeItemPortada.size() ==10 && homeTabsRecyclerViewAdapter.currentPosition() != 0))
                adapter.addLoadingView();

            adapter.setListaIdNota(listaIdNota);
            adapter.notifyDataSetChanged();

            isLoading = false;
        }

        layoutSinConexion.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayout() {
        return R.layout.portada_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return "Portada";
    }

    @Override
    public void inicializarFAB() {
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return adapterNuevo;
    }

    public void generarTooltip() {

    }

    @Override
    public void onItemClick(View view, int position, String seccion) {
        // The list is hidden and emptied and the page reset before the selected tab loads;
        // analytics then gets the previous and new tab names.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        adapterNuevo.removerTodo();
        presenter.resetPage();
        fromPaging = false;
        presenter.loadHomeAcu(homeTabsRecyclerViewAdapter.getSelected());

        FirebaseAnalyticsUtils.homeSelectedTab = homeTabsRecyclerViewAdapter.getSelected();
        ((BottonNavegationMainActivity) getContext()).app.setSeccionActual(getTabNameForEventTracking(seccion));
        FirebaseAnalyticsUtils.trackearPageView("home", getTabNameForEventTracking(homeTabsRecyclerViewAdapter.getPreviousSelection()), seccion, getContext());
    }

    private String getTabNameForEventTracking (String seccion) {
        // "Hoy" in any letter case maps to "home", and every other section maps to "acumulado".
        return seccion.equalsIgnoreCase("hoy") ? "home" : "acumulado";
    }

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves the logo showing, so a returning user sees the logo instead of the greeting.
        showLogo();
    }

    @Override
    public void scrollToTop() {
        // Does nothing until both the list and the app bar have been found in onViewCreated.
        if (recyclerView != null && app_bar_layout != null) {
            recyclerView.smoothScrollToPosition(0);
            app_bar_layout.setExpanded(true, true);
        }
    }

    public void mostrarDolarBlue(Tablero tablero) {
    }

    public void mostrarDolarOficial(Tablero tablero) {
    }

    private void showHoraActualizado() {
    }
    /*
    endregion
    */
}

/*
 * Shows a paged list of news items for an "acumulado" in a RecyclerView, working with a presenter
 * that init creates. init reads the AcumuladoInfo from the fragment arguments, derives its id and
 * section name, builds the request URL and parameters, and sends the first request. The presenter
 * answers through OnResponseSuccess or OnResponseFailure. Each successful page goes through
 * mostrar, which appends the items to the adapter and, on its first call, attaches a scroll
 * listener that requests the next page at the bottom of the list. The fields pagina, loadPaginado
 * and seguirPaginando are shared by the scroll listener, the response callbacks and the refresh
 * and retry paths.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.acumulado;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dallevik.activity.CoreMVP.Interfaces.AcumuladoListener;
import app.dallevik.activity.CoreMVP.Interfaces.ContratoAcumulados;
import app.dallevik.activity.CoreMVP.Interfaces.ItemProgressBarReintentarListener;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Models.Instractors.GetAcumuladosInteractor;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Acumulado;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.AnexoInstanciable;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.TipoItemAcumulado;
import app.dallevik.activity.CoreMVP.Presenters.AcumuladoPresenter;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.AcumuladoNuevoAdapter;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.fragments.BaseFragment;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public abstract class AcumuladoBaseFragmentMVP extends BaseFragment
        implements MainView<Acumulado>, ItemProgressBarReintentarListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String LOG_TAG = AcumuladoBaseFragmentMVP.class.getSimpleName();
    /**
     * Created in init. Until then it is null, so a retry or refresh before init throws, and the
     * exception is caught and logged.
     */
    public ContratoAcumulados.presenter presenter;

    @Nullable
    @BindView(R.id.progress)                    public View progressBar;
    @Nullable
    @BindView(R.id.layout_sin_conexion)         public View layoutSinConexion;
    @Nullable
    @BindView(R.id.recycler)                    public RecyclerView recyclerView;
    @Nullable
    @BindView(R.id.swipe_container)             public SwipeRefreshLayout swipeLayout;
    @Nullable
    @BindView(R.id.toolbar)                     public Toolbar toolbar;
    @Nullable
    @BindView(R.id.toolbar_contenedor_seguir_acu)
    public View contenedorButtonFollow;
    @Nullable @BindView(R.id.acu_back_button)
    public ImageView acu_back_button;

    /**
     * Both objects are created in initRecycler. The scroll listener reads its counts from
     * mLayoutManager.
     */
    public LinearLayoutManager mLayoutManager;
    public AcumuladoNuevoAdapter acumuladoAdapter;
    public AcumuladoInfo acumuladoInfo;
    public Map<String, String> params;
    /**
     * Stays null until the first mostrar call. After that it holds
     * acumuladoAdapter.getListaItems(). Progress-bar removal and the retry flag are applied to
     * this list before the adapter is notified.
     */
    public List<ItemAcumulado> listaItemAcumulado;
    public AcumuladoListener acumuladoListener;
    public String seccionActual;
    public ActionBar actionBar;

    public String titulo = "";

    public boolean esUltimasNoticias = false;
    /**
     * Starts at 1. Page 1 decides between the full-screen progress and no-connection views and the
     * in-list retry button.
     */
    public int pagina = 1;
    /**
     * Page size, sent as "c". The list must hold at least this many items before scrolling can
     * request another page.
     */
    public int cantidad = 17;
    /**
     * Cleared when a page request starts and set again by mostrar, so one scroll burst sends only
     * one request.
     */
    public boolean loadPaginado = true;
    /**
     * True when the last batch received ended with a PROGRESS_BAR item, which marks that more
     * pages exist.
     */
    public boolean seguirPaginando = false;

    public String url = "";
    public String urlAcumulado;
    public String urlAcumuladoAnexo = DalleVikAPI.JSON_ACUMULADO_ANEXO;
    public String urlUltimasNoticias = DalleVikAPI.JSON_ULTIMAS_NOTICIAS_URL;

    public int visibleItemCount, totalItemCount, pastVisiblesItems;

    /**
     * mostrarFlechita asks for a back control. initParams runs before armarURL and the requests so
     * that an id taken from the URL is set before the id checks. initRecycler runs first so the
     * adapter exists when responses arrive.
     */
    public void init(boolean mostrarFlechita) {
        try {
            ((AppCompatActivity) Objects.requireNonNull(
                getActivity())).setSupportActionBar(toolbar);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if(swipeLayout != null){
                swipeLayout.setOnRefreshListener(this);
                swipeLayout.setColorSchemeResources(R.color.progress_bar);
            }
            // A back button in the layout wins: it is shown and calls onBackPressed. Without one,
            // the action bar's home-as-up arrow is used.
            if (mostrarFlechita) {
                if (actionBar != null && acu_back_button != null) {
                    acu_back_button.setVisibility(View.VISIBLE);
                    acu_back_button.setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());
                } else if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowHomeEnabled(true);
                }
            }
            params = new HashMap<>();

            presenter = new AcumuladoPresenter(getContext(), this, new GetAcumuladosInteractor(getContext()));

            acumuladoInfo = obtenerAcumuladoInfoDesdeArgumentos();
            // Without an AcumuladoInfo, no URL is built and nothing is requested, so the list
            // stays empty.
            if (acumuladoInfo != null) {
                urlAcumulado = DalleVikAPI.JSON_ACUMULADO_URL;
                initParams();
                initRecycler();
                armarURL();

                // For the acumulado whose id is the string "58215", an annex list is also
                // requested from urlAcumuladoAnexo. reintentar, onRefresh and reintentarLayout
                // repeat the same check.
                if (acumuladoInfo.getId() != null && acumuladoInfo.getId().equals(String.valueOf(58215))) {
                    presenter.getAnexoInstanciableFromServer(urlAcumuladoAnexo);
                }
                getAcumuladoFromServer();
                presenter.trackingPantalla(acumuladoInfo);
            }

        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "init(): " + ex.toString());
        }
    }

    /**
     * URLs on the contents-API host go to the tema request with the parameter map, which carries
     * "p" and "c". Any other URL goes to the Arc request with a fixed "30" and no map.
     */
    private void getAcumuladoFromServer() {
        if (url.contains("http://api-contenidos.diario.example")) {
            presenter.getAcumuladoTemaFromServer(this.url, this.pagina, this.params);
        } else {
            presenter.getAcumuladoArcFromServer(this.url, this.pagina, "30");
        }
    }

    /**
     * Chooses the URL in priority order: the latest-news URL, then the acumulado's own URL, then
     * urlAcumulado formatted with type and id. If none applies, url keeps its previous value,
     * which is initially "". "p" and "c" are rewritten on every call; for example, pagina 3 gives
     * p "3" and c "17".
     */
    public void armarURL() {
        try {
            if (esUltimasNoticias) {
                this.url = this.urlUltimasNoticias;
                // Only the latest-news request carries the "ultimas_noticias" flag.
                this.params.put("ultimas_noticias", "1");
            } else if (BaseUtils.validarString(acumuladoInfo.getUrlAcumulado())) {
                this.url = acumuladoInfo.getUrlAcumulado();
            } else if (acumuladoInfo != null && BaseUtils.validarString(acumuladoInfo.getId())
                && BaseUtils.validarString(acumuladoInfo.getTipoAcumulado())){
				// urlAcumulado is a format template that takes the type first and the id second.
				this.url = String.format(urlAcumulado, acumuladoInfo.getTipoAcumulado(), acumuladoInfo.getId());
            }
            this.params.put("p", Integer.toString(pagina));
            this.params.put("c", Integer.toString(cantidad));
        } catch(Exception ex){
            CustomLog.e(LOG_TAG, "armarURL(): " + ex.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            DalleVikApplication dalleVikApplication = getDalleVikApplication();

            FirebaseAnalyticsUtils.trackearPageView("acumulados", dalleVikApplication.getSeccionActual(), acumuladoInfo.getTitulo());
            if (seccionActual != null && !dalleVikApplication.getSeccionActual().equalsIgnoreCase(seccionActual)) {
                dalleVikApplication.setSeccionActual(seccionActual);
            }
            FirebaseAnalyticsUtils.registrarPantallaActual(getActivity(), "acus/" + acumuladoInfo.getTitulo());
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "onResume(): " + ex.toString());
        }
    }

    /**
     * Returns the serialized "acumulado" argument. With no arguments or an empty bundle, the
     * current field is kept, which is null on the first call.
     */
    private AcumuladoInfo obtenerAcumuladoInfoDesdeArgumentos() {
        try {
            if (getArguments() != null && !getArguments().isEmpty()) {
                return (AcumuladoInfo) getArguments().getSerializable("acumulado");
            }
            return acumuladoInfo;
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "obtenerAcumuladoInfoDesdeArgumentos(): " + ex.toString());
            return acumuladoInfo;
        }
    }

    /**
     * Fills a missing id from the URL, sets seccionActual and pushes the title, all from
     * acumuladoInfo.
     */
    private void initParams() {
        try {
            // Seteo el id del acumulado a partir de su URL, solo si no tiene id.
            if (BaseUtils.validarString(acumuladoInfo.getUrlAcumulado()) && acumuladoInfo.getId() == null) {
                // Matches http or https on the listed hosts or localhost, with an optional port,
                // followed by /json/v2/mobile/ and categoria, tema or autor, then digits. Group 7
                // is those digits. For example, a path ending in /json/v2/mobile/tema/123/x gives
                // the id "123".
                Pattern urlMatcher =
                    Pattern.compile("^https?://(([a-z0-9\\-]*\\.)?(diario|dnol)(\\.example)|localhost)(:[0-9]+)?\\/json\\/v2\\/mobile\\/(categoria|tema|autor)\\/([0-9]+)(.*)");
                Matcher m = urlMatcher.matcher(acumuladoInfo.getUrlAcumulado());
                if (m.matches()) {
                    String id = m.group(7);
                    if (id != null && !id.equals("")) {
                        acumuladoInfo.setId(id);
                    }
                }
            }
            if (acumuladoInfo.getTipoAcumulado() != null) {
                // For example, type "tema" and id "123" give "Acumulado/tema/123". onResume later
                // applies it as the application's section.
                seccionActual = "Acumulado/" + acumuladoInfo.getTipoAcumulado() + "/" + acumuladoInfo.getId();
            }
            // Title bar configuration
            if (acumuladoInfo != null && BaseUtils.validarString(acumuladoInfo.getTitulo()) && acumuladoListener != null) {
                acumuladoListener.setTitulo(acumuladoInfo.getTitulo());
            }

        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "initParams(): " + ex.toString());
        }

    }

    private void initRecycler() {
        try {
            acumuladoAdapter = new AcumuladoNuevoAdapter();
            mLayoutManager = new LinearLayoutManager(getContext());
            // The adapter gets this fragment as its retry listener, so the retry button on a
            // progress-bar item calls reintentar.
            acumuladoAdapter.setInterfazParaProgressBar(this);
            if(recyclerView != null){
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(acumuladoAdapter);
            }
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "initRecycler(): " + ex.toString());
        }
    }

    /**
     * Called only from the first mostrar call. onRefresh clears the list but does not set it to
     * null, so the listener is not added twice.
     */
    private void seterCallbackParaRecycler() {
        if(recyclerView != null){
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                    try {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                        // Lists shorter than cantidad never page.
                        if(listaItemAcumulado != null  && listaItemAcumulado.size() >= cantidad){
                            // The bottom counts as reached when the first visible position plus
                            // the visible count reaches the total. For example, position 8 with 10
                            // visible out of 18 items gives 18 >= 18.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                if(seguirPaginando && loadPaginado){
                                    // Cleared before the request so that later scroll events do
                                    // not send duplicates. mostrar sets it back to true.
                                    loadPaginado = false;
                                    pagina++;
                                    armarURL();
                                    getAcumuladoFromServer();
                                }
                            }
                        }

                    } catch (Exception ex) {
                        CustomLog.e(LOG_TAG,"seterCallbackParaRecycler() onScrolled(): " + ex.toString());
                    }
                }
            });
        }
    }

    @Override
    public void showProgress() {
        try{
            if( pagina == 1 ){
                if (layoutSinConexion != null) layoutSinConexion.setVisibility(View.GONE);
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "showProgress(): " + ex.toString());
        }
    }

    @Override
    public void hideProgress() {
        try {
            // Also ends the swipe-to-refresh animation that onRefresh triggers.
            if(swipeLayout != null){
                swipeLayout.setRefreshing(false);
            }
            if (progressBar != null) progressBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "hideProgress(): " + ex.toString());
        }
    }

    /**
     * Appends one page of items. The order matters: decide from the new batch whether paging
     * continues, remove the old trailing progress item, then append and notify.
     */
    public void mostrar(List<ItemAcumulado> listaNueva) {
        try {
            loadPaginado = true;

            // On the first call only, this creates the list and attaches the scroll listener.
            if (listaItemAcumulado == null) {
                listaItemAcumulado = new ArrayList<>();
                seterCallbackParaRecycler();
            }

            listaItemAcumulado = acumuladoAdapter.getListaItems();

            //Si el ultimo item de la lista nueva es un progress bar, se sigue paginando.
            //El progress bar anterior se quita antes de agregar los items nuevos.

            int cantidadAcuNuevos = listaNueva.size();
            // A batch ending in a PROGRESS_BAR item keeps paging on. An empty batch or any other
            // last item stops it.
            seguirPaginando = cantidadAcuNuevos > 0 && listaNueva.get(cantidadAcuNuevos - 1).getTipoItemAcumulado() == TipoItemAcumulado.PROGRESS_BAR;

            int cantidadAcuTotal = listaItemAcumulado.size();

            // Removes the previous page's trailing progress item, so only the newest batch's
            // progress item remains at the end.
            if (cantidadAcuTotal > 0 && listaItemAcumulado.get(cantidadAcuTotal - 1).getTipoItemAcumulado() == TipoItemAcumulado.PROGRESS_BAR) {
                listaItemAcumulado.remove(cantidadAcuTotal - 1);
            }

            acumuladoAdapter.agregar(listaNueva);
            acumuladoAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            CustomLog.e(LOG_TAG,"mostrar(): " + ex.toString());
        }
    }

    /**
     * With the "banners" feature on, the parsed annex items go at index 1, after the first item,
     * or are appended if the list is empty. With the feature off, they are inserted at the top.
     */
    public void mostrarInstanciable(List<AnexoInstanciable> listaInstanciable) {
        try {
            if (PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(getContext(), "banners")) {
                if(acumuladoAdapter.getItemCount() > 0){
                    acumuladoAdapter.agregarPorIndex(presenter.parserInstanciables(listaInstanciable), 1);
                }else{
                    acumuladoAdapter.agregar(presenter.parserInstanciables(listaInstanciable));
                }
            } else {
                acumuladoAdapter.agregarPorIndex(presenter.parserInstanciables(listaInstanciable), 0);
            }
            acumuladoAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "mostrarInstanciable(): " + ex.toString());
        }
    }

    @Override
    public void OnResponseSuccess(Acumulado acumulado) {
        if (acumulado != null) {
            try {
                // The response title is used only while the titulo field is still empty. Empty
                // item or annex lists are skipped.
                if (!acumulado.getTitulo().equals("") && titulo.equals("") && acumuladoListener != null) {
                    acumuladoListener.setTitulo(acumulado.getTitulo());
                }
                if (acumulado.getListaItemAcumulado()!= null && acumulado.getListaItemAcumulado().size() > 0) {
                    mostrar(acumulado.getListaItemAcumulado());
                }
                if (acumulado.getAnexoInstanciables() != null &&  acumulado.getAnexoInstanciables().size() > 0) {
                    mostrarInstanciable(acumulado.getAnexoInstanciables());
                }
            } catch (Exception ex) {
                CustomLog.e(LOG_TAG,"OnResponseSuccessExisteMailUsuario(): " + ex.toString());
            }
        }
    }

    @Override
    public void OnResponseFailure(String message) {
        //En la primera pagina se muestra el layout sin conexion; si falla el paginado, el boton de reintentar
        try {
            if( pagina == 1 ){
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (layoutSinConexion != null) layoutSinConexion.setVisibility(View.VISIBLE);
            }else{
                if( listaItemAcumulado != null && acumuladoAdapter != null){
                    int cantidadAcuTotal = listaItemAcumulado.size();
                    if (cantidadAcuTotal > 0 && listaItemAcumulado.get(cantidadAcuTotal - 1).getTipoItemAcumulado() == TipoItemAcumulado.PROGRESS_BAR) {
                        listaItemAcumulado.get(cantidadAcuTotal - 1).setMostrarBotonReintentar(true);
                        acumuladoAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "OnResponseFailure(): " + ex.toString());
        }
    }

    @Override
    public void reintentar() {
        try {
            if (acumuladoInfo.getId() != null && acumuladoInfo.getId().equals(String.valueOf(58215))) {
                presenter.getAnexoInstanciableFromServer(urlAcumuladoAnexo);
            }
            getAcumuladoFromServer();
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG,"reintentar(): " + ex.toString());
        }
    }

    public void setTituloListener(AcumuladoListener acumuladoListener) {
        this.acumuladoListener = acumuladoListener;
    }

    @Override
    public void onRefresh() {
        try {
            this.pagina = 1;
            armarURL();
            if (listaItemAcumulado != null) {
                listaItemAcumulado.clear();
            }
            acumuladoAdapter.getListaItems().clear();
            acumuladoAdapter.notifyDataSetChanged();
            if (acumuladoInfo.getId() != null && acumuladoInfo.getId().equals(String.valueOf(58215))) {
                presenter.getAnexoInstanciableFromServer(urlAcumuladoAnexo);
            }
            getAcumuladoFromServer();
        } catch (Exception ex){
            CustomLog.e(LOG_TAG, "reintentarLayout(): " + ex.toString());
        }
    }

    /**
     * Bound by ButterKnife to R.id.reintentar on the no-connection layout. It swaps back to the
     * spinner and repeats the current-page request.
     */
    @OnClick(R.id.reintentar) public void reintentarLayout(){
        try {
            if(progressBar != null){
                progressBar.setVisibility(View.VISIBLE);
            }
            if(layoutSinConexion != null){
                layoutSinConexion.setVisibility(View.GONE);
            }
            if (acumuladoInfo.getId() != null && acumuladoInfo.getId().equals(String.valueOf(58215))) {
                presenter.getAnexoInstanciableFromServer(urlAcumuladoAnexo);
            }
            getAcumuladoFromServer();
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "reintentarLayout(): " + ex.toString());
        }
    }

    /**
     * Empty defaults for the BaseFragment hooks. Subclasses override them where needed.
     */
    @Override public void inicializarFAB(){}
    @Override public boolean muestraLogoEnLaToolbar() { return false; }
    @Override public String getToolbarTitle() { return null; }

    @Override public RecyclerView.Adapter getAdapterForRecyclerView() { return null; }
    public void initButtonFollow(){}

}

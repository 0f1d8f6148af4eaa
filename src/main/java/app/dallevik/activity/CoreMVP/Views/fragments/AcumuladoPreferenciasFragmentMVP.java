/*
 * Shows a paged list of notes drawn from the topics and authors the user follows, with
 * pull-to-refresh and more pages loaded as the user scrolls. The fragment creates an
 * AcumuladoPreferenciasPresenter, which holds the adapter, the note list, the current page and the
 * loading flag. Fetch results come back through the task-listener callbacks implemented here. A
 * successful page moves the page counter forward, turns on scroll loading after the first page,
 * and renders the list. A failure retries through the presenter up to three times, and an empty
 * first page replaces the list with the no-preferences layout. onResume compares the saved
 * preference count with the current one and reloads when the followed items have changed.
 */
package app.dallevik.activity.CoreMVP.Views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dallevik.activity.CoreMVP.Presenters.AcumuladoPreferenciasPresenter;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.AcumuladoPreferenciasActivity;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.activities.ConfiguracionPreferenciasActivity;
import app.dallevik.activity.adapters.recyclers.AcumuladoPreferenciasAdapter;
import app.dallevik.activity.asynctask.PaginarAcumuladoPreferenciasTask;
import app.dallevik.activity.asynctask.PaginarAcumuladoPreferenciasTaskListener;
import app.dallevik.activity.fragments.AcumuladoPreferenciasFragment;
import app.dallevik.activity.fragments.BaseFragment;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.Preferencias.PreferenciasLN;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class AcumuladoPreferenciasFragmentMVP extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, PaginarAcumuladoPreferenciasTaskListener {

    public static final String LOG_TAG = AcumuladoPreferenciasFragment.class.getSimpleName();
    @BindView(R.id.contenedorProgressBar) public RelativeLayout contenedorProgressBar;
    @BindView(R.id.progressBar_acumulado) public ProgressWheel progressBar;
    @BindView(R.id.layout_sin_preferencias) public LinearLayout layout_sin_preferencias;
    @BindView(R.id.text_sin_preferencias) public CustomTextView text_sin_preferencias;
    @BindView(R.id.leer_acumulado) public FloatingActionButton leerAcumulado;
    /**
     * Counts consecutive failed fetches. It is reset to zero on a successful page and on
     * pull-to-refresh, and errorAlRecuperarLasPreferencias stops retrying once it reaches three.
     */
    public int cantFallas = 0;

    public LinearLayoutManager mLayoutManager;
    /**
     * -1 means the count has not been read yet. inicializaViews saves the count seen when the view
     * is created, and onResume compares it with the current count to detect changed preferences.
     */
    public int preferenciasUsuarioCount = -1;
    public BaseActivity baseActivity;

    public Toolbar mtoolbar;

    public AcumuladoPreferenciasPresenter presenter;
    public PaginarAcumuladoPreferenciasTask paginarAcumuladoPreferenciasTask;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        mtoolbar = view.findViewById(R.id.toolbar_acumulado_fragment);
        // The toolbar becomes the action bar only for the two host activities checked here; any
        // other host leaves it unset.
        if(getActivity() != null){
            if(getActivity() instanceof BottonNavegationMainActivity){
                ((BottonNavegationMainActivity) getActivity()).setSupportActionBar(mtoolbar);
            }

            if(getActivity() instanceof AcumuladoPreferenciasActivity){
                ((AcumuladoPreferenciasActivity) getActivity()).setSupportActionBar(mtoolbar);
            }
        }

        // The presenter must exist before inicializaViews runs, because getAdapterForRecyclerView
        // stores a new adapter in it and reads it back.
        presenter = new AcumuladoPreferenciasPresenter(this.getContext(), this);
        presenter.invocarTareaDynanmo();
        inicializaViews(view);
        return view;
    }

    /**
     * Arguments are an empty Bundle, and nothing here reads them.
     */
    public static AcumuladoPreferenciasFragmentMVP newInstance() {
        AcumuladoPreferenciasFragmentMVP myFragment = new AcumuladoPreferenciasFragmentMVP();
        Bundle args = new Bundle();
        myFragment.setArguments(args);
        return myFragment;
    }

    private void inicializaViews(View v) {
        mLayoutManager = new LinearLayoutManager(getActivity());
        preferenciasUsuarioCount = PreferenciasLN.obtenerPreferenciasUsuarioCount(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(getAdapterForRecyclerView());
        swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.progress_bar);
        baseActivity = (BaseActivity) getActivity();
        leerAcumulado.setOnClickListener(leeracumuladoListener);
        // The read-accumulated button starts hidden; errorAlRecuperarLasPreferencias also hides it
        // when the first page fails.
        leerAcumulado.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the view was created with 3 followed items, the user adds one in settings, and
        // comes back with 4. Since 4 != 3, pagination resets to page 1 and the list reloads. If
        // the count is unchanged but the adapter is empty and a stored list exists, that list is
        // re-rendered without a new fetch.
        int preferenciasCantEnBackground = PreferenciasLN.obtenerPreferenciasUsuarioCount(getActivity());
        presenter.setContenedor(contenedorProgressBar);
        // The adapter is refreshed before a branch is chosen, so its rows reflect any changes made
        // while the fragment was paused.
        presenter.getAcumuladoAdapter().notifyDataSetChanged();

        if (preferenciasCantEnBackground > 0) {
            if (preferenciasUsuarioCount != -1 && preferenciasUsuarioCount != preferenciasCantEnBackground) {
                contenedorProgressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                layout_sin_preferencias.setVisibility(View.GONE);
                preferenciasUsuarioCount = preferenciasCantEnBackground;
                presenter.setPaginacion(1);
                presenter.obtenerNotasSegunPreferenciasDelUsuario();
            }else if (presenter.getListaNotas() != null && presenter.getAcumuladoAdapter() != null && presenter.getAcumuladoAdapter().getItemCount() == 0){
                presenter.mostrarNotas(presenter.getListaNotas());
            }
        }else{
            // When the bound field is null, the empty-state layout is looked up again from the
            // root view.
            if (layout_sin_preferencias == null && getView() != null) {
                layout_sin_preferencias = getView().findViewById(R.id.layout_sin_preferencias);
            }
            if (recyclerView != null){
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                layout_sin_preferencias.setVisibility(View.VISIBLE);
                // With no followed items, the stored novedades count is reset to zero.
                PreferenciasLN.guardarPreferenciasCantidadNovedades(getContext(), 0);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.acumulado_preferencias_fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragmenta_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_menu_configuracion) {
            Intent i = new Intent(getContext(), ConfiguracionPreferenciasActivity.class);
            // Opens the preference configuration screen with request code 99.
            startActivityForResult(i, 99);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void inicializarFAB() {

    }

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    @Override
    public String getToolbarTitle() {
        return "Lo que sigo";
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        cantFallas = 0;

        // The refresh spinner is dismissed on a two-second timer, whether or not the fetch has
        // finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
        // Pagination restarts at page 1 before fetching, so the list is rebuilt from the first
        // page.
        presenter.setPaginacion(1);
        presenter.obtenerNotasSegunPreferenciasDelUsuario();
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView(){
        // Each call creates a new adapter and replaces the one in the presenter, so it should run
        // once per view creation.
        presenter.setAcumuladoPreferenciaAdapter(new AcumuladoPreferenciasAdapter(getActivity()));
        return presenter.getAcumuladoAdapter();
    }


    /**
     * Success callback. The next page number comes from the presenter's current page rather than
     * from paginaRecuperada, for example 1 becomes 2. Setting loading back to true lets the scroll
     * listener request the following page.
     */
    @Override
    public void preferenciasObtenidasExitosamente(int paginaRecuperada, List<Nota> lista, boolean seguirPaginando) {
        CustomLog.i(LOG_TAG, "Exito al recuperar la página " + paginaRecuperada + " renderizamos...");
        cantFallas = 0;
        presenter.setListaNotas(lista);
        presenter.setSeguirPaginando(seguirPaginando);

        // The scroll listener is attached only when page 1 arrives and more pages remain.
        if(paginaRecuperada==1 && presenter.seguirPaginando()){
            CustomLog.i(LOG_TAG,"Es la primer página, seteamos la callback de paginación...");
            this.seterCallbackParaRecycler();
        }
        presenter.setPaginacion(presenter.paginado() + 1);
        presenter.setLoading(true);
        presenter.mostrarNotas(presenter.getListaNotas());
    }

    @Override
    public void quitarProgressBar(List<Nota> notas) {
        presenter.quitarProgressBarDeLaLista(notas);
    }

    /**
     * Retries while cantFallas is 0, 1 or 2, so one failure chain gets at most three retries and
     * then stops with no further action. A failure on page 1 also hides the read-accumulated
     * button.
     */
    @Override
    public void errorAlRecuperarLasPreferencias(int paginaRecuperada) {
        CustomLog.e(LOG_TAG,"Falló al recuperar la página " + paginaRecuperada + " reintentamos...");

        if(paginaRecuperada == 1){
            if(leerAcumulado!=null){
                leerAcumulado.setVisibility(View.GONE);
            }
        }

        // Se reintenta hasta tres veces
        if (cantFallas < 3) {
            CustomLog.i(LOG_TAG, "errorAlRecuperarLasPreferencias intento: " + cantFallas);
            cantFallas++;
            presenter.callService();
        }
    }

    @Override
    public void noHayNoticias(int paginaRecuperada) {
        CustomLog.i(LOG_TAG, "No hay noticias para la página " + paginaRecuperada + " ...");

        if(paginaRecuperada==1){
            notificarQueNoHayNoticias();
        }else{
            CustomLog.i(LOG_TAG, "No hay más noticias para renderizar...");
        }
    }

    /**
     * Besides swapping the list for the message, this hides the host activity's preferences
     * toolbar when the activity was cast to BaseActivity in inicializaViews.
     */
    private void notificarQueNoHayNoticias() {
        text_sin_preferencias.setText(getActivity().getString(R.string.sin_temas_o_autores_seguidos));
        recyclerView.setVisibility(View.GONE);
        layout_sin_preferencias.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        if(baseActivity != null){
            baseActivity.toolbar_configuracion_preferencias.setVisibility(View.GONE);
        }
    }

    private void seterCallbackParaRecycler() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Skips scroll loading when there is no list or the list is shorter than
                // presenter.cantidadPaginar(). For example, with a page size of 10 and only 7
                // notes, nothing more is requested.
                if ( (presenter.getListaNotas() == null) || ( (presenter.getListaNotas() != null) && (presenter.getListaNotas().size() < presenter.cantidadPaginar()) ) )
                    return;

                // Fires when the last item comes into view, for example 8 children + first visible
                // 42 >= 50 items. The loading flag is cleared first so later scroll events send no
                // duplicate request until the success callback sets it again.
                if ( (mLayoutManager.getChildCount() + mLayoutManager.findFirstVisibleItemPosition() >= mLayoutManager.getItemCount())
                        && (presenter.loading()) && (presenter.seguirPaginando()) ) {

                    presenter.setLoading(false);
                    obtenerNuevaPaginaConNotas();
                }
            }
        });
    }

    private void obtenerNuevaPaginaConNotas() {
        // Agregamos el pojo de footer loading para
        // cambiar al progress bar del footer en la vista de las tarjetas
        Nota n = new Nota();
        // A placeholder note whose tipo is footer_cargando makes the adapter show a loading
        // footer; quitarProgressBar later hands the list to the presenter to remove it.
        n.setTipo("footer_cargando");
        presenter.getListaNotas().add(n);
        presenter.getAcumuladoAdapter().notifyDataSetChanged();
        presenter.callService();
    }

    public View.OnClickListener leeracumuladoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks do nothing until a note list has been loaded.
            if(presenter.getListaNotas()!=null)
                setLeerAcumuladoLister(v, presenter.getListaNotas(), "LO QUE SIGO");
        }
    };
}

/*
 * Shows the notes that match the user's followed preferences in a swipe-to-refresh RecyclerView,
 * one page at a time. onCreateView binds the views and sets the toolbar on whichever of two host
 * activities is present. It starts loading page 1 only when the stored preference count is
 * positive. Each page is fetched by a new PaginarAcumuladoPreferenciasTask that reports back
 * through the listener methods. On success the page counter advances and the list is redrawn, and
 * after page 1 a scroll listener asks for the next page near the end. onResume reloads when the
 * preference count has changed, and onStop cancels a pending or running task.
 */
package app.dallevik.activity.fragments;

import android.content.Intent;
import android.os.AsyncTask;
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

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.AcumuladoPreferenciasActivity;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.activities.ConfiguracionPreferenciasActivity;
import app.dallevik.activity.adapters.recyclers.AcumuladoPreferenciasAdapter;
import app.dallevik.activity.asynctask.PaginarAcumuladoPreferenciasTask;
import app.dallevik.activity.asynctask.PaginarAcumuladoPreferenciasTaskListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.Preferencias.PreferenciasLN;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class AcumuladoPreferenciasFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PaginarAcumuladoPreferenciasTaskListener {
    public static final String LOG_TAG = AcumuladoPreferenciasFragment.class.getSimpleName();
    public AcumuladoPreferenciasAdapter acumuladoAdapter;
    public Toolbar mtoolbar;
    /**
     * Gate against duplicate page requests: the scroll listener sets it to false before starting a
     * task, and a successful page sets it back to true.
     */
    public boolean loading = true;
    public int pastVisiblesItems;
    public int visibleItemCount;
    public int totalItemCount;
    @BindView(R.id.progressBar_acumulado)
    public ProgressWheel progressBar;
    @BindView(R.id.contenedorProgressBar)
    public RelativeLayout contenedorProgressBar;
    @BindView(R.id.leer_acumulado)
    public FloatingActionButton leerAcumulado;
    /**
     * -1 means the count has not been read yet, and onResume skips its reload check while it holds
     * that value.
     */
    public int preferenciasUsuarioCount = -1;
    /**
     * Taken from each successful result; when false, the scroll listener stops requesting pages.
     */
    public boolean seguirPaginando = true;
    public BaseActivity baseActivity;
    /**
     * Page to request next, starting at 1 and incremented after each successful page.
     */
    public int paginado = 1;
    public PaginarAcumuladoPreferenciasTask paginarAcumuladoPreferenciasTask;

    /**
     * Page size passed to the task; the scroll listener pages only once the list holds at least
     * this many notes.
     */
    public int cantidadAPaginar = 15;
    public List<Nota> listaNotas;
    @BindView(R.id.layout_sin_preferencias)
    public LinearLayout layout_sin_preferencias;
    @BindView(R.id.text_sin_preferencias)
    public CustomTextView text_sin_preferencias;
    public LinearLayoutManager mLayoutManager;

    public static AcumuladoPreferenciasFragment newInstance() {
        AcumuladoPreferenciasFragment fragment = new AcumuladoPreferenciasFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // Lifecycle.
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState); //Esto siempre lo tiene que tener el onCreateView
        View rootView = inflater.inflate(getLayout(), container, false);
        // Binding must happen before the bound FAB and layouts are used below.
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);
        mtoolbar = rootView.findViewById(R.id.toolbar_acumulado_fragment);
        if (getActivity() != null) {
            if (getActivity() instanceof BottonNavegationMainActivity) {
                ((BottonNavegationMainActivity) getActivity()).setSupportActionBar(mtoolbar);
            }
            if (getActivity() instanceof AcumuladoPreferenciasActivity) {
                ((AcumuladoPreferenciasActivity) getActivity()).setSupportActionBar(mtoolbar);
            }
        }
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Read here so that the check below and the comparison in onResume both use it.
        preferenciasUsuarioCount = PreferenciasLN.obtenerPreferenciasUsuarioCount(getActivity());

        recyclerView = rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        // getAdapterForRecyclerView also assigns acumuladoAdapter, which onResume uses without a
        // null check.
        recyclerView.setAdapter(getAdapterForRecyclerView());
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.progress_bar);

        // The host activity must extend BaseActivity, or this cast throws.
        baseActivity = (BaseActivity) getActivity();

        leerAcumulado.setOnClickListener(leeracumuladoListener);
        leerAcumulado.setVisibility(View.GONE);

        // With zero preferences nothing is loaded here, and onResume shows the empty-state layout.
        if (preferenciasUsuarioCount > 0) {
            paginado = 1;
            obtenerNotasSegunPreferenciasDelUsuario();
        }

        return rootView;
    }

    @Override
    public int getLayout() {
        return R.layout.acumulado_preferencias_fragment;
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
    public void inicializarFAB() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on each resume, because the value can differ after returning from the
        // configuration screen.
        int preferenciasUsuarioCountActual = PreferenciasLN.obtenerPreferenciasUsuarioCount(getActivity());

        acumuladoAdapter.notifyDataSetChanged();

        if (preferenciasUsuarioCountActual > 0) {
            // Example: a count of 3 at creation and 5 now shows the progress container, resets to
            // page 1 and reloads, while an unchanged count of 3 does not reload.
            if (preferenciasUsuarioCount != -1 && preferenciasUsuarioCount != preferenciasUsuarioCountActual) {
                contenedorProgressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                layout_sin_preferencias.setVisibility(View.GONE);
                preferenciasUsuarioCount = preferenciasUsuarioCountActual;
                paginado = 1;
                obtenerNotasSegunPreferenciasDelUsuario();
            } else if (listaNotas != null && !listaNotas.isEmpty() && acumuladoAdapter != null && acumuladoAdapter.getItemCount() == 0) {
                mostrar(listaNotas);
            }
        } else {

            // Looks the layout up again if the bound field is null and the view still exists.
            if (layout_sin_preferencias == null && getView() != null) {
                layout_sin_preferencias = (LinearLayout) getView().findViewById(R.id.layout_sin_preferencias);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                layout_sin_preferencias.setVisibility(View.VISIBLE);
                // With no preferences, the stored count of news is reset to 0.
                PreferenciasLN.guardarPreferenciasCantidadNovedades(getContext(), 0);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragmenta_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_menu_configuracion:
                Intent intent = new Intent(getContext(), ConfiguracionPreferenciasActivity.class);
                // Opens the configuration screen, and when the user returns, onResume picks up any
                // change in the preference count.
                startActivityForResult(intent, 99);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop() {
        try {
            if (paginarAcumuladoPreferenciasTask != null) {
                // Only a pending or running task is cancelled; cancel(true) also interrupts its
                // worker thread.
                if (paginarAcumuladoPreferenciasTask.getStatus().equals(AsyncTask.Status.PENDING) || paginarAcumuladoPreferenciasTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    paginarAcumuladoPreferenciasTask.cancel(true);
                }
            }
        } catch (Exception e) {
            // A failure while cancelling is only logged, and super.onStop still runs.
            CustomLog.i(LOG_TAG, "error al cancelar las task");
        }

        super.onStop();
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is hidden after a fixed 5000 ms, whether or not the reload has
        // finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 5000);
        paginado = 1;
        obtenerNotasSegunPreferenciasDelUsuario();
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        acumuladoAdapter = new AcumuladoPreferenciasAdapter(getActivity());
        return acumuladoAdapter;
    }

    @Override
    public void preferenciasObtenidasExitosamente(int paginado, List<Nota> listNotas, boolean seguirPaginando) {
        CustomLog.i(LOG_TAG, "Exito al recuperar la página " + paginado + " renderizamos...");
        this.listaNotas = listNotas;
        this.seguirPaginando = seguirPaginando;
        // The scroll listener is attached only after page 1, and only when the task reports that
        // more pages exist.
        if (paginado == 1 && seguirPaginando) {
            CustomLog.i(LOG_TAG, "Es la primer página, seteamos la callback de paginación...");
            seterCallbackParaRecycler();
        }
        // Increments the field, not the parameter that shadows it: after page 1 loads, the next
        // request asks for page 2.
        this.paginado++;
        this.loading = true;
        mostrar(listaNotas);
    }

    @Override
    public void quitarProgressBar(List<Nota> listNotas) {
        quitarProgressBarDeLaLista(listNotas);
    }

    private void quitarProgressBarDeLaLista(List<Nota> listNotas) {
        // Removes the footer_cargando placeholder only when it is the last item, and an empty list
        // skips the check.
        if (listNotas.size() > 0) {
            int ultimopostemporal = listNotas.size() - 1;
            if (listNotas.get(ultimopostemporal).getTipo() != null && listNotas.get(ultimopostemporal).getTipo().equalsIgnoreCase("footer_cargando")) {
                listNotas.remove(ultimopostemporal);
            }
        }
        acumuladoAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorAlRecuperarLasPreferencias(int paginado) {
        CustomLog.e(LOG_TAG, "Falló al recuperar la página " + paginado + " reintentamos...");
        if (paginado == 1 && leerAcumulado != null) {
            leerAcumulado.setVisibility(View.GONE);
        }
        // Retries the same page number with the same list.
        reintentarPaginarAcumuladoPreferencias();
    }

    @Override
    public void noHayNoticias(int paginado) {
        CustomLog.i(LOG_TAG, "No hay noticias para la página " + paginado + " ...");
        // An empty page 1 means the user has nothing to show, so the empty state appears; an empty
        // later page only ends the paging.
        if (paginado == 1) {
            notificarQueNoHayNoticias();
        } else {
            CustomLog.i(LOG_TAG, "No hay más noticias para renderizar...");
        }
    }

    /**
     * Muestra las notas en el recycler.
     */
    private void mostrar(List<Nota> listNotas) {
        CustomLog.i(LOG_TAG, "Se renderiza acumulado...");
        // getActivity() is null when the callback arrives after the fragment has left its
        // activity, and in that case the UI is not touched.
        if (getActivity() != null) {
            contenedorProgressBar.setVisibility(View.GONE);
            acumuladoAdapter.setItems(listNotas);
            // The adapter gets the note ids in the same order as the items.
            acumuladoAdapter.setListaIdNota(dameIds(listNotas));
            acumuladoAdapter.notifyDataSetChanged();
        } else {
            CustomLog.i(LOG_TAG, "Llegué al callback antes que se cancele la AsyncTask y ya no existe el acitivy");
        }

    }

    private List<String> dameIds(List<Nota> listaNotas) {
        List<String> listaIds = new ArrayList<>();
        // A null list gives an empty id list.
        if (listaNotas != null) {
            for (Nota nota : listaNotas) {
                listaIds.add(nota.getId());
            }
        }
        return listaIds;
    }

    public void redibujarElAcumulado() {
        if(acumuladoAdapter != null) {
            acumuladoAdapter.notifyDataSetChanged();
        }
    }

    private void notificarQueNoHayNoticias() {
        text_sin_preferencias.setText(getActivity().getString(R.string.sin_temas_o_autores_seguidos));
        recyclerView.setVisibility(View.GONE);
        layout_sin_preferencias.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (baseActivity != null) {
            // Also hides the preferences configuration toolbar on the host activity.
            baseActivity.toolbar_configuracion_preferencias.setVisibility(View.GONE);
        }
    }

    private void obtenerNotasSegunPreferenciasDelUsuario() {
        CustomLog.i(LOG_TAG, "Se obtienen las noticias personalizadas para la página " + paginado + "...");
        // Each fresh load starts from a new empty list, which is handed to the task and drops
        // notes from earlier pages.
        listaNotas = new ArrayList<>();
        paginarAcumuladoPreferenciasTask = new PaginarAcumuladoPreferenciasTask(getActivity(), paginado, cantidadAPaginar, listaNotas, this);
        paginarAcumuladoPreferenciasTask.execute();
    }

    private void seterCallbackParaRecycler() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // Example: with 15 notes, 5 visible and the first visible at position 10, 5 + 10
                // >= 15 triggers the next page. A list shorter than 15 never pages.
                if (listaNotas != null && listaNotas.size() >= cantidadAPaginar) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        if (loading) {
                            if (seguirPaginando) {
                                // Cleared before the request, so further scroll events cannot
                                // start a second task for the same page.
                                loading = false;
                                obtenerNuevaPaginaConNotas();
                            }
                        }
                    }
                }
            }
        });
    }

    private void obtenerNuevaPaginaConNotas() {

        Nota nota = new Nota();
        // Appends a placeholder note marked footer_cargando that the adapter shows as a loading
        // row, and quitarProgressBar removes it again.
        nota.setTipo("footer_cargando");
        listaNotas.add(nota);
        acumuladoAdapter.notifyDataSetChanged();
        // The task receives the same list that the adapter is showing.
        paginarAcumuladoPreferenciasTask = new PaginarAcumuladoPreferenciasTask(getActivity(), paginado, cantidadAPaginar, listaNotas, this);
        paginarAcumuladoPreferenciasTask.execute();
    }

    private void reintentarPaginarAcumuladoPreferencias() {
        // A new task is created for each retry, since a task can only be executed once.
        paginarAcumuladoPreferenciasTask = new PaginarAcumuladoPreferenciasTask(getActivity(), paginado, cantidadAPaginar, listaNotas, this);
        paginarAcumuladoPreferenciasTask.execute();
    }

    public View.OnClickListener leeracumuladoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until at least one note has been loaded.
            if (listaNotas != null && !listaNotas.isEmpty()) {
                setLeerAcumuladoLister(v, listaNotas, "LO QUE SIGO");
            }
        }
    };
}

package app.dallevik.activity.CoreMVP.Presenters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoAcumuladoPreferencias;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.adapters.recyclers.AcumuladoPreferenciasAdapter;
import app.dallevik.activity.api.deserializadores.DeserializadorDePersonalizacion;
import app.dallevik.activity.asynctask.PaginarAcumuladoPreferenciasTaskListener;
import app.dallevik.activity.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Presenter for the notes list built from user preferences. It keeps the paging state (current
 * page, page size, whether more pages may follow) and the notes accumulated so far.
 */
public class AcumuladoPreferenciasPresenter implements ContratoAcumuladoPreferencias.presenter {

    public String LOG_TAG = AcumuladoPreferenciasPresenter.class.getSimpleName();

    public Context context;
    public List<Nota> listaNotas = new ArrayList<>();
    public int paginado = 1;
    /**
     * Page size. A response with exactly this many notes is taken to mean another page may follow.
     */
    public int cantidadAPaginar = 15;
    public boolean seguirPaginando = true;
    public boolean loading = true;
    public RelativeLayout contenedorProgressBar;
    public AcumuladoPreferenciasAdapter acumuladoAdapter;
    public PaginarAcumuladoPreferenciasTaskListener listener;

    public AcumuladoPreferenciasPresenter(Context context, PaginarAcumuladoPreferenciasTaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * metodo para sacar de la lista la barra de progreso
     */
    @Override
    public void quitarProgressBarDeLaLista(List<Nota> listaNotas) {
        //Saco el progress mas si estaba lleno la lista
        if(listaNotas.size() > 0) {
            // Only the last element is checked, because the loading footer is expected at the end
            // of the list. The footer is recognised by tipo "footer_cargando", case-insensitive,
            // and the null check skips notes without a tipo.
            if (listaNotas.get(listaNotas.size() - 1).getTipo() != null &&
                    listaNotas.get(listaNotas.size() - 1).getTipo().equalsIgnoreCase("footer_cargando")) {
                listaNotas.remove(listaNotas.size() - 1);
            }
        }
        // Runs even when nothing was removed. The adapter must have been set through
        // setAcumuladoPreferenciaAdapter first.
        acumuladoAdapter.notifyDataSetChanged();
    }

    /**
     * metodo para mostrar las nots en la pantalla.
     * */
    @Override
    public void mostrarNotas(List<Nota> listaNotas) {
        // Requires setContenedor and setAcumuladoPreferenciaAdapter to have been called before;
        // otherwise this throws a NullPointerException.
        contenedorProgressBar.setVisibility(View.GONE);
        acumuladoAdapter.setItems(listaNotas);
        // The ids are built from the same list as the items, so both stay aligned by position.
        acumuladoAdapter.setListaIdNota(dameIds(listaNotas));
        acumuladoAdapter.notifyDataSetChanged();
    }

    /**
     * metodo para obtener los intereses del usuario, para obtener las notas correspondientes.
     * */
    @Override
    public void obtenerNotasSegunPreferenciasDelUsuario() {
        // The accumulated notes are reset so a fresh load does not append to earlier results.
        listaNotas = new ArrayList<>();
        callService();
    }

    @Override
    public void callService() {

    }

    @Override
    public void invocarTareaDynanmo() {

    }

    /**
     * metodo para setear la paginacion del recycledView.
     * @param paginado pager
     * */
    @Override
    public void setPaginacion(int paginado) {
        this.paginado = paginado;
    }

    /**
     * metodo para settear el listado de NOtas.
     * @param listaNotas listados de las notas ya mostradas.
     * */
    @Override
    public void setListaNotas(List<Nota> listaNotas) {
        this.listaNotas = listaNotas;
    }

    /**
     * metodo para settear el RecyclerView Adapter
     * @param acumuladoPreferenciaAdapter adapter.
     * */
    @Override
    public void setAcumuladoPreferenciaAdapter(AcumuladoPreferenciasAdapter acumuladoPreferenciaAdapter) {
        this.acumuladoAdapter = acumuladoPreferenciaAdapter;
    }

    /**
     * metodo para obtener el adapter del recycled.
     * @return adapter del recycledView
     * */
    @Override
    public AcumuladoPreferenciasAdapter getAcumuladoAdapter() {
        return acumuladoAdapter;
    }

    @Override
    public void onDestroy() {
        // Only the Context is released here. The listener, adapter and progress container are
        // still referenced.
        context = null;
    }

    @Override
    public void setContenedor(RelativeLayout contenedorProgressBar) {
        this.contenedorProgressBar = contenedorProgressBar;
    }

    /**
     * metodo para obtener el listado de NOtas.
     * @return lista Nota
     * */
    @Override
    public List<Nota> getListaNotas() {
        return listaNotas;
    }

    /**
     * metodo para obtener la cantidad de items a paginar.
     * @return cantidad de items a paginar.
     * */
    @Override
    public int cantidadPaginar() {
        return cantidadAPaginar;
    }

    /**
     * metodo para obtener el pager actual.
     * */
    @Override
    public int paginado() {
        return paginado;
    }

    /**
     * metodo para settear si seguir paginando o no.
     * @param seguirPaginando verdadero para seguir paginando.
     * */
    @Override
    public void setSeguirPaginando(boolean seguirPaginando) {
        this.seguirPaginando = seguirPaginando;
    }

    /**
     * metodo para obtener si se sigue paginando o no.
     * @return seguirPaginando (devuelve verdadero o falso)
     * */
    @Override
    public boolean seguirPaginando() {
        return seguirPaginando;
    }

    @Override
    public boolean loading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Metodo para obtener los ID de las notas.
     * @param lista listado de notas.
     * @return una lista de Strings --> los ID de cada nota.
     * */
    private List<String> dameIds(List<Nota> lista){
        // A null list gives an empty id list. Null ids are added as they are.
        List<String> ids = new ArrayList<>();
        if(lista != null) {
            for(Nota n : lista) {
                ids.add(n.getId());
            }
        }
        return ids;
    }

    /**
     * metodo para evaluar la respuesta obtenida del servicio
     * @param response respuesta del servicio.
     * */
    private void evaluarRespuesta(ResponseBody response) {

        if (response != null) {
            try {
                // response.string() reads the whole body, and an OkHttp ResponseBody can be
                // consumed only once.
                List<Nota> listaAux = DeserializadorDePersonalizacion.parseNotasPreferenciasUsuarioList(response.string());

                if (listaAux != null && listaAux.size() > 0) {

                    if (listaNotas == null) {
                        listaNotas = new ArrayList<>();
                    }

                    // The progress footer is removed before appending, so it does not end up in
                    // the middle of the list.
                    listener.quitarProgressBar(listaNotas);

                    listaNotas.addAll(listaAux);

                    //preguntar si siguen mas ( si la lista que devolvio el servicio es igual a la cantidad a paginar sigue paginando )
                    boolean seguirPaginando = (listaAux.size() == cantidadAPaginar);
                    listener.preferenciasObtenidasExitosamente(paginado, listaNotas, seguirPaginando);
                } else {
                    // On an empty page only the footer is removed. No success or "no news"
                    // callback is made.
                    listener.quitarProgressBar(listaNotas);
                }
            } catch (Exception e) {
                // Read and parse errors are only logged. The listener is not notified, so the
                // footer stays in the list.
                CustomLog.e(LOG_TAG, "obtenerPreferenciasUsuario(): " + e.toString());
            }
        } else {
            // A null body is reported as "no news" for the current page.
            listener.noHayNoticias(paginado);
        }
    }
}

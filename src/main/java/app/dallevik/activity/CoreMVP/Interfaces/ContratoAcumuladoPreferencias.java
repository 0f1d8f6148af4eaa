/*
 * Contract that pairs a presenter and an interactor for loading a paged list of Nota items chosen
 * by the user's preferences. The interactor's Observable fetches one page as a raw ResponseBody,
 * given a page number and a page size. Its Observer is built with the target list, the same paging
 * values and a ResultListener that receives the outcome. The presenter holds the list, the adapter
 * and the container, along with the paging position and the loading and keep-paging flags.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import android.widget.RelativeLayout;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.adapters.recyclers.AcumuladoPreferenciasAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import okhttp3.ResponseBody;

public interface ContratoAcumuladoPreferencias {
    interface GetAcumuladoPreferenciasInteractor {
        Observer getObserverAcumuladoPreferencias(List<Nota> notasList, int paginado, int cantidadPaginar, ResultListener resultListener);

        Observable<ResponseBody> getAcumuladoPreferencias(int paginado, int cantidadPaginar);
    }

    interface presenter {
        void mostrarNotas(List<Nota> notas);

        void obtenerNotasSegunPreferenciasDelUsuario();

        List<Nota> getListaNotas();

        /**
         * The keep-paging and loading flags are exposed with both getters and setters, so callers
         * outside the presenter can change the paging state.
         */
        boolean seguirPaginando();

        void setSeguirPaginando(boolean seguirPaginando);

        boolean loading();

        void setLoading(boolean b);

        int paginado();

        int cantidadPaginar();

        void quitarProgressBarDeLaLista(List<Nota> notas);

        void invocarTareaDynanmo();

        void setAcumuladoPreferenciaAdapter(AcumuladoPreferenciasAdapter acumuladoPreferenciaAdapter);

        AcumuladoPreferenciasAdapter getAcumuladoAdapter();

        void setContenedor(RelativeLayout contenedor);

        void setPaginacion(int paginado);

        void setListaNotas(List<Nota> listaNotas);

        void onDestroy();

        void callService();
    }
}

/*
 * Builds the flat item list for a notes front page. getBloque returns the block list that a new
 * PortadaDAO fetches for the url. The observer from getObserverBloque filters those blocks through
 * PortadaFilter, tags each with tipoPortada, parses its notes and concatenates the items each
 * block generates. Unlike the paginated front-page observer, every block left after filtering is
 * used and no footer is appended.
 */
package app.dallevik.activity.CoreMVP.Models.Instractors;

import android.content.Context;

import app.dallevik.activity.CoreMVP.DAO.PortadaDAO;
import app.dallevik.activity.CoreMVP.Interfaces.ContratoMyNotes;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.BloquePortada;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.util.PortadaFilter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class GetMyNotesInteractor implements ContratoMyNotes.GetMyNotesInteractor {
    public static final String LOG_TAG = "GetMyNotesInteractor";
    public final Context context;

    public GetMyNotesInteractor(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ArrayList<BloquePortada>> getBloque(String url) {
        return new PortadaDAO<>(context, url).getPortadaBloque();
    }

    @Override
    public Observer getObserverBloque(final String tipoPortada, final OnFinishedListener onFinishedListener) {

        return new DisposableObserver<ArrayList<BloquePortada>>() {
            @Override
            public void onNext(ArrayList<BloquePortada> bloquePortadas) {
                //Agregando filtros de portada
                bloquePortadas = new ArrayList<>(PortadaFilter.apply(bloquePortadas));

                ArrayList<ItemPortada> portadaItemsFull = new ArrayList<>();
                for (BloquePortada bloquePortada : bloquePortadas) {
                    // Each block is tagged and has its notes parsed with the context before
                    // generarItemsPortada is called on it.
                    bloquePortada.setTipoPortada(tipoPortada);
                    bloquePortada.parseNotas(context);
                    List<ItemPortada> portadaItems = bloquePortada.generarItemsPortada();
                    if (portadaItems.size() > 0) {
                        portadaItemsFull.addAll(portadaItems);
                    }
                }
                // An empty total counts as failure, not as an empty success. For example, two
                // blocks that each generate zero items, or a list the filter empties, both end in
                // onFailure.
                if (portadaItemsFull.size() > 0) {
                    onFinishedListener.onFinished(portadaItemsFull);
                } else {
                    onFinishedListener.onFailure("Error al generar Portada");
                }
            }

            @Override
            public void onError(@NotNull Throwable t) {
                t.printStackTrace();
                // The throwable's text is passed on after its stack trace is printed.
                onFinishedListener.onFailure(t.toString());
            }

            @Override
            public void onComplete() {

            }
        };
    }
}

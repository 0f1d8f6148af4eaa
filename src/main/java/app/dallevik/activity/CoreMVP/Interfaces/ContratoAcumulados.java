/*
 * Contract for fetching an accumulated listing and its instanciable attachments. The presenter
 * requests pages by Tema or by Arc. The interactor returns raw ResponseBody Observables for both,
 * and their Observers report an Acumulado through an OnFinishedListener. Attachments arrive as a
 * typed list, and parserInstanciables turns them into ItemAcumulado entries.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.Acumulado;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.AnexoInstanciable;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.model.AcumuladoInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface ContratoAcumulados {
    interface presenter {
        /**
         * Tema requests take extras as a map, while Arc requests take the page size as a string.
         */
        void getAcumuladoTemaFromServer(String url, int page, Map<String, String> extras);
        void getAcumuladoArcFromServer(String url, int page, String size);
        void onDestroy();
        void getAnexoInstanciableFromServer(String url);
        void trackingPantalla(AcumuladoInfo acumuladoInfo);
        /**
         * Returns the converted list directly rather than reporting through a listener, so callers
         * get the items in the same call.
         */
        List<ItemAcumulado> parserInstanciables(List<AnexoInstanciable> anexoInstanciable);

    }

    interface GetAcumuladosInteractor {
        /**
         * The page number is passed when the observer is built, so the page is known when the
         * parsed Acumulado is reported.
         */
        Observer getObserverAcumulado(int page, OnFinishedListener<Acumulado> onFinishedListener);
        Observer getObserverAnexoInstanciable(OnFinishedListener<ArrayList<AnexoInstanciable>> onFinishedListener);
        Observable<ResponseBody> getAcumulado(String url, Map<String, String> params);
        /**
         * Unlike getAcumulado, the Arc variant also takes the page size and the page.
         */
        Observable<ResponseBody> getAcumuladoARC(String url, String size, String page);
        Observable<ArrayList<AnexoInstanciable>> getAnexoInstanciable(String url);
    }
}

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
         * Tema requests take extras as a map, while Arc requests take a single extras string.
         */
        void getAcumuladoTemaFromServer(String temaId, int page, Map<String, String> extras);
        void getAcumuladoArcFromServer(String arcId, int page, String extras);
        void onDestroy();
        void getAnexoInstanciableFromServer(String anexoId);
        void trackingPantalla(AcumuladoInfo acumuladoInfo);
        List<ItemAcumulado> parserInstanciables(List<AnexoInstanciable> anexoInstanciable);

    }

    interface GetAcumuladosInteractor {
        /**
         * Raw Observer; the parsed Acumulado reaches onFinishedListener, and the page number is
         * passed alongside.
         */
        Observer getObserverAcumulado(int page, OnFinishedListener<Acumulado> onFinishedListener);
        Observer getObserverAnexoInstanciable(OnFinishedListener<ArrayList<AnexoInstanciable>> onFinishedListener);
        Observable<ResponseBody> getAcumulado(String temaId, Map<String, String> params);
        /**
         * Unlike getAcumulado, the Arc variant also takes the base URL explicitly.
         */
        Observable<ResponseBody> getAcumuladoARC(String arcId, String urlBase, String extra);
        Observable<ArrayList<AnexoInstanciable>> getAnexoInstanciable(String anexoId);
    }
}

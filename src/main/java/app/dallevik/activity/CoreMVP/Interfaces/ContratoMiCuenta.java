/*
 * Contract for an account screen: the presenter requests account data, and the interactor offers
 * an Observable of MiCuentaParentResponse, an Observer that reports to an OnFinishedListener, or a
 * JSON-based load.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.MiCuentaParentResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface ContratoMiCuenta {


    interface presenter {
        void getMiCuentaFromServer();
        void onDestroy();

    }

    interface GetMiCuentaIntreractor {

        Observer getMiCuentaObserver(OnFinishedListener onFinishedListener);

        Observable<MiCuentaParentResponse> getMiCuentaObservable();

        void getDataFromJson(OnFinishedListener onFinishedListener);
    }
}

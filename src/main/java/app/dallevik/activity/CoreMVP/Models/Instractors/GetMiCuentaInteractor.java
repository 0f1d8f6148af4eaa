/*
 * Supplies account data: getMiCuentaObservable returns the Observable of a new MiCuentaDAO, and
 * getMiCuentaObserver forwards each emitted MiCuentaParentResponse to an OnFinishedListener
 * unchanged. getDataFromJson does nothing, so results come only through the Observable and its
 * observer.
 */
package app.dallevik.activity.CoreMVP.Models.Instractors;

import android.content.Context;

import app.dallevik.activity.CoreMVP.DAO.MiCuentaDAO;
import app.dallevik.activity.CoreMVP.Interfaces.ContratoMiCuenta;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.MiCuentaParentResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.observers.DisposableObserver;

public class GetMiCuentaInteractor implements ContratoMiCuenta.GetMiCuentaIntreractor {

    public Context mContext;

    public GetMiCuentaInteractor(Context context) {
        this.mContext = context;
    }

    @Override
    public Observable<MiCuentaParentResponse> getMiCuentaObservable() {
        return new MiCuentaDAO(mContext).getMiCuenta();
    }

    @Override
    public Observer getMiCuentaObserver(final OnFinishedListener onFinishedListener) {
        // Completion calls nothing on the listener; only onNext and onError reach it.
        return new DisposableObserver<MiCuentaParentResponse>() {
            @Override
            public void onNext(MiCuentaParentResponse miCuenta) {
                onFinishedListener.onFinished(miCuenta);
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null for exceptions built without a message, so onFailure
                // may receive null.
                onFinishedListener.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void getDataFromJson(OnFinishedListener onFinishedListener) {

    }
}

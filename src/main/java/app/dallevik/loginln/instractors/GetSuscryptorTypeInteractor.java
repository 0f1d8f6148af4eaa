/*
 * Looks up a customer's subscriber type through SuscriptorTypeDAO and supplies an observer that
 * forwards the result to a listener. The caller subscribes the two itself.
 */
package app.dallevik.loginln.instractors;

import android.content.Context;

import app.dallevik.loginln.LoginDAO.SuscriptorTypeDAO;
import app.dallevik.loginln.LoginInterfaces.ContratoSuscriptorType;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.loginln.model.response.ResponseSuscriptorType;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.observers.DisposableObserver;

public class GetSuscryptorTypeInteractor implements ContratoSuscriptorType.GetSuscryptorTypeInteractor {

    public Context mContext;

    public GetSuscryptorTypeInteractor (Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<ResponseSuscriptorType> getSuscryptorTypeObservable(String customerId) {
        return new SuscriptorTypeDAO(mContext).getSuscriptorType(customerId);
    }

    @Override
    public Observer<ResponseSuscriptorType> getSuscryptorTypeObserver(final OnFinishedListener<ResponseSuscriptorType> onFinishedListener) {
        // Unlike the login observers, there is no null check or try block. An exception thrown by
        // onFinished propagates into RxJava instead of reaching onFailure.
        DisposableObserver<ResponseSuscriptorType> observer  = new DisposableObserver<ResponseSuscriptorType>(){
            @Override
            public void onNext(ResponseSuscriptorType ResponseSuscriptorTypeNext) {

                onFinishedListener.onFinished(ResponseSuscriptorTypeNext);

            }

            @Override
            public void onError(Throwable e) {
                // Passes getMessage(), which can be null for exceptions created without a message.
                onFinishedListener.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }
}

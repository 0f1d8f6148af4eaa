/*
 * Declares the presenter, a generic view and the interactor for looking up a subscriber type by
 * email. The interactor supplies an Observable of ResponseSuscriptorType and a typed Observer that
 * passes the result to an OnFinishedListener.
 */
package app.dallevik.loginln.LoginInterfaces;

import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.loginln.model.response.ResponseSuscriptorType;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface ContratoSuscriptorType {
    interface presenter {
        void onDestroy();
        void getSuscryptorType(String email);
    }

    /**
     * Unlike the ContratoLogin views, this has no separate connection-failure callback; all
     * failures arrive as a String.
     */
    interface  MainView<T>{
        void OnResponseSuccess(T response);
        void onResponseFailure(String error);
    }

    interface  GetSuscryptorTypeInteractor{

        Observer<ResponseSuscriptorType> getSuscryptorTypeObserver(OnFinishedListener<ResponseSuscriptorType> listener);
        Observable<ResponseSuscriptorType> getSuscryptorTypeObservable(String email);
    }
}

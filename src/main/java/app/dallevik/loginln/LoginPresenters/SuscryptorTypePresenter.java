/*
 * Fetches a subscriber type for a user and hands the view its name as a plain string. The
 * presenter is its own listener: it passes itself to the interactor's observer, and onFinished and
 * onFailure forward to the view. onDestroy is empty, so the view is never cleared here, but the
 * callbacks still check it for null.
 */
package app.dallevik.loginln.LoginPresenters;

import android.content.Context;

import app.dallevik.loginln.LoginInterfaces.ContratoSuscriptorType;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.loginln.model.response.ResponseSuscriptorType;

public class SuscryptorTypePresenter implements ContratoSuscriptorType.presenter, OnFinishedListener<ResponseSuscriptorType> {

    public ContratoSuscriptorType.MainView<String> mMainView;
    public final ContratoSuscriptorType.GetSuscryptorTypeInteractor interactor;
    public Context context;

    /**
     * The view parameter is a raw type assigned to a field typed with String.
     */
    public SuscryptorTypePresenter(ContratoSuscriptorType.MainView mMainView, ContratoSuscriptorType.GetSuscryptorTypeInteractor interactor, Context context) {
        this.mMainView = mMainView;
        this.interactor = interactor;
        this.context = context;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getSuscryptorType(final String usuario) {
        // The request is only made while a view is set; if the view is null the call does nothing.
        if (mMainView != null) {
            interactor.getSuscryptorTypeObservable(usuario)
                    .subscribeWith(interactor.getSuscryptorTypeObserver(this));
        }
    }

    @Override
    public void onFinished(ResponseSuscriptorType items) {
        if (mMainView != null) {
            // A missing response or a missing name reaches the view as an empty string. For
            // example, getResponse() returning null gives OnResponseSuccess("").
            if (items.getResponse() != null && items.getResponse().getNombre() != null)
                mMainView.OnResponseSuccess(items.getResponse().getNombre());
            else
                mMainView.OnResponseSuccess("");
        }
    }

    @Override
    public void onFailure(String t) {
        // Failure text from the observer is passed to the view unchanged.
        if (mMainView != null)
            mMainView.onResponseFailure(t);
    }
}

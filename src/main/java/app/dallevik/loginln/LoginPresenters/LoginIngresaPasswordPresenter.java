/*
 * Drives the password step by submitting credentials for login and by requesting a
 * forgotten-password message, then passing each outcome to the view. Each method checks
 * connectivity through the stored context, gets a request from the interactor and subscribes with
 * an interactor-built observer around an anonymous listener. The login listener receives the raw
 * Retrofit response plus two extra strings, xCsrf and xValue, and must unwrap the body itself. The
 * forgotten-password listener gets an already typed result. onDestroy nulls the view and every
 * callback checks it, so late results are ignored.
 */
package app.dallevik.loginln.LoginPresenters;

import android.annotation.SuppressLint;
import android.content.Context;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithTokenAndXValue;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.model.response.RespuestaLogin;
import app.dallevik.loginln.model.response.RespuestaOlvideMiContrasenia;

import retrofit2.Response;

public class LoginIngresaPasswordPresenter implements ContratoLogin.presenterLoginIngresaPassword {

    public static final String LOG_TAG = LoginIngresaPasswordPresenter.class.toString();

    /**
     * Cleared by onDestroy; each callback checks it for null before calling it.
     */
    public ContratoLogin.MainViewLoginIngresaPassword mMainView;

    public final ContratoLogin.GetLoginInteractor loginInteractor;

    public Context context;

    public LoginIngresaPasswordPresenter(final Context context, final ContratoLogin.MainViewLoginIngresaPassword mMainView, final ContratoLogin.GetLoginInteractor createEventInteractor) {
        this.mMainView = mMainView;
        this.loginInteractor = createEventInteractor;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see ContratoLogin.presenterLoginIngresaPassword#onDestroy()
     */
    @Override
    public void onDestroy() {
        mMainView = null;
    }

    /**
     * subscribeWith's returned Disposable is discarded, which is what the suppressed CheckResult
     * lint warning would report.
     */
    @Override
    @SuppressLint("CheckResult")
    public void getLoginFromServer(final String email, final String usuario, final String clave, final String sitioId) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getLogin(email, usuario, clave, sitioId).subscribeWith(loginInteractor.getObserverLogin(new OnFinishedListenerWithTokenAndXValue<Response>() {
                    @Override
                    public void onFinished(final Response items, final String xCsrf, final String xValue) {
                        if (mMainView != null)
                            try {
                                // The raw response body is cast to RespuestaLogin and passed on
                                // with both extra strings unchanged. A failed cast or an exception
                                // inside the view's handler falls into the catch below.
                                mMainView.OnResponseSuccessLogin((RespuestaLogin) items.body(), xCsrf, xValue);
                            } catch (Exception ex) {
                                // In this handler the failure message is the exception's text. The
                                // other success handlers in these presenters send an empty string
                                // instead.
                                mMainView.OnResponseFailureLogin(ex.toString());
                            }
                    }

                    @Override
                    public void onFailure(final String t) {
                        if (mMainView != null)
                            mMainView.OnResponseFailureLogin(t);
                    }
                }));
            } else {
                // With no connection nothing is sent and only the connection-failure callback
                // runs.
                if (mMainView != null)
                    mMainView.OnConnectionFailureLogin();
            }
        } catch (Exception e) {
            // Reached only by exceptions thrown before or during subscription; they are logged and
            // the view gets no callback.
            CustomLog.e(LOG_TAG, "getExisteMailUsuarioFromServer(): " + e.toString());
        }
    }

    /**
     * Email and csrf_buro go to the interactor unchanged; an exception in the view's success
     * handler is reported as a failure with an empty message.
     */
    @Override
    public void getOlvideMiContraseniaFromServer(final String email, final String csrf_buro) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getOlvideMiContrasenia(email, csrf_buro).subscribeWith(loginInteractor.getObserverOlvideMiContrasenia(new OnFinishedListener<RespuestaOlvideMiContrasenia>() {
                    @Override
                    public void onFinished(final RespuestaOlvideMiContrasenia items) {
                        if (mMainView != null)
                            try {
                                mMainView.OnResponseSuccessOlvideMiContrasenia(items);
                            } catch (Exception ex) {
                                mMainView.OnResponseFailureOlvideMiContrasenia("");
                            }
                    }

                    @Override
                    public void onFailure(final String t) {
                        if (mMainView != null)
                            mMainView.OnResponseFailureOlvideMiContrasenia(t);
                    }
                }));
            } else {
                if (mMainView != null)
                    mMainView.OnConnectionFailureOlvideMiContrasenia();
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getExisteMailUsuarioFromServer(): " + e.toString());
        }
    }
}

/*
 * Drives the code-entry step of the login flow by validating an entered code and by asking for a
 * new code to be sent, then passing each outcome to the view. Both request methods take the same
 * path. They check connectivity with the stored context, then get a request from the interactor,
 * then subscribe with an interactor-built observer that wraps an anonymous listener. The view
 * reference is the only state the callbacks share. onDestroy clears it, and every callback tests
 * it first, so results that arrive after onDestroy are dropped without notice.
 */
package app.dallevik.loginln.LoginPresenters;

import android.annotation.SuppressLint;
import android.content.Context;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.model.response.RespuestaReenviarCodigo;
import app.dallevik.loginln.model.response.RespuestaValidarCodigo;

public class LoginIngresaCodigoPresenter implements ContratoLogin.presenterLoginIngresaCodigo {

    public static final String LOG_TAG = LoginIngresaCodigoPresenter.class.toString();

    /**
     * Set in the constructor and set to null by onDestroy; each callback below checks it before
     * use.
     */
    public ContratoLogin.MainViewLoginIngresaCodigo mMainView;

    public final ContratoLogin.GetLoginInteractor loginInteractor;

    /**
     * Used only for the connectivity check made before each request.
     */
    public Context context;

    public LoginIngresaCodigoPresenter(final Context context, final ContratoLogin.MainViewLoginIngresaCodigo mMainView, final ContratoLogin.GetLoginInteractor createEventInteractor) {
        this.mMainView = mMainView;
        this.loginInteractor = createEventInteractor;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see ContratoLogin.presenterLoginIngresaCodigo#onDestroy()
     */
    @Override
    public void onDestroy() {
        mMainView = null;
    }

    /**
     * The suppressed lint check concerns the Disposable that subscribeWith returns; it is
     * discarded, so this presenter has no handle with which to cancel the request.
     */
    @Override
    @SuppressLint("CheckResult")
    public void getValidarCodigoFromServer(final String usuario, final String codigo_operacion) {
        try {
            // When there is no connection, no request is built and the view gets the
            // connection-failure callback instead of a success or failure.
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getValidarCodigo(usuario, codigo_operacion).subscribeWith(loginInteractor.getObserverValidarCodigo(new OnFinishedListener<RespuestaValidarCodigo>() {
                    @Override
                    public void onFinished(final RespuestaValidarCodigo items) {
                        if (mMainView != null)
                            try {
                                // If the view's success handler throws, the catch turns this into
                                // a failure callback with an empty message, so the exception does
                                // not escape the listener.
                                mMainView.OnResponseSuccessValidarCodigo(items);
                            } catch (Exception ex) {
                                mMainView.OnResponseFailureValidarCodigo("");
                            }
                    }

                    @Override
                    public void onFailure(final String t) {
                        if (mMainView != null)
                            mMainView.OnResponseFailureValidarCodigo(t);
                    }
                }));
            } else {
                if (mMainView != null)
                    mMainView.OnConnectionFailureValidarCodigo();
            }
        } catch (Exception e) {
            // Only exceptions raised during the connectivity check or while setting up the
            // subscription reach here; they are logged and the view is not told.
            CustomLog.e(LOG_TAG, "getValidarCodigoFromServer(): " + e.toString());
        }
    }

    /**
     * Same flow as code validation, with only the user sent; an exception in the success handler
     * likewise becomes a failure with an empty message.
     */
    @Override
    public void getReenviarCodigoFromServer(final String usuario) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getReenviarCodigo(usuario).subscribeWith(loginInteractor.getObserverReenviarCodigo(new OnFinishedListener<RespuestaReenviarCodigo>() {
                    @Override
                    public void onFinished(final RespuestaReenviarCodigo items) {
                        if (mMainView != null)
                            try {
                                mMainView.OnResponseSuccessReenviarCodigo(items);
                            } catch (Exception ex) {
                                mMainView.OnResponseFailureReenviarCodigo("");
                            }
                    }

                    @Override
                    public void onFailure(final String t) {
                        if (mMainView != null)
                            mMainView.OnResponseFailureReenviarCodigo(t);
                    }
                }));
            } else {
                if (mMainView != null)
                    mMainView.OnConnectionFailureReenviarCodigo();
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getReenviarCodigoFromServer(): " + e.toString());
        }
    }
}

/*
 * Drives the forgot-password screen by checking whether an email belongs to a user and by
 * requesting a password-reset message. Both methods share one pattern. They check connectivity
 * with the stored context, build a request through the interactor and subscribe with an
 * interactor-built observer around an anonymous listener that reports to the view. The two calls
 * are independent, and nothing in this class requires the existence check to run before the reset
 * request. onDestroy nulls the view, and every callback checks it, so responses after teardown are
 * dropped.
 */
package app.dallevik.loginln.LoginPresenters;

import android.content.Context;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.model.response.RespuestaExisteMailUsuario;
import app.dallevik.loginln.model.response.RespuestaOlvideMiContrasenia;

public class LoginOlvideMiContrasenaPresenter implements ContratoLogin.presenterLoginOlvideMiContrasena {

    public static final String LOG_TAG = LoginOlvideMiContrasenaPresenter.class.toString();

    /**
     * Cleared by onDestroy; callbacks test it for null before each call.
     */
    public ContratoLogin.MainViewLoginOlvideMiContrasena mMainView;

    public final ContratoLogin.GetLoginInteractor loginInteractor;

    /**
     * Only read for the connectivity check at the start of each request.
     */
    public Context context;

    public LoginOlvideMiContrasenaPresenter(final Context context, final ContratoLogin.MainViewLoginOlvideMiContrasena mMainView, final ContratoLogin.GetLoginInteractor createEventInteractor) {
        this.mMainView = mMainView;
        this.loginInteractor = createEventInteractor;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see ContratoLogin.presenterLoginOlvideMiContrasena#onDestroy()
     */
    @Override
    public void onDestroy() {
        mMainView = null;
    }

    /**
     * The email and csrf values are passed unchanged to the interactor's existence request.
     */
    @Override
    public void getExisteMailUsuarioFromServer(final String email, final String csrf) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getExisteMailUsuario(email, csrf).subscribeWith(loginInteractor.getObserverExisteMailUsuario(new OnFinishedListener<RespuestaExisteMailUsuario>() {
                    @Override
                    public void onFinished(final RespuestaExisteMailUsuario items) {
                        if (mMainView != null)
                            try {
                                // If the view's handler throws, the catch reports a failure with
                                // an empty message instead of letting the exception leave the
                                // listener.
                                mMainView.OnResponseSuccessExisteMailUsuario(items);
                            } catch (Exception ex) {
                                mMainView.OnResponseFailureExisteMailUsuario("");
                            }
                    }

                    @Override
                    public void onFailure(final String t) {
                        if (mMainView != null)
                            mMainView.OnResponseFailureExisteMailUsuario(t);
                    }
                }));
            } else {
                // Offline path: no request is made and the view only gets the connection-failure
                // callback.
                if (mMainView != null)
                    mMainView.OnConnectionFailureExisteMailUsuario();
            }
        } catch (Exception e) {
            // Only setup-time exceptions are caught here; they are logged and the view is not
            // notified.
            CustomLog.e(LOG_TAG, "getExisteMailUsuarioFromServer(): " + e.toString());
        }
    }

    /**
     * Same flow as the existence check, sending email and csrf to the reset request.
     */
    @Override
    public void getOlvideMiContraseniaFromServer(final String email, final String csrf) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getOlvideMiContrasenia(email, csrf).subscribeWith(loginInteractor.getObserverOlvideMiContrasenia(new OnFinishedListener<RespuestaOlvideMiContrasenia>() {
                    @Override
                    public void onFinished(final RespuestaOlvideMiContrasenia items) {
                        if (mMainView != null)
                            try {
                                mMainView.OnResponseSuccessOlvideMiContrasenia(items);
                            } catch (Exception ex) {
                                // An exception in the success handler is turned into a failure
                                // with an empty message.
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

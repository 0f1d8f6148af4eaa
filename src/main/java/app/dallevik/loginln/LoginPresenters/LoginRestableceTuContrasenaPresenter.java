/*
 * Submits a new password through the interactor and reports the outcome to the view. The listener
 * receives the raw Retrofit response plus two strings, but only the cast body and xCsrf reach the
 * view. The view is nulled by onDestroy and checked in each callback.
 */
package app.dallevik.loginln.LoginPresenters;

import android.content.Context;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithTokenAndXValue;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.model.response.RespuestaActualizarClaveUsuario;

import retrofit2.Response;

/**
 * Presenter for the reset-password screen. It sends the user id and token along with the new
 * password.
 */
public class LoginRestableceTuContrasenaPresenter  implements ContratoLogin.presenterLoginRestableceTuContrasena {

    public static final String LOG_TAG = LoginRestableceTuContrasenaPresenter.class.toString();

    /**
     * Nulled by onDestroy; both callbacks check it before use.
     */
    public ContratoLogin.MainViewLoginRestableceTuContrasena mMainView;

    public final ContratoLogin.GetLoginInteractor loginInteractor;

    public Context context;

    public LoginRestableceTuContrasenaPresenter(final Context context, final ContratoLogin.MainViewLoginRestableceTuContrasena mMainView, final ContratoLogin.GetLoginInteractor createEventInteractor) {
        this.mMainView = mMainView;
        this.loginInteractor = createEventInteractor;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see ContratoLogin.presenterLoginRestableceTuContrasena#onDestroy()
     */
    @Override
    public void onDestroy() {
        mMainView = null;
    }

    /**
     * The Disposable returned by subscribeWith is not kept, so the request cannot be cancelled
     * from here.
     */
    @Override
    public void getActualizarClaveUsuarioFromServer(final String usuarioId, final String token, final String claveNueva) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getActualizarClaveUsuario(usuarioId, token, claveNueva).subscribeWith(loginInteractor.getObserverActualizarClaveUsuario(new OnFinishedListenerWithTokenAndXValue<Response>() {
                    @Override
                    public void onFinished(final Response items, final String xCsrf, final String xValue) {
                        if (mMainView != null)
                            try {
                                // The body is cast to RespuestaActualizarClaveUsuario. xValue is
                                // received but not forwarded. A failed cast or an exception in the
                                // view's handler falls into the catch.
                                mMainView.OnResponseSuccessActualizarClaveUsuario((RespuestaActualizarClaveUsuario) items.body(), xCsrf);
                            } catch (Exception ex) {
                                // Any exception in the success path reaches the view as a failure
                                // with an empty message.
                                mMainView.OnResponseFailureActualizarClaveUsuario("");
                            }
                    }

                    @Override
                    public void onFailure(final String t) {
                        if (mMainView != null)
                            mMainView.OnResponseFailureActualizarClaveUsuario(t);
                    }
                }));
            } else {
                // No connection means no request; only the connection-failure callback runs.
                if (mMainView != null)
                    mMainView.OnConnectionFailureActualizarClaveUsuario();
            }
        } catch (Exception e) {
            // Only exceptions raised before or during subscription are caught; they are logged and
            // the view gets no callback.
            CustomLog.e(LOG_TAG, "getExisteMailUsuarioFromServer(): " + e.toString());
        }
    }

}

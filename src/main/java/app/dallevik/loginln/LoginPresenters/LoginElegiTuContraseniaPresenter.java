/*
 * Runs the choose-password screen's server calls through the login interactor: creating a mobile
 * user account and sending an attribute name and value update for a user. Each call checks
 * connectivity, subscribes the interactor's matching observer, and reports to the view's success,
 * failure or connection-failure callbacks. The asynchronous callbacks check the view for null
 * because onDestroy clears it. Exceptions while building a request are logged.
 */
package app.dallevik.loginln.LoginPresenters;

import android.content.Context;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithTokenAndXValue;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.model.response.RespuestaActualizarClaveUsuarioMobile;
import app.dallevik.loginln.model.response.RespuestaAltaUsuario;

import retrofit2.Response;

public class LoginElegiTuContraseniaPresenter implements ContratoLogin.presenterLoginElegiTuContrasenia {

    /**
     * Supplies each request and its observer; the methods pair getX with getObserverX.
     */
    public final ContratoLogin.GetLoginInteractor loginInteractor;
    /**
     * Cleared by onDestroy; asynchronous callbacks check it before use.
     */
    public ContratoLogin.MainViewLoginElegiTuContrasenia mMainView;

    public Context context;

    public static final String LOG_TAG = LoginElegiTuContraseniaPresenter.class.toString();

    public LoginElegiTuContraseniaPresenter(Context context, ContratoLogin.MainViewLoginElegiTuContrasenia mMainView, ContratoLogin.GetLoginInteractor loginInteractor) {
        this.mMainView = mMainView;
        this.loginInteractor = loginInteractor;
        this.context = context;
    }

    /**
     * After this, results that arrive later are ignored by the null checks in the callbacks.
     */
    @Override
    public void onDestroy() {
        mMainView = null;
    }

    /**
     * Registers a mobile user with the given names, email and password. On success the view gets
     * the parsed RespuestaAltaUsuario and the observer's token; the observer's xValue is not
     * passed on.
     */
    @Override
    public void getAltaUsuarioMobileFromServer(String token, String email, String firstname, String lastname, String password) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getAltaUsuarioMobile(token, email, firstname, lastname, password)
                        .subscribeWith(loginInteractor.getObserverAltaUsuarioMobile(
                                new OnFinishedListenerWithTokenAndXValue<Response>() {
                                    @Override
                                    public void onFinished(Response response, String token, String xValue) {
                                        if (mMainView != null) {
                                            try {
                                                // This token is the observer's value, which shadows
                                                // the method's own token parameter.
                                                mMainView.OnResponseSuccessAltaUsuarioMobile((RespuestaAltaUsuario) response.body(), token);
                                            } catch (Exception e) {
                                                mMainView.OnResponseFailureAltaUsuarioMobile("");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String mensaje) {
                                        if (mMainView != null) {
                                            mMainView.OnResponseFailureAltaUsuarioMobile(mensaje);
                                        }
                                    }
                                }
                        ));
            } else {
                // This branch calls the view without a null check; if onDestroy already ran, the
                // NullPointerException is caught below and only logged.
                mMainView.OnConnectionFailureAltaUsuarioMobile();
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getAltaUsuarioMobileFromServer(): " + e.toString());
        }
    }

    /**
     * Sends attrName and attrVal with the token and xValue. The success callback gets the parsed
     * response and the token reported by the observer.
     */
    @Override
    public void getActualizarClaveUsuarioMobileFromServer(String token, String attrName, String attrVal, String xValue) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getActualizarClaveUsuarioMobile(token, attrName, attrVal, xValue)
                        .subscribeWith(loginInteractor.getObserverActualizarClaveUsuarioMobile(
                                new OnFinishedListenerWithTokenAndXValue<Response>() {
                                    @Override
                                    public void onFinished(Response response, String token, String xValue) {
                                        if (mMainView != null) {
                                            try {
                                                // A cast failure or an exception from the view's
                                                // handler is reported as a failure with an empty
                                                // message.
                                                mMainView.OnResponseSuccessActualizarClaveUsuarioMobile((RespuestaActualizarClaveUsuarioMobile) response.body(), token);
                                            } catch (Exception e) {
                                                mMainView.OnResponseFailureActualizarClaveUsuarioMobile("");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String mensaje) {
                                        if (mMainView != null) {
                                            mMainView.OnResponseFailureActualizarClaveUsuarioMobile(mensaje);
                                        }
                                    }
                                }
                        ));
            } else {
                // As with registration, this call is not null-checked, and an exception here ends
                // in the log line below.
                mMainView.OnConnectionFailureActualizarClaveUsuarioMobile();
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getActualizarClaveUsuarioMobileFromServer(): " + e.toString());
        }
    }
}

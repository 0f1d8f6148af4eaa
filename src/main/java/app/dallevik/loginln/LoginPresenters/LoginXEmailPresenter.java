/*
 * Drives the email-entry step by checking whether an email or user exists and by logging in with
 * Facebook data, then passing each outcome to the view. Both methods check connectivity with the
 * stored context, get a request from the interactor and subscribe with an observer around an
 * anonymous listener. email_valido is never sent to the server. The listener captures it and hands
 * it back to the view with the result. onDestroy nulls the view and every callback checks it
 * first.
 */
package app.dallevik.loginln.LoginPresenters;

import android.annotation.SuppressLint;
import android.content.Context;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithTokenAndXValue;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.model.response.FbUsuario;
import app.dallevik.loginln.model.response.RespuestaExisteMailUsuario;
import app.dallevik.loginln.model.response.RespuestaLoginSocial;

import retrofit2.Response;

public class LoginXEmailPresenter implements ContratoLogin.presenterLoginXEmail {

    public static final String LOG_TAG = LoginXEmailPresenter.class.toString();

    /**
     * Cleared by onDestroy; each callback tests it for null before use.
     */
    public ContratoLogin.MainViewLoginXEmail mMainView;

    public final ContratoLogin.GetLoginInteractor loginInteractor;

    public Context context;

    public LoginXEmailPresenter(final Context context, final ContratoLogin.MainViewLoginXEmail mMainView, final ContratoLogin.GetLoginInteractor createEventInteractor) {
        this.mMainView = mMainView;
        this.loginInteractor = createEventInteractor;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see ContratoLogin.presenterLoginXEmail#onDestroy()
     */
    @Override
    public void onDestroy() {
        mMainView = null;
    }

    /**
     * The Disposable from subscribeWith is discarded, as the suppressed lint warning notes.
     */
    @Override
    @SuppressLint("CheckResult")
    public void getExisteMailUsuarioFromServer(final String usuario, final String token, final boolean email_valido) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                // Only usuario and token go to the server; email_valido stays local for the
                // callback.
                loginInteractor.getExisteMailUsuario(usuario, token).subscribeWith(loginInteractor.getObserverExisteMailUsuario(new OnFinishedListener<RespuestaExisteMailUsuario>() {
                    @Override
                    public void onFinished(final RespuestaExisteMailUsuario items) {
                        if (mMainView != null)
                            try {
                                // The captured email_valido flag is passed back with the response,
                                // so the view knows which case it is handling.
                                mMainView.OnResponseSuccessExisteMailUsuario(items, email_valido);
                            } catch (Exception ex) {
                                // An exception in the view's handler becomes a failure with an
                                // empty message.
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
                if (mMainView != null)
                    mMainView.OnConnectionFailureExisteMailUsuario();
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getExisteMailUsuarioFromServer(): " + e.toString());
        }
    }

    @Override
    public void getGestionarFacebookRedSocialFromServer(final FbUsuario usuario, final String token, final String xValue) {
        // This method has no surrounding try/catch. An exception from the connectivity check, from
        // reading usuario (including a null usuario) or from the interactor reaches the caller.
        if (BaseUtils.tieneConexionInternet(context)) {
            // The FbUsuario fields are unpacked into the interactor's positional parameters,
            // followed by the token and xValue arguments.
            loginInteractor.getLoginFacebook(
                    usuario.getToken(),
                    usuario.getFbFirstName(),
                    usuario.getFbLastName(),
                    usuario.getFacebookId(),
                    usuario.getNombreCompleto(),
                    usuario.getFbFirstName(),
                    usuario.getFbLastName(),
                    usuario.getFbGender(),
                    usuario.getFbEmail(),
                    token, xValue).subscribeWith(loginInteractor.getObserverLoginFacebook(new OnFinishedListenerWithTokenAndXValue<Response>() {
                @Override
                public void onFinished(final Response items, final String xCsrf, final String xValue) {
                    if (mMainView != null)
                        try {
                            // The body is cast to RespuestaLoginSocial; a failed cast or an
                            // exception in the view's handler lands in the catch.
                            mMainView.OnResponseSuccessLoginFacebook((RespuestaLoginSocial) items.body(), xCsrf);
                        } catch (Exception ex) {
                            mMainView.OnResponseFailureLoginFacebook("");
                        }
                }

                @Override
                public void onFailure(final String t) {
                    if (mMainView != null)
                        mMainView.OnResponseFailureLoginFacebook(t);
                }
            }));
        } else {
            // Offline: nothing is sent and the view gets the connection-failure callback.
            if (mMainView != null)
                mMainView.OnConnectionFailureLoginFacebook();
        }
    }
}

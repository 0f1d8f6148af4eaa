/*
 * Connects the login screen to the login interactor and reports each result back to the screen.
 * Each server method checks connectivity, subscribes an interactor-supplied observer to the
 * matching interactor request, and sends the outcome to one of the view's success, failure or
 * connection-failure callbacks. The view reference is shared state: onDestroy clears it, and each
 * use of it in this class checks for null first, so results that arrive after teardown are
 * dropped. Facebook sign-in starts in getFacebookCallback, which collects profile and Graph
 * fields, gives the view an FbUsuario and then calls getLoginFacebookFromServer. When the SDK has
 * not loaded a profile yet, a ProfileTracker waits for one and refreshFacebookLogin does the same
 * collection.
 */
package app.dallevik.loginln.LoginPresenters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithTokenAndXValue;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithXValue;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.model.EdicionImpresaPDFBody;
import app.dallevik.loginln.model.response.FbUsuario;
import app.dallevik.loginln.model.response.RespuestaLogin;
import app.dallevik.loginln.model.response.RespuestaLoginSocial;
import app.dallevik.loginln.model.response.RespuestaObtenerPermisosEdicionImpresaPDF;
import app.dallevik.loginln.model.response.RespuestaPerfilUsuario;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import org.json.JSONObject;

import retrofit2.Response;

public class LoginBasePresenter implements ContratoLogin.presenterLoginBase {

    /**
     * Supplies both the request streams and their observers; each server method pairs getX with
     * getObserverX from this object.
     */
    public final ContratoLogin.GetLoginInteractor loginInteractor;
    /**
     * Target of every result callback; it becomes null after onDestroy, which is why each use
     * re-checks it.
     */
    public ContratoLogin.MainViewLoginBase mMainView;

    /**
     * Used in this class only for the BaseUtils.tieneConexionInternet connectivity checks.
     */
    public Context context;

    public static final String LOG_TAG = LoginBasePresenter.class.toString();

    /**
     * Created by the Facebook success callback only when no profile is loaded yet; it is stopped
     * after its first profile change or in onDestroy.
     */
    public ProfileTracker mProfileTracker;
    public CallbackManager callbackManager;

    public LoginBasePresenter(Context context, ContratoLogin.MainViewLoginBase mMainView, ContratoLogin.GetLoginInteractor loginInteractor) {
        this.mMainView = mMainView;
        this.loginInteractor = loginInteractor;
        this.context = context;
    }

    /**
     * Clearing the view turns pending asynchronous results into no-ops, and stopping the tracker
     * keeps a late profile change from starting refreshFacebookLogin after teardown.
     */
    @Override
    public void onDestroy() {
        mMainView = null;
        if (mProfileTracker != null) {
            mProfileTracker.stopTracking();
        }
    }

    /**
     * Fetches the user profile for the session token. The success callback gets the caller's token
     * and xValue, not the xValue the observer reports. If the cast fails or the view's success
     * handler throws, the error becomes a failure callback with an empty message. Exceptions
     * raised while building the request are only logged.
     */
    @Override

    @SuppressLint("CheckResult")
    public void getDatosDelUsuarioMobileFromServer(final String token, final String xValue) {
        try {
            // Without connectivity no request is made and only the connection-failure callback
            // runs.
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getDatosDelUsuarioMobile(token)
                        .subscribeWith(loginInteractor.getObserverDatosDelUsuarioMobile(
                                new OnFinishedListenerWithXValue<Response>() {
                                    @Override
                                    public void onFinished(Response response, String xValueRespuesta) {
                                        if (mMainView != null) {
                                            try {
                                                // response.body() is cast to RespuestaPerfilUsuario;
                                                // a body of another type throws ClassCastException,
                                                // which the catch below turns into a failure.
                                                mMainView.OnResponseSuccessDatosDelUsuarioMobile((RespuestaPerfilUsuario) response.body(), token, xValue);
                                            } catch (Exception e) {
                                                mMainView.OnResponseFailureDatosDelUsuarioMobile("");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String mensaje) {
                                        if (mMainView != null) {
                                            mMainView.OnResponseFailureDatosDelUsuarioMobile(mensaje);
                                        }
                                    }
                                }
                        ));
            } else {
                if (mMainView != null) {
                    mMainView.OnConnectionFailureDatosDelUsuarioMobile();
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getDatosDelUsuarioMobileFromServer(): " + e.toString());
        }
    }

    /**
     * Asks for print-edition PDF access rights for the token and request body. The observer
     * already delivers a typed RespuestaObtenerPermisosEdicionImpresaPDF, so no cast is needed.
     * Failure handling and logging work the same way as in the profile request.
     */
    @Override
    public void getAccesoEdicionImpresaPDFFromServer(final String token, EdicionImpresaPDFBody edicionImpresaPDFBody) {
        try {
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getAccesoEdicionImpresaPDF(token, edicionImpresaPDFBody)
                        .subscribeWith(loginInteractor.getObserverAccesoEdicionImpresaPDF(
                                new OnFinishedListener<RespuestaObtenerPermisosEdicionImpresaPDF>() {
                                    @Override
                                    public void onFinished(RespuestaObtenerPermisosEdicionImpresaPDF respuestaEdicionImpresaPDF) {
                                        if (mMainView != null) {
                                            try {
                                                mMainView.OnResponseSuccessAccesoEdicionImpresaPDF(respuestaEdicionImpresaPDF);
                                            } catch (Exception e) {
                                                mMainView.OnResponseFailureAccesoEdicionImpresaPDF("");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String mensaje) {
                                        if (mMainView != null) {
                                            mMainView.OnResponseFailureAccesoEdicionImpresaPDF(mensaje);
                                        }
                                    }
                                }
                        ));
            } else {
                if (mMainView != null) {
                    mMainView.OnConnectionFailureAccesoEdicionImpresaPDF();
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getAccesoEdicionImpresaPDFFromServer(): " + e.toString());
        }
    }

    /**
     * Sends the Facebook login to the server. This method has no outer try/catch, so an exception
     * while building the request reaches the caller. The interactor gets nombreFacebook and
     * apellidoFacebook in its second and third positions. Both Facebook paths in this class pass
     * first_name and last_name for both pairs.
     */
    @Override
    public void getLoginFacebookFromServer(final String idToken, final String nombre, final String apellido, final String facebookId,
                                           final String nombreCompleto, final String nombreFacebook, final String apellidoFacebook,
                                           final String generoFacebook, final String emailFacebook, final String edadFacebook, String sitioID) {

        if (BaseUtils.tieneConexionInternet(context)) {
            loginInteractor.getLoginFacebook(idToken, nombreFacebook, apellidoFacebook, facebookId, nombreCompleto,
                    nombreFacebook, apellidoFacebook, generoFacebook, emailFacebook, edadFacebook, sitioID)
                    .subscribeWith(loginInteractor.getObserverLoginFacebook(
                            new OnFinishedListenerWithTokenAndXValue<Response>() {
                                @Override
                                public void onFinished(Response response, String token, String xValue) {
                                    if (mMainView != null) {
                                        try {
                                            // The token and xValue here come from the observer,
                                            // not from this method's arguments.
                                            mMainView.OnResponseSuccessLoginFacebook((RespuestaLoginSocial) response.body(), token, xValue);
                                        } catch (Exception e) {
                                            mMainView.OnResponseFailureLoginFacebook("");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String mensaje) {
                                    if (mMainView != null) {
                                        mMainView.OnResponseFailureLoginFacebook(mensaje);
                                    }
                                }
                            }
                    ));
        } else {
            if (mMainView != null) {
                mMainView.OnConnectionFailureLoginFacebook();
            }
        }
    }

    /**
     * Expects a successful sign-in result, because the account's fields are read without a null
     * check. The progress bar is shown and the account data goes to getLoginGoogle. The account
     * object is captured so that the success callback can hand it to the view.
     */
    @Override
    public void getLoginGoogleHandleSignInResultFromServer(GoogleSignInResult result, String sitioID) {
        /**################ Informacion del usuario GMAIL ################**/
        final GoogleSignInAccount acct = result.getSignInAccount();
        String idTokenGmail = acct.getIdToken(); /**ID Token**/
        String idGmail = acct.getId(); /**ID**/
        String nombreCompletoGmail = acct.getDisplayName(); /**Nombre completo**/
        String apellidoGmail = acct.getFamilyName(); /**Apellido**/
        String nombreGmail = acct.getGivenName(); /**Nombre**/
        String emailGmail = acct.getEmail(); /**Email**/

        /**################ Informacion del usuario GMAIL ################**/

        if (mMainView != null) {
            // The progress bar is shown before the connectivity check, so it is also shown when no
            // request follows.
            mMainView.showProgressBar();
        }

        if (BaseUtils.tieneConexionInternet(context)) {
            // The arguments fill getLoginGoogle's parameters by position, with three slots passed
            // as null; the other Google method below fills the same parameters from its own
            // arguments.
            loginInteractor.getLoginGoogle(idTokenGmail, nombreGmail, apellidoGmail, idGmail,
                    nombreCompletoGmail, apellidoGmail, nombreGmail,
                    null, null, null, emailGmail, sitioID)
                    .subscribeWith(loginInteractor.getObserverLoginGoogle(
                            new OnFinishedListenerWithTokenAndXValue<Response>() {
                                @Override
                                public void onFinished(Response response, String token, String xValue) {
                                    if (mMainView != null) {
                                        try {
                                            // On failure this path sends the exception text, where
                                            // most other paths send an empty message.
                                            mMainView.OnResponseSuccessLoginGmailHandleSignInResult((RespuestaLoginSocial) response.body(), token, xValue, acct);
                                        } catch (Exception e) {
                                            mMainView.OnResponseFailureLoginGmail(e.toString());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String mensaje) {
                                    if (mMainView != null) {
                                        mMainView.OnResponseFailureLoginGmail(mensaje);
                                    }
                                }
                            }
                    ));
        } else {
            if (mMainView != null) {
                mMainView.OnConnectionFailureLoginGmail();
            }
        }
    }

    /**
     * Uses the same Google endpoint and observer as the method above, but passes the caller's
     * fields in order, including verificarSessionUsrClave. Success goes to a different view
     * callback that gets no account object.
     */
    @Override
    public void getLoginGoogleIntentarLoguearseFromServer(String idTokenGmail, String facebookIdGmail, String nombreCompletoGmail, String nombreFacebookGmail, String apellidoFacebookGmail,
                                                          String nombreGmail, String apellidoGmail, String generoFacebookGmail, String edadFacebookGmail,
                                                          String emailGmail, String verificarSessionUsrClave, String sitioID) {
        if (mMainView != null) {
            mMainView.showProgressBar();
        }
        // As in the method above, the progress bar is already shown when the connection check
        // fails.
        if (BaseUtils.tieneConexionInternet(context)) {
            loginInteractor.getLoginGoogle(idTokenGmail, facebookIdGmail, nombreCompletoGmail, nombreFacebookGmail, apellidoFacebookGmail,
                    nombreGmail, apellidoGmail, generoFacebookGmail, edadFacebookGmail, emailGmail, verificarSessionUsrClave, sitioID)
                    .subscribeWith(loginInteractor.getObserverLoginGoogle(
                            new OnFinishedListenerWithTokenAndXValue<Response>() {
                                @Override
                                public void onFinished(Response response, String token, String xValue) {
                                    if (mMainView != null) {
                                        try {
                                            mMainView.OnResponseSuccessLoginGmailIntentarLoguearse((RespuestaLoginSocial) response.body(), token, xValue);
                                        } catch (Exception e) {
                                            mMainView.OnResponseFailureLoginGmail("");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String mensaje) {
                                    if (mMainView != null) {
                                        mMainView.OnResponseFailureLoginGmail(mensaje);
                                    }
                                }
                            }
                    ));
        } else {
            if (mMainView != null) {
                mMainView.OnConnectionFailureLoginGmail();
            }
        }
    }

    /**
     * Only email, usuario, clave and sitioId go to the server. The password and credential are
     * captured and returned with the success callback, so the view gets them back together with
     * the new token.
     */
    @Override
    public void getLoginFromServer(final String password, final Credential credential, final String email,
                                   final String usuario, final String clave, final String sitioId) {

        try {
            if (mMainView != null) {
                mMainView.showProgressBar();
            }
            if (BaseUtils.tieneConexionInternet(context)) {
                loginInteractor.getLogin(email, usuario, clave, sitioId)
                        .subscribeWith(loginInteractor.getObserverLogin(
                                new OnFinishedListenerWithTokenAndXValue<Response>() {
                                    @Override
                                    public void onFinished(Response response, String token, String xValue) {
                                        if (mMainView != null) {
                                            try {
                                                mMainView.OnResponseSuccessLogin((RespuestaLogin) response.body(), token, xValue, password, credential);
                                            } catch (Exception e) {
                                                // Unlike the profile and PDF paths, the exception
                                                // text is forwarded as the failure message.
                                                mMainView.OnResponseFailureLogin(e.toString());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String mensaje) {
                                        if (mMainView != null) {
                                            mMainView.OnResponseFailureLogin(mensaje);
                                        }
                                    }
                                }
                        ));
            } else {
                if (mMainView != null) {
                    mMainView.OnConnectionFailureLogin();
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getLoginFromServer(): " + e.toString());
        }
    }

    /**
     * Returns the callback for a Facebook login. On success it uses the loaded profile at once, or
     * waits for one through a ProfileTracker. Either way it ends in a /me Graph request followed
     * by getLoginFacebookFromServer. sitioID is captured so it reaches the server request.
     */
    @Override
    public FacebookCallback getFacebookCallback(final String sitioID) {
        return new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                CustomLog.i(LOG_TAG, "Facebook Login Success");
                final Profile currentProfile = Profile.getCurrentProfile();
                // Just after login the SDK may not have a current profile yet; in that case names
                // cannot be read until a profile change arrives.
                if (currentProfile == null) {
                    // El perfil aun no esta cargado: se espera al cambio de perfil
                    mProfileTracker = new ProfileTracker() {
                        // profile1 is the newly loaded profile; refreshFacebookLogin takes its
                        // names from it.
                        @Override
                        protected void onCurrentProfileChanged(Profile profile, Profile profile1) {
                            profile1.getFirstName();

                            refreshFacebookLogin(profile1, sitioID);
                            // Stopping after the first change keeps later profile updates from
                            // sending a second login to the server.
                            mProfileTracker.stopTracking();
                        }
                    };
                } else {
                    // First and last name come from the cached profile, while email and gender
                    // come from the Graph response object; token and user id come from the login
                    // result.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {

                            String gender, email, first_name, last_name, name, token, facebookId;

                            // A missing email key and an empty email give the same result, so
                            // FbUsuario and the server always get a string. For example {"id":"1"}
                            // gives email "".
                            if (!object.has("email") || object.optString("email").equals("")) {
                                email = "";
                            } else {
                                email = object.optString("email");
                            }
                            gender = object.optString("gender");

                            first_name = currentProfile.getFirstName();
                            last_name = currentProfile.getLastName();
                            // For first name "first" and last name "last", name becomes "first
                            // last".
                            name = first_name + " " + last_name;

                            token = loginResult.getAccessToken().getToken();
                            facebookId = loginResult.getAccessToken().getUserId();

                            if (mMainView != null) {
                                mMainView.showProgressBar();
                                FbUsuario fbUsuario = new FbUsuario(facebookId, email, "", name, first_name, last_name, gender, token);
                                mMainView.setFBUsuario(fbUsuario);

                                // The server login starts only while a view is attached; otherwise
                                // the Graph result is discarded.
                                getLoginFacebookFromServer(token, first_name, last_name, facebookId,
                                        name, first_name, last_name, gender, email, "", sitioID);
                            }
                        }
                    });

                    // The fields parameter must be set before executeAsync; without it the Graph
                    // /me call returns only default fields, and email and gender may be missing.
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name,email,gender,birthday");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            // A cancelled login does nothing: no view callback runs and the progress bar is
            // untouched.
            @Override
            public void onCancel() {
            }

            // SDK errors go to the same view callback as server-side Facebook login failures.
            @Override
            public void onError(FacebookException e) {
                if (mMainView != null) {
                    mMainView.OnResponseFailureLoginFacebook(e.toString());
                }
            }
        };
    }

    /**
     * Does the same Graph collection as the immediate path in getFacebookCallback. It uses the
     * current global AccessToken instead of a LoginResult and takes names from the given profile.
     * It is package-private and final.
     */
    final void refreshFacebookLogin(final Profile profile, final String sitioID) {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                String gender, email, first_name, last_name, name, token, facebookId;

                if (!object.has("email") || object.optString("email").equals("")) {
                    email = "";
                } else {
                    email = object.optString("email");
                }
                gender = object.optString("gender");

                first_name = profile.getFirstName();
                last_name = profile.getLastName();
                name = first_name + " " + last_name;

                // Token and user id are read from the current access token when the Graph response
                // arrives, not when the request was built.
                token = AccessToken.getCurrentAccessToken().getToken();
                facebookId = AccessToken.getCurrentAccessToken().getUserId();

                if (mMainView != null) {
                    mMainView.showProgressBar();
                    FbUsuario fbUsuario = new FbUsuario(facebookId, email, "", name, first_name, last_name, gender, token);
                    mMainView.setFBUsuario(fbUsuario);

                    getLoginFacebookFromServer(token, first_name, last_name, facebookId,
                            name, first_name, last_name, gender, email, "", sitioID);
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

}

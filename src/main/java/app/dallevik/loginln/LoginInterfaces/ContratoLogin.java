/*
 * Declares the contracts for the login screens as presenter, view and interactor layers. For each
 * screen there is a presenter interface whose get…FromServer methods start a request, and a view
 * interface that gets the outcome back. Most requests report through three view callbacks: a
 * success callback with the parsed reply, a failure callback with an error String, and a separate
 * connection-failure callback. GetLoginInteractor builds one RxJava Observable per server call. It
 * also hands out Observers that pass results to the CoreMVP finished-listeners; the
 * implementations decide how each Observable is paired with its Observer.
 */
package app.dallevik.loginln.LoginInterfaces;

import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithTokenAndXValue;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithXValue;
import app.dallevik.loginln.model.EdicionImpresaPDFBody;
import app.dallevik.loginln.model.response.FbUsuario;
import app.dallevik.loginln.model.response.RespuestaActualizarClaveUsuario;
import app.dallevik.loginln.model.response.RespuestaActualizarClaveUsuarioMobile;
import app.dallevik.loginln.model.response.RespuestaAltaUsuario;
import app.dallevik.loginln.model.response.RespuestaExisteMailUsuario;
import app.dallevik.loginln.model.response.RespuestaLogin;
import app.dallevik.loginln.model.response.RespuestaLoginSocial;
import app.dallevik.loginln.model.response.RespuestaObtenerPermisosEdicionImpresaPDF;
import app.dallevik.loginln.model.response.RespuestaOlvideMiContrasenia;
import app.dallevik.loginln.model.response.RespuestaPerfilUsuario;
import app.dallevik.loginln.model.response.RespuestaReenviarCodigo;
import app.dallevik.loginln.model.response.RespuestaValidarCodigo;

import com.facebook.FacebookCallback;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import io.reactivex.Observable;
import io.reactivex.Observer;

import retrofit2.Response;

public interface ContratoLogin {
    /**
     * Presenter for the main login screen. It covers password, Facebook and Google sign-in, plus
     * the follow-up requests for user data and print-edition PDF permission; its outcomes are
     * declared in MainViewLoginBase.
     */
    interface presenterLoginBase {
        void onDestroy();
        /**
         * Returns a raw FacebookCallback, so the result type it handles is unchecked here.
         * idDemoApp is fixed when the callback is built, not supplied per event.
         */
        FacebookCallback getFacebookCallback(final String idDemoApp);

        /**
         * Takes a Play Services Credential next to the email.
         * MainViewLoginBase.OnResponseSuccessLogin also has a Credential parameter, so the value
         * can be handed back to the view on success.
         */
        void getLoginFromServer(String email, Credential credential, String nombre, String apellido, String token, String idDemoApp);

        /**
         * Twelve String parameters in the same order as GetLoginInteractor.getLoginGoogle. Because
         * every one is a String, swapping a pair such as token and syncToken still compiles.
         */
        void getLoginGoogleIntentarLoguearseFromServer(String gmailId, String nombre, String apellido, String email, String avatar, String tipo, String fecha, String genero, String codigoIso, String token, String syncToken, String idDemoApp);

        /**
         * Uses the same order as getLoginFacebook, which differs from the Google variant. Here
         * token is fifth, right after email and before fechaVigenciaToken, while in the Google
         * call it is tenth.
         */
        void getLoginFacebookFromServer(String facebookId, String nombre, String apellido, String email, String token, String fechaVigenciaToken, String fecha, String genero, String codigoIso, String syncToken,String idDemoApp);

        /**
         * Takes the whole GoogleSignInResult rather than separate fields. The view has its own
         * success callback for this path carrying a GoogleSignInAccount, while both Google paths
         * share one failure and one connection-failure callback.
         */
        void getLoginGoogleHandleSignInResultFromServer(GoogleSignInResult result, String idDemoApp);

        /**
         * Takes token_destino as well as token, whereas
         * GetLoginInteractor.getDatosDelUsuarioMobile takes only a token. The view's success
         * callback receives a token and an email along with the profile reply.
         */
        void getDatosDelUsuarioMobileFromServer(String token, String token_destino);

        /**
         * The matching interactor call emits only the parsed body, so no HTTP status reaches
         * OnResponseSuccessAccesoEdicionImpresaPDF.
         */
        void getAccesoEdicionImpresaPDFFromServer(String token, EdicionImpresaPDFBody body);
    }

    interface presenterLoginXEmail {
        void onDestroy();
        /**
         * GetLoginInteractor.getExisteMailUsuario has no isLoginFacebook parameter. The view's
         * success callback receives the same flag next to the reply.
         */
        void getExisteMailUsuarioFromServer(String email, String token, boolean isLoginFacebook);

        void getGestionarFacebookRedSocialFromServer(FbUsuario fbUsuario, String email, String token);

    }

    interface presenterLoginIngresaPassword {
        void onDestroy();
        /**
         * Same signature as presenterLoginOlvideMiContrasena.getOlvideMiContraseniaFromServer, but
         * this screen reports the result through the OlvideMiContrasenia callbacks in
         * MainViewLoginIngresaPassword.
         */
        void getOlvideMiContraseniaFromServer(String email, String token);
        /**
         * The parameter order here is email, password, idDemoApp, token, but
         * GetLoginInteractor.getLogin expects token before idDemoApp. Both are Strings, so passing
         * the arguments straight through in this order would swap them without a compile error.
         */
        void getLoginFromServer(String email, String password, String idDemoApp, String token);
    }

    interface  MainViewLoginXEmail{
        void OnResponseSuccessExisteMailUsuario(RespuestaExisteMailUsuario usuario, boolean isLoginFacebook);
        void OnResponseFailureExisteMailUsuario(String error);
        void OnConnectionFailureExisteMailUsuario();

        void OnResponseSuccessLoginFacebook(RespuestaLoginSocial respuesta, String email);
        void OnResponseFailureLoginFacebook(String error);

        void OnConnectionFailureLoginFacebook();

    }

    interface  MainViewLoginIngresaPassword{
        /**
         * Receives the token and idDemoApp with the reply, the two values getLogin takes besides
         * the credentials.
         */
        void OnResponseSuccessLogin(RespuestaLogin respuesta, String token, String idDemoApp);
        void OnResponseFailureLogin(String error);
        void OnConnectionFailureLogin();

        void OnResponseSuccessOlvideMiContrasenia(RespuestaOlvideMiContrasenia respuesta);
        void OnResponseFailureOlvideMiContrasenia(String error);
        void OnConnectionFailureOlvideMiContrasenia();

    }



    /**
     * Besides the request outcomes, this view offers progress-bar control and setFBUsuario for
     * handing a FbUsuario to the view.
     */
    interface MainViewLoginBase {
        void showProgressBar();
        void hideProgressBar();

        void setFBUsuario(FbUsuario usuario);

        void OnResponseSuccessLogin(RespuestaLogin respuesta,  String email, String mail, String contrasena, Credential credential);
        void OnResponseFailureLogin(String error);
        void OnConnectionFailureLogin();

        /**
         * Unlike MainViewLoginXEmail's callback with the same name, this one also gets a token.
         */
        void OnResponseSuccessLoginFacebook(RespuestaLoginSocial respuesta,  String email, String token);
        void OnResponseFailureLoginFacebook(String error);
        void OnConnectionFailureLoginFacebook();

        /**
         * The parameter named contrasena is a GoogleSignInAccount object, not a password String.
         */
        void OnResponseSuccessLoginGmailHandleSignInResult(RespuestaLoginSocial respuesta, String email, String mail, GoogleSignInAccount contrasena) ;
        void OnResponseSuccessLoginGmailIntentarLoguearse(RespuestaLoginSocial respuesta,  String email, String mail);
        void OnResponseFailureLoginGmail(String error);
        void OnConnectionFailureLoginGmail();

        void OnResponseSuccessDatosDelUsuarioMobile(RespuestaPerfilUsuario respuesta, String token, String email);
        void OnResponseFailureDatosDelUsuarioMobile(String error);
        void OnConnectionFailureDatosDelUsuarioMobile();

        void OnResponseSuccessAccesoEdicionImpresaPDF(RespuestaObtenerPermisosEdicionImpresaPDF respuesta);
        void OnResponseFailureAccesoEdicionImpresaPDF(String error);
        void OnConnectionFailureAccesoEdicionImpresaPDF();


    }

    interface  MainViewLoginElegiTuContrasenia{
        void OnResponseSuccessAltaUsuarioMobile(RespuestaAltaUsuario respuesta, String email);
        void OnResponseFailureAltaUsuarioMobile(String error);
        void OnConnectionFailureAltaUsuarioMobile();

        void OnResponseSuccessActualizarClaveUsuarioMobile(RespuestaActualizarClaveUsuarioMobile respuesta, String email);
        void OnResponseFailureActualizarClaveUsuarioMobile(String error);
        void OnConnectionFailureActualizarClaveUsuarioMobile();

    }

    interface presenterLoginElegiTuContrasenia {
        void onDestroy();
        /**
         * Same argument order as GetLoginInteractor.getAltaUsuarioMobile: email, password, nombre,
         * apellido, token.
         */
        void getAltaUsuarioMobileFromServer(String email, String password, String nombre, String apellido, String token);

        /**
         * Takes the email and no token, while GetLoginInteractor.getActualizarClaveUsuarioMobile
         * takes clave, nombre, apellido and a token but no email. Mapping these arguments onto
         * that call therefore needs a token from somewhere else.
         */
        void getActualizarClaveUsuarioMobileFromServer(String email, String password, String nombre, String apellido);



    }

    interface  MainViewLoginOlvideMiContrasena{
        void OnResponseSuccessOlvideMiContrasenia(RespuestaOlvideMiContrasenia respuesta);
        void OnResponseFailureOlvideMiContrasenia(String error);
        void OnConnectionFailureOlvideMiContrasenia();

        /**
         * Unlike MainViewLoginXEmail's version, this callback has no isLoginFacebook flag, just as
         * this screen's presenter method takes none.
         */
        void OnResponseSuccessExisteMailUsuario(RespuestaExisteMailUsuario respuesta);
        void OnResponseFailureExisteMailUsuario(String error);
        void OnConnectionFailureExisteMailUsuario();

    }

    interface presenterLoginOlvideMiContrasena {
        void onDestroy();
        void getOlvideMiContraseniaFromServer(String email, String token);

        void getExisteMailUsuarioFromServer(String email, String token);

    }

    interface  MainViewLoginRestableceTuContrasena{
        void OnResponseSuccessActualizarClaveUsuario(RespuestaActualizarClaveUsuario respuesta, String email);
        void OnResponseFailureActualizarClaveUsuario(String error);
        void OnConnectionFailureActualizarClaveUsuario();


    }

    interface presenterLoginRestableceTuContrasena {
        void onDestroy();
        /**
         * Matches GetLoginInteractor.getActualizarClaveUsuario, which takes the same three Strings
         * in this order.
         */
        void getActualizarClaveUsuarioFromServer(String email, String token, String token_destino);



    }

    interface  MainViewLoginIngresaCodigo{
        void OnResponseSuccessReenviarCodigo(RespuestaReenviarCodigo respuesta);
        void OnResponseFailureReenviarCodigo(String error);
        void OnConnectionFailureReenviarCodigo();

        void OnResponseSuccessValidarCodigo(RespuestaValidarCodigo respuesta);
        void OnResponseFailureValidarCodigo(String error);
        void OnConnectionFailureValidarCodigo();

    }

    interface presenterLoginIngresaCodigo {
        void onDestroy();
        /**
         * Sends only the email, with no token, matching GetLoginInteractor.getReenviarCodigo.
         */
        void getReenviarCodigoFromServer(String email);

        /**
         * codigo lines up with the code parameter of getValidarCodigo; both are Strings, so their
         * order matters.
         */
        void getValidarCodigoFromServer(String email, String codigo);


    }

    /**
     * The Observer factories return raw types, so pairing one with an Observable of a different
     * element type compiles.
     */
    interface  GetLoginInteractor{

        /**
         * Body-only Observables pair with an OnFinishedListener typed on that body. The
         * Response-emitting calls pair with listeners typed on raw Response, so their handlers
         * receive the whole Retrofit Response and read the body from it.
         */
        Observer getObserverExisteMailUsuario(OnFinishedListener<RespuestaExisteMailUsuario> listener);
        Observer getObserverLoginFacebook(OnFinishedListenerWithTokenAndXValue<Response> listener);

        Observer getObserverLogin(OnFinishedListenerWithTokenAndXValue<Response> listener);
        Observer getObserverAltaUsuarioMobile(OnFinishedListenerWithTokenAndXValue<Response> listener);
        Observer getObserverActualizarClaveUsuario(OnFinishedListenerWithTokenAndXValue<Response> listener);

        Observer getObserverLoginGoogle(OnFinishedListenerWithTokenAndXValue<Response> listener);
        /**
         * Uses OnFinishedListenerWithXValue, not the token-and-value variant used by the other
         * Response-emitting calls.
         */
        Observer getObserverDatosDelUsuarioMobile(OnFinishedListenerWithXValue<Response> listener);
        Observer getObserverAccesoEdicionImpresaPDF(OnFinishedListener<RespuestaObtenerPermisosEdicionImpresaPDF> listener);
        Observer getObserverActualizarClaveUsuarioMobile(OnFinishedListenerWithTokenAndXValue<Response> listener);

        Observer getObserverOlvideMiContrasenia(OnFinishedListener<RespuestaOlvideMiContrasenia> listener);
        Observer getObserverReenviarCodigo(OnFinishedListener<RespuestaReenviarCodigo> listener);
        Observer getObserverValidarCodigo(OnFinishedListener<RespuestaValidarCodigo> listener);
        /**
         * These emit the parsed body only. The methods emitting Retrofit's Response<T> keep the
         * HTTP status and headers alongside the body.
         */
        Observable<RespuestaOlvideMiContrasenia> getOlvideMiContrasenia(String email,String token);
        Observable<RespuestaReenviarCodigo> getReenviarCodigo(String email);
        Observable<RespuestaValidarCodigo> getValidarCodigo(String email, String code);
        Observable<RespuestaExisteMailUsuario> getExisteMailUsuario(String email, String token);
        /**
         * With Retrofit's RxJava adapter, an Observable of Response<T> emits non-2xx replies as
         * items carrying their status, and signals onError only for transport failures.
         */
        Observable<Response<RespuestaLogin>> getLogin(String email, String password, String token, String idDemoApp);
        Observable<Response<RespuestaLoginSocial>> getLoginGoogle(String gmailId, String nombre, String apellido, String email, String avatar, String tipo, String fecha, String genero, String codigoIso, String token, String syncToken,String idDemoApp);
        Observable<Response<RespuestaLoginSocial>> getLoginFacebook(String facebookId, String nombre, String apellido, String email, String token, String fechaVigenciaToken, String fecha, String genero, String codigoIso, String syncToken,String idDemoApp);
        Observable<Response<RespuestaAltaUsuario>> getAltaUsuarioMobile(String email, String password, String nombre, String apellido, String Token);
        Observable<Response<RespuestaActualizarClaveUsuario>> getActualizarClaveUsuario(String email, String token, String token_destino);
        Observable<Response<RespuestaPerfilUsuario>> getDatosDelUsuarioMobile(String token);
        Observable<RespuestaObtenerPermisosEdicionImpresaPDF> getAccesoEdicionImpresaPDF(String token, EdicionImpresaPDFBody edicionImpresaPDFBody);
        /**
         * The first parameter is clave rather than email, and the token comes last.
         */
        Observable<Response<RespuestaActualizarClaveUsuarioMobile>> getActualizarClaveUsuarioMobile(String clave, String nombre, String apellido, String token);

    }
}

/*
 * Builds one network request per account action (social and email login, sign-up, password
 * changes, code validation and resend, user profile, PDF edition access) and pairs each with an
 * observer factory that hands the outcome to a listener. A caller takes the Observable from a getX
 * method and subscribes it with the observer from the matching getObserverX; this class never
 * subscribes anything itself. Each request method creates a fresh LoginDAO, or a PayWallDAO for
 * PDF access, from the shared context, so no request state survives between calls. Observers for
 * Response-wrapped calls read header values through BaseUtils before notifying. Observers for bare
 * bodies pass the object unchanged.
 */
package app.dallevik.loginln.instractors;

import android.content.Context;

import app.dallevik.loginln.LoginDAO.LoginDAO;
import app.dallevik.loginln.LoginDAO.PayWallDAO;
import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithTokenAndXValue;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListenerWithXValue;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.loginln.model.EdicionImpresaPDFBody;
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.observers.DisposableObserver;

import retrofit2.Response;

public class GetLoginInteractor implements ContratoLogin.GetLoginInteractor {
    public String url;

    /**
     * Passed to every DAO built below. It is final, so all requests from one interactor use the
     * same context.
     */
    public final Context context;

    public GetLoginInteractor(Context context){
        this.context = context;
    }

    @Override
    public Observable<Response<RespuestaLoginSocial>> getLoginFacebook(String idToken, String email, String nombre, String apellido, String fechaNacimiento, String genero, String telefono, String pais, String provincia, String codigoPostal, String dispositivo) {
        // A new LoginDAO is built on each call, so every call yields an independent observable.
        // The eleven String arguments are forwarded by position, so reordering any two still
        // compiles but sends the wrong fields.
        return new LoginDAO<RespuestaLoginSocial>(context, "https://api-auth.example").getLoginFacebook(idToken, email,  nombre,  apellido,  fechaNacimiento,  genero,  telefono,  pais,  provincia,  codigoPostal,  dispositivo);
    }

    @Override
    public Observer getObserverLoginFacebook(final OnFinishedListenerWithTokenAndXValue<Response> onFinishedListener) {
        // Typed as the Retrofit Response wrapper rather than the body, so the headers stay
        // reachable. A non-2xx HTTP reply still arrives here through onNext, not onError, and the
        // listener must check the status itself.
        DisposableObserver<Response> observer = new DisposableObserver<Response>() {
            @Override
            public void onNext(Response response) {

                // Exceptions from header extraction, and from the listener's own onFinished, are
                // caught here and turned into onFailure. If onFinished throws partway through, the
                // listener therefore gets both callbacks.
                try {
                    // A null item goes to onFailure with a fixed message. Every observer in this
                    // class shares that message, so it does not say which request failed.
                    if (response != null) {

                        // The token and the value are both pulled from the same response's headers
                        // before the listener runs. The listener gets the whole Response so it can
                        // read the body and status code.
                        onFinishedListener.onFinished(response,
                                BaseUtils.getXTokenFromHeader(response),
                                BaseUtils.getXValueFromHeader(response));

                    } else {
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures such as no connection or a timeout land here. The stack trace
                // goes to stderr, and the listener gets e.toString(), which is the exception class
                // name followed by its message.
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            // Completion is ignored, so a stream that completes without emitting notifies the
            // listener of nothing.
            @Override
            public void onComplete() {
            }
        };

        // Returned unsubscribed. A DisposableObserver can be subscribed only once, so request a
        // new observer for each request.
        return observer;

    }

    /* LOGIN */

    @Override
    public Observable<Response<RespuestaLogin>> getLogin(String email, String clave, String dispositivo, String version) {
        // Returns the Response wrapper so the login observer can read the token and value headers.
        // The version string is passed through to the DAO.
        return new LoginDAO<RespuestaLogin>(context, "https://api-auth.example").getLogin(email, clave, dispositivo, version);
    }

    @Override
    public Observer getObserverLogin(final OnFinishedListenerWithTokenAndXValue<Response> onFinishedListener) {
        // Same handling as the Facebook observer: headers extracted on success, while null items,
        // delivery exceptions and stream errors all become onFailure strings.
        DisposableObserver<Response> observer  = new DisposableObserver<Response>(){
            @Override
            public void onNext(Response response) {

                try {
                    if(response != null) {

                        onFinishedListener.onFinished(response,
                                BaseUtils.getXTokenFromHeader(response),
                                BaseUtils.getXValueFromHeader(response));

                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /* LOGIN */

    /*EXISTE MAIL USUARIO*/

    @Override
    public Observable<RespuestaExisteMailUsuario> getExisteMailUsuario(String email, String dispositivo) {
        // Emits the bare response body with no Response wrapper, so no headers reach the observer
        // for this call.
        return new LoginDAO<String>(context, "https://api-auth.example").getExisteMailUsuario(email, dispositivo);
    }

    @Override
    public Observer getObserverExisteMailUsuario(final OnFinishedListener onFinishedListener) {
        // Uses the untyped OnFinishedListener, so the listener receives the body as an unchecked
        // object and must cast it.
        DisposableObserver<RespuestaExisteMailUsuario> observer  = new DisposableObserver<RespuestaExisteMailUsuario>(){
            @Override
            public void onNext(RespuestaExisteMailUsuario usuario) {

                try {
                    // The body object is passed on as is. Nothing in this observer inspects its
                    // fields.
                    if(usuario != null) {
                        onFinishedListener.onFinished(usuario);
                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /*EXISTE MAIL USUARIO*/

    /*OLVIDE CONTRASEÑA*/

    @Override
    public Observable<RespuestaOlvideMiContrasenia> getOlvideMiContrasenia(String email, String dispositivo)  {
        // Bare body again: the forgot-password result carries no headers to the listener.
        return new LoginDAO<String>(context, "https://api-auth.example").getOlvideContrasenia(email, dispositivo);
    }

    @Override
    public Observer getObserverOlvideMiContrasenia(final OnFinishedListener onFinishedListener) {
        // Same forwarding shape as the mail-existence observer, also with an untyped listener.
        DisposableObserver<RespuestaOlvideMiContrasenia> observer  = new DisposableObserver<RespuestaOlvideMiContrasenia>(){
            @Override
            public void onNext(RespuestaOlvideMiContrasenia contrasenia) {

                try {
                    if(contrasenia != null) {
                        onFinishedListener.onFinished(contrasenia);
                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /*OLVIDE CONTRASEÑA*/

    /*ACTUALIZAR CONTRASEÑA*/

    @Override
    public Observable<Response<RespuestaActualizarClaveUsuario>> getActualizarClaveUsuario(String email, String claveActual, String claveNueva) {
        // Wrapped in Response so the observer can pass on the token and value headers that come
        // back with the password change.
        return new LoginDAO<RespuestaActualizarClaveUsuario>(context, "https://api-auth.example").getActualizarClaveUsuario(email, claveActual, claveNueva);
    }

    @Override
    public Observer getObserverActualizarClaveUsuario(final OnFinishedListenerWithTokenAndXValue<Response> onFinishedListener) {
        // Header-reading observer: token and value come from the password-change response, and
        // failures of any kind become onFailure strings.
        DisposableObserver<Response> observer  = new DisposableObserver<Response>(){
            @Override
            public void onNext(Response response) {

                try {
                    if(response != null) {

                        onFinishedListener.onFinished(response,
                                BaseUtils.getXTokenFromHeader(response),
                                BaseUtils.getXValueFromHeader(response));

                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /*ACTUALIZAR CONTRASEÑA*/

    /*ACTIVAR CUENTA*/

    @Override
    public Observable<RespuestaValidarCodigo> getValidarCodigo(String email, String codigo) {
        // Sends the email together with the code the user entered. Only the body comes back, with
        // no headers.
        return new LoginDAO<String>(context, "https://api-auth.example").getValidarCodigo(email, codigo);
    }

    @Override
    public Observer getObserverValidarCodigo(final OnFinishedListener<RespuestaValidarCodigo> onFinishedListener) {
        // Unlike the earlier bare-body observers, this one takes a listener typed to
        // RespuestaValidarCodigo, so no cast is needed on the receiving side.
        DisposableObserver<RespuestaValidarCodigo> observer  = new DisposableObserver<RespuestaValidarCodigo>(){
            @Override
            public void onNext(RespuestaValidarCodigo codigo) {

                try {
                    if(codigo != null) {
                        onFinishedListener.onFinished(codigo);
                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /*ACTIVAR CUENTA*/

    /*REENVIAR CODIGO*/

    @Override
    public Observable<RespuestaReenviarCodigo> getReenviarCodigo(String email)  {
        // Only the email is sent. The result is a bare body with no headers.
        return new LoginDAO<String>(context, "https://api-auth.example").getReenviarCodigo(email);
    }

    @Override
    public Observer getObserverReenviarCodigo(final OnFinishedListener<RespuestaReenviarCodigo> onFinishedListener) {
        // Typed listener for the resend result. A null item or a delivery exception becomes
        // onFailure.
        DisposableObserver<RespuestaReenviarCodigo> observer  = new DisposableObserver<RespuestaReenviarCodigo>(){
            @Override
            public void onNext(RespuestaReenviarCodigo codigo) {

                try {
                    if(codigo != null) {
                        onFinishedListener.onFinished(codigo);
                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /*REENVIAR CODIGO*/

    /*ALTA USUARIO MOBILE*/

    @Override
    public Observable<Response<RespuestaAltaUsuario>> getAltaUsuarioMobile(String email, String clave, String nombre, String apellido, String dispositivo) {
        // Sign-up returns the Response wrapper so the caller gets the token and value headers
        // alongside the new account body.
        return new LoginDAO<RespuestaAltaUsuario>(context, "https://api-auth.example").getAltaUsuarioMobile(email, clave, nombre, apellido, dispositivo);
    }

    @Override
    public Observer getObserverAltaUsuarioMobile(final OnFinishedListenerWithTokenAndXValue<Response> onFinishedListener) {
        // Reads token and value from the sign-up response headers before notifying. Stream errors
        // and delivery exceptions are reported as strings.
        DisposableObserver<Response> observer  = new DisposableObserver<Response>(){
            @Override
            public void onNext(Response response) {

                try {
                    if(response != null) {

                        onFinishedListener.onFinished(response,
                                BaseUtils.getXTokenFromHeader(response),
                                BaseUtils.getXValueFromHeader(response));

                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /*ALTA USUARIO MOBILE*/

    /*CAMBIO CLAVE MOBILE*/

    @Override
    public Observable<Response<RespuestaActualizarClaveUsuarioMobile>> getActualizarClaveUsuarioMobile(String email, String claveActual, String claveNueva, String dispositivo){
        // Like getActualizarClaveUsuario but also sends the device string, and it is also wrapped
        // in Response for header access.
        return new LoginDAO<RespuestaActualizarClaveUsuarioMobile>(context, "https://api-auth.example").getActualizarClaveUsuarioMobile(email, claveActual, claveNueva, dispositivo);
    }

    @Override
    public Observer getObserverActualizarClaveUsuarioMobile(final OnFinishedListenerWithTokenAndXValue<Response> onFinishedListener) {
        // Same header-reading pattern: onFinished receives the response, token and value, while
        // any failure goes to onFailure.
        DisposableObserver<Response> observer  = new DisposableObserver<Response>(){
            @Override
            public void onNext(Response response) {

                try {
                    if(response != null) {

                        onFinishedListener.onFinished(response,
                                BaseUtils.getXTokenFromHeader(response),
                                BaseUtils.getXValueFromHeader(response));

                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /*CAMBIO CLAVE MOBILE*/

    /*OBTENER DATOS DEL USUARIO MOBILE*/

    @Override
    public Observable<Response<RespuestaPerfilUsuario>> getDatosDelUsuarioMobile(String token){
        // The token argument is handed to the DAO. The result is wrapped in Response so a header
        // can be read.
        return new LoginDAO<RespuestaPerfilUsuario>(context, "https://api-auth.example").getDatosDelUsuarioMobile(token);
    }

    @Override
    public Observer getObserverDatosDelUsuarioMobile(final OnFinishedListenerWithXValue<Response> onFinishedListener) {
        // Takes the OnFinishedListenerWithXValue variant, so only the value header is extracted.
        // No token is read from this response.
        DisposableObserver<Response> observer  = new DisposableObserver<Response>(){
            @Override
            public void onNext(Response response) {

                try {
                    if(response != null) {

                        // Two-argument callback: the response plus the value header. An exception
                        // thrown by getXValueFromHeader becomes onFailure.
                        onFinishedListener.onFinished(response,
                                BaseUtils.getXValueFromHeader(response));

                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /*OBTENER DATOS DEL USUARIO MOBILE*/

    /*OBTENER PERMISOS PDF*/

    @Override
    public Observable<RespuestaObtenerPermisosEdicionImpresaPDF> getAccesoEdicionImpresaPDF(String token, EdicionImpresaPDFBody edicionImpresaPDFBody){
        // PayWallDAO is built without a base URL argument, unlike LoginDAO.
        return new PayWallDAO<>(context).getAccesoEdicionImpresaPDF(token, edicionImpresaPDFBody);
    }

    @Override
    public Observer getObserverAccesoEdicionImpresaPDF(final OnFinishedListener<RespuestaObtenerPermisosEdicionImpresaPDF> onFinishedListener) {
        // The body is forwarded without header handling. A null item, a delivery exception or a
        // stream error each reach onFailure.
        DisposableObserver<RespuestaObtenerPermisosEdicionImpresaPDF> observer  = new DisposableObserver<RespuestaObtenerPermisosEdicionImpresaPDF>(){
            @Override
            public void onNext(RespuestaObtenerPermisosEdicionImpresaPDF pdf) {

                try {
                    if(pdf != null) {
                        onFinishedListener.onFinished(pdf);
                    }else{
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        return observer;
    }

    /*OBTENER PERMISOS PDF*/

    /*LOGIN GOOGLE*/

    @Override
    public Observable<Response<RespuestaLoginSocial>> getLoginGoogle(String idToken, String email, String nombre, String apellido, String fechaNacimiento, String genero, String telefono, String pais, String provincia, String codigoPostal, String dispositivo, String version) {
        // Carries the same fields as the Facebook call plus a trailing version string, forwarded
        // by position.
        return new LoginDAO<RespuestaLoginSocial>(context, "https://api-auth.example").getLoginGoogle(idToken, email, nombre, apellido, fechaNacimiento, genero, telefono, pais, provincia, codigoPostal, dispositivo, version);
    }

    @Override
    public Observer getObserverLoginGoogle(final OnFinishedListenerWithTokenAndXValue<Response> onFinishedListener) {
        // Identical handling to the Facebook observer: token and value are read from the headers,
        // and non-2xx replies still arrive through onNext.
        DisposableObserver<Response> observer = new DisposableObserver<Response>() {
            @Override
            public void onNext(Response response) {

                try {
                    if (response != null) {

                        onFinishedListener.onFinished(response,
                                BaseUtils.getXTokenFromHeader(response),
                                BaseUtils.getXValueFromHeader(response));

                    } else {
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception ex){
                    onFinishedListener.onFailure(ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onFinishedListener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        // Call this again for each new Google login, because the returned observer cannot be
        // subscribed twice.
        return observer;
    }

    /*LOGIN GOOGLE*/

}

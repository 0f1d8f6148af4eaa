/*
 * Wraps the login web service behind RxJava observables. Each public method creates a
 * LoginRetrofit proxy from the Retrofit instance that BaseDAO built and calls the matching
 * endpoint. It returns an Observable that sends the request on the io scheduler and delivers the
 * result on the Android main thread. Retrofit observables are cold, so nothing is sent until the
 * caller subscribes, and the calls share no state beyond that Retrofit instance. Methods whose
 * type is wrapped in Response hand back status and body for every reply, while the others emit
 * only the parsed body.
 */
package app.dallevik.loginln.LoginDAO;

import android.content.Context;

import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.loginln.model.response.RespuestaActualizarClaveUsuario;
import app.dallevik.loginln.model.response.RespuestaActualizarClaveUsuarioMobile;
import app.dallevik.loginln.model.response.RespuestaAltaUsuario;
import app.dallevik.loginln.model.response.RespuestaExisteMailUsuario;
import app.dallevik.loginln.model.response.RespuestaLogin;
import app.dallevik.loginln.model.response.RespuestaLoginSocial;
import app.dallevik.loginln.model.response.RespuestaOlvideMiContrasenia;
import app.dallevik.loginln.model.response.RespuestaPerfilUsuario;
import app.dallevik.loginln.model.response.RespuestaReenviarCodigo;
import app.dallevik.loginln.model.response.RespuestaValidarCodigo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * T is not used by the methods here; it only fixes the type of BaseDAO's ResultListener.
 */
public class LoginDAO<T> extends BaseDAO<T> {

    /**
     * Returned by getUrlBase, but the three-argument BaseDAO constructor used below builds
     * Retrofit from LoginUtils.getUrlApiLogin(context) and never calls getUrlBase, so requests
     * from this class go to that URL.
     */
    public static final String URL_API_BASE = "https://api-ingresar.example";
    public static final String IS_RELOGIN = "1";
    /**
     * Built by appending a path to DalleVikAPI.MI_CUENTA_URL when this class is initialized.
     */
    public static final String URL_TERMINOS_Y_CONDICIONES = DalleVikAPI.MI_CUENTA_URL+"/tyc-app";
    public static final String URL_AYUDA = DalleVikAPI.MI_CUENTA_URL+"/ayuda-app";

    /**
     * Goes through the three-argument BaseDAO constructor, so the base URL comes from
     * LoginUtils.getUrlApiLogin(context) rather than from an argument of this constructor.
     */
    public LoginDAO(final Context context, final String url) {
        super(context, "", "");
    }

    /**
     * Not wrapped in Response, so a non-2xx reply reaches the subscriber as an HttpException in
     * onError rather than as a value.
     */
    public Observable<RespuestaExisteMailUsuario> getExisteMailUsuario(final String email, final String usuario) {
        return super.getRetrofit().create(LoginRetrofit.class)
                .getExisteMailUsuario(email, usuario)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Arguments map by position onto the fields of LoginRetrofit.getLoginFacebook: acces_token to
     * AccessToken, nombre and apellido to the UsuarioDetalle fields, usuario_facebook_id to
     * UsuarioFacebookId, then the five Fb fields, Email and SitioId. All of them are Strings, so
     * swapping two arguments still compiles and sends values under the wrong names.
     */
    public Observable<Response<RespuestaLoginSocial>> getLoginFacebook(final String acces_token, final String nombre, final String apellido, final String usuario_facebook_id,
                                                                       final String fbName, final String fbFirstName, final String fbLastName, final String fbGender,
                                                                       final String fbEmail, final String email, final  String sitioId){
        return super.getRetrofit().create(LoginRetrofit.class)
                .getLoginFacebook(acces_token,nombre,apellido, usuario_facebook_id,fbName,fbFirstName, fbLastName, fbGender, fbEmail, email, sitioId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same endpoint as the Facebook login but with the Google field set: usuario_gmail_id goes to
     * UsuarioGmailId and gname through gMail fill the G fields in the order declared in
     * getLoginGoogle.
     */
    public Observable<Response<RespuestaLoginSocial>> getLoginGoogle(final String acces_token, final String nombre, final String apellido, final String usuario_gmail_id,
                                                                     final String gname, final String gFamilyName, final String gGivenName, final String gBirthday,
                                                                     final String gGender, final String gCurrentLocation, final String gMail, final  String sitioId){
        return super.getRetrofit().create(LoginRetrofit.class)
                .getLoginGoogle(acces_token,nombre,apellido, usuario_gmail_id,gname,gFamilyName, gGivenName, gBirthday, gGender, gCurrentLocation, gMail, sitioId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wrapped in Response, so a non-2xx answer still arrives through onNext and the caller has to
     * check isSuccessful() and read errorBody() itself.
     */
    public Observable<Response<RespuestaLogin>> getLogin(final String email, final String usuario, final String clave, final String sitio_id) {
        return super.getRetrofit().create(LoginRetrofit.class)
                .getLogin(email, usuario, clave, sitio_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Retorno field is always filled with a fixed site address, not a caller value, so
     * changing where recovery returns means editing this literal.
     */
    public Observable<RespuestaOlvideMiContrasenia> getOlvideContrasenia(final String email, final String usuario) {
        return super.getRetrofit().create(LoginRetrofit.class)
                .getOlvideMiContrasenia(email, usuario,"https://www.news-site.example/")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The usuario argument is sent as the UsuarioId form field, alongside Guid and the new Clave.
     */
    public Observable<Response<RespuestaActualizarClaveUsuario>> getActualizarClaveUsuario(final String usuario, final String Guid, final String clave) {
        return super.getRetrofit().create(LoginRetrofit.class)
                .getActualizarClaveUsuario(usuario, Guid, clave)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The token travels as the X-Token header; only the code goes in the form body.
     */
    public Observable<RespuestaValidarCodigo> getValidarCodigo(final String token, final String codigo) {
        return super.getRetrofit().create(LoginRetrofit.class)
                .getValidarCodigoMail(token, codigo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a POST with no form fields; its only input is the X-Token header.
     */
    public Observable<RespuestaReenviarCodigo> getReenviarCodigo(final String token) {
        return super.getRetrofit().create(LoginRetrofit.class)
                .getReenviarCodigo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wrapped in Response, so a rejected registration answered with a non-2xx status can be read
     * from errorBody() instead of ending the stream with an error.
     */
    public Observable<Response<RespuestaAltaUsuario>> getAltaUsuarioMobile(final String email, final String nombre, final String apellido, final String clave, final String sitio_id) {
        return super.getRetrofit().create(LoginRetrofit.class)
                .getAltaUsuarioMobile(email, nombre, apellido, clave,sitio_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * atoken and xKeyFrenteWeb go out as the X-Token and X-Key headers, and both passwords go as
     * form fields. Recaptcha is always a fixed literal, not a caller value.
     */
    public Observable<Response<RespuestaActualizarClaveUsuarioMobile>> getActualizarClaveUsuarioMobile(final String atoken, final String claveNueva, final String xKeyFrenteWeb, final String claveVieja) {
        return super.getRetrofit().create(LoginRetrofit.class)
                .getActualizarClaveUsuarioMobile(atoken, claveNueva,xKeyFrenteWeb, claveVieja,"cualquiercosa")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the profile with only the X-Token header, as a POST without a form body.
     */
    public Observable<Response<RespuestaPerfilUsuario>> getDatosDelUsuarioMobile(final String atoken) {
        return super.getRetrofit().create(LoginRetrofit.class)
                .getPerfilMobile(atoken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    //Armamos el CRUD relacionado con las peticiones para el WebService
    public interface LoginRetrofit {


        //Para ver si existe email o usuario
        @FormUrlEncoded
        @POST("/Usuario/ExisteMailUsuario")
        Observable<RespuestaExisteMailUsuario> getExisteMailUsuario(@Field("Email") String email,
                                                                    @Field("UsuarioUsuario") String UsuarioUsuario);

        //Para hacer el login
        @FormUrlEncoded
        @POST("/Usuario/Login")
        Observable<Response<RespuestaLogin>> getLogin(@Field("Email") String email,
                                                      @Field("UsuarioUsuario") String UsuarioUsuario,
                                                      @Field("Clave") String Clave,
                                                      @Field("SitioId") String SitioId);

        /**
         * Facebook variant of GestionarRedSocial; the Google call uses the same path, and only the
         * field names tell the two apart. A path starting with a slash resolves against the host
         * root, so any path in the base URL is dropped.
         */
        @FormUrlEncoded
        @POST("/Usuario/GestionarRedSocial")
        Observable<Response<RespuestaLoginSocial>> getLoginFacebook(@Field("AccessToken") String AccessToken,
                                                            @Field("UsuarioDetalleNombre") String UsuarioDetalleNombre,
                                                            @Field("UsuarioDetalleApellido") String UsuarioDetalleApellido,
                                                            @Field("UsuarioFacebookId") String UsuarioFacebookId,
                                                            @Field("FbName") String Fbname,
                                                            @Field("FbFirstName") String FbFirstName,
                                                            @Field("FbLastName") String FbLastName,
                                                            @Field("FbGender") String FbGender,
                                                            @Field("FbEmail") String FbEmail,
                                                            @Field("Email") String Email,
                                                            @Field("SitioId") String SitioId);

        /**
         * Google variant of the same path, sending UsuarioGmailId and the G-prefixed fields in
         * place of the Facebook ones.
         */
        @FormUrlEncoded
        @POST("/Usuario/GestionarRedSocial")
        Observable<Response<RespuestaLoginSocial>> getLoginGoogle(@Field("AccessToken") String AccessToken,
                                                                    @Field("UsuarioDetalleNombre") String UsuarioDetalleNombre,
                                                                    @Field("UsuarioDetalleApellido") String UsuarioDetalleApellido,
                                                                    @Field("UsuarioGmailId") String UsuarioGmailId,
                                                                    @Field("Gname") String Gname,
                                                                    @Field("GFamilyName") String GFamilyName,
                                                                    @Field("GGivenName") String GGivenName,
                                                                    @Field("GBirthday") String GBirthday,
                                                                    @Field("GGender") String GGender,
                                                                    @Field("GCurrentLocation") String GCurrentLocation,
                                                                    @Field("GMail") String GMail,
                                                                    @Field("SitioId") String SitioId);

        //Olvide mi contraseña para nuevos usuarios - Webservice No tiene el parametro ambiente
        @FormUrlEncoded
        @POST("/Usuario/ValidarUsuarioOlvidoClaveMailMobile")
        Observable<RespuestaOlvideMiContrasenia> getOlvideMiContrasenia(@Field("Email") String email,
                                                                        @Field("UsuarioUsuario") String UsuarioUsuario,
                                                                        @Field("Retorno") String Retorno);

        @FormUrlEncoded
        @POST("/Usuario/ActualizarClaveUsuario")
        Observable<Response<RespuestaActualizarClaveUsuario>> getActualizarClaveUsuario(@Field("UsuarioId") String UsuarioId,
                                                                                        @Field("Guid") String Guid,
                                                                                        @Field("Clave") String Clave);

        @FormUrlEncoded
        @POST("/Usuario/ValidarCodigoMail")
        Observable<RespuestaValidarCodigo> getValidarCodigoMail(@Header("X-Token") String atoken,
                                                                @Field("Codigo") String Codigo);
        @POST("/Usuario/ReenviarCodigo")
        Observable<RespuestaReenviarCodigo> getReenviarCodigo(@Header("X-Token") String atoken);


        //Metodo para registrar usuario
        @FormUrlEncoded
        @POST("/Usuario/AltaUsuarioMobile")
        Observable<Response<RespuestaAltaUsuario>> getAltaUsuarioMobile(@Field("Email") String Email,
                                                                                        @Field("UsuarioDetalleNombre") String UsuarioDetalleNombre,
                                                                                        @Field("UsuarioDetalleApellido") String UsuarioDetalleApellido,
                                                                                        @Field("Clave") String Clave,
                                                                                        @Field("SitioId") String SitioId);

        //Actualizar clave usuario mobile
        @FormUrlEncoded
        @POST("/Usuario/ActualizarClaveUsuarioMobile")
        Observable<Response<RespuestaActualizarClaveUsuarioMobile>> getActualizarClaveUsuarioMobile(@Header("X-Token") String atoken,
                                                                                        @Field("ClaveNueva") String ClaveNueva,
                                                                                        @Header("X-Key") String xkeyFrenteWeb,
                                                                                        @Field("ClaveVieja") String ClaveVieja,
                                                                                        @Field("Recaptcha") String Recaptcha);


        /**
         * Same header-only shape as ReenviarCodigo, with the profile wrapped in Response.
         */
        @POST("/Usuario/Me")
        Observable<Response<RespuestaPerfilUsuario>> getPerfilMobile(@Header("X-Token") String atoken);
    }

    /**
     * Part of DateToRetrofit; only BaseDAO's one-argument constructor reads it while building
     * Retrofit.
     */
    @Override
    public String getUrlBase() {
        return URL_API_BASE;
    }
}

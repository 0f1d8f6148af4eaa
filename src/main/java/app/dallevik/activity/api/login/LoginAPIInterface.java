/*
 * Declares the login service's HTTP endpoints for Retrofit, which turns each method into a Call
 * that sends nothing until it is enqueued or executed. Every endpoint is a POST. Methods marked
 * FormUrlEncoded send their Field parameters as an application/x-www-form-urlencoded body, and
 * Header parameters become request headers; null values of either are left out of the request.
 * Endpoints for a signed-in user take the session token as the X-Token header, and some also take
 * X-Key. Paths start with a slash, so they resolve from the host root of whichever base URL
 * LoginAPI chose.
 */
package app.dallevik.activity.api.login;

import app.dallevik.activity.api.login.respuestas.Respuesta;
import app.dallevik.activity.api.login.respuestas.RespuestaActualizarClaveUsuario;
import app.dallevik.activity.api.login.respuestas.RespuestaActualizarClaveUsuarioMobile;
import app.dallevik.activity.api.login.respuestas.RespuestaAltaUsuario;
import app.dallevik.activity.api.login.respuestas.RespuestaAsociarCredencial;
import app.dallevik.activity.api.login.respuestas.RespuestaAsociarRedSocial;
import app.dallevik.activity.api.login.respuestas.RespuestaDatosClub;
import app.dallevik.activity.api.login.respuestas.RespuestaExisteMailUsuario;
import app.dallevik.activity.api.login.respuestas.RespuestaLogin;
import app.dallevik.activity.api.login.respuestas.RespuestaLoginSocial;
import app.dallevik.activity.api.login.respuestas.RespuestaOlvideMiContrasenia;
import app.dallevik.activity.api.login.respuestas.RespuestaPerfilUsuario;
import app.dallevik.activity.api.login.respuestas.RespuestaReenviarCodigo;
import app.dallevik.activity.api.login.respuestas.RespuestaRelogin;
import app.dallevik.activity.api.login.respuestas.RespuestaValidarCambioContrasenia;
import app.dallevik.activity.api.login.respuestas.RespuestaValidarCodigo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginAPIInterface {

    /**
     * Sends the fields Email, UsuarioUsuario, Clave and SitioId. LoginAPI fills SitioId with
     * SITIO_ID and reads the session tokens from the response headers through APICallbackConToken.
     */
    @FormUrlEncoded
    @POST("/Usuario/Login")
    Call<RespuestaLogin> login(@Field("Email") String email,
                               @Field("UsuarioUsuario") String usuario,
                               @Field("Clave") String clave,
                               @Field("SitioId") String sitioId);

    /**
     * Has no form body; the X-Token header alone identifies the session.
     */
    @POST("/Usuario/logout")
    Call<Respuesta> logout(@Header("X-Token") String token);

    /**
     * Called by LoginAPI.obtenerPerfilMobile against the base URL chosen by the configured
     * environment.
     */
    @POST("/Usuario/Me")
    Call<RespuestaPerfilUsuario> obtenerPerfilMobile(@Header("X-Token") String token);

    /**
     * A token-only request like logout, with no form fields.
     */
    @POST("/Usuario/ObtenerDatosClub")
    Call<RespuestaDatosClub> obtenerDatosClub(@Header("X-Token") String token);

    /**
     * Sends email, first name, last name, password and SitioId, with no X-Token header.
     */
    @FormUrlEncoded
    @POST("/Usuario/AltaUsuarioMobile")
    Call<RespuestaAltaUsuario> altaUsuarioMobile(@Field("Email") String email, @Field("UsuarioDetalleNombre") String nombre,
                                           @Field("UsuarioDetalleApellido") String apellido, @Field("Clave") String clave,
                                           @Field("SitioId") String sitioId);

    /**
     * Sends the Codigo field in the form body together with the token header.
     */
    @FormUrlEncoded
    @POST("/Usuario/ValidarCodigoMail")
    Call<RespuestaValidarCodigo> validarCodigoMail(@Header("X-Token") String xToken, @Field("Codigo") String codigo);

    /**
     * Has no body; only the X-Token header is sent.
     */
    @POST("/Usuario/ReenviarCodigo")
    Call<RespuestaReenviarCodigo> reenviarCodigo(@Header("X-Token") String xToken);

    /**
     * Identifies the account by Email and UsuarioUsuario and passes Retorno as given, with no
     * token header.
     */
    @FormUrlEncoded
    @POST("/Usuario/ValidarUsuarioOlvidoClaveMailMobile")
    Call<RespuestaOlvideMiContrasenia> olvideMiContrasenia(@Field("Email") String email,
                                                @Field("UsuarioUsuario") String usuario,
                                                @Field("Retorno") String retorno);

    /**
     * Sends the same Email and UsuarioUsuario pair as login, without a password or token.
     */
    @FormUrlEncoded
    @POST("/Usuario/ExisteMailUsuario")
    Call<RespuestaExisteMailUsuario> existeMailUsuario(@Field("Email") String email,
                                       @Field("UsuarioUsuario") String usuario);

    /**
     * Takes UsuarioId and Guid with no token, so this pair alone identifies the request;
     * actualizarClaveUsuario sends the same pair plus the new Clave.
     */
    @FormUrlEncoded
    @POST("/Usuario/ValidarCambioContrasenia")
    Call<RespuestaValidarCambioContrasenia> validarCambioContrasenia(@Field("UsuarioId") String usuarioId,
                                                                     @Field("Guid") String guid);

    @FormUrlEncoded
    @POST("/Usuario/ActualizarClaveUsuario")
    Call<RespuestaActualizarClaveUsuario> actualizarClaveUsuario(@Field("UsuarioId") String usuarioId,
                                                                 @Field("Guid") String guid,
                                                                 @Field("Clave") String clave);

    /**
     * The annotations, not the argument order, decide where each value goes: xToken and xKey
     * become headers, while ClaveNueva, ClaveVieja and Recaptcha go in the form body.
     */
    @FormUrlEncoded
    @POST("/Usuario/ActualizarClaveUsuarioMobile")
    Call<RespuestaActualizarClaveUsuarioMobile> actualizarClaveUsuarioMobile(@Header("X-Token") String xToken,
                                                                             @Field("ClaveNueva") String claveNueva,
                                                                             @Header("X-Key") String xKey,
                                                                             @Field("ClaveVieja") String claveVieja,
                                                                             @Field("Recaptcha") String recaptcha);

    /**
     * loginFacebook and loginGoogle post to the same GestionarRedSocial path and differ only in
     * their fields: UsuarioFacebookId and the Fb fields here, UsuarioGmailId and the G fields in
     * loginGoogle.
     */
    @FormUrlEncoded
    @POST("/Usuario/GestionarRedSocial")
    Call<RespuestaLoginSocial> loginFacebook(@Field("AccessToken") String accessToken,
                                             @Field("UsuarioDetalleNombre") String usuarioDetalleNombre,
                                             @Field("UsuarioDetalleApellido") String usuarioDetalleApellido,
                                             @Field("UsuarioFacebookId") String usuarioId,
                                             @Field("FbName") String fbName,
                                             @Field("FbFirstName") String fbFirstName,
                                             @Field("FbLastName") String fbLastName,
                                             @Field("FbGender") String fbGender,
                                             @Field("FbEmail") String fbEmail,
                                             @Field("Email") String email,
                                             @Field("SitioId") String sitioId);


    /**
     * Unlike loginFacebook it has no separate Email field; the address travels as GMail.
     */
    @FormUrlEncoded
    @POST("/Usuario/GestionarRedSocial")
    Call<RespuestaLoginSocial> loginGoogle(@Field("AccessToken") String accessToken, @Field("UsuarioDetalleNombre") String usuarioDetalleNombre,
                                           @Field("UsuarioDetalleApellido") String usuarioDetalleApellido,
                                           @Field("UsuarioGmailId") String usuarioId,
                                           @Field("Gname") String gName,
                                           @Field("GFamilyName") String gFamilyName,
                                           @Field("GGivenName") String gGivenName,
                                           @Field("GBirthday") String gBirthday,
                                           @Field("GGender") String gGender,
                                           @Field("GCurrentLocation") String gCurrentLocation,
                                           @Field("GMail") String gMail,
                                           @Field("SitioId") String sitioId);


    /**
     * Sends Credencial in the form body along with the token header.
     */
    @FormUrlEncoded
    @POST("/Usuario/AsociarCredencial")
    Call<RespuestaAsociarCredencial> asociarCredencial(@Header("X-Token") String xToken, @Field("Credencial") String credencial);

    /**
     * Takes the X-Token and X-Key headers plus the same fields as loginFacebook, minus Email.
     */
    @FormUrlEncoded
    @POST("/Usuario/AsociarFacebook")
    Call<RespuestaAsociarRedSocial> asociarFacebook(@Header("X-Token") String xToken,@Header("X-Key") String xKey, @Field("AccessToken") String
            accessToken,
                                                    @Field("UsuarioDetalleNombre") String usuarioDetalleNombre, @Field("UsuarioDetalleApellido") String
                                                            usuarioDetalleApellido,
                                                    @Field("UsuarioFacebookId") String usuarioFacebookId, @Field("FbName") String fbName,
                                                    @Field("FbFirstName") String fbFirstName, @Field("FbLastName") String fbLastName,
                                                    @Field("FbGender") String fbGender, @Field("FbEmail") String fbEmail,
                                                    @Field("SitioId") String sitioId);


    /**
     * Takes the X-Token and X-Key headers plus exactly the fields loginGoogle sends.
     */
    @FormUrlEncoded
    @POST("/Usuario/AsociarGmail")
    Call<RespuestaAsociarRedSocial> asociarGmail(@Header("X-Token") String xToken,@Header("X-Key") String xKey,
                                                 @Field("AccessToken") String accessToken,@Field("UsuarioDetalleNombre") String usuarioDetalleNombre,
                                                 @Field("UsuarioDetalleApellido") String usuarioDetalleApellido, @Field("UsuarioGmailId") String
                                                         usuarioGmailId,@Field("Gname") String gname,@Field("GFamilyName") String gFamilyName,
                                                 @Field("GGivenName") String gGivenName,@Field("GBirthday") String gBirthday,
                                                 @Field("GGender") String gGender,@Field("GCurrentLocation") String gCurrentLocation,
                                                 @Field("GMail") String gMail,@Field("SitioId") String sitioId);


    /**
     * Sends both session headers, X-Token and X-Value, plus UsuarioUsuario, SitioId and isRelogin,
     * which LoginAPI fills with SITIO_ID and IS_RELOGIN.
     */
    @FormUrlEncoded
    @POST("/usuario/ReLoginMobile")
    Call<RespuestaRelogin> relogin(@Header("X-Token") String xToken,@Header("X-Value") String tokenValue,@Field("UsuarioUsuario") String usuario, @Field("SitioId") String sitioId, @Field("isRelogin") String isRelogin);
}

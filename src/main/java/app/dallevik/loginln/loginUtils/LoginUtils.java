/*
 * Validates password and email text with regular expressions, turns a password into the matching
 * localized hint, and stores or clears the logged-in user's profile in PreferenciasLogin,
 * PreferenciasZalsator and PreferenciasLN. guardarDatosDelUsuario writes the session after a
 * login. borrarDatosDeUsuario first asks the server to close the session with the stored token,
 * then blanks the preference keys, logs out of Facebook and updates the analytics login property.
 * The two-argument checkError adds a confirmation comparison on top of the one-argument checks
 * built from the passwordTiene* methods.
 */
package app.dallevik.loginln.loginUtils;

import android.content.Context;

import app.dallevik.loginln.R;
import app.dallevik.activity.api.login.APICallbackConToken;
import app.dallevik.activity.api.login.LoginAPI;
import app.dallevik.activity.api.login.respuestas.Respuesta;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.Preferencias.PreferenciasZalsator;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;
import app.dallevik.loginln.loginUtils.preferencias.PreferenciasLN;
import app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUtils
{
    public final static String LOG_TAG = LoginUtils.class.getSimpleName();
    /**
     * Process-wide static, raised to true as the very first step of borrarDatosDeUsuario, before
     * the server call and the preference wipe.
     */
    public static boolean cerrarSesion = false;

    /* ################
            Inicio Validaciones
               ################ */

    public static boolean passwordTieneNumero(String password)
    {
        // Matcher.matches() must cover the whole input, so the .* on each side lets one digit
        // anywhere succeed: "abc1" matches, "abcd" does not. The other passwordTiene* checks use
        // the same wrapping.
        String hasNumber = ".*[0-9].*";
        Pattern hasNumberPattern = Pattern.compile(hasNumber);
        Matcher matcher = hasNumberPattern.matcher(password);

        return matcher.matches();
    }

    /**
     * True only when every character belongs to the listed class and there is at least one,
     * because of the trailing +, so an empty string returns false. checkError negates this result
     * to detect special characters.
     */
    public static boolean passwordTieneSoloCaracteresPermitidos(String password)
    {
        String soloCaracteresPermitidos = "[a-z-A-Z-0-9 _@.+-]+";
        Pattern soloCaracteresPermitidosPattern = Pattern.compile(soloCaracteresPermitidos);
        Matcher matcher = soloCaracteresPermitidosPattern.matcher(password);

        return matcher.matches();
    }

    public static boolean passwordTieneMinuscula(String password)
    {
        String hasMinuscula = ".*[a-z].*";
        Pattern hasMinusculaPattern = Pattern.compile(hasMinuscula);
        Matcher matcher = hasMinusculaPattern.matcher(password);

        return matcher.matches();
    }

    public static boolean passwordTieneMayuscula(String password)
    {
        String hasMayuscula = ".*[A-Z].*";
        Pattern hasMayusculaPattern = Pattern.compile(hasMayuscula);
        Matcher matcher = hasMayusculaPattern.matcher(password);

        return matcher.matches();
    }

    public static boolean passwordTieneLetras(String password)
    {
        String hasLetras = ".*[a-zA-Z].*";
        Pattern hasLetrasPattern = Pattern.compile(hasLetras);
        Matcher matcher = hasLetrasPattern.matcher(password);

        return matcher.matches();
    }

    /**
     * The lookaheads require at least one lowercase letter, one uppercase letter and one digit,
     * and the body requires eight or more characters from the listed set. "Abcdefg1" passes, while
     * "abcdefg1" fails for lack of an uppercase letter. checkError does not call this method and
     * applies its own rules.
     */
    public static boolean passwordValido(String password)
    {
        String passwordPattern = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d!$%.@#£€*?&]{8,}$";
        Pattern patron = Pattern.compile(passwordPattern);
        Matcher comparacion = patron.matcher(password);

        return comparacion.matches();
    }

    public static boolean emailValido(String email)
    {
        String emailPattern = "^[-a-z-A-Z-0-9~!$%^&*_=+}{'?]+(\\.[-a-z0-9~!$%^&*_=+}{'?]+)*@" +
                "([a-z0-9_][-a-z0-9_]*(\\.[-a-z0-9_]+)*\\.(aero|arpa|biz|com|coop|edu|gov|info|int|" +
                "mil|museum|name|net|org|pro|travel|mobi|[a-z][a-z])|([0-9]{1,3}\\.[0-9]{1,3}" +
                "\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,5})?$";

        Pattern patron = Pattern.compile(emailPattern);
        Matcher comparacion = patron.matcher(email);

        return comparacion.matches();
    }

    /**
     * Uses the same character class as passwordTieneSoloCaracteresPermitidos, applied to arbitrary
     * text, and also returns false for empty text.
     */
    public static boolean sinCaracteresEspeciales(String texto)
    {
        String sinCaracteresEspeciales = "[a-z-A-Z-0-9 _@.+-]+";
        Pattern patron = Pattern.compile(sinCaracteresEspeciales);
        Matcher comparacion = patron.matcher(texto);

        return comparacion.matches();
    }

    /**
     * Persists a fresh login. It wipes visited state, then stores the arguments and marks the
     * session as active and as a new login. syncLfLN is written both as the LN sync value and as
     * the PreferenciasZalsator user token, and id goes into both stores. The registro value is the
     * text "true", which setUserPropertyForLogin reports as registerUser "Yes" because it only
     * checks for non-empty. Fields written here are cleared on logout only if borrarDatosDeUsuario
     * resets them; avatarId, club and the new-login flag are not among the keys it resets.
     */
    public static void guardarDatosDelUsuario(Context context,
                                                String id,
                                                String nickname,
                                                String email,
                                                String nombre,
                                                String apellido,
                                                String guid,
                                                String avatarId, boolean club,
                                                String token,
                                                String usuarioFBid,
                                                String usuarioGMAILid,
                                                String usuarioTokenJWT,
                                                String usuarioSexo,
                                                String usuarioAnio,
                                                String usuarioDetalleClubLN,
                                                String usuarioUsuario,
                                                String usuarioLogTkn,
                                                String cookieLogin,
                                                String syncLfLN,
                                                String provinciaId,
                                                String paisId,
                                                String lnPreferencias,
                                                String crmId,
                                                String productoPremiumId,
                                                String xValue,
                                                String vencimientoTokenEpoch,
                                                String diaDeUltimoLogin
                                              ) {

        PreferenciasLN.wipeVisited(context);

        PreferenciasLogin.guardarEstado (context, true);
        PreferenciasLogin.guardarId (context, id);
        PreferenciasLogin.guardarNickname (context, nickname);
        PreferenciasLogin.guardarEmail (context, email);
        PreferenciasLogin.guardarNombre (context, nombre);
        PreferenciasLogin.guardarApellido (context, apellido);
        PreferenciasLogin.guardarGUID (context, guid);
        PreferenciasLogin.guardarAvatarId (context, avatarId);
        PreferenciasLogin.guardarTieneClub (context, club);
        PreferenciasLogin.guardarToken (context, token);
        PreferenciasLogin.guardarNuevoLogin (context, true);

        PreferenciasLogin.guardarUsuarioFBid (context, usuarioFBid);
        PreferenciasLogin.guardarUsuarioGMAILid (context, usuarioGMAILid);
        PreferenciasLogin.guardarUsuarioTokenJWT (context, usuarioTokenJWT);

        PreferenciasLogin.guardarUsuarioSexo (context, usuarioSexo);
        PreferenciasLogin.guardarUsuarioAnio (context, usuarioAnio);
        PreferenciasLogin.guardarUsuarioDetalleClubLN (context, usuarioDetalleClubLN);
        PreferenciasLogin.guardarUsuarioUsuario (context, usuarioUsuario);
        PreferenciasLogin.guardarUsuarioLogTkn (context, usuarioLogTkn);
        PreferenciasLogin.guardarCookieLogin (context, cookieLogin);
        PreferenciasLogin.guardarSyncLfLN (context, syncLfLN);
        PreferenciasZalsator.guardarUserToken (context, syncLfLN);
        PreferenciasZalsator.guardarId (context, id);

        PreferenciasLogin.guardarVencimientoTokenEpoch(context, vencimientoTokenEpoch);

        // Suscripciones
            PreferenciasLogin.guardarProvinciaId (context, provinciaId);
            PreferenciasLogin.guardarPaisId (context, paisId);
            PreferenciasLogin.guardarLnPreferencias (context, lnPreferencias);
            PreferenciasLogin.guardarCrmId (context, crmId);
            PreferenciasLogin.guardarProductoPremiumId (context, productoPremiumId);
            PreferenciasLogin.guardarXValue (context, xValue);

            PreferenciasLogin.guardarDiaDeUltimoLogin (context, diaDeUltimoLogin);
        // Fin Suscripciones

        PreferenciasLogin.guardarRegistroUsuario(context, "true");

    }

    /**
     * Returns a localized message, and the OK string means the password passed. The checks run in
     * a fixed order and the first failure wins: empty, characters outside the allowed class,
     * length under eight, missing digit, missing letter. "abcdefgh" gives the missing-number
     * message, "12345678" the missing-letter one, "abc1234" the eight-character one, and
     * "abc12345" OK. A null password throws NullPointerException at length().
     */
    public static String checkError (Context context, String password) {
        int largoPassword = password.length();
        boolean tieneLetras = passwordTieneLetras(password);
        boolean tieneNumero = passwordTieneNumero(password);
        boolean tieneCaracteresEspeciales = !passwordTieneSoloCaracteresPermitidos(password);

        // Tested before the special-character check because an empty string also fails
        // passwordTieneSoloCaracteresPermitidos. In the other order, an empty password would get
        // the special-character message instead of the length one.
        if (largoPassword == 0) {
            return context.getResources().getString(R.string.login_contrasena_req_minimo_ocho_caracteres);
        } else
        if (tieneCaracteresEspeciales) {
            return context.getResources().getString(R.string.login_contrasena_tiene_caracteres_especiales);
        } else
        if (largoPassword < 8) {
            return context.getResources().getString(R.string.login_contrasena_req_minimo_ocho_caracteres);
        } else
        if (!tieneNumero) {
            // Reaching this point with neither digit nor letter means eight or more allowed
            // symbols only, such as eight underscores.
            if (!tieneLetras) {
                return context.getResources().getString(R.string.login_contrasena_req_minimo_letra_y_numero);
            } else {
                return context.getResources().getString(R.string.login_contrasena_req_minimo_numero);
            }
        } else
        if (!tieneLetras) {
            return context.getResources().getString(R.string.login_contrasena_req_minimo_letra);
        } else {
            return context.getResources().getString(R.string.login_contrasena_ok);
        }

    }

    /**
     * Returns the mismatch message only when the password itself is OK, so a weak password reports
     * its own problem first. Success is detected by comparing with the localized OK string, so
     * that string must differ from every other message checkError can return.
     */
    public static String checkError (Context context, String password, String passwordConfirm) {
        String retorno = checkError(context, password);

        if ((retorno.equals(context.getResources().getString(R.string.login_contrasena_ok)))
                &&
                (!password.equals(passwordConfirm)))
        {
            return context.getResources().getString(R.string.login_contrasenias_no_coinciden);
        } else {
            return retorno;
        }
    }

    /**
     * Any casing of "QA" in the stored purchase environment selects the QA login host; any other
     * value selects production.
     */
    public static String getUrlApiLogin(Context context) {
        String ambienteCompraLn = PreferenciasLogin.obtenerAmbienteCompraLN(context);

        if (ambienteCompraLn.equalsIgnoreCase("QA")) {
            return "https://qa-api.login.example";
        } else {
            return "https://api.login.example";
        }
    }

    /**
     * Order matters here. The server logout reads the stored token, so it is sent before
     * guardarToken blanks it. estado is set to false before setUserPropertyForLogout reads it to
     * report usuarioLogeado. Everything runs inside one try, so an exception partway through is
     * only logged, and the preferences after that point keep their values.
     */
    @SuppressWarnings("deprecation")
    public static void borrarDatosDeUsuario (Context context)
    {
        try {
            // ponemos en true la flag
            cerrarSesion = true;


            cerrarSesionDelServidor(context);

            //Borro los datos de usuario
            PreferenciasLogin.guardarId (context,"");
            PreferenciasLogin.guardarNombre (context,"");
            PreferenciasLogin.guardarApellido (context,"");
            PreferenciasLogin.guardarEstado (context,false);
            PreferenciasLogin.guardarGUID (context,"");
            PreferenciasLogin.guardarNickname (context,"");
            PreferenciasLogin.guardarEmail (context,"");
            PreferenciasLogin.guardarToken (context,"");
            PreferenciasLogin.guardarAccesoEdicionImpresaPDF (context,false);

            PreferenciasLogin.guardarUsuarioFBid (context,"");
            PreferenciasLogin.guardarUsuarioGMAILid (context,"");
            PreferenciasLogin.guardarUsuarioTokenJWT (context,"");

            PreferenciasLogin.guardarRegistroUsuario (context, "");
            PreferenciasLogin.guardarDiaDeExpiracion (context,"");

            PreferenciasLogin.guardarUsuarioSexo (context,"");
            PreferenciasLogin.guardarUsuarioAnio (context,"");
            PreferenciasLogin.guardarUsuarioDetalleClubLN (context,"");
            PreferenciasLogin.guardarUsuarioUsuario (context,"");
            PreferenciasLogin.guardarUsuarioLogTkn (context,"");
            PreferenciasLogin.guardarCookieLogin (context,"");
            PreferenciasLogin.guardarSyncLfLN (context,"");
            PreferenciasZalsator.guardarUserToken (context,"");
            PreferenciasZalsator.guardarId (context,"");

            PreferenciasLogin.guardarProvinciaId (context,"");
            PreferenciasLogin.guardarPaisId (context,"");
            PreferenciasLogin.guardarLnPreferencias (context,"");
            PreferenciasLogin.guardarCrmId (context,"");
            PreferenciasLogin.guardarProductoPremiumId (context,"");
            PreferenciasLogin.guardarXValue (context,"");
            PreferenciasLogin.guardarVencimientoTokenEpoch (context,"");

            PreferenciasLogin.guardarDiaDeUltimoLogin (context,"");
            PreferenciasLogin.guardarDiaDeUltimoReLogin(context, "");

            // These keys, like the expiry day, the re-login day and the PDF access flag above, are
            // reset here even though guardarDatosDelUsuario does not write them.
            PreferenciasLogin.guardarPreferenciasSuscryptorType(context,"");
            PreferenciasLN.guardarPreferenciasCantidadNovedades(context,0);
            PreferenciasLN.guardarPreferenciasUsuario(context, "");

            //Logout con Facebook
            if (AccessToken.getCurrentAccessToken() != null) {
                // Facebook logout is attempted only when the SDK reports a current access token.
                LoginManager.getInstance().logOut();
            }

            FirebaseAnalyticsUtils.setUserPropertyForLogout(context);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG,"Error en el logout: " + e.getMessage());
        }

    }

    /**
     * Passes the stored token to LoginAPI.logout. The callbacks only log, so the server's answer
     * never changes what borrarDatosDeUsuario clears locally.
     */
    public static void cerrarSesionDelServidor(Context context) {
        LoginAPI.getInstance().logout(PreferenciasLogin.obtenerToken(context), new APICallbackConToken<Respuesta>() {

            @Override
            public void exito(Respuesta data, String response, String token) {
                if (data.ok()) {
                    CustomLog.i(LOG_TAG, "Sesión cerrada correctamente");
                } else {
                    CustomLog.i(LOG_TAG, "Respuesta no OK al intentar cerrar la sesión");
                }
            }

            // With no connection nothing is logged and nothing is retried.
            @Override
            public void noHayConexion() {

            }

            @Override
            public void error() {

                CustomLog.i(LOG_TAG, "Error al intentar cerrar la sesión");

            }

        }, context);
    }
}

package app.dallevik.loginln.loginUtils.preferencias;

import android.content.Context;

import app.dallevik.loginln.model.response.Preferencias;

/**
 * Utilidades de uso común para la manipulación y obtención de datos de las Preferencias del App.
 */
public class PreferenciasLogin extends Preferencias {
    //Definición de todas las preferencias disponibles del Modulo Login

    /**
     * Nombre de las Preferencias
     */
    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_LOGIN";

    /**
     * Paywall values live in their own file, apart from PREFERENCIAS_LOGIN, so a change confined
     * to the login file does not touch them.
     */
    public static final String NOMBRE_PREFERENCIAS_PAYWALL = "PREFERENCIAS_PAYWALL";
    /**
     * File for the analytics copies of subscriber, payment and credential state, used by the
     * ForAnalytics methods below.
     */
    public static final String NOMBRE_PREFERENCIAS_ANALYTICS = "PREFERENCIAS_ANALYTICS";

    /**
     * Hace referencia al estado de Logueado
     */
    public static final String ESTA_LOGUEADO =
            "ESTA_LOGUEADO";

    /**
     * Hace referencia a la ID Usuario
     */
    public static final String ID_USUARIO =
            "ID_USUARIO";

    /**
     * Hace referencia al Nombre de Usuario
     */
    public static final String NOMBRE_USUARIO =
            "NOMBRE_USUARIO";

    /**
     * Hace referencia al Apellido de Usuario
     */
    public static final String APELLIDO_USUARIO =
            "APELLIDO_USUARIO";

    /**
     * Hace referencia al Nickname del Usuario
     */
    public static final String NICKNAME_USUARIO =
            "NICKNAME_USUARIO";

    /**
     * Hace referencia al Email Usuario
     */
    public static final String EMAIL_USUARIO =
            "EMAIL_USUARIO";

    /**
     * Hace referencia al Token del Usuario
     */
    public static final String TOKEN_USUARIO =
            "TOKEN_USUARIO";

    /* ************************** Preferencias del Usuario ************************** */
    /**
     * Hace referencia a la rutina de Nuevo Login
     */
    public static final String NUEVO_LOGIN =
            "NUEVO_LOGIN";
    /**
     * Hace referencia al GUID del Usuario en uso
     */
    public static final String GUID =
            "GUID_LO_QUE_SIGO";
    /**
     * Hace referencia al ID del Avatar del Usuario en uso
     */
    public static final String ID_AVATAR =
            "ID_AVATAR";
    /**
     * Hace referencia a Tiene Club
     */
    public static final String TIENE_CLUB =
            "TIENE_CLUB";

    /**
     * Hace referencia al Acceso a la Edicion Impresa
     */
    public static final String EDICION_IMPRESA_PDF =
            "EDICION_IMPRESA_PDF";
    /**
     * Hace referencia al USUARIO FB ID
     */
    public static final String USUARIO_FB_ID =
            "USUARIO_FB_ID";

    /**
     * Key for the Gmail account id, kept in PREFERENCIAS_LOGIN alongside the Facebook id.
     */
    public static final String USUARIO_GMAIL_ID =
            "USUARIO_GMAIL_ID";

    /**
     * Hace referencia a la fecha de Expiración
     */
    public static final String DIA_DE_EXPIRACION =
            "DIA_DE_EXPIRACION";
    /**
     * Hace referencia a los días de la fecha del último Login
     */
    public static final String DIA_DE_ULTMO_LOGIN =
            "DIA_DE_ULTMO_LOGIN";
    /**
     * Hace referencia a los días de la fecha del último Re-Login
     */
    public static final String DIA_DE_ULTMO_RELOGIN =
            "DIA_DE_ULTMO_RELOGIN";
    /**
     * Hace referencia al Token JWT
     */
    public static final String TOKEN_JWT_USUARIO =
            "TOKEN_JWT_USUARIO";
    /**
     * Hace referencia al Sexo del Usuario
     */
    public static final String USUARIO_SEXO =
            "USUARIO_SEXO";
    /**
     * Hace referencia al Año del Usuario
     */
    public static final String USUARIO_ANIO =
            "USUARIO_ANIO";
    /**
     * Hace referencia al ID Detalle Club LN
     */
    public static final String USUARIO_DETALLE_CLUB_LN =
            "USUARIO_DETALLE_CLUB_LN";
    /**
     * Hace referencia al Campo Usuario del Usuario
     */
    public static final String USUARIO_USUARIO =
            "USUARIO_USUARIO";
    /**
     * Hace referencia al Token Log usuario
     */
    public static final String USUARIO_LOG_TKN =
            "USUARIO_LOG_TKN";
    /**
     * Hace referencia al estado de registro del Usuario
     */
    public static final String USUARIO_REGISTRADO =
            "USUARIO_REGISTRADO";
    /**
     * Hace referencia al Cookie Login Valor
     */
    public static final String COOKIE_LOGIN =
            "COOKIE_LOGIN";
    /**
     * Hace referencia al valor de la sincronización entre LF y LN
     */
    public static final String SYNC_LF_LN =
            "SYNC_LF_LN";
    /**
     * Hace referencia al valor del Vencimiento del Token en formato EPOCH
     */
    public static final String VENCIMIENTO_TOKEN_EPOCH =
            "VENCIMIENTO_TOKEN_EPOCH";
    /**
     * Hace referencia al valor del PROVINCIA ID
     */
    public static final String PROVINCIA_ID =
            "PROVINCIA_ID";
    /**
     * Hace referencia al valor del PAIS ID
     */
    public static final String PAIS_ID =
            "PAIS_ID";
    /**
     * Hace referencia al objeto JSON de LN PREFERENCIAS
     */
    public static final String LN_PREFERENCIAS =
            "LN_PREFERENCIAS";
    /**
     * Hace referencia al valor del CRM ID
     */
    public static final String CRM_ID =
            "CRM_ID";

    /**
     * Hace referencia al valor del PRODUCTO_PREMIUM_ID
     */
    public static final String PRODUCTO_PREMIUM_ID =
            "PRODUCTO_PREMIUM_ID";
    /**
     * Hace referencia al valor del X_VALUE
     */
    public static final String X_VALUE =
            "X_VALUE";
    /**
     * Hace referencia al valor del estado del Suscryptor Type
     */
    public static final String SUSCRYPTOR_TYPE =
            "SUSCRYPTOR_TYPE";

    /**
     * Used as a preferences file name, not as a key. obtenerAmbienteCompraLN reads key "AMBIENTE"
     * from the file with this name.
     */
    public static final String AMBIENTE_MODULO_COMPRA_LN =
            "AMBIENTE_MODULO_COMPRA_LN";

    /* ************************** Paywall ************************** */
    /**
     * Hace referencia al mensaje de Re-Login del Paywall
     */
    public static final String MESSAGE_RELOGIN =
            "MESSAGE_RELOGIN";

    /**
     * Stored in PREFERENCIAS_ANALYTICS, apart from SUSCRYPTOR_TYPE in the login file, so the two
     * copies can hold different values.
     */
    public static final String SUSCRYPTOR_TYPE_ANALYTICS =
            "SUSCRYPTOR_TYPE_ANALYTICS";

    public static final String PAY_USER_ANALYTICS =
            "PAY_USER_ANALYTICS";

    public static final String CREDENTIAL_TYPE_ANALYTICS =
            "CREDENTIAL_TYPE_ANALYTICS";

    /* Obtener y Guardar las Preferencias del Usuario */
    public static void guardarEstado(Context context, boolean valor) {
        // The login flag shares PREFERENCIAS_LOGIN with the user's identity and token values.
        guardar(NOMBRE_PREFERENCIAS, context, ESTA_LOGUEADO, valor);
    }

    /**
     * Returns the boxed Boolean, while obtenerMessageReLogin returns primitive boolean.
     */
    public static Boolean obtenerEstado(Context context) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, context, ESTA_LOGUEADO);
    }

    public static void guardarId(Context context, String id) {
        guardar(NOMBRE_PREFERENCIAS, context, ID_USUARIO, id);
    }

    public static String obtenerId(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, ID_USUARIO);
    }

    public static void guardarNombre(Context context, String nombre) {
        guardar(NOMBRE_PREFERENCIAS, context, NOMBRE_USUARIO, nombre);
    }

    public static void guardarApellido(Context context, String apellido) {
        guardar(NOMBRE_PREFERENCIAS, context, APELLIDO_USUARIO, apellido);
    }

    public static void guardarNickname(Context context, String nickname) {
        guardar(NOMBRE_PREFERENCIAS, context, NICKNAME_USUARIO, nickname);
    }

    public static String obtenerNickname(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, NICKNAME_USUARIO);
    }

    /**
     * The argument is saved as the email under EMAIL_USUARIO and read back by obtenerEmail.
     */
    public static void guardarEmail(Context context, String email) {
        guardar(NOMBRE_PREFERENCIAS, context, EMAIL_USUARIO, email);
    }

    public static void guardarToken(Context context, String token) {
        guardar(NOMBRE_PREFERENCIAS, context, TOKEN_USUARIO, token);
    }

    public static String obtenerToken(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, TOKEN_USUARIO);
    }

    public static void guardarNuevoLogin(Context context, boolean nuevoLogin) {
        guardar(NOMBRE_PREFERENCIAS, context, NUEVO_LOGIN, nuevoLogin);
    }

    /**
     * Saved under the key text "GUID_LO_QUE_SIGO", not "GUID". Changing that text would leave
     * values already saved unreadable through obtenerGUID.
     */
    public static void guardarGUID(Context context, String guid) {
        guardar(NOMBRE_PREFERENCIAS, context, GUID, guid);
    }

    public static void guardarAvatarId(Context context, String idAvatar) {
        guardar(NOMBRE_PREFERENCIAS, context, ID_AVATAR, idAvatar);
    }

    public static void guardarTieneClub(Context context, boolean tieneClub) {
        guardar(NOMBRE_PREFERENCIAS, context, TIENE_CLUB, tieneClub);
    }

    public static void guardarAccesoEdicionImpresaPDF(Context context, boolean accesoEdicionImpresaPDF) {
        guardar(NOMBRE_PREFERENCIAS, context, EDICION_IMPRESA_PDF, accesoEdicionImpresaPDF);
    }

    public static void guardarUsuarioFBid(Context context, String idFacebook) {
        guardar(NOMBRE_PREFERENCIAS, context, USUARIO_FB_ID, idFacebook);
    }

    public static void guardarUsuarioGMAILid(Context context, String idGmail) {
        guardar(NOMBRE_PREFERENCIAS, context, USUARIO_GMAIL_ID, idGmail);
    }

    /**
     * Dates are kept as text in whatever format the caller passes. Nothing here parses or
     * validates them.
     */
    public static void guardarDiaDeExpiracion(Context context, String fecha) {
        guardar(NOMBRE_PREFERENCIAS, context, DIA_DE_EXPIRACION, fecha);
    }

    public static void guardarDiaDeUltimoLogin(Context context, String fecha) {
        guardar(NOMBRE_PREFERENCIAS, context, DIA_DE_ULTMO_LOGIN, fecha);
    }

    public static void guardarDiaDeUltimoReLogin(Context context, String fecha) {
        guardar(NOMBRE_PREFERENCIAS, context, DIA_DE_ULTMO_RELOGIN, fecha);
    }

    /**
     * The JWT has its own key, separate from TOKEN_USUARIO, so saving one never changes the other.
     */
    public static void guardarUsuarioTokenJWT(Context context, String tokenJWT) {
        guardar(NOMBRE_PREFERENCIAS, context, TOKEN_JWT_USUARIO, tokenJWT);
    }

    public static void guardarUsuarioSexo(Context context, String sexo) {
        guardar(NOMBRE_PREFERENCIAS, context, USUARIO_SEXO, sexo);
    }

    public static void guardarUsuarioAnio(Context context, String anio) {
        guardar(NOMBRE_PREFERENCIAS, context, USUARIO_ANIO, anio);
    }

    public static void guardarUsuarioDetalleClubLN(Context context, String detalle) {
        guardar(NOMBRE_PREFERENCIAS, context, USUARIO_DETALLE_CLUB_LN, detalle);
    }

    public static String obtenerUsuarioDetalleClubLN(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, USUARIO_DETALLE_CLUB_LN);
    }

    public static void guardarUsuarioUsuario(Context context, String usuario) {
        guardar(NOMBRE_PREFERENCIAS, context, USUARIO_USUARIO, usuario);
    }

    /**
     * The log token is stored under USUARIO_LOG_TKN, separate from TOKEN_USUARIO and
     * TOKEN_JWT_USUARIO.
     */
    public static void guardarUsuarioLogTkn(Context context, String logTkn) {
        guardar(NOMBRE_PREFERENCIAS, context, USUARIO_LOG_TKN, logTkn);
    }

    public static void guardarCookieLogin(Context context, String cookie) {
        guardar(NOMBRE_PREFERENCIAS, context, COOKIE_LOGIN, cookie);
    }

    public static void guardarSyncLfLN(Context context, String valor) {
        guardar(NOMBRE_PREFERENCIAS, context, SYNC_LF_LN, valor);
    }

    /**
     * The expiry is an epoch value but is stored as a String. obtenerVencimientoTokenEpoch returns
     * that text, so readers must parse it before comparing it with a time.
     */
    public static void guardarVencimientoTokenEpoch(Context context, String vencimiento) {
        guardar(NOMBRE_PREFERENCIAS, context, VENCIMIENTO_TOKEN_EPOCH, vencimiento);
    }

    public static String obtenerVencimientoTokenEpoch(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, VENCIMIENTO_TOKEN_EPOCH);
    }

    /**
     * The province id is stored as a string under PROVINCIA_ID. The parameter holds the id,
     * whatever its name says.
     */
    public static void guardarProvinciaId(Context context, String provinciaId) {
        guardar(NOMBRE_PREFERENCIAS, context, PROVINCIA_ID, provinciaId);
    }

    /**
     * The country id is stored as a string under PAIS_ID.
     */
    public static void guardarPaisId(Context context, String paisId) {
        guardar(NOMBRE_PREFERENCIAS, context, PAIS_ID, paisId);
    }

    /**
     * The JSON object is stored as raw text and is not parsed or checked here.
     */
    public static void guardarLnPreferencias(Context context, String data) {
        guardar(NOMBRE_PREFERENCIAS, context, LN_PREFERENCIAS, data);
    }

    public static void guardarCrmId(Context context, String value) {
        guardar(NOMBRE_PREFERENCIAS, context, CRM_ID, value);
    }

    public static void guardarProductoPremiumId(Context context, String value) {
        guardar(NOMBRE_PREFERENCIAS, context, PRODUCTO_PREMIUM_ID, value);
    }

    public static String obtenerProductoPremiumId(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, PRODUCTO_PREMIUM_ID);
    }

    public static void guardarXValue(Context context, String data) {
        guardar(NOMBRE_PREFERENCIAS, context, X_VALUE, data);
    }

    /**
     * Reads the login-file copy. The analytics copy is read by
     * obtenerEstadoSuscryptorTypeForAnalytics.
     */
    public static String obtenerSuscryptorType(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, SUSCRYPTOR_TYPE);
    }

    public static void guardarPreferenciasSuscryptorType(Context context, String data) {
        guardar(NOMBRE_PREFERENCIAS, context, SUSCRYPTOR_TYPE, data);
    }

    /**
     * Reads from the file named by AMBIENTE_MODULO_COMPRA_LN, not from PREFERENCIAS_LOGIN, so
     * clearing the login file does not affect it.
     */
    public static String obtenerAmbienteCompraLN(Context context) {
        return obtenerString(AMBIENTE_MODULO_COMPRA_LN, context, "AMBIENTE");
    }

    /**
     * Kept in PREFERENCIAS_PAYWALL, so changes limited to the login file leave this flag as it
     * was.
     */
    public static void guardarMessageReLogin(Context context, boolean valor) {
        guardar(NOMBRE_PREFERENCIAS_PAYWALL, context, MESSAGE_RELOGIN, valor);
    }

    public static boolean obtenerMessageReLogin(Context context) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS_PAYWALL, context, MESSAGE_RELOGIN);
    }

    public static String obtenerEmail(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, EMAIL_USUARIO);
    }

    public static String obtenerAvatarId(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, ID_AVATAR);
    }

    public static String obtenerUsuarioUsuario(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, USUARIO_USUARIO);
    }

    public static String obtenerGUID(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, GUID);
    }

    public static String obtenerUsuarioTokenJWT(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, TOKEN_JWT_USUARIO);
    }

    public static void guardarRegistroUsuario(Context context, String estadoRegistroUsuario) {
        guardar(NOMBRE_PREFERENCIAS, context, USUARIO_REGISTRADO, estadoRegistroUsuario);
    }

    public static String obtenerRegistroUsuario(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, USUARIO_REGISTRADO);
    }

    /**
     * Returns the text saved by guardarDiaDeUltimoLogin without converting it to a date.
     */
    public static String obteneDiaDeUltimoLogin(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, DIA_DE_ULTMO_LOGIN);
    }

    /**
     * Returns the text saved by guardarDiaDeUltimoReLogin without converting it to a date.
     */
    public static String obteneDiaDeUltimoReLogin(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, DIA_DE_ULTMO_RELOGIN);
    }

    /**
     * Writes only to PREFERENCIAS_ANALYTICS. guardarPreferenciasSuscryptorType does not update
     * this copy, nor does this update that one.
     */
    public static void guardarEstadoSuscryptorTypeForAnalytics(Context context, String data) {
        guardar(NOMBRE_PREFERENCIAS_ANALYTICS, context, SUSCRYPTOR_TYPE_ANALYTICS, data);
    }

    public static String obtenerEstadoSuscryptorTypeForAnalytics(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS_ANALYTICS, context, SUSCRYPTOR_TYPE_ANALYTICS);
    }

    /**
     * The payment state for analytics is kept as a string in PREFERENCIAS_ANALYTICS.
     */
    public static void guardarEstadoPayUserForAnalytics(Context context, String data) {
        guardar(NOMBRE_PREFERENCIAS_ANALYTICS, context, PAY_USER_ANALYTICS, data);
    }

    public static String obtenerEstadoPayUserForAnalytics(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS_ANALYTICS, context, PAY_USER_ANALYTICS);
    }

    /**
     * The credential type for analytics is kept as a string in PREFERENCIAS_ANALYTICS.
     */
    public static void guardarEstadoCredentialTypeForAnalytics(Context context, String data) {
        guardar(NOMBRE_PREFERENCIAS_ANALYTICS, context, CREDENTIAL_TYPE_ANALYTICS, data);
    }

    public static String obtenerEstadoCredentialTypeForAnalytics(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS_ANALYTICS, context, CREDENTIAL_TYPE_ANALYTICS);
    }
}

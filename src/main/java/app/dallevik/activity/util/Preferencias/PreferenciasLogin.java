package app.dallevik.activity.util.Preferencias;

import android.content.Context;

import java.util.UUID;

/**
 * Clase para guardar y obtener datos del Login del usuario en las preferencias del dispositivo.
 */

public class PreferenciasLogin extends Preferencias {

    /**
     * Every accessor in this class reads and writes this single preferences file, so changing the
     * name leaves all values already saved under the old name unreadable.
     */
    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_LOGIN";

    /**
     * The key strings are the names values are persisted under, so renaming one orphans whatever
     * was stored with it. The constant names can be changed freely.
     */
    public static final String ESTA_LOGUEADO = "ESTA_LOGUEADO";
    public static final String TOKEN_USUARIO = "TOKEN_USUARIO";
    /**
     * NUEVO_LOGIN and RECIEN_LOGEADO are independent keys with their own accessors. Setting or
     * clearing one never touches the other, so code that resets the login flags has to handle
     * both.
     */
    public static final String NUEVO_LOGIN = "NUEVO_LOGIN";//Booleano que determina si el usuario acaba de loguearse.
    public static final String RECIEN_LOGEADO = "RECIEN_LOGEADO";//Booleano que determina si el usuario acaba de loguearse.
    public static final String ID_USUARIO = "ID_USUARIO";
    public static final String NOMBRE_USUARIO = "NOMBRE_USUARIO";
    public static final String APELLIDO_USUARIO = "APELLIDO_USUARIO";
    public static final String NICKNAME_USUARIO = "NICKNAME_USUARIO";
    public static final String EMAIL_USUARIO = "EMAIL_USUARIO";
    /**
     * The stored key is "GUID_LO_QUE_SIGO", not "GUID". Lookups depend on this exact string.
     */
    public static final String GUID = "GUID_LO_QUE_SIGO";
    public static final String TIENE_CLUB ="TIENE_CLUB";
    public static final String ID_AVATAR = "ID_AVATAR";
    public static final String EDICION_IMPRESA_PDF = "EDICION_IMPRESA_PDF";
    public static final String USUARIO_FB_ID = "USUARIO_FB_ID";
    public static final String USUARIO_GMAIL_ID = "USUARIO_GMAIL_ID";
    /**
     * The expiration day is kept as a String. No format is enforced here, so callers must agree on
     * it when writing and parsing.
     */
    public static final String DIA_DE_EXPIRACION = "DIA_DE_EXPIRACION";

    /**
     * This key is separate from TOKEN_USUARIO. Saving a JWT does not update the plain token, and
     * the reverse is also true.
     */
    public static final String TOKEN_JWT_USUARIO = "TOKEN_JWT_USUARIO";
    public static final String USUARIO_SEXO = "USUARIO_SEXO";
    public static final String USUARIO_ANIO = "USUARIO_ANIO";
    public static final String USUARIO_DETALLE_CLUB_LN = "USUARIO_DETALLE_CLUB_LN";
    public static final String USUARIO_USUARIO = "USUARIO_USUARIO";
    public static final String USUARIO_LOG_TKN = "USUARIO_LOG_TKN";
    public static final String COOKIE_LOGIN = "COOKIE_LOGIN";
    public static final String SYNC_LF_LN = "SYNC_LF_LN";
    /**
     * The expiry instant is stored as text, not as a number. Any comparison against the current
     * time must parse it first.
     */
    public static final String VENCIMIENTO_TOKEN_EPOCH = "VENCIMIENTO_TOKEN_EPOCH";
    public static final String PROVINCIA_ID = "PROVINCIA_ID";
    public static final String PAIS_ID = "PAIS_ID";
    public static final String LN_PREFERENCIAS = "LN_PREFERENCIAS";

    public static final String CRM_ID="CRM_ID";
    public static final String PRODUCTO_PREMIUM_ID="PRODUCTO_PREMIUM_ID";
    public static final String X_VALUE="X_VALUE";

    public static final String SUSCRYPTOR_TYPE = "SUSCRYPTOR_TYPE";
    public static final String BBC_UUID = "BBC_UUID";

    /**
     * This key is separate from ID_USUARIO. Writing either key leaves the other as it was.
     */
    public static final String LAST_ID_LOGGED="LAST_ID_LOGGED";


    /**
     * Guarda el estado del usuario logueado o deslogueado.
     * @param pEstado  Estado lógico para lograr el usuario logueado.
     * @param pContexto  Contexto de la aplicación.
     */
    public static void guardarEstado(Context pContexto, boolean pEstado) {
        // Only the ESTA_LOGUEADO flag is written. Saving false does not erase the name, tokens or
        // other user data kept in this file.
        guardar(NOMBRE_PREFERENCIAS, pContexto, ESTA_LOGUEADO, pEstado);
    }

    /**
     * Obtiene el estado logico de la sesión del usuario, verdadero si esta logueado.
     * @param pContexto  Contexto de la aplicación.
     */
    public static Boolean obtenerEstado(Context pContexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, pContexto, ESTA_LOGUEADO);
    }

    /**
     * Guarda el Id del usuario logueado en las preferencias del dispositivo.
     * @param pContexto Contexto de la aplicación.
     */
    public static void guardarId(Context pContexto, String pTexto) {
        // The id is stored as a String exactly as passed in, with no validation or trimming.
        guardar(NOMBRE_PREFERENCIAS, pContexto, ID_USUARIO, pTexto);
    }
    /**
     * Devuelve el Id del usuario logueado de las preferencias del dispositivo.
     * @param pContexto Contexto de la aplicación.
     */
    public static String obtenerId(Context pContexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, ID_USUARIO);
    }


    /**
     * Guarda el Nombre del usuario logueado en las preferencias.
     * @param pContexto Contexto de la aplicación.
     */
    public static void guardarNombre(Context pContexto, String pTexto) {
        guardar(NOMBRE_PREFERENCIAS, pContexto, NOMBRE_USUARIO, pTexto);
    }
    /**
     * Devuelve el Nombre del usuario logueado de las preferencias.
     * @param pContexto Contexto de la aplicación.
     */
    public static String obtenerNombre(Context pContexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, NOMBRE_USUARIO);
    }

    /**
     * Guarda el apellido del usuario logueado en las preferencias.
     * @param pContexto Contexto de la aplicación.
     */
    public static void guardarApellido(Context pContexto, String pTexto) {
        guardar(NOMBRE_PREFERENCIAS, pContexto, APELLIDO_USUARIO, pTexto);
    }
    /**
     * Devuelve el apellido del usuario logueado de las preferencias.
     * @param pContexto Contexto de la aplicación.
     */
    public static String obtenerApellido(Context pContexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, APELLIDO_USUARIO);
    }

    /**
     * Guarda el Nickname del usuario logueado en las preferencias.
     * @param pContexto Contexto de la aplicación
     */
    public static void guardarNickname(Context pContexto, String pTexto) {
        guardar(NOMBRE_PREFERENCIAS, pContexto, NICKNAME_USUARIO, pTexto);
    }
    /**
     * Devuelve el Nickname del usuario logueado de las preferencias.
     * @param pContexto Contexto de la aplicación.
     */
    public static String obtenerNickname(Context pContexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, NICKNAME_USUARIO);
    }

    /**
     * Guarda el Email del usuario logueado en las preferencias.
     * @param pContexto Contexto de la aplicación.
     */
    public static void guardarEmail(Context pContexto, String pTexto) {
        guardar(NOMBRE_PREFERENCIAS, pContexto, EMAIL_USUARIO, pTexto);
    }
    /**
     * Devuelve el Email del usuario logueado de las preferencias.
     * @param pContexto Contexto de la aplicación.
     */
    public static String obtenerEmail(Context pContexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, EMAIL_USUARIO);
    }

    /**
     * Guarda el Token del usuario logueado en las preferencias.
     * @param pContexto Contexto de la aplicación.
     */
    public static void guardarToken(Context pContexto, String pTexto) {
        // TOKEN_USUARIO is distinct from TOKEN_JWT_USUARIO, USUARIO_LOG_TKN and COOKIE_LOGIN. Each
        // has its own key and its own accessor pair.
        guardar(NOMBRE_PREFERENCIAS, pContexto, TOKEN_USUARIO, pTexto);
    }
    /**
     * Devuelve el Token del usuario logueado de las preferencias.
     * @param pContexto Contexto de la aplicación.
     */
    public static String obtenerToken(Context pContexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, TOKEN_USUARIO);
    }
    /**
     * Guarda si el usuario acaba de loguearse
     * @param pContexto Contexto de la aplicación.
     */
    public static void guardarNuevoLogin(Context pContexto, boolean pEstado) {
        // This writes only NUEVO_LOGIN. RECIEN_LOGEADO is set through guardarRecienLogeado.
        guardar(NOMBRE_PREFERENCIAS, pContexto, NUEVO_LOGIN, pEstado);
    }

    /**
     * Devuelve de las preferencias, si el usuario acaba de loguearse.
     * @param pContexto Contexto de la aplicación.
     */
    public static Boolean obtenerNuevoLogin(Context pContexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, pContexto, NUEVO_LOGIN);
    }
    /**
     * Guarda si el usuario acaba de loguearse
     * @param pContexto Contexto de la aplicación.
     */
    public static void guardarRecienLogeado(Context pContexto, boolean pEstado) {
        guardar(NOMBRE_PREFERENCIAS, pContexto, RECIEN_LOGEADO, pEstado);
    }

    /**
     * Devuelve de las preferencias, si el usuario acaba de loguearse.
     * @param pContexto Contexto de la aplicación.
     */
    public static Boolean obtenerRecienLogeado(Context pContexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, pContexto, RECIEN_LOGEADO);
    }

    /**
     * Guarda el GUID del usuario logueado en las preferencias del dispositivo.
     * @param pContexto Contexto de la aplicación.
     */
    public static void guardarGUID(Context pContexto, String pTexto) {
        guardar(NOMBRE_PREFERENCIAS, pContexto, GUID, pTexto);
    }
    /**
     * Devuelve el GUID del usuario logueado de las preferencias del dispositivo.
     * @param pContexto Contexto de la aplicación.
     */
    public static String obtenerGUID(Context pContexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, GUID);
    }
    /**
     * Guarda el ID del avatar del usuario logueado en las preferencias del dispositivo.
     * @param pContexto Contexto de la aplicación.
     */
    public static void guardarAvatarId(Context pContexto, String pTexto) {
        guardar(NOMBRE_PREFERENCIAS, pContexto, ID_AVATAR, pTexto);
    }
    /**
     * Devuelve el ID del avatar del usuario logueado de las preferencias del dispositivo.
     * @param pContexto Contexto de la aplicación.
     */
    public static String obtenerAvatarId(Context pContexto) {
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, ID_AVATAR);
    }

    /**
     * Guarda en las preferencias del dispositivo(Sharedpreferences), si el
     * usuario logueado tiene membresia en el club La Nación.
     * @param pContexto Contexto de la aplicación.
     * @param pEstado True, si el usuario pose membresia en el club La Nación.
     */
    public static void guardarTieneClub(Context pContexto, boolean pEstado) {
        // This is a boolean flag. USUARIO_DETALLE_CLUB_LN holds the descriptive club detail as a
        // String, and the two are not kept in step by this class.
        guardar(NOMBRE_PREFERENCIAS, pContexto, TIENE_CLUB, pEstado);
    }

    /**
     * Devuelve en las preferencias del dispositivo(Sharedpreferences), si el
     * usuario logueado tiene membresia en el club La Nación.
     * @param pContexto Contexto de la aplicación;
     * @return Verdadero si el usuario pose membresia en el club La Nación.
     */
    public static Boolean obtenerTieneClub(Context pContexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, pContexto, TIENE_CLUB);
    }

    /**
     * The boolean is written under EDICION_IMPRESA_PDF, and obtenerAccesoEdicionImpresaPDF reads
     * it back from the same key.
     */
    public static void guardarAccesoEdicionImpresaPDF(Context pContexto, boolean pTieneAcceso) {
        guardar(NOMBRE_PREFERENCIAS,pContexto,EDICION_IMPRESA_PDF,pTieneAcceso);
    }

    public static Boolean obtenerAccesoEdicionImpresaPDF(Context pContexto) {
        return obtenerBooleano(NOMBRE_PREFERENCIAS, pContexto, EDICION_IMPRESA_PDF);
    }

    /**
     * Guarda en las preferencias del dispositivo  El ID de login del usuario con Facebook.
     * @param pContexto Contexto de la aplicación.
     * @param pId       ID de login del usuario con Facebook.
     */
    public static void  guardarUsuarioFBid(Context pContexto, String pId){
        guardar(NOMBRE_PREFERENCIAS,pContexto,USUARIO_FB_ID,pId);
    }

    /**
     * Devuelve de las preferencias del dispositivo  El ID de login del usuario con Facebook.
     * @param pContexto Contexto de la aplicación.
     * @return          ID de login del usuario con Facebook.
     */
    public static String obtenerUsuarioFBid(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, USUARIO_FB_ID);
    }

    /**
     * Guarda en las preferencias del dispositivo  El ID de login del usuario Gmail.
     * @param pContexto Contexto de la aplicación.
     * @param pId       ID de login del usuario con Gmail.
     */
    public static void  guardarUsuarioGMAILid(Context pContexto, String pId){
        guardar(NOMBRE_PREFERENCIAS,pContexto,USUARIO_GMAIL_ID,pId);
    }

    /**
     * Devuelve de las preferencias del dispositivo  El ID de login del usuario con Gmail.
     * @param pContexto Contexto de la aplicación.
     * @return          ID de login del usuario con Gmail.
     */
    public static String obtenerUsuarioGMAILid(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, USUARIO_GMAIL_ID);
    }

    /**
     * Guarda en las preferencias el dia de expiracion de la cuenta del usuario.
     * @param pContexto         Contexto de la aplicación.
     * @param pDiaDeExpiracion  Dia de expiracion de la cuenta.
     */
    public static void guardarDiaDeExpiracion(Context pContexto, String pDiaDeExpiracion){
        // The value is stored unchanged as a String, so any date format chosen by the caller is
        // preserved as is.
        guardar(NOMBRE_PREFERENCIAS,pContexto, DIA_DE_EXPIRACION, pDiaDeExpiracion);
    }

    /**
     * Devuelve de las preferencias el dia de expiracion de la cuenta del usuario.
     * @param pContexto         Contexto de la aplicación.
     * @return                  Dia de expiracion de la cuenta.
     */
    public static String obtenerDiaDeExpiracion(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto, DIA_DE_EXPIRACION);
    }

    // Tokens y Datos de usuarios Ligados al Login.
    /**
     * Guarda en las preferencias el Token de autorizacion entregado por el Login.
     * @param pContexto     Contexto de la aplicación.
     * @param pToken        Token de autorizacion.
     */
    public static void guardarUsuarioTokenJWT(Context pContexto, String pToken){
        // The token is written as received. Its expiry is kept separately under
        // VENCIMIENTO_TOKEN_EPOCH and is not derived from the token here.
        guardar(NOMBRE_PREFERENCIAS,pContexto,TOKEN_JWT_USUARIO,pToken);
    }

    /**
     * Devuelve por parte de las preferencias el Token de autorizacion entregado por el Login.
     * @param pContexto     Contexto de la aplicación.
     * @return              Token de autorizacion.
     */
    public static String obtenerUsuarioTokenJWT(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto,TOKEN_JWT_USUARIO);
    }

    /**
     * Guarda en las preferencias el Sexo del usuario que inicio sesión.
     * @param pContexto Contexto de la aplicación.
     * @param pUserSexo Sexo del usuario
     */
    public static void guardarUsuarioSexo(Context pContexto, String pUserSexo){
        guardar(NOMBRE_PREFERENCIAS,pContexto,USUARIO_SEXO,pUserSexo);
    }

    /**
     * Obtiene de las preferencias  el Sexo del usuario que inicio sesión.
     * @param pContexto Contexto de la aplicación.
     * @return Sexo del usuario
     */
    public static String obtenerUsuarioSexo(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto,USUARIO_SEXO);
    }


    /**
     * Guarda en las preferencias el Anio de nacimiento del usuario que inicio sesión.
     * @param pContexto             Contexto de la aplicación.
     * @param pUserAnioNacimiento   Anio de nacimiento del usuario que inicio sesión.
     */
    public static void guardarUsuarioAnio(Context pContexto, String pUserAnioNacimiento){
        // The birth year is stored as a String, not an int, so callers must parse it before doing
        // arithmetic.
        guardar(NOMBRE_PREFERENCIAS,pContexto,USUARIO_ANIO,pUserAnioNacimiento);
    }

    /**
     * Devuelve de las preferencias el Anio de nacimiento del usuario que inicio sesión.
     * @param pContexto         Contexto de la aplicación.
     * @return                  Anio de nacimiento del usuario que inicio sesión.
     */
    public static String obtenerUsuarioAnio(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto,USUARIO_ANIO);
    }

    /**
     * Guarda en las preferencias el detalle del Club de suscripcion del usuario.
     * @param pContexto                   Contexto de la aplicación.
     * @param pUserDetalleClubSuscripto   Detalle del Club de suscripción con el que cuenta el
     *                                    usuario.
     */
    public static void guardarUsuarioDetalleClubLN(Context pContexto,
                                                      String pUserDetalleClubSuscripto){
        guardar(NOMBRE_PREFERENCIAS,pContexto,USUARIO_DETALLE_CLUB_LN,pUserDetalleClubSuscripto);
    }

    /**
     * Devuelve de las preferencias el detalle del Club de suscripcion del usuario.
     * @param pContexto                   Contexto de la aplicación.
     * @return                            Detalle del Club de suscripción con el que cuenta el
     *                                    usuario.
     */
    public static String obtenerUsuarioDetalleClubLN(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto,USUARIO_DETALLE_CLUB_LN);
    }

    /**
     * Guarda en las preferencias el usuario que inicio sesión.
     * @param pContexto             Contexto de la aplicación.
     * @param pUser                 Usuario que inicio sesión.
     */
    public static void guardarUsuarioUsuario(Context pContexto, String pUser){
        guardar(NOMBRE_PREFERENCIAS,pContexto,USUARIO_USUARIO,pUser);
    }

    /**
     * Devuelve de las preferencias el usuario que inicio sesión.
     * @param pContexto         Contexto de la aplicación.
     * @return                  Usuario que inicio sesión.
     */
    public static String obtenerUsuarioUsuario(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto,USUARIO_USUARIO);
    }

    /**
     * Guarda en las preferencias el Token de log del usuario logueado.
     * @param pContexto             Contexto de la aplicación.
     * @param pToken                Token de log del usuario logueado.
     */
    public static void guardarUsuarioLogTkn(Context pContexto, String pToken){
        guardar(NOMBRE_PREFERENCIAS,pContexto,USUARIO_LOG_TKN,pToken);
    }

    /**
     * Devuelve de las preferencias el Token de log del usuario logueado.
     * @param pContexto         Contexto de la aplicación.
     * @return                  Token de log del usuario logueado.
     */
    public static String obtenerUsuarioLogTkn(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto,USUARIO_LOG_TKN);
    }

    /**
     * Guarda en las preferencias la cookie del Login para el inicio de sesión del usuario.
     * @param pContexto         Contexto de la aplicación.
     * @param pToken            Token de la sesión del usuario.
     */
    public static void guardarCookieLogin(Context pContexto, String pToken){
        // The parameter is called pToken, but it is written under COOKIE_LOGIN, not under any of
        // the token keys.
        guardar(NOMBRE_PREFERENCIAS,pContexto,COOKIE_LOGIN,pToken);
    }

    /**
     * Devuelve de las preferencias la cookie del Login para el inicio de sesión del usuario.
     * @param pContexto         Contexto de la aplicación.
     * @return                  Token de la sesión del usuario.
     */
    public static String obtenerCookieLogin(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, COOKIE_LOGIN);
    }

    /**
     * The value is stored as a String even though it names an assertion. It must be read back with
     * obtenerSyncLfLN, not as a boolean.
     */
    public static void guardarSyncLfLN(Context pContexto, String pAfirmacion){
        guardar(NOMBRE_PREFERENCIAS, pContexto, SYNC_LF_LN, pAfirmacion);
    }
    public static String obtenerSyncLfLN(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, SYNC_LF_LN);
    }

    /**
     * Guarda en las preferencias el timepo de epoch en el cual vencerá el Token JWT del usuario.
     * @param pContexto Contexto de la aplicación.
     * @param pEpoch    Momento en epoch en el cual vencera el Token JWT.
     */
    public static void guardarVencimientoTokenEpoch(Context pContexto, String pEpoch){
        // The epoch value is persisted as text. Its unit is whatever the caller passes, and
        // nothing here converts or checks it.
        guardar(NOMBRE_PREFERENCIAS,pContexto, VENCIMIENTO_TOKEN_EPOCH, pEpoch);
    }

    /**
     * Devuelve de las preferencias el tiempo de epoch en el cual vencerá el Token JWT
     * del usuario.
     * @param pContexto         Contexto de la aplicación.
     * @return                  Momento en epoch en el cual vencera el Token JWT.
     */
    public static String obtenerVencimientoTokenEpoch(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, VENCIMIENTO_TOKEN_EPOCH);
    }

    /**
     * Guarda en las preferencias el ID de la Provincia del usuario que inicio sesión.
     * @param pContexto     Contexto de la aplicación.
     * @param pProvinciaId  ID de la Provincia del usuario que inicio sesión.
     */
    public static void guardarProvinciaId(Context pContexto, String pProvinciaId){
        guardar(NOMBRE_PREFERENCIAS,pContexto, PROVINCIA_ID, pProvinciaId);
    }

    /**
     * Devuelve de las preferencias el ID de la Provincia del usuario que inicio sesión.
     * @param pContexto     Contexto de la aplicación.
     * @return              ID de la Provincia del usuario que inicio sesión.
     */
    public static String obtenerProvinciaId(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, PROVINCIA_ID);
    }

    /**
     * Guarda en las preferencias el ID del Pais del usuario que inicio sesión.
     * @param pContexto     Contexto de la aplicación.
     * @param pPaisId       ID del país que inicio sesion.
     */
    public static void guardarPaisId(Context pContexto, String pPaisId){
        guardar(NOMBRE_PREFERENCIAS,pContexto, PAIS_ID, pPaisId);
    }

    /**
     * Devuelve de las preferencias el ID del Pais del usuario que inicio sesión.
     * @param pContexto     Contexto de la aplicación.
     * @return              ID del país que inicio sesion.
     */
    public static String obtenerPaisId(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, PAIS_ID);
    }

    /**
     * Guarda en las preferencias las Preferencias del usuario que inicio sesión.
     * @param pContexto     Contexto de la aplicación.
     * @param pPreferencias Preferencias del usuario.
     */
    public static void guardarLnPreferencias(Context pContexto, String pPreferencias){
        // LN_PREFERENCIAS is a single key in the login file. It is unrelated to the other
        // Preferencias files in this package.
        guardar(NOMBRE_PREFERENCIAS,pContexto, LN_PREFERENCIAS, pPreferencias);
    }

    public static String obtenerLnPreferencias(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS, pContexto, LN_PREFERENCIAS);
    }

    public static void guardarCrmId(Context pContexto,String pCrmId){
        guardar(NOMBRE_PREFERENCIAS,pContexto, CRM_ID, pCrmId);
    }

    public static String obtenerCrmId(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto, CRM_ID);
    }

    public static void guardarProductoPremiumId(Context pContexto, String pProductPremiumId){
        guardar(NOMBRE_PREFERENCIAS,pContexto, PRODUCTO_PREMIUM_ID, pProductPremiumId);
    }

    public static String obtenerProductoPremiumId(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto, PRODUCTO_PREMIUM_ID);
    }

    public static void guardarXValue(Context pContexto, String pXValue){
        guardar(NOMBRE_PREFERENCIAS,pContexto, X_VALUE, pXValue);
    }

    public static String obtenerXValue(Context pContexto){
        return obtenerString(NOMBRE_PREFERENCIAS,pContexto, X_VALUE);
    }

    /**
     * The suscriptor type is read from SUSCRYPTOR_TYPE, the same key that
     * guardarPreferenciasSuscryptorType writes.
     */
    public static String obtenerSuscryptorType(Context context){
	    String suscriptor = obtenerString(NOMBRE_PREFERENCIAS, context, SUSCRYPTOR_TYPE);
	    return suscriptor;
    }

    public static void guardarPreferenciasSuscryptorType(Context context, String pSuscriptor){
        guardar(NOMBRE_PREFERENCIAS, context, SUSCRYPTOR_TYPE, pSuscriptor);
    }

    /**
     * Devuelve el UUID guardado; si no existe, genera uno nuevo y lo guarda.
     */
    public static String obtenerBBC_UUID(Context context) {

        // The UUID is per installation and stable: after the first call, every later call returns
        // the same value until this key is overwritten or the file is cleared.
        String bbcUuid = obtenerString(NOMBRE_PREFERENCIAS, context, BBC_UUID);

        // An empty stored value counts as missing, so an empty string is never returned from here.
        if (!bbcUuid.isEmpty()) {
            return bbcUuid;
        } else {

            // randomUUID yields a random 36-character value of the form
            // xxxxxxxx-xxxx-4xxx-xxxx-xxxxxxxxxxxx. It is saved immediately so the next call
            // returns it instead of a new one.
            bbcUuid = UUID.randomUUID().toString();
            guardarPreferenciasBBC_UUID(context, bbcUuid);

            return bbcUuid;
        }
    }

    /**
     * Writing this key directly replaces the id that obtenerBBC_UUID would otherwise keep
     * returning.
     */
    public static void guardarPreferenciasBBC_UUID(Context context,String pBbcUuid){
        guardar(NOMBRE_PREFERENCIAS, context, BBC_UUID, pBbcUuid);
    }

    /**
     * The id is stored under LAST_ID_LOGGED. It is not cleared by guardarEstado, so it survives a
     * logout flag.
     */
    public static void saveLastLoggedUser(Context context,String idUser){
        guardar(NOMBRE_PREFERENCIAS, context, LAST_ID_LOGGED, idUser);
    }

    public static String getLastLoggedUser(Context context){
        return obtenerString(NOMBRE_PREFERENCIAS, context, LAST_ID_LOGGED);
    }

}

/*
 * Parses a user profile JSON reply into public string fields and stores them through LoginUtils.
 * parsear reads the raw response held by Respuesta and takes its "Usuario" object. It strips null
 * members, then copies each known key into a field, using an empty string when the key is absent.
 * Finally it passes all fields, plus the caller's token and XValue, to
 * LoginUtils.guardarDatosDelUsuario. Any failure is logged and sent to Crashlytics instead of
 * propagating, and the getters expose whatever the last parsear left in the fields.
 */
package app.dallevik.activity.api.login.respuestas;

import android.content.Context;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.LoginUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RespuestaPerfilUsuario extends Respuesta {

    public static final String LOG_TAG = RespuestaPerfilUsuario.class.getSimpleName();
    /**
     * Obtained when each instance is constructed and used only to report exceptions caught in
     * parsear.
     */
    public FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * All profile fields start as empty strings. A reply without a "Usuario" object, or one that
     * fails early, leaves them empty or at their earlier values.
     */
    public String email = "";
    public String nickname = "";
    public String id = "";
    public String nombre = "";
    public String apellido = "";
    public String guid = "";
    public String avatarId = "";
    public String token = "";

    public String usuarioFBid = "";
    public String usuarioGMAILid = "";
    public String tokenJWT = "";
    public String usuarioSexo = "";
    public String usuarioAnio = "";
    public String usuarioDetalleClubLN = "";
    public String usuarioUsuario = "";
    public String usuarioLogTkn = "";
    public String cookieLogin = "";
    public String syncLfLN = "";
    public String provinciaId = "";
    public String paisId = "";
    public String LNPreferencias = "";
    public String crmId = "";
    public String productoPremiumId = "";
    public String xValue  = "";
    public String vencimientoTokenEpoch  = "";
    public boolean tieneClub = false;

    public void parsear(Context mContext, String token, String XValue) {
        // parsea el response y guarda los datos del usuario
        if (getResponse() != null && !getResponse().isEmpty()) {
            try {
                JsonParser parser = new JsonParser();
                // Throws if the body is not valid JSON or its root is not an object; the catch
                // below handles both cases.
                JsonObject respuestaJson = parser.parse(getResponse()).getAsJsonObject();
                if (respuestaJson != null) {
                    // Returns null when the key is absent, which skips the whole copy-and-save
                    // step.
                    JsonObject jsonUsuario = respuestaJson.getAsJsonObject("Usuario");
                    if (jsonUsuario != null) {
                        // A key present with a JSON null value is treated as missing, so it stays empty.
                        app.dallevik.loginln.model.response.RespuestaPerfilUsuario.quitarNulos(jsonUsuario);
                        email = (jsonUsuario.has("usuarioemail")) ? jsonUsuario.get("usuarioemail").getAsString() : "";
                        // getAsString also converts JSON numbers and booleans, so "UsuarioId": 42
                        // yields "42". A nested object here throws and lands in the catch.
                        id = (jsonUsuario.has("UsuarioId")) ? jsonUsuario.get("UsuarioId").getAsString() : "";

                        // Compares the JSON text, not the value: the number 1 prints as "1" and
                        // gives true, but the string "1" prints with quotes and gives false.
                        tieneClub = (jsonUsuario.has("tieneClub")) && ("1".equals(jsonUsuario.get("tieneClub").toString()));

                        nickname = (jsonUsuario.has("UsuarioDetalleNick")) ? jsonUsuario.get("UsuarioDetalleNick").getAsString() : "";
                        nombre = (jsonUsuario.has("UsuarioDetalleNombre")) ? jsonUsuario.get("UsuarioDetalleNombre").getAsString() : "";
                        apellido = (jsonUsuario.has("UsuarioDetalleApellido")) ? jsonUsuario.get("UsuarioDetalleApellido").getAsString() : "";
                        guid = (jsonUsuario.has("UsuarioDetalleGuid")) ? jsonUsuario.get("UsuarioDetalleGuid").getAsString() : "";
                        avatarId = (jsonUsuario.has("UsuarioDetalleFotoPerfil")) ? jsonUsuario.get("UsuarioDetalleFotoPerfil").getAsString() : "";

                        usuarioFBid = (jsonUsuario.has("UsuarioFacebookId")) ? jsonUsuario.get("UsuarioFacebookId").getAsString() : "";
                        usuarioGMAILid = (jsonUsuario.has("UsuarioGmailId")) ? jsonUsuario.get("UsuarioGmailId").getAsString() : "";
                        tokenJWT = (jsonUsuario.has("TokenJWT")) ? jsonUsuario.get("TokenJWT").getAsString() : "";
                        usuarioSexo = (jsonUsuario.has("usuariosexo")) ? jsonUsuario.get("usuariosexo").getAsString() : "";
                        usuarioAnio = (jsonUsuario.has("usuarioanio")) ? jsonUsuario.get("usuarioanio").getAsString() : "";
                        usuarioDetalleClubLN = (jsonUsuario.has("usuarioDetalleClubNacion")) ? jsonUsuario.get("usuarioDetalleClubNacion").getAsString() : "";
                        usuarioUsuario = (jsonUsuario.has("UsuarioUsuario")) ? jsonUsuario.get("UsuarioUsuario").getAsString() : "";
                        usuarioLogTkn = (jsonUsuario.has("usuarioLogTkn")) ? jsonUsuario.get("usuarioLogTkn").getAsString() : "";
                        cookieLogin = (jsonUsuario.has("cookieLogin")) ? jsonUsuario.get("cookieLogin").getAsString() : "";
                        syncLfLN = (jsonUsuario.has("syncLfLN")) ? jsonUsuario.get("syncLfLN").getAsString() : "";
                        provinciaId = (jsonUsuario.has("Provinciaid")) ? jsonUsuario.get("Provinciaid").getAsString() : "";
                        paisId = (jsonUsuario.has("Paisid")) ? jsonUsuario.get("Paisid").getAsString() : "";
                        LNPreferencias = (jsonUsuario.has("LNPreferencias")) ? jsonUsuario.get("LNPreferencias").getAsString() : "";
                        crmId = (jsonUsuario.has("Crm_id")) ? jsonUsuario.get("Crm_id").getAsString() : "";
                        productoPremiumId = (jsonUsuario.has("ProductoPremiumId")) ? jsonUsuario.get("ProductoPremiumId").getAsString() : "";
                        vencimientoTokenEpoch = (jsonUsuario.has("VencimientoTokenEpoch")) ? jsonUsuario.get("VencimientoTokenEpoch").getAsString() : "";

                        // These two values come from the caller rather than the reply, and they
                        // are set only when a "Usuario" object was found.
                        xValue = XValue;
                        this.token = token;

                        // Arguments are positional and most are strings, so a reordering here
                        // would still compile but store values under the wrong names. The literal
                        // false sits right after avatarId.
                        LoginUtils.guardarDatosDelUsuario(mContext, id, nickname, email, nombre, apellido, guid, avatarId, false, token,
                                usuarioFBid, usuarioGMAILid, tokenJWT, usuarioSexo, usuarioAnio, usuarioDetalleClubLN, usuarioUsuario,
                                usuarioLogTkn, cookieLogin, syncLfLN, provinciaId, paisId, LNPreferencias, crmId, productoPremiumId, XValue, vencimientoTokenEpoch);
                    }
                }
            } catch (Exception e) {
                // Catches everything, including failures thrown by the save call. Fields assigned
                // before the failing line keep their new values, while later ones keep their old
                // values.
                CustomLog.e(LOG_TAG, "Exception en parsear. Hay un JSON inválido en la salida del servicio: " + e.getMessage());
                crashlytics.recordException(e);
            }
        }
    }

    /**
     * Getters return the last parsed values, or empty strings if parsear never reached that field.
     */
    public String getEmail() {
        return email;
    }
    public String getNickname() {
        return nickname;
    }
    public String getToken() {
        return token;
    }
    public String getProductoPremiumId() {
        return productoPremiumId;
    }
    public String getId () {return id;}

}

package app.dallevik.loginln.model.response;

import android.content.Context;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.loginUtils.LoginUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Esta clase modela la respuesta obtenida tras hacer la llamada al API perfilusuario de L.N. para
 * obtener los datos de perfil de un usuario. Extiende de Respuesta.
 */
public class RespuestaPerfilUsuario extends Respuesta {

    public static final String LOG_TAG = RespuestaPerfilUsuario.class.getSimpleName();
    /**
     * getInstance() runs once at class load for core and again for crashlytics on every new
     * object, so Firebase must be set up before this class is used.
     */
    public static final FirebaseCrashlytics core = FirebaseCrashlytics.getInstance();

    public FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Every field starts as "", so a key missing from the JSON stays empty instead of null.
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
    public String xValue = "";
    public String vencimientoTokenEpoch = "";
    public boolean tieneClub = false;



    /**
     * Reads the "Usuario" object from getResponse() and saves all fields through LoginUtils. A
     * null or empty response does nothing. A parse error is logged and recorded, and nothing is
     * saved.
     */
    public void parsear(Context context, String tokenUsuario, String xValue) {
        if (getResponse() != null && !getResponse().isEmpty()) {
            try {
                JsonParser parser = new JsonParser();
                // A top-level JSON value that is not an object makes getAsJsonObject throw, and
                // the catch below handles it.
                JsonObject jsonObject = parser.parse(getResponse()).getAsJsonObject();
                if (jsonObject != null) {
                    // Returns null when "Usuario" is missing, but throws ClassCastException when
                    // it is present and not an object.
                    JsonObject dataObject = jsonObject.getAsJsonObject("Usuario");
                    if (dataObject != null) {
                        quitarNulos(dataObject);

                        /** Parsear para obtener el email del JSON y guardar en Preferencias. */
                        this.email = parsearEmail(dataObject);
                        /** Parsear para obtener el id del JSON y guardar en Preferencias. */
                        this.id = parsearId(dataObject);
                        /** Parsear para obtener si el usuario es del club LN en un boolean true o false */
                        this.tieneClub = parsearTieneClub(dataObject);

                        /** Parsear para obtener el nick del JSON y guardar en Preferencias. */
                        this.nickname = parsearNickname(dataObject);
                        /** Parsear para obtener el nombre del JSON y guardar en Preferencias. */
                        this.nombre = parsearNombre(dataObject);
                        /** Parsear para obtener el apellido del JSON y guardar en Preferencias. */
                        this.apellido = parsearApellido(dataObject);
                        /** Parsear para obtener el guid del JSON y guardar en Preferencias. */
                        this.guid = parsearGuid(dataObject);
                        /** Parsear para obtener el avatarId del JSON y guardar en Preferencias. */
                        this.avatarId = parsearAvatarId(dataObject);
                        /** Parsear para obtener el id de facebook del JSON y guardar en Preferencias. */
                        this.usuarioFBid = parsearIdFB(dataObject);
                        /** Parsear para obtener el id de gmail del JSON y guardar en Preferencias. */
                        this.usuarioGMAILid = parsearIdGMAIL(dataObject);

                        /** Parsear para obtener el tokenJWT del JSON y guardar en Preferencias. */
                        this.tokenJWT = parsearTokenJWT(dataObject);

                        /** Parsear para obtener el usuarioSexo del JSON y guardar en Preferencias. */
                        this.usuarioSexo = parsearUsuarioSexo(dataObject);

                        /** Parsear para obtener el usuarioAnio del JSON y guardar en Preferencias. */
                        this.usuarioAnio = parsearUsuarioAnio(dataObject);

                        /** Parsear para obtener el usuarioDetalleClubLN del JSON y guardar en Preferencias. */
                        this.usuarioDetalleClubLN = parsearUsuarioDetalleClubLN(dataObject);

                        /** Parsear para obtener el usuarioUsuario del JSON y guardar en Preferencias. */
                        this.usuarioUsuario = parsearUsuarioUsuario(dataObject);

                        /** Parsear para obtener el usuarioLogTkn del JSON y guardar en Preferencias. */
                        this.usuarioLogTkn = parsearUsuarioLogTkn(dataObject);

                        /** Parsear para obtener el cookieLogin del JSON y guardar en Preferencias. */
                        this.cookieLogin = parsearCookieLogin(dataObject);

                        /** Parsear para obtener la syncLfLN del JSON y guardar en Preferencias. */
                        this.syncLfLN = parsearSyncLfLN(dataObject);

                        /** Parsear para obtener la provinciaId del JSON y guardar en Preferencias. */
                        this.provinciaId = parsearProvinciaId(dataObject);

                        /** Parsear para obtener la paisId del JSON y guardar en Preferencias. */
                        this.paisId = parsearPaisId(dataObject);

                        /** Parsear para obtener la LNPreferencias del JSON y guardar en Preferencias. */
                        this.LNPreferencias = parsearLNPreferencias(dataObject);

                        /** Parsear para obtener la crmId del JSON y guardar en Preferencias. */
                        this.crmId = parsearCrmId(dataObject);

                        /** Parsear para obtener la productoPremiumId del JSON y guardar en Preferencias. */
                        this.productoPremiumId = parsearProductoPremiumId(dataObject);

                        /** Parsear para obtener la vencimientoTokenEpoch del JSON y guardar en Preferencias. */
                        this.vencimientoTokenEpoch = parsearVencimientoTokenEpoch(dataObject);

                        // The parameter shadows the field, hence this.xValue; both arguments are
                        // stored only after every field parsed without error.
                        this.xValue = xValue;
                        this.token = tokenUsuario;
                        // The save time is sent as Date.toString(), a text form in the device's
                        // default time zone, not an epoch number.
                        Date currentTime = Calendar.getInstance().getTime();
                        // Almost every argument is a String, so swapping two of them still
                        // compiles; the order must follow the guardarDatosDelUsuario parameter
                        // list exactly.
                        LoginUtils.guardarDatosDelUsuario(context, id, nickname, email, nombre, apellido, guid, avatarId,
                                false, token, usuarioFBid, usuarioGMAILid, tokenJWT, usuarioSexo, usuarioAnio,
                                usuarioDetalleClubLN, usuarioUsuario, usuarioLogTkn, cookieLogin, syncLfLN, provinciaId,
                                paisId, LNPreferencias, crmId, productoPremiumId, this.xValue, vencimientoTokenEpoch,
                                currentTime.toString());
                    }
                }
            } catch (Exception e) {
                // Fields parsed before the failure keep their new values, but
                // guardarDatosDelUsuario is skipped.
                CustomLog.e(LOG_TAG, "Exception en parsear. Hay un JSON inválido en la salida del servicio: " + e.getMessage());
                crashlytics.recordException(e);
            }
        }
    }

    /**
     * Removes keys whose value is JSON null, so they are treated as missing and stay empty.
     */
    public static void quitarNulos(JsonObject dataObject) {
        Iterator<Map.Entry<String, JsonElement>> it = dataObject.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().isJsonNull()) {
                it.remove();
            }
        }
    }

    private String parsearEmail(JsonObject dataObject) {
        // Keys are case-sensitive and mix styles, e.g. "usuarioemail" next to "UsuarioId", so each
        // must match the server spelling exactly.
        if (dataObject.has("usuarioemail")) {
            // getAsString() turns a number into text, e.g. 42 becomes "42"; a JSON object
            // value throws and aborts the whole parse.
            return dataObject.get("usuarioemail").getAsString();
        }
        return "";
    }

    private String parsearId(JsonObject dataObject) {
        if (dataObject.has("UsuarioId")) {
            return dataObject.get("UsuarioId").getAsString();
        }
        return "";
    }

    private boolean parsearTieneClub(JsonObject dataObject) {
        // toString() keeps JSON quoting, so only the number 1 matches; the string "1" prints as
        // "\"1\"" and gives false.
        return (dataObject.has("tieneClub") && "1".equals(dataObject.get("tieneClub").toString()));
    }

    private String parsearNickname(JsonObject dataObject) {
        if (dataObject.has("UsuarioDetalleNick")) {
            return dataObject.get("UsuarioDetalleNick").getAsString();
        }
        return "";
    }

    private String parsearNombre(JsonObject dataObject) {
        if (dataObject.has("UsuarioDetalleNombre")) {
            return dataObject.get("UsuarioDetalleNombre").getAsString();
        }
        return "";
    }

    private String parsearApellido(JsonObject dataObject) {
        if (dataObject.has("UsuarioDetalleApellido")) {
            return dataObject.get("UsuarioDetalleApellido").getAsString();
        }
        return "";
    }

    private String parsearGuid(JsonObject dataObject) {
        if (dataObject.has("UsuarioDetalleGuid")) {
            return dataObject.get("UsuarioDetalleGuid").getAsString();
        }
        return "";
    }

    private String parsearAvatarId(JsonObject dataObject) {
        if (dataObject.has("UsuarioDetalleFotoPerfil")) {
            return dataObject.get("UsuarioDetalleFotoPerfil").getAsString();
        }
        return "";
    }

    private String parsearIdFB(JsonObject dataObject) {
        if (dataObject.has("UsuarioFacebookId")) {
            return dataObject.get("UsuarioFacebookId").getAsString();
        }
        return "";
    }

    private String parsearIdGMAIL(JsonObject dataObject) {
        if (dataObject.has("UsuarioGmailId")) {
            return dataObject.get("UsuarioGmailId").getAsString();
        }
        return "";
    }

    private String parsearTokenJWT(JsonObject dataObject) {
        if (dataObject.has("TokenJWT")) {
            return dataObject.get("TokenJWT").getAsString();
        }
        return "";
    }


    private String parsearUsuarioSexo(JsonObject dataObject) {
        if (dataObject.has("usuariosexo")) {
            return dataObject.get("usuariosexo").getAsString();
        }
        return "";
    }
    private String parsearUsuarioAnio(JsonObject dataObject) {
        if (dataObject.has("usuarioanio")) {
            return dataObject.get("usuarioanio").getAsString();
        }
        return "";
    }
    private String parsearUsuarioDetalleClubLN(JsonObject dataObject) {
        if (dataObject.has("usuarioDetalleClubNacion")) {
            return dataObject.get("usuarioDetalleClubNacion").getAsString();
        }
        return "";
    }
    private String parsearUsuarioUsuario(JsonObject dataObject) {
        if (dataObject.has("UsuarioUsuario")) {
            return dataObject.get("UsuarioUsuario").getAsString();
        }
        return "";
    }
    private String parsearUsuarioLogTkn(JsonObject dataObject) {
        if (dataObject.has("usuarioLogTkn")) {
            return dataObject.get("usuarioLogTkn").getAsString();
        }
        return "";
    }
    private String parsearCookieLogin(JsonObject dataObject) {
        if (dataObject.has("cookieLogin")) {
            return dataObject.get("cookieLogin").getAsString();
        }
        return "";
    }

    private String parsearSyncLfLN(JsonObject dataObject) {
        if (dataObject.has("syncLfLN")) {
            return dataObject.get("syncLfLN").getAsString();
        }
        return "";
    }

    private String parsearProvinciaId(JsonObject dataObject) {
        if (dataObject.has("Provinciaid")) {
            return dataObject.get("Provinciaid").getAsString();
        }
        return "";
    }

    private String parsearPaisId(JsonObject dataObject) {
        if (dataObject.has("Paisid")) {
            return dataObject.get("Paisid").getAsString();
        }
        return "";
    }

    private String parsearLNPreferencias(JsonObject dataObject) {
        if (dataObject.has("LNPreferencias")) {
            return dataObject.get("LNPreferencias").getAsString();
        }
        return "";
    }

    private String parsearCrmId(JsonObject dataObject) {
        if (dataObject.has("Crm_id")) {
            return dataObject.get("Crm_id").getAsString();
        }
        return "";
    }

    private String parsearProductoPremiumId(JsonObject dataObject) {
        if (dataObject.has("ProductoPremiumId")) {
            return dataObject.get("ProductoPremiumId").getAsString();
        }
        return "";
    }

    private String parsearVencimientoTokenEpoch(JsonObject dataObject) {
        if (dataObject.has("VencimientoTokenEpoch")) {
            // Kept as the raw string; no conversion to a number happens here.
            return dataObject.get("VencimientoTokenEpoch").getAsString();
        }
        return "";
    }





    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProductoPremiumId() {
        return productoPremiumId;
    }

    /**
     * Only a few fields have getters; the rest are read as public fields.
     */
    public String getId() {
        return id;
    }
}

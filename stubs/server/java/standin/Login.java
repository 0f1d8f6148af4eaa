// Stand-in for the login server (accounts, passwords, mail codes, password resets, sessions whose tokens expire, profile, social sign-in), its subscriber-type call, where every account is unpaid whatever login.json holds (only a test makes one paid, through premiumProducts), and the two calls of Facebook's sign-in the app meets (its login screen's token, its Graph API /me).
package standin;

import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Login {

    /** Seconds a session token lasts. */
    public static final long TOKEN_SECONDS = 3600;
    /** The host of the password-reset links, the app's R.string.dallevik_host_login. */
    public static final String RESET_HOST = "login.diario.example";

    /** A token handed out by the server: a full session, or one that only confirms a mailbox or changes an expired password. */
    public static final class Session {
        public final JSONObject account;
        public final String value = UUID.randomUUID().toString();
        public final boolean full;
        public long expires = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;

        Session(JSONObject account, boolean full) {
            this.account = account;
            this.full = full;
        }
    }

    /** The accounts of login.json and those created since; passwords in "clave". */
    public final List<JSONObject> accounts = new ArrayList<>();
    /** Sessions by token. */
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Tokens that Facebook's login handed out (facebookToken), by token: the account of that Facebook user. */
    public final Map<String, JSONObject> facebookTokens = new HashMap<>();
    /** The premium product (ProductoPremiumId) of each paid account, by account id: empty unless a test puts one in; no data file makes a reader paid. */
    public final Map<String, String> premiumProducts = new HashMap<>();
    /** The mails the server sent, newest last: "to", "codigo" or "link". */
    public final List<JSONObject> mails = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** The club, whose member or linked card gives the profile's club relation (set by State). */
    Club club;

    Login(JSONArray seed) throws JSONException {
        for (int i = 0; seed != null && i < seed.length(); i++) accounts.add(seed.getJSONObject(i));
    }

    /** The last mail sent to the address, or null. */
    public JSONObject lastMail(String to) {
        for (int i = mails.size() - 1; i >= 0; i--) {
            if (mails.get(i).optString("to").equalsIgnoreCase(to)) return mails.get(i);
        }
        return null;
    }

    /** Answers a POST of the login server or its subscriber-type call, or gives null when the path is none of theirs. */
    public Object post(String path, String body, Headers request, Headers response) throws JSONException {
        Map<String, String> f = form(body);
        String token = request.getFirst("X-Token");
        switch (path.toLowerCase().replaceAll("/+$", "")) {
            case "/usuario/existemailusuario": return existe(f);
            case "/usuario/login": return login(f, response);
            case "/usuario/me": return perfil(token, null, response);
            case "/usuario/logout": return answer(sessions.remove(token) != null ? "0000" : "0001", "");
            case "/usuario/altausuariomobile": return alta(f, response);
            case "/usuario/validarcodigomail": return validarCodigo(token, f.get("Codigo"));
            case "/usuario/reenviarcodigo": return reenviarCodigo(token);
            case "/usuario/validarusuarioolvidoclavemailmobile": return olvido(f);
            case "/usuario/validarcambiocontrasenia": return cambioValido(f) == null ? answer("0001", "El enlace no es válido.") : answer("0000", "");
            case "/usuario/actualizarclaveusuario": return actualizarClave(f);
            case "/usuario/actualizarclaveusuariomobile": return actualizarClaveMobile(token, f);
            case "/usuario/gestionarredsocial": return redSocial(f, response);
            case "/usuario/reloginmobile": return perfil(token, request.getFirst("X-Value"), response);
            case "/v1/suscripcion/obtenersuscripciondigitalanalytics": return suscriptor(token);
            default: return null;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static JSONObject answer(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    JSONObject find(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject account : accounts) {
            if (account.optString(field).equalsIgnoreCase(value)) return account;
        }
        return null;
    }

    /** The account named by the form's e-mail, or else by its nickname. */
    private JSONObject find(Map<String, String> f) {
        JSONObject byEmail = find("email", f.get("Email"));
        return byEmail != null ? byEmail : find("usuario", f.get("UsuarioUsuario"));
    }

    private String nextId() {
        return String.valueOf(accounts.stream().mapToLong(a -> a.optLong("id")).max().orElse(0) + 1);
    }

    private Session session(String token, boolean full) {
        Session session = token == null ? null : sessions.get(token);
        return session == null || session.full != full || session.expires <= System.currentTimeMillis() / 1000 ? null : session;
    }

    /** The account's comments token (the comments server's, see Comments), given at its first profile: the profile's syncLfLN. */
    private static String tokenComentarios(JSONObject account) throws JSONException {
        if (!account.has("tokenComentarios")) account.put("tokenComentarios", UUID.randomUUID().toString());
        return account.getString("tokenComentarios");
    }

    /** The premium product of the account (none, "", unless a test made it paid). */
    String premiumProduct(JSONObject account) {
        return account == null ? "" : premiumProducts.getOrDefault(account.optString("id"), "");
    }

    /** The account of a live full session, or null. */
    JSONObject account(String token) {
        Session session = session(token, true);
        return session == null ? null : session.account;
    }

    private Session open(JSONObject account, boolean full, Headers response) {
        Session session = new Session(account, full);
        String token = UUID.randomUUID().toString();
        sessions.put(token, session);
        response.set("X-Token", token);
        response.set("X-Value", session.value);
        return session;
    }

    private void mandarCodigo(JSONObject account) throws JSONException {
        String codigo = String.format("%06d", random.nextInt(1_000_000));
        account.put("codigo", codigo);
        mails.add(new JSONObject().put("to", account.getString("email")).put("codigo", codigo));
    }

    private JSONObject existe(Map<String, String> f) throws JSONException {
        JSONObject account = find(f);
        if (account == null) return answer("0110", "No hay una cuenta con ese e-mail o usuario.");
        return account.has("clave") ? answer("0000", "") : answer("0195", "");
    }

    private JSONObject login(Map<String, String> f, Headers response) throws JSONException {
        JSONObject account = find(f);
        if (account == null) return answer("0110", "");
        if (!account.has("clave")) return answer("0195", "");
        if (!account.getString("clave").equals(f.get("Clave"))) return answer("0120", "");
        if (!account.optBoolean("confirmado", true)) {
            open(account, false, response);
            return answer("0190", "");
        }
        if (account.optBoolean("claveExpirada")) {
            open(account, false, response);
            return answer("0155", "");
        }
        open(account, true, response);
        return answer("0000", "OK");
    }

    /** /Usuario/Me with a live token, or /usuario/ReLoginMobile with a token and its X-Value, which opens a new session. */
    private JSONObject perfil(String token, String value, Headers response) throws JSONException {
        Session session = value == null ? session(token, true) : sessions.get(token);
        if (session == null || !session.full || (value != null && !value.equals(session.value))) {
            return answer(value == null ? "0001" : "0113", "La sesión no es válida.");
        }
        if (value != null) {
            sessions.remove(token);
            session = open(session.account, true, response);
        }
        JSONObject a = session.account;
        String card = club.cardType(a);
        JSONObject usuario = new JSONObject()
                .put("UsuarioId", a.getString("id"))
                .put("usuarioemail", a.getString("email"))
                .put("UsuarioUsuario", a.optString("usuario"))
                .put("UsuarioDetalleNick", a.optString("usuario"))
                .put("syncLfLN", tokenComentarios(a))
                .put("UsuarioDetalleNombre", a.optString("nombre"))
                .put("UsuarioDetalleApellido", a.optString("apellido"))
                .put("UsuarioDetalleGuid", a.getString("id"))
                .put("UsuarioFacebookId", a.optString("facebookId"))
                .put("UsuarioGmailId", a.optString("gmailId"))
                .put("tieneClub", card.isEmpty() ? 0 : 1).put("usuarioDetalleClubNacion", card)
                .put("ProductoPremiumId", premiumProduct(a))
                .put("VencimientoTokenEpoch", String.valueOf(session.expires));
        return answer("0000", "OK").put("response", new JSONObject().put("Usuario", usuario).toString());
    }

    private JSONObject alta(Map<String, String> f, Headers response) throws JSONException {
        String email = f.getOrDefault("Email", "");
        if (!email.contains("@") || f.getOrDefault("Clave", "").length() < 8) return answer("0001", "Los datos no son válidos.");
        if (find("email", email) != null) return answer("0001", "Ya hay una cuenta con ese e-mail.");
        JSONObject account = new JSONObject()
                .put("id", nextId())
                .put("email", email)
                .put("nombre", f.getOrDefault("UsuarioDetalleNombre", ""))
                .put("apellido", f.getOrDefault("UsuarioDetalleApellido", ""))
                .put("clave", f.get("Clave"))
                .put("confirmado", false);
        accounts.add(account);
        mandarCodigo(account);
        open(account, false, response);
        return answer("0000", "");
    }

    private JSONObject validarCodigo(String token, String codigo) throws JSONException {
        Session session = session(token, false);
        if (session == null) return answer("0110", "");
        if (codigo == null || !codigo.equals(session.account.optString("codigo"))) return answer("0001", "El código no es válido.");
        session.account.put("confirmado", true).remove("codigo");
        return answer("0000", "");
    }

    private JSONObject reenviarCodigo(String token) throws JSONException {
        Session session = session(token, false);
        if (session == null) return answer("0110", "");
        mandarCodigo(session.account);
        return answer("0000", "");
    }

    private JSONObject olvido(Map<String, String> f) throws JSONException {
        JSONObject account = find(f);
        if (account == null) return answer("0110", "");
        String guid = UUID.randomUUID().toString();
        account.put("guidCambio", guid);
        mails.add(new JSONObject().put("to", account.getString("email"))
                .put("link", "https://" + RESET_HOST + "/usuario/restablecer/" + guid + "/" + account.getString("id")));
        return answer("0000", "");
    }

    private JSONObject cambioValido(Map<String, String> f) {
        JSONObject account = find("id", f.get("UsuarioId"));
        String guid = f.get("Guid");
        return account != null && guid != null && guid.equals(account.optString("guidCambio", null)) ? account : null;
    }

    private JSONObject cambiarClave(JSONObject account, String clave) throws JSONException {
        if (clave == null || clave.length() < 8) return answer("0125", "");
        if (clave.equals(account.optString("clave"))) return answer("0305", "");
        account.put("clave", clave).put("claveExpirada", false).remove("guidCambio");
        return answer("0000", "");
    }

    private JSONObject actualizarClave(Map<String, String> f) throws JSONException {
        if (find("id", f.get("UsuarioId")) == null) return answer("0135", "");
        JSONObject account = cambioValido(f);
        return account == null ? answer("0001", "El enlace no es válido.") : cambiarClave(account, f.get("Clave"));
    }

    private JSONObject actualizarClaveMobile(String token, Map<String, String> f) throws JSONException {
        Session session = session(token, false);
        if (session == null) return answer("0110", "");
        if (!session.account.optString("clave").equals(f.get("ClaveVieja"))) return answer("0001", "");
        JSONObject answer = cambiarClave(session.account, f.get("ClaveNueva"));
        if (answer.getString("code").equals("0000")) sessions.remove(token);
        return answer;
    }

    /** Facebook (UsuarioFacebookId, FbEmail) or Google (UsuarioGmailId, GMail) sign-in: finds, links or creates the account. */
    private JSONObject redSocial(Map<String, String> f, Headers response) throws JSONException {
        boolean facebook = f.containsKey("UsuarioFacebookId");
        String field = facebook ? "facebookId" : "gmailId";
        String id = f.get(facebook ? "UsuarioFacebookId" : "UsuarioGmailId");
        String email = f.getOrDefault(facebook ? "FbEmail" : "GMail", "");
        if (email.isEmpty()) email = f.getOrDefault("Email", "");
        if (id == null || id.isEmpty() || f.getOrDefault("AccessToken", "").isEmpty()) return answer("0001", "");
        String code = "0000";
        JSONObject account = find(field, id);
        if (account == null) {
            if (email.isEmpty()) return answer("0003", "");
            account = find("email", email);
            code = account == null ? "0010" : "0020";
            if (account == null) {
                account = new JSONObject()
                        .put("id", nextId())
                        .put("email", email)
                        .put("nombre", f.getOrDefault("UsuarioDetalleNombre", ""))
                        .put("apellido", f.getOrDefault("UsuarioDetalleApellido", ""));
                accounts.add(account);
            }
            account.put(field, id);
        }
        open(account, true, response);
        return answer(code, "OK");
    }

    /** Facebook's login screen, a sign-in service that is not rebuilt: a token for the stored account with that Facebook id. */
    public String facebookToken(String facebookId) {
        String token = "fb-" + UUID.randomUUID();
        facebookTokens.put(token, find("facebookId", facebookId));
        return token;
    }

    /** Facebook's Graph API GET /me (stand-in) for a token facebookToken handed out: the user's id, names and e-mail. */
    public JSONObject facebookMe(String token) throws JSONException {
        JSONObject a = token == null ? null : facebookTokens.get(token);
        if (a == null) return new JSONObject().put("error", new JSONObject().put("message", "Invalid OAuth access token.").put("code", 190));
        return new JSONObject().put("id", a.getString("facebookId")).put("email", a.optString("email"))
                .put("name", (a.optString("nombre") + " " + a.optString("apellido")).trim())
                .put("first_name", a.optString("nombre")).put("last_name", a.optString("apellido"));
    }

    /** The subscriber type of the token's account; no account has paid. */
    private Object suscriptor(String token) throws JSONException {
        return session(token, true) == null ? null : new JSONObject().put("response", new JSONObject().put("nombre", "Registrado"));
    }
}

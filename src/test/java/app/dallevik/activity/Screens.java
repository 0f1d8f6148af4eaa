package app.dallevik.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.CookieSyncManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dallevik.activity.api.login.APICallback;
import app.dallevik.activity.api.login.APICallbackConToken;
import app.dallevik.activity.api.login.LoginAPI;
import app.dallevik.activity.api.login.respuestas.RespuestaLogin;
import app.dallevik.activity.api.login.respuestas.RespuestaPerfilUsuario;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.loginln.LoginDAO.PayWallDAO;
import app.dallevik.loginln.model.EdicionImpresaPDFBody;
import app.dallevik.loginln.model.response.RespuestaObtenerPermisosEdicionImpresaPDF;
import standin.State;

/** What the screen tests share: the stored menu's elements, a signed-in reader, and waiting for the app's requests. */
public final class Screens {

    private Screens() {
    }

    /**
     * Android lets CookieSyncManager.getInstance() run once a WebView exists (the WebView constructor allows it); Robolectric's
     * shadow wants createInstance first. The screens' layouts hold WebViews, so this is what Android has by then.
     */
    public static void webViewsExist(Context context) {
        CookieSyncManager.createInstance(context);
    }

    /** The element of the stand-in's stored menu with that type (in any block or sub-menu), read as the menu's Gson model. */
    public static Element menuElement(State state, int type) throws Exception {
        JSONObject element = find(state.config.getJSONArray("menuLNv4.json"), type);
        if (element == null) throw new AssertionError("no menu element of type " + type);
        return new Gson().fromJson(element.toString(), Element.class);
    }

    private static JSONObject find(JSONArray blocks, int type) throws Exception {
        for (int i = 0; i < blocks.length(); i++) {
            JSONArray elements = blocks.getJSONObject(i).getJSONArray("elements");
            for (int j = 0; j < elements.length(); j++) {
                JSONObject element = elements.getJSONObject(j);
                if (element.getInt("type") == type) return element;
                JSONObject inner = element.has("contents") ? find(element.getJSONArray("contents"), type) : null;
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /**
     * Signs the reader in as the login does: the login call, the profile it stores (RespuestaPerfilUsuario.parsear), then the
     * print-edition entitlement that the paywall server grants or refuses (LoginBaseFragment stores its ok()).
     */
    public static void signIn(Context context, String email, String clave) {
        AtomicReference<String[]> session = new AtomicReference<>();
        LoginAPI.getInstance().login(email, null, clave, new APICallbackConToken<RespuestaLogin>() {
            @Override public void exito(RespuestaLogin respuesta, String token, String value) { session.set(new String[]{token, value}); }
            @Override public void error() { session.set(new String[0]); }
            @Override public void noHayConexion() { session.set(new String[0]); }
        });
        if (!waitFor(() -> session.get() != null) || session.get().length == 0) throw new AssertionError("login failed");
        String token = session.get()[0];

        AtomicReference<Boolean> done = new AtomicReference<>();
        LoginAPI.getInstance().obtenerPerfilMobile(token, new APICallback<RespuestaPerfilUsuario>() {
            @Override public void exito(RespuestaPerfilUsuario respuesta) { respuesta.parsear(context, token, session.get()[1]); done.set(true); }
            @Override public void error() { done.set(false); }
            @Override public void noHayConexion() { done.set(false); }
        }, context);
        if (!waitFor(() -> done.get() != null) || !done.get()) throw new AssertionError("no profile");

        AtomicReference<RespuestaObtenerPermisosEdicionImpresaPDF> pdf = new AtomicReference<>();
        new PayWallDAO<RespuestaObtenerPermisosEdicionImpresaPDF>(context)
                .getAccesoEdicionImpresaPDF(token, new EdicionImpresaPDFBody("A", 2)).subscribe(pdf::set, e -> { throw new AssertionError(e); });
        if (!waitFor(() -> pdf.get() != null)) throw new AssertionError("no print-edition answer");
        PreferenciasLogin.guardarAccesoEdicionImpresaPDF(context, pdf.get().ok());
    }

    /** Runs the main looper while the app's background requests finish, up to 20 s. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        return done.getAsBoolean();
    }

    /** As waitFor, with the main looper's clock moving on 100 ms a step, for screens that post delayed work. */
    public static boolean waitAsTimePasses(BooleanSupplier done) {
        return waitAsTimePasses(done, 200);
    }

    public static boolean waitAsTimePasses(BooleanSupplier done, int steps) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(100); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        return done.getAsBoolean();
    }
}

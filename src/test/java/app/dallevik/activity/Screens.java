package app.dallevik.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.dallevik.activity.model.menu.Element;
import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.LoginView.loginFragments.LoginIngresaPasswordFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginPantallaPrincipalFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginXEmailFragment;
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

    /** Turns a stored switch of the configuration bucket on; the program reads it at its next sync. */
    public static void switchOn(State state, String key) throws Exception {
        JSONArray switches = state.config.getJSONArray("switches.json");
        for (int i = 0; i < switches.length(); i++) {
            if (switches.getJSONObject(i).getString("key").equals(key)) switches.getJSONObject(i).put("value", true);
        }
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

    /** Signs the reader in through the app's login screen, as settings' "Iniciar sesión" opens it; it closes once the session is stored. */
    public static void signIn(Context context, String emailOrNickname, String password) {
        LoginActivity login = openLogin(new Intent(context, LoginActivity.class));
        loginScreen(login, LoginPantallaPrincipalFragment.class);
        toPassword(login, emailOrNickname);
        type(login, R.id.login_edit_text_password, password);
        click(login, R.id.login_btn_siguiente);
        if (!waitFor(login::isFinishing)) throw new AssertionError("login failed for " + emailOrNickname);
    }

    /** From the login start screen, "Ingresá con tu e-mail": the e-mail or nickname, then on to the password screen. */
    public static void toPassword(LoginActivity login, String emailOrNickname) {
        click(login, R.id.login_ingresa_con_tu_email);
        loginScreen(login, LoginXEmailFragment.class);
        type(login, R.id.login_edit_text_email, emailOrNickname);
        click(login, R.id.login_btn_siguiente);
        loginScreen(login, LoginIngresaPasswordFragment.class);
    }

    public static LoginActivity openLogin(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Waits for the login screen, then hands it the Smartlock stand-in in place of its Play services client. */
    public static void loginScreen(LoginActivity login, Class<?> type) {
        if (!waitFor(() -> type.isInstance(login.actual) && login.actual.getView() != null && login.actual.isResumed()))
            throw new AssertionError("screen " + type.getSimpleName() + " (now " + login.actual + ")");
        login.actual.mGoogleApiClient = new SmartlockStandIn();
    }

    public static <T extends View> T view(LoginActivity login, int id) {
        T view = login.actual.getView().findViewById(id);
        if (view == null) throw new AssertionError("no view " + id + " in " + login.actual);
        return view;
    }

    public static void type(LoginActivity login, int id, String text) {
        ((TextView) view(login, id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(LoginActivity login, int id) {
        view(login, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Google Play services' Smartlock, a sign-in service that is absent here: a connected client whose every call
     * answers that the service is not available, as on a device where the user keeps no Smartlock.
     */
    private static final class SmartlockStandIn extends GoogleApiClient {
        @Override
        public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call) {
            call.setFailedResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
            return call;
        }

        @Override
        public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
            call.setFailedResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
            return call;
        }

        @Override public Looper getLooper() { return Looper.getMainLooper(); }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public boolean isConnected() { return true; }
        @Override public boolean isConnecting() { return false; }
        @Override public void connect() { }
        @Override public void disconnect() { }
        @Override public void reconnect() { }
        @Override public ConnectionResult blockingConnect() { return ConnectionResult.RESULT_SUCCESS; }
        @Override public ConnectionResult blockingConnect(long time, TimeUnit unit) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public boolean hasConnectedApi(Api<?> api) { return true; }
        @Override public void stopAutoManage(FragmentActivity activity) { }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { return false; }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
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

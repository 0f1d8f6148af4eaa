package app.dallevik.activity;

import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.dallevik.activity.CoreMVP.Views.activities.SplashScreenActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.util.Preferencias.PreferenciasVersion;
import app.dallevik.activity.util.firebase.ForceUpdateChecker;
import standin.StandInServer;
import standin.State;

/**
 * The program's start: the Application, then the launcher SplashScreenActivity against the stand-in
 * server, then the main screen. main() is the README's start: it prints the home page's headlines.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Stored as the update URL in the remote configuration, so the dialog's positive button must
     * open exactly this address.
     */
    private static final String STORE = "https://play.example/store/apps/details?id=app.dallevik.activity";

    private State state;

    @Before
    public void startServer() throws Exception {
        // Each test gets a freshly reset State, so edits to state.config in one test do not carry
        // into the next.
        state = StandInServer.start().reset();
    }

    /** The sync stores the versions and the menu, then opens the main screen. */
    @Test
    public void syncStoresVersionsAndOpensMainScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // If no activity starts within waitFor's 200 steps of 100 ms, main is null and the
        // assertNotNull below reports it instead of a NullPointerException.
        Intent main = waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null) ? shadowOf(splash).getNextStartedActivity() : null;

        assertNotNull("the splash opens the main screen", main);
        assertEquals(BottonNavegationMainActivity.class.getName(), main.getComponent().getClassName());
        // Both versions are read back from shared preferences, so the test checks that the sync
        // stored them, not only that it navigated.
        assertEquals("1", PreferenciasVersion.obtenerVersionDeConfiguracionActual(splash));
        assertEquals("1", splash.getSharedPreferences(PreferenciasVersion.NOMBRE_PREFERENCIAS, Context.MODE_PRIVATE)
                .getString(PreferenciasVersion.PREFERENCIA_VERSION_MENU_CONFIGURABLE, null));
    }

    /** A version file whose switchconf has no version shows the retry panel; retry recovers once the server serves it. */
    @Test
    public void versionWithoutSwitchesShowsRetryUntilServed() throws Exception {
        // remove returns the removed value, kept so the same object can be put back before the
        // retry.
        Object switches = state.config.getJSONObject("versionLN9.json").getJSONObject("switchconf").remove("version");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertTrue("retry panel", waitFor(() -> splash.layoutSinConexion.getVisibility() == View.VISIBLE));
        // getNextStartedActivity gives null when nothing was started: while the retry panel shows,
        // the main screen must not open.
        assertNull(shadowOf(splash).getNextStartedActivity());

        state.config.getJSONObject("versionLN9.json").getJSONObject("switchconf").put("version", switches);
        // The retry runs the sync again, now against the restored version file.
        splash.findViewById(R.id.reintentar).performClick();

        assertTrue("main screen after retry", waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(BottonNavegationMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The forced-update dialog when the remote configuration requires a newer version than 10.2.41. */
    @Test
    public void forcedUpdateDialogOnlyForNewerRequiredVersion() throws Exception {
        // 10.2.42 is one patch above 10.2.41, so the dialog must show; the second half uses
        // 10.2.41 itself and expects none.
        remoteConfig(true, "10.2.42");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // No waiting here: remoteConfig has already fetched and activated the values, so the
        // dialog is expected as soon as setup returns.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("update dialog", dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's activity start and the splash's finish take effect before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue("the splash closes", splash.isFinishing());

        // Clears the last dialog seen, so the null check below reflects only the second splash.
        ShadowDialog.reset();
        remoteConfig(true, "10.2.41");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertNull("no dialog for the installed version", ShadowDialog.getLatestDialog());
    }

    /** Stores the values in the stand-in's remote configuration, then fetches and activates them. */
    private void remoteConfig(boolean required, String version) throws Exception {
        state.config.getJSONObject("remoteconfig").put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, String.valueOf(required))
                .put(ForceUpdateChecker.KEY_CURRENT_VERSION, version).put(ForceUpdateChecker.KEY_UPDATE_URL, STORE);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 s avoids reusing cached values; onSuccessTask chains
        // activate, so the task completes only after activation.
        Task<Boolean> fetched = config.fetch(0).onSuccessTask(done -> config.activate());
        assertTrue("remote configuration fetched: " + fetched.getException(), waitFor(fetched::isComplete) && fetched.isSuccessful());
    }


    /** The README's start: Application, splash, main screen; prints the headlines the home page shows. */
    @Test
    public void start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        ActivityController<BottonNavegationMainActivity> main =
                Robolectric.buildActivity(BottonNavegationMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertTrue("home page filled", waitFor(() -> {
            RecyclerView list = main.get().findViewById(R.id.recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));
        RecyclerView list = main.get().findViewById(R.id.recycler);
        // A 1080 by 20000 px layout makes the RecyclerView bind many more items than one screen
        // would. Only the children laid out this way are printed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        System.out.println("Main screen, home page:");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titulo);
            // Items without a visible titulo view are skipped.
            if (title != null && title.getVisibility() == View.VISIBLE) System.out.println("  " + title.getText());
        }
    }
}

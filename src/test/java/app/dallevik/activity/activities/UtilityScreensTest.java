/*
 * Robolectric tests that drive four parts of the app: the debug screen, the help screen, the share
 * screen and the crash handler. Each test builds an activity and, where needed, idles the main
 * looper. It then reads Robolectric's shadows for the result: the intents the activity started,
 * the latest toast, the latest dialog and the web view's loaded URL. The server is started and
 * reset before every test, and tests never launch the activities they check. They read the intent
 * Robolectric records in place of a launch.
 */
package app.dallevik.activity.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dallevik.activity.CoreMVP.Views.activities.SplashScreenActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.util.FacebookShare;
import app.dallevik.activity.util.MyExceptionHandler;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import standin.StandInServer;

/** The debug, help and share screens and the crash recovery. */
@RunWith(RobolectricTestRunner.class)
public class UtilityScreensTest {

    /**
     * Application context used for preferences, string resources and the shadowed package manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        // Resets the server before each test, so no test inherits requests or state left by
        // another.
        StandInServer.start().reset();
    }

    /** The debug screen, as the settings open it, points the contents at the chosen environment and opens a story by id. */
    @Test
    public void debugScreenSwitchesTheEnvironmentAndOpensAStory() throws Exception {
        // Opens the screen with the same MODO extra the settings pass. setup() runs create, start
        // and resume, so the spinner and buttons exist before the test touches them.
        ModoDebugActivity debug = Robolectric.buildActivity(ModoDebugActivity.class,
                new Intent(context, ModoDebugActivity.class).putExtra("MODO", "avanzado")).setup().get();
        // Runs any work the screen posted to the main looper while it opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Reports a user touch before the selection changes, as a real tap on the spinner would.
        debug.onUserInteraction();
        // Index 2 is the entry whose URLs the assertions below expect.
        debug.spinner.setSelection(2);
        // The selection listener is called through the main looper, so it must be idled before its
        // effects can be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One choice has four effects: the saved spinner position, both static URL fields of
        // DalleVikAPI, and a toast naming the contents base URL.
        assertEquals(2, PreferenciasConfiguracion.obtenerPosicionSpinnerAmbiente(context));
        assertEquals("http://qa-api-contenidos.example", DalleVikAPI.JSON_API_CONTENIDOS);
        assertEquals("http://qa-contenidos.example", DalleVikAPI.BASE_CONTENIDOS_URL);
        assertEquals("SE APUNTA A: http://qa-contenidos.example", ShadowToast.getTextOfLatestToast());

        ((EditText) debug.findViewById(R.id.et_id_nota)).setText("politica/el-congreso-nid1001");
        // The click reads the id typed above and starts the note screen with it.
        debug.findViewById(R.id.btn_ir_a_nota).performClick();
        // Pops the intent Robolectric recorded; the note screen itself is never created.
        Intent story = shadowOf(debug).getNextStartedActivity();
        // Compared by class name, so the test needs no reference to the note screen's class.
        assertEquals("app.dallevik.nota.contenidos.view.NotaActivity", story.getComponent().getClassName());
        assertEquals("politica/el-congreso-nid1001", story.getStringExtra("NOTA_ID"));
    }

    /** Each help entry opens its account page in a dialog, which shows the page, in place of its progress, once it has loaded. */
    @Test
    public void helpOpensTheAccountPageInADialog() {
        Activity ayuda = Robolectric.buildActivity(AyudaActivity.class).setup().get();
        // The terms entry stands for every help entry; each opens the same kind of dialog.
        ayuda.findViewById(R.id.MenuAyudaTerminoYCondiciones).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.webview);
        // Built from MI_CUENTA_URL, so the expectation follows whatever base that constant holds.
        String url = DalleVikAPI.MI_CUENTA_URL + "/tyc-app";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Robolectric loads no pages, so the test calls the client's onPageFinished itself to
        // trigger the swap from progress bar to page.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.webview_progress_bar).getVisibility());
    }

    /** A shared link goes to Facebook's share dialog when Facebook is installed; its answer closes the screen. */
    @Test
    public void shareHandsTheLinkToFacebook() {
        PackageInfo facebook = new PackageInfo();
        // Registers a package under the app's configured Facebook package name, so the screen's
        // installed check finds it.
        facebook.packageName = context.getString(R.string.paquete_facebook);
        shadowOf(context.getPackageManager()).installPackage(facebook);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        String url = "https://www.diario.example/politica/el-congreso-nid1001";
        // Shares the way another app would: ACTION_SEND with a subject and the link as text.
        FacebookShare share = Robolectric.buildActivity(FacebookShare.class, new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_SUBJECT, "El Congreso").putExtra(Intent.EXTRA_TEXT, url)).setup().get();

        Intent dialog = shadowOf(share).getNextStartedActivity();
        assertNotNull("Facebook's share dialog", dialog);
        // Accepts the link in either the intent's URI form or its extras, so the check does not
        // depend on how the dialog intent carries it.
        assertTrue(dialog.toUri(0), dialog.toUri(0).contains(url) || String.valueOf(dialog.getExtras()).contains(url));
        // Delivers a cancel; even a cancelled share must finish the screen.
        shadowOf(share).receiveResult(dialog, Activity.RESULT_CANCELED, null);
        assertTrue(share.isFinishing());
    }

    /** Once a screen is open the program's crash handler is the default; an uncaught error on another thread restarts the program at its splash, which tells that an error occurred. */
    @Test
    public void anUncaughtErrorRestartsTheSplash() throws Exception {
        // Opening any screen installs the crash handler as the thread default.
        Activity screen = Robolectric.buildActivity(AyudaActivity.class).setup().get();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyExceptionHandler);

        // The exception escapes a thread JUnit does not watch, so only the default handler sees
        // it.
        Thread worker = new Thread(() -> { throw new IllegalStateException("boom"); });
        worker.start();
        // Waits for the handler to finish before the restart intent is read.
        worker.join();
        // The handler's restart is recorded on the screen that was open.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("crashed", false));

        // Opening the splash with the restart intent lets its crashed extra lead to the error
        // toast.
        Robolectric.buildActivity(SplashScreenActivity.class, restart).setup();
        assertEquals(context.getString(R.string.ocurrio_un_error), ShadowToast.getTextOfLatestToast());
    }
}

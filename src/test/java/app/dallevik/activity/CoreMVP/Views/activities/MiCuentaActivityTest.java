/*
 * Opens the signed-in reader's account screen, MiCuentaActivity_MVP, and reads back what its outer
 * list shows. That list holds a header with the reader, then one block per group, each with a
 * title and an inner list of rows. Each test starts from reset server state and a signed-in
 * reader. The list is read only after its adapter is set and it has been measured and laid out by
 * hand. Two tests drop the account file from the server to follow the failure path.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import static app.dallevik.activity.Screens.signIn;
import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dallevik.activity.R;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import standin.StandInServer;
import standin.State;

/** My account, opened by the mail link of the paywall and the note's user box (a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class MiCuentaActivityTest {

    private State state;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        state = StandInServer.start().reset();
        // Signing in before any screen opens makes the header show this reader.
        signIn(app, "anaperez", "Abcdefg12x");
    }

    private MiCuentaActivity_MVP open() {
        // setup runs create, start and resume, so the account download starts as soon as the
        // screen opens.
        return Robolectric.buildActivity(MiCuentaActivity_MVP.class, new Intent(app, MiCuentaActivity_MVP.class)).setup().get();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Robolectric lays out nothing by itself. A fixed 1080 by 8000 pixel pass makes the list
        // bind a child for every block, inner lists included.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Each shown block as "title: its rows". */
    private static List<String> blocks(RecyclerView list) {
        List<String> blocks = new ArrayList<>();
        // Child 0 is the reader header, so blocks start at 1.
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tittle_group);
            RecyclerView rows = list.getChildAt(i).findViewById(R.id.recycler_child_micuenta);
            // A hidden title reads as empty, as in ": Cerrar Sesion" for the block that holds only
            // the sign-out row.
            StringBuilder block = new StringBuilder(title.getVisibility() == View.VISIBLE ? title.getText() : "").append(":");
            for (int j = 0; j < rows.getChildCount(); j++) {
                block.append(" ").append(((TextView) rows.getChildAt(j).findViewById(R.id.micuenta_item_child_name)).getText());
            }
            blocks.add(block.toString());
        }
        return blocks;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 1; i < list.getChildCount(); i++) {
            RecyclerView rows = list.getChildAt(i).findViewById(R.id.recycler_child_micuenta);
            for (int j = 0; j < rows.getChildCount(); j++) {
                TextView text = rows.getChildAt(j).findViewById(R.id.micuenta_item_child_name);
                // Returns the first row whose name matches exactly. If no row matches, it throws
                // an AssertionError naming the row, which fails the test.
                if (name.contentEquals(text.getText())) return rows.getChildAt(j);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The signed-in reader over the blocks the server keeps for mobile; a row opens its page of the account site. */
    @Test
    public void showsTheSignedInReaderAndTheAccountBlocks() {
        MiCuentaActivity_MVP cuenta = open();
        RecyclerView list = cuenta.findViewById(R.id.recyclerView_bloques_mi_cuenta);
        // The adapter is set only once the account file has come, so waiting for it waits for the
        // download.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        laidOut(list);

        assertEquals("anaperez", ((TextView) list.getChildAt(0).findViewById(R.id.name_user)).getText().toString());
        assertEquals("ana@correo.example", ((TextView) list.getChildAt(0).findViewById(R.id.suscriptor)).getText().toString());
        // Three blocks in server order; the last one, with no title, is the sign-out row the
        // screen adds.
        assertEquals(List.of("Mi cuenta: Mis datos Mis suscripciones", "Ayuda: Términos y condiciones", ": Cerrar Sesion"), blocks(list));

        row(list, "Mis datos").performClick();
        // The row's click starts a WebViewActivity_MVP that carries the row's page and name as
        // extras.
        Intent page = shadowOf(cuenta).getNextStartedActivity();
        assertEquals(WebViewActivity_MVP.class.getName(), page.getComponent().getClassName());
        assertEquals("https://micuenta.diario.example/datos", page.getStringExtra("BUNDLE_URL_PARA_WEBVIEW"));
        assertEquals("Mis datos", page.getStringExtra("BUNDLE_TITLE_PARA_WEBVIEW"));
    }

    /** The added sign-out row clears the reader and closes with RESULT_OK, so the caller sees the signed-out state. */
    @Test
    public void signOutRowSignsTheReaderOut() {
        MiCuentaActivity_MVP cuenta = open();
        RecyclerView list = cuenta.findViewById(R.id.recyclerView_bloques_mi_cuenta);
        assertTrue(waitFor(() -> list.getAdapter() != null));

        row(laidOut(list), "Cerrar Sesion").performClick();

        // Sign-out has three results: the screen finishing, RESULT_OK, and a stored login state of
        // false.
        assertTrue(cuenta.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cuenta).getResultCode());
        assertFalse(PreferenciasLogin.obtenerEstado(cuenta));
    }

    /** When the account file can't be had, the wheel stops and no blocks are shown. */
    @Test
    public void failedDownloadShowsNoBlocks() {
        // Removing the file from the server's config makes its download fail.
        state.config.remove("JsonMiCuenta.json");
        MiCuentaActivity_MVP cuenta = open();

        // The wheel is made INVISIBLE, not GONE, so the wait checks for that exact value.
        assertTrue(waitFor(() -> cuenta.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE));
        assertNull(((RecyclerView) cuenta.findViewById(R.id.recyclerView_bloques_mi_cuenta)).getAdapter());
    }

    /** When the account file can't be had, the reader is told so. */
    @Test
    public void failedDownloadTellsTheReader() {
        state.config.remove("JsonMiCuenta.json");
        open();

        // The toast is matched by its text, the generic error string.
        assertTrue(waitFor(() -> app.getString(R.string.error_generico).equals(ShadowToast.getTextOfLatestToast())));
    }
}

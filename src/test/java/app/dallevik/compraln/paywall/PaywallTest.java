package app.dallevik.compraln.paywall;

import static app.dallevik.activity.Screens.signIn;
import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.Screens;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.activities.MainScreenTest;
import app.dallevik.activity.activities.PaywallActivity_MVP;
import app.dallevik.compraln.R;
import app.dallevik.compraln.paywall.paywallView.PaywallActivity;
import app.dallevik.nota.contenidos.view.NotaActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.State;

/**
 * Closed notes opened from the home count against the free quota of the stand-in's remote configuration; the next one
 * opens the paywall with the stored offers. Signed in, an offer opens its checkout page, which sells nothing, and back at
 * the note it stays closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Test
    public void pastTheFreeNotesTheHomeOpensThePaywallAndAnOfferItsCheckout() throws Exception {
        State state = StandInServer.start().reset();
        Context context = RuntimeEnvironment.getApplication();
        Screens.webViewsExist(context);
        // The signwall switch is on, so closed notes are metered against the free quota instead of
        // opening freely.
        Screens.switchOn(state, "signwall");
        state.note("1001").put("paywallStatus", "cerrada");
        state.note("1002").put("paywallStatus", "cerrada");
        // The program fetches the remote configuration as it starts, before this test's server is up: fetch it again as it does.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // A zero minimum interval makes the fetch go to the server rather than reuse cached
        // values, and activate makes the fetched values current.
        Task<Boolean> fetched = config.fetch(0).onSuccessTask(done -> config.activate());
        assertTrue("remote configuration fetched", waitFor(fetched::isComplete) && fetched.isSuccessful());
        signIn(context, "anaperez", "Abcdefg12x");

        BottonNavegationMainActivity main = MainScreenTest.open();
        RecyclerView home = main.findViewById(app.dallevik.activity.R.id.recycler);
        assertTrue("home page filled", waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0));
        // The first closed note is within the free quota, so its screen shows the note's fragment.
        NotaActivity first = read(main, home, "El Congreso aprobó el presupuesto para el año próximo");
        assertTrue("the free note is shown", waitFor(() -> first.getCurrentFragment() != null));
        NotaActivity second = read(main, home, "La inflación de noviembre fue la más baja del año");
        // The second closed note is past the quota, so its screen starts the paywall instead of
        // showing the note.
        Intent toPaywall = started(second, PaywallActivity.class);

        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class, toPaywall).setup().get();
        ViewGroup combos = paywall.findViewById(R.id.container_combos);
        // The offers arrive asynchronously, and the test waits until both combo views are added.
        assertTrue(waitFor(() -> combos.getChildCount() == 2));
        List<String> offers = new ArrayList<>();
        for (int i = 0; i < combos.getChildCount(); i++) {
            View combo = combos.getChildAt(i);
            // Each offer is read as its label and its price joined by a space, for example
            // "Recomendado 300".
            offers.add(((TextView) combo.findViewById(R.id.paywall_text_rectangulo)).getText() + " " + ((TextView) combo.findViewById(R.id.precio_1)).getText());
        }
        assertEquals(List.of("Más elegido 950", "Recomendado 300"), offers);

        // The first combo ("Más elegido 950") is the one whose checkout is followed.
        combos.getChildAt(0).findViewById(R.id.button_suscribe_combo_1).performClick();
        PaywallActivity_MVP checkout = Robolectric.buildActivity(PaywallActivity_MVP.class, started(paywall, PaywallActivity_MVP.class)).setup().get();
        String offer = "https://suscripciones.diario.example/suscripcion/A/2/?cv=670&fc=176&productCategory=Voluntario";
        String url = shadowOf(checkout.webView).getLastLoadedUrl();
        // The checkout URL is the offer URL with a callback parameter appended.
        assertTrue(url, url.startsWith(offer + "&callback="));
        // The callback value is URL-decoded, then Base64-decoded to UTF-8 text, which must equal
        // "dallevik.com.ar-nid" followed by the second note's NOTA_ID.
        assertEquals("the callback names the note", "dallevik.com.ar-nid" + second.getIntent().getStringExtra("NOTA_ID"),
                new String(Base64.decode(Uri.decode(url.substring(offer.length() + "&callback=".length())), Base64.DEFAULT), StandardCharsets.UTF_8));
        try (InputStream page = new URL(offer).openStream()) {
            String shown = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(shown, shown.contains("Digital + Club") && shown.contains("El pago no está disponible."));
        }

        // Nothing was sold: back from the checkout and the paywall, the note stays closed.
        checkout.onBackPressed();
        assertTrue(checkout.isFinishing());
        paywall.onBackPressed();
        assertTrue(paywall.isFinishing());
        // The paywall's result code and intent are delivered to the note manually, as if the
        // paywall had returned.
        shadowOf(second).receiveResult(toPaywall, shadowOf(paywall).getResultCode(), shadowOf(paywall).getResultIntent());
        assertNull("the note is not shown", second.getCurrentFragment());
        // With nothing bought, the note screen closes itself instead of showing the note.
        assertTrue(second.isFinishing());
    }

    /** Taps the home's row of the note and opens the screen it starts. */
    private static NotaActivity read(Activity main, RecyclerView home, String title) {
        MainScreenTest.click(home, title);
        return Robolectric.buildActivity(NotaActivity.class, started(main, NotaActivity.class)).setup().get();
    }

    /** The next screen of that class that the app starts, once it does (the splash's repeated hand-overs to the main screen pass). */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        // A one-element array lets the lambda store the match, since a captured local cannot be
        // assigned.
        Intent[] found = new Intent[1];
        assertTrue(screen.getSimpleName() + " started", waitFor(() -> {
            // The loop drains started intents until it finds the first one for the wanted class;
            // every other intent it takes is discarded, so earlier starts such as the splash's
            // hand-overs do not block the search.
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                // The null component check skips implicit intents, which name no class to compare.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }
}

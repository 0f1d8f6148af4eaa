package app.dallevik.activity.activities;

import static app.dallevik.activity.Screens.menuElement;
import static app.dallevik.activity.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dallevik.activity.R;
import app.dallevik.activity.Screens;
import app.dallevik.activity.util.NavigationUtils;
import standin.StandInServer;
import standin.State;

/** The print edition (menu type 11) opens only for a reader whom the paywall server grants it; others get the paywall. */
@RunWith(RobolectricTestRunner.class)
public class EdicionImpresaPDFActivityTest {

    private State state;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        state = StandInServer.start().reset();
        Screens.webViewsExist(app);
    }

    private EdicionImpresaPDFActivity open() throws Exception {
        Intent intent = NavigationUtils.getNavigationIntent(app, menuElement(state, 11));
        return Robolectric.buildActivity(EdicionImpresaPDFActivity.class, intent).setup().get();
    }

    private static void assertPaywallInsteadOf(EdicionImpresaPDFActivity pdf) {
        assertTrue(pdf.isFinishing());
        assertNull("nothing loaded", shadowOf(pdf.web_view_edicion_impresa_pdf).getLastLoadedUrl());
        Intent paywall = shadowOf(pdf).getNextStartedActivity();
        assertEquals("app.dallevik.compraln.paywall.paywallView.PaywallActivity", paywall.getComponent().getClassName());
        assertEquals("PDF", paywall.getType());
        assertEquals("https://pdf.news.example/", paywall.getStringExtra("URL"));
    }

    /** A subscriber whose premium product the paywall server grants the edition reads it. */
    @Test
    public void grantedSubscriberReadsThePrintEdition() throws Exception {
        state.login.premiumProducts.put("1", "2");
        signIn(app, "anaperez", "Abcdefg12x");

        EdicionImpresaPDFActivity pdf = open();

        assertFalse(pdf.isFinishing());
        assertEquals("https://pdf.news.example/", shadowOf(pdf.web_view_edicion_impresa_pdf).getLastLoadedUrl());

        // A failed load hides the screen's progress wheel and shows the retry layout, whose button is wired to load again.
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.progress_bar).getVisibility());
        shadowOf(pdf.web_view_edicion_impresa_pdf).getWebViewClient()
                .onReceivedError(pdf.web_view_edicion_impresa_pdf, -2, "net::ERR_NAME_NOT_RESOLVED", "https://pdf.news.example/");
        assertEquals(View.GONE, pdf.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, pdf.layout_sin_conexion.getVisibility());
        assertTrue(pdf.findViewById(R.id.button_reintentar_sin_conexion).hasOnClickListeners());
    }

    /** Signed out, or signed in without a premium product (the server refuses), the screen hands over to the paywall. */
    @Test
    public void readersWithoutTheEntitlementGetThePaywall() throws Exception {
        assertPaywallInsteadOf(open());

        signIn(app, "anaperez", "Abcdefg12x");
        assertPaywallInsteadOf(open());
    }
}

package app.dallevik.compraln.desvinculacionDeTarjeta;

import static app.dallevik.activity.Screens.signIn;
import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.NavigationUtils;
import app.dallevik.compraln.R;
import app.dallevik.compraln.Utils.Preferencias;
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.DesvincularTarjetaActivity;
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.VincularDesvincularSelectorActivity;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity;

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub;
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse;
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.DesvincularTarjetaPresenterImpl;
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.DesvincularTarjetaView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Purchases;
import standin.StandInServer;

/** Unlinking the signed-in account's club card. */
@RunWith(RobolectricTestRunner.class)
public class DesvincularTarjetaTest {
    /**
     * Holds every answer the presenter gives through the view below; next() clears it before each
     * call and expects exactly one entry after.
     */
    private final List<Object> answers = Collections.synchronizedList(new ArrayList<>());
    private final DesvincularTarjetaPresenterImpl presenter = new DesvincularTarjetaPresenterImpl(new DesvincularTarjetaView() {
        @Override public void desasociarExitoso(DesasociarResponse desasociarResponse) { answers.add(desasociarResponse); }
        // A null error response is recorded as the string "no answer" so it still counts as one
        // answer, and the caller's use of it as a DesasociarResponse then fails instead of passing
        // a null along.
        @Override public void desasociarError(DesasociarResponse desasociarResponse) { answers.add(desasociarResponse == null ? "no answer" : desasociarResponse); }
        @Override public void showRelacionClub(DataClub dataClub) { answers.add(dataClub); }
    });

    /**
     * Runs the call, then idles the main looper until an answer arrives or 10 000 ms pass; the
     * unchecked cast only takes effect where the caller uses the result as T.
     */
    @SuppressWarnings("unchecked")
    private <T> T next(Runnable call) {
        answers.clear();
        call.run();
        long end = System.currentTimeMillis() + 10000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        // Fails both when the presenter stays silent past the deadline (size 0) and when one call
        // triggers two callbacks (size 2).
        assertEquals(1, answers.size());
        return (T) answers.get(0);
    }

    /**
     * The menu's entry (type 16) sends a reader with no card to linking; once the Black card is linked there (the long form) it
     * shows the card, and unlinking asks to confirm, then removes it.
     */
    @Test
    public void theMenuEntryShowsTheLinkedCardAndUnlinkingAfterConfirmingRemovesIt() throws Exception {
        // Reset gives every test fresh server data; keeping the purchases lets the test read its
        // links map directly.
        Purchases purchases = StandInServer.start().reset().purchases;
        signIn(RuntimeEnvironment.getApplication(), "anaperez", "Abcdefg12x");
        // The account has no card yet, so the selector started from the menu hands over to the
        // linking screen.
        Activity linking = opened(fromMenu(), VincularTarjetaClubActivity.class);
        assertTrue(waitFor(() -> linking.findViewById(R.id.numerosSecundarios) != null && linking.findViewById(R.id.numeroDeDocumento) != null));
        ((EditText) linking.findViewById(R.id.numerosSecundarios)).setText("2345678901");
        // The first button takes the long form from the card digits to the document fields, which
        // are filled next.
        linking.findViewById(R.id.vincular_btn_siguiete).performClick();
        ((EditText) linking.findViewById(R.id.tipoDeDocumento)).setText("D.N.I");
        ((EditText) linking.findViewById(R.id.numeroDeDocumento)).setText("23456789");
        linking.findViewById(R.id.vincular_btn_vincular).performClick();
        // After linking, the linking screen starts the selector again, and with a card now held
        // the selector starts the card screen.
        DesvincularTarjetaActivity card = opened(opened(linking, VincularDesvincularSelectorActivity.class), DesvincularTarjetaActivity.class);
        // The card number shown is the 639130 prefix followed by the ten digits typed above:
        // 639130 + 2345678901.
        assertEquals("6391302345678901", ((TextView) card.findViewById(R.id.customTextview_card_nro)).getText().toString());

        // The first tap only asks for confirmation; idling lets any request it might post run
        // before the link is checked.
        card.findViewById(R.id.textview_desvincular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("still linked until confirmed", purchases.links.get("1"));
        card.findViewById(R.id.materialbutton_desvincular_credencial).performClick();
        // Once unlinked, the card screen shows the link button instead, which the wait uses as the
        // sign that the request finished.
        assertTrue(waitFor(() -> card.findViewById(R.id.materialbutton_vincular_credencial) != null));
        assertNull(purchases.links.get("1"));
    }

    /** A signed-in reader with no card: the menu's entry opens the linking screen, and unlinking is refused (code 2). */
    @Test
    public void withNoCardTheEntryOpensLinkingAndUnlinkingIsRefused() throws Exception {
        StandInServer.start().reset();
        Context context = RuntimeEnvironment.getApplication();
        signIn(context, "anaperez", "Abcdefg12x");
        opened(fromMenu(), VincularTarjetaClubActivity.class);
        assertEquals(2, this.<DesasociarResponse>next(() -> presenter.desasociarCredencial(Preferencias.PreferenciasCompanion.obtenerToken(context))).getCode());
    }

    private static Activity fromMenu() throws Exception {
        Element entry = new Gson().fromJson("{\"type\":16,\"name\":\"Vincular tarjeta\"}", Element.class);
        // A bare Activity serves only as the context the navigation intent is built from.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        return Robolectric.buildActivity(VincularDesvincularSelectorActivity.class, NavigationUtils.getNavigationIntent(menu, entry)).setup().get();
    }

    /** The screen that `from` starts, once it does, checked to be of that type. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        // Peeking does not consume the intent; getNextStartedActivity below does, so chained calls
        // on the same screen see the next start.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

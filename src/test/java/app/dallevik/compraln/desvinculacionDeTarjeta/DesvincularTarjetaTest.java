package app.dallevik.compraln.desvinculacionDeTarjeta;

import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.NavigationUtils;
import app.dallevik.compraln.R;
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.DesvincularTarjetaActivity;
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.VincularDesvincularSelectorActivity;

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

/** J29: unlinking the signed-in account's club card. */
@RunWith(RobolectricTestRunner.class)
public class DesvincularTarjetaTest {
    private final List<Object> answers = Collections.synchronizedList(new ArrayList<>());
    private final DesvincularTarjetaPresenterImpl presenter = new DesvincularTarjetaPresenterImpl(new DesvincularTarjetaView() {
        @Override public void desasociarExitoso(DesasociarResponse desasociarResponse) { answers.add(desasociarResponse); }
        @Override public void desasociarError(DesasociarResponse desasociarResponse) { answers.add(desasociarResponse == null ? "no answer" : desasociarResponse); }
        @Override public void showRelacionClub(DataClub dataClub) { answers.add(dataClub); }
    });

    @SuppressWarnings("unchecked")
    private <T> T next(Runnable call) {
        answers.clear();
        call.run();
        long end = System.currentTimeMillis() + 10000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return (T) answers.get(0);
    }

    /** J29: from the menu's entry (type 16) the linked Black card is shown; unlinking asks to confirm, then removes it. */
    @Test
    public void theMenuEntryShowsTheCardAndUnlinkingAfterConfirmingRemovesIt() throws Exception {
        Purchases purchases = StandInServer.start().reset().purchases;
        purchases.links.put("token-lectora", purchases.data.getJSONArray("cards").getJSONObject(1));
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("PREFERENCIAS_LOGIN", Context.MODE_PRIVATE).edit()
                .putBoolean("ESTA_LOGUEADO", true).putString("TOKEN_USUARIO", "token-lectora").commit();
        Element entry = new Gson().fromJson("{\"type\":16,\"name\":\"Vincular tarjeta\"}", Element.class);

        Activity selector = Robolectric.buildActivity(Activity.class).setup().get();
        selector = Robolectric.buildActivity(VincularDesvincularSelectorActivity.class,
                NavigationUtils.getNavigationIntent(selector, entry)).setup().get();
        Activity from = selector;
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        DesvincularTarjetaActivity card = Robolectric.buildActivity(DesvincularTarjetaActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        assertEquals("6391302345678901", ((TextView) card.findViewById(R.id.customTextview_card_nro)).getText().toString());

        card.findViewById(R.id.textview_desvincular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("still linked until confirmed", purchases.links.get("token-lectora"));
        card.findViewById(R.id.materialbutton_desvincular_credencial).performClick();
        assertTrue(waitFor(() -> card.findViewById(R.id.materialbutton_vincular_credencial) != null));
        assertNull(purchases.links.get("token-lectora"));
    }


    /** With no card linked the relation shows no club and unlinking is refused (code 2). */
    @Test
    public void withNoCardTheRelationShowsNoClubAndUnlinkingIsRefused() throws Exception {
        StandInServer.start().reset();
        assertFalse(this.<DataClub>next(() -> presenter.obtenerRelacionClub("token-lectora")).getResponse().getTieneClub());
        assertEquals(2, this.<DesasociarResponse>next(() -> presenter.desasociarCredencial("token-lectora")).getCode());
    }
}

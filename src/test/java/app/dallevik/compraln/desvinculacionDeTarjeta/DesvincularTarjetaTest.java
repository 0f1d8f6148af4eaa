package app.dallevik.compraln.desvinculacionDeTarjeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub;
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse;
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.DesvincularTarjetaPresenterImpl;
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.DesvincularTarjetaView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Purchases;
import standin.StandInServer;

/** J29: unlinking the signed-in account's club card removes its link, and the relation then shows no club. */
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

    @Test
    public void unlinkingRemovesTheAccountsCard() throws Exception {
        Purchases purchases = StandInServer.start().reset().purchases;
        purchases.links.put("token-lectora", purchases.data.getJSONArray("cards").getJSONObject(1));

        DataClub linked = next(() -> presenter.obtenerRelacionClub("token-lectora"));
        assertTrue(linked.getResponse().getTieneClub());
        assertEquals("Black", linked.getResponse().getCategoria());

        DesasociarResponse unlinked = next(() -> presenter.desasociarCredencial("token-lectora"));
        assertEquals(0, unlinked.getCode());
        assertNull(purchases.links.get("token-lectora"));
        assertFalse(this.<DataClub>next(() -> presenter.obtenerRelacionClub("token-lectora")).getResponse().getTieneClub());

        assertEquals(2, this.<DesasociarResponse>next(() -> presenter.desasociarCredencial("token-lectora")).getCode());
    }
}

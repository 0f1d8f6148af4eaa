package app.dallevik.compraln.paywall;

import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.compraln.R;
import app.dallevik.compraln.paywall.paywallView.PaywallActivity;
import app.dallevik.nota.contenidos.view.NotaActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** J27: past the free notes the article opens the paywall with the stored offers; an offer opens its checkout page. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Test
    public void readingPastTheFreeNotesShowsTheOffersAndAnOfferOpensItsCheckout() throws Exception {
        StandInServer.start().reset();
        Context context = RuntimeEnvironment.getApplication();
        Task<Void> meteringOn = FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("android_metering_turn_on", true,
                "android_metering_free_note_quantity", "1", "android_metering_free_note_days", "30"));
        assertTrue(waitFor(meteringOn::isComplete));
        PreferenciasFuncionalidades.guardarEstadoFuncionalidad(context, "signwall", true);

        NotaActivity first = read("/politica/el-congreso-aprobo-el-presupuesto-para-el-ano-proximo-nid1001");
        assertTrue("the first note is free", waitFor(() -> first.getCurrentFragment() != null));
        NotaActivity second = read("/economia/la-inflacion-de-noviembre-fue-la-mas-baja-del-ano-nid1002");
        assertTrue("the second one opens the paywall", waitFor(() -> shadowOf(second).peekNextStartedActivity() != null));
        Intent paywall = shadowOf(second).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), paywall.getComponent().getClassName());

        context.getSharedPreferences("PREFERENCIAS_LOGIN", Context.MODE_PRIVATE).edit().putBoolean("ESTA_LOGUEADO", true).commit();
        PaywallActivity activity = Robolectric.buildActivity(PaywallActivity.class, paywall).setup().get();
        ViewGroup combos = activity.findViewById(R.id.container_combos);
        assertTrue(waitFor(() -> combos.getChildCount() == 2));
        List<String> offers = new ArrayList<>();
        for (int i = 0; i < combos.getChildCount(); i++) {
            View combo = combos.getChildAt(i);
            offers.add(((TextView) combo.findViewById(R.id.paywall_text_rectangulo)).getText() + " " + ((TextView) combo.findViewById(R.id.precio_1)).getText());
        }
        assertEquals(List.of("Más elegido 950", "Recomendado 300"), offers);

        combos.getChildAt(0).findViewById(R.id.button_suscribe_combo_1).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertNotNull(checkout);
        assertEquals("app.dallevik.activity.activities.PaywallActivity_MVP", checkout.getComponent().getClassName());
        assertTrue(checkout.getStringExtra("BUNDLE_URL_PARA_WEBVIEW").startsWith(
                "https://suscripciones.diario.example/suscripcion/A/2/?cv=670&fc=176&productCategory=Voluntario&callback="));
    }

    private static NotaActivity read(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotaActivity.class)
                .putExtra("origin", "deep_link").putExtra("NOTA_ID", path);
        return Robolectric.buildActivity(NotaActivity.class, intent).setup().get();
    }

}

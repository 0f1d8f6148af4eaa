package app.dallevik.nota.contenidos.view;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.dallevik.activity.activities.DeepLinkHandlerActivity;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.nota.R;
import standin.StandInServer;
import standin.State;

/**
 * J8: the newer article screen, as a deep link opens it, shows the stored note, its "may interest" and ranking blocks
 * (a tap opens their note) and opens its comments; an id the server does not hold shows the screen's error.
 */
@RunWith(RobolectricTestRunner.class)
public class NotaActivityTest {

    private State state;

    @Before
    public void server() throws Exception {
        state = StandInServer.start().reset();
    }

    @Test
    public void aDeepLinkOpensTheStoredNoteAndItsComments() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a logged-in subscriber, whom the comments let write (the test alone makes the reader one)
        PreferenciasLogin.guardarEstado(context, true);
        PreferenciasLogin.guardarNuevoLogin(context, true);
        PreferenciasLogin.guardarGUID(context, "guid-socio-1");
        PreferenciasLogin.guardarProductoPremiumId(context, "3");
        JSONObject stored = state.note("1001");

        Activity handler = Robolectric.buildActivity(DeepLinkHandlerActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.diario.example/politica/el-congreso-aprobo-el-presupuesto-para-el-ano-proximo-nid1001"))).setup().get();
        NotaActivity nota = open(shadowOf(handler).getNextStartedActivity(), stored.getJSONArray("parrafos").length());
        assertEquals(stored.getString("titulo"), texts(nota, R.id.nota_apertura_titulo).get(0));
        List<String> parrafos = new ArrayList<>();
        for (int i = 0; i < stored.getJSONArray("parrafos").length(); i++) parrafos.add(stored.getJSONArray("parrafos").getString(i));
        assertEquals(parrafos, texts(nota, R.id.nota_parrafo_textview));
        assertEquals("Ana Pérez", texts(nota, R.id.tv_nombre_autor).get(0));
        // "Te puede interesar" leads with the other note of its section; the ranking lists the section's notes, newest first
        List<String> interes = new ArrayList<>(), ranking = new ArrayList<>();
        assertTrue("both blocks", waitAsTimePasses(() -> {
            interes.clear();
            ranking.clear();
            collect(nota.findViewById(R.id.contenedor_te_puede_interesar), R.id.titulo, interes);
            collect(nota.findViewById(R.id.contenedor_ranking), R.id.titulo, ranking);
            return !interes.isEmpty() && !ranking.isEmpty();
        }));
        assertEquals(state.note("1003").getString("titulo"), interes.get(0));
        assertEquals(List.of(stored.getString("titulo"), state.note("1003").getString("titulo")), ranking);
        ((View) nota.findViewById(R.id.contenedor_te_puede_interesar).findViewById(R.id.titulo).getParent()).performClick();
        Activity link = Robolectric.buildActivity(DeepLinkHandlerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        NotaActivity otra = open(shadowOf(link).getNextStartedActivity(), state.note("1003").getJSONArray("parrafos").length());
        assertEquals(state.note("1003").getString("titulo"), texts(otra, R.id.nota_apertura_titulo).get(0));
        nota.findViewById(R.id.ll_comentarios).performClick();
        assertEquals("https://widgets.news.example/widgets/viafoura/1001/?_website=news-site&outputType=widgets",
                shadowOf(nota).getNextStartedActivity().getStringExtra("BUNDLE_URL_PARA_WEBVIEW"));
    }

    @Test
    public void anIdTheServerDoesNotHoldShowsTheError() {
        NotaActivity activity = Robolectric.buildActivity(NotaActivity.class, intent("9999")).setup().get();

        assertTrue(waitAsTimePasses(() -> activity.layoutSinConexion.getVisibility() == View.VISIBLE));
        assertNull(activity.getCurrentFragment());
    }

    /** Metering: a closed note counts against the free quota, an open one never does; past the quota the paywall opens. */
    @Test
    public void closedNotesPastTheFreeQuotaOpenThePaywall() throws Exception {
        Map<String, Object> remote = new HashMap<>();
        remote.put("android_metering_turn_on", true);
        remote.put("android_metering_turn_on_free_note", true);
        remote.put("android_metering_free_note_quantity", "1");
        remote.put("android_metering_free_note_days", "30");
        Task<Void> defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        assertTrue(waitAsTimePasses(defaults::isComplete));
        PreferenciasFuncionalidades.guardarEstadoFuncionalidad(RuntimeEnvironment.getApplication(), "signwall", true);
        state.note("1001").put("paywallStatus", "cerrada");
        state.note("1002").put("paywallStatus", "cerrada");

        open(intent("1001"), 2);
        open(intent("1004"), 1);
        NotaActivity closed = Robolectric.buildActivity(NotaActivity.class, intent("1002")).setup().get();
        assertTrue("paywall", waitAsTimePasses(() -> shadowOf(closed).peekNextStartedActivity() != null));
        assertEquals("app.dallevik.compraln.paywall.paywallView.PaywallActivity",
                shadowOf(closed).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent intent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), NotaActivity.class).putExtra("NOTA_ID", id).putExtra("origin", "deep_link");
    }

    private static NotaActivity open(Intent intent, int parrafos) {
        assertEquals(NotaActivity.class.getName(), intent.getComponent().getClassName());
        NotaActivity activity = Robolectric.buildActivity(NotaActivity.class, intent).setup().get();
        assertTrue("the note is shown", waitAsTimePasses(() -> texts(activity, R.id.nota_parrafo_textview).size() == parrafos));
        return activity;
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }
}

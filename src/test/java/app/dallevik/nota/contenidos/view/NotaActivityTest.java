/*
 * Runs NotaActivity under Robolectric against the server, which is reset before each test and
 * whose stored notes supply the expected titles and paragraphs. Screens are reached the way the
 * app reaches them where possible: a link goes through DeepLinkHandlerActivity, and the intent it
 * starts is then built into the note activity. Notes and their blocks load asynchronously, so open
 * and the checks poll with waitAsTimePasses. texts and collect walk the whole view tree to gather
 * the text of each TextView that carries a given id.
 */
package app.dallevik.nota.contenidos.view;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;


import app.dallevik.activity.Screens;
import app.dallevik.activity.activities.DeepLinkHandlerActivity;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.nota.R;
import standin.StandInServer;
import standin.State;

/**
 * The newer article screen, as a deep link opens it, shows the stored note, its "may interest" and ranking blocks
 * (a tap opens their note) and opens its comments; an id the server does not hold shows the screen's error. Metering: PaywallTest.
 */
@RunWith(RobolectricTestRunner.class)
public class NotaActivityTest {

    /**
     * Reset before each test; note(id) gives the stored note the screen is expected to show.
     */
    private State state;

    @Before
    public void server() throws Exception {
        state = StandInServer.start().reset();
    }

    @Test
    public void aDeepLinkOpensTheStoredNoteAndItsComments() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a signed-in subscriber, whom the comments let write (the test alone makes the reader one)
        state.login.premiumProducts.put("1", "3");
        Screens.signIn(context, "anaperez", "Abcdefg12x");
        JSONObject stored = state.note("1001");

        // The link ends in nid1001, and the screen must then show note 1001. The handler starts
        // NotaActivity, which open builds and waits on until every stored paragraph is shown.
        Activity handler = Robolectric.buildActivity(DeepLinkHandlerActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.diario.example/politica/el-congreso-aprobo-el-presupuesto-para-el-ano-proximo-nid1001"))).setup().get();
        NotaActivity nota = open(shadowOf(handler).getNextStartedActivity(), stored.getJSONArray("parrafos").length());
        assertEquals(stored.getString("titulo"), texts(nota, R.id.nota_apertura_titulo).get(0));
        List<String> parrafos = new ArrayList<>();
        // Every stored paragraph must appear, in order, as a nota_parrafo_textview.
        for (int i = 0; i < stored.getJSONArray("parrafos").length(); i++) parrafos.add(stored.getJSONArray("parrafos").getString(i));
        assertEquals(parrafos, texts(nota, R.id.nota_parrafo_textview));
        assertEquals("Ana Pérez", texts(nota, R.id.tv_nombre_autor).get(0));
        // "Te puede interesar" leads with the other note of its section; the ranking lists the section's notes, newest first
        List<String> interes = new ArrayList<>(), ranking = new ArrayList<>();
        // Both blocks fill in after their own loads, so the lists are cleared and rebuilt on each
        // poll until neither is empty. Without the clearing, repeated polls would pile up
        // duplicate titles.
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
        // The comments row starts a screen whose BUNDLE_URL_PARA_WEBVIEW extra embeds the note id
        // 1001.
        nota.findViewById(R.id.ll_comentarios).performClick();
        assertEquals("https://widgets.news.example/widgets/viafoura/1001/?_website=news-site&outputType=widgets",
                shadowOf(nota).getNextStartedActivity().getStringExtra("BUNDLE_URL_PARA_WEBVIEW"));
    }

    /** The note's play button reads it aloud, through the audio news service the screen binds as it opens. */
    @Test
    public void thePlayButtonReadsTheNoteAloud() throws Exception {
        // Registers es-AR as an available language for Robolectric's TextToSpeech shadow before
        // the screen opens.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "AR"));
        Application app = RuntimeEnvironment.getApplication();
        // The service is created by Robolectric and its binder registered for its component, so
        // the activity's bind reaches this very instance.
        AudioNewsBackgroundService service = Robolectric.setupService(AudioNewsBackgroundService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioNewsBackgroundService.class), service.onBind(null));
        JSONObject stored = state.note("1001");
        String titulo = stored.getString("titulo");
        NotaActivity nota = open(intent("1001"), stored.getJSONArray("parrafos").length());
        // nota.app.mService is set once the connection is made, and the play button is pressed
        // only after that.
        assertTrue("the service is bound", waitAsTimePasses(() -> nota.app.mService != null));

        // Success means the newest TextToSpeech instance last spoke the note's title.
        nota.findViewById(R.id.toolbar_nota_btn_play).performClick();
        assertTrue("the title is read", waitAsTimePasses(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && titulo.equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText())));
    }

    @Test
    public void anIdTheServerDoesNotHoldShowsTheError() {
        // Note 9999 is not held by the server, so the no-connection layout must turn visible and
        // no fragment may be current.
        NotaActivity activity = Robolectric.buildActivity(NotaActivity.class, intent("9999")).setup().get();

        assertTrue(waitAsTimePasses(() -> activity.layoutSinConexion.getVisibility() == View.VISIBLE));
        assertNull(activity.getCurrentFragment());
    }

    private static Intent intent(String id) {
        // Opens NotaActivity directly, without the handler, with the note id in the NOTA_ID extra
        // and deep_link as origin.
        return new Intent(RuntimeEnvironment.getApplication(), NotaActivity.class).putExtra("NOTA_ID", id).putExtra("origin", "deep_link");
    }

    /**
     * Fails first if the intent targets another activity, then waits until the number of shown
     * paragraphs equals parrafos, which marks the note as loaded.
     */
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

    /**
     * Depth-first: a matching TextView's text is added before its children's, so the list follows
     * layout order. A view with the id that is not a TextView adds nothing.
     */
    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }
}

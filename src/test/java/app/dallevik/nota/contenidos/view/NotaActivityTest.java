package app.dallevik.nota.contenidos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.dallevik.nota.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * J8: the newer article screen, opened as my notes (the note's id) and deep links (its url path)
 * open it, shows the stored note; an id the server does not hold shows the screen's error.
 */
@RunWith(RobolectricTestRunner.class)
public class NotaActivityTest {

    @Before
    public void server() throws Exception {
        StandInServer.start().reset();
    }

    @Test
    public void aStoredNoteShowsItsTitleParagraphsAndAuthor() throws Exception {
        JSONObject stored = StandInServer.start().state().note("1001");
        Intent deepLink = intent("politica/el-congreso-aprobo-el-presupuesto-para-el-ano-proximo-nid1001").putExtra("origin", "deep_link");
        for (Intent intent : new Intent[] {intent("1001"), deepLink}) {
            NotaActivity activity = open(intent, a -> texts(a, R.id.nota_parrafo_textview).size() == 2);

            assertEquals(stored.getString("titulo"), texts(activity, R.id.nota_apertura_titulo).get(0));
            List<String> parrafos = new ArrayList<>();
            for (int i = 0; i < 2; i++) parrafos.add(stored.getJSONArray("parrafos").getString(i));
            assertEquals(parrafos, texts(activity, R.id.nota_parrafo_textview));
            assertEquals("Ana Pérez", texts(activity, R.id.tv_nombre_autor).get(0));
        }
    }

    @Test
    public void anIdTheServerDoesNotHoldShowsTheError() throws Exception {
        NotaActivity activity = open(intent("9999"), a -> a.layoutSinConexion.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.layoutSinConexion.getVisibility());
        assertNull(activity.getCurrentFragment());
    }

    private static Intent intent(String notaId) throws Exception {
        return new Intent(ApplicationProvider.getApplicationContext(), Class.forName("app.dallevik.nota.contenidos.view.NotaActivity"))
                .putExtra("NOTA_ID", notaId);
    }

    /** Lets the requests answer and the screen's delayed steps run, for at most ten seconds. */
    private static NotaActivity open(Intent intent, Predicate<NotaActivity> listo) throws Exception {
        NotaActivity activity = Robolectric.buildActivity(NotaActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !listo.test(activity); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static List<String> texts(NotaActivity activity, int id) {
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

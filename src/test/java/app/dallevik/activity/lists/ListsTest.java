/*
 * Robolectric tests that open the app's note lists and the authors' grid against a local server,
 * then poll until each screen has loaded what the server holds. Each test edits that server's
 * contents first: it adds notes, or removes a section or the authors' entry. Removing a section
 * between pages makes only the later request fail. `open` builds `AcumuladoActivity_MVP` from an
 * intent and hands back its list fragment. `titles` reads the fragment's adapter, so every
 * `waitAsTimePasses` condition can be checked again and again while requests finish.
 */
package app.dallevik.activity.lists;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.AutoresActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.fragments.acumulado.AcumuladoBaseFragmentMVP;
import app.dallevik.activity.R;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.NavigationUtils;
import standin.StandInServer;
import standin.State;

/** The lists of notes by section, topic and author and the authors' page, as the sections menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The server's state from `reset`; tests change its `contents` JSON to shape what the list
     * screens receive.
     */
    private State state;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The server is reset before every test, so notes added or sections removed in one test
        // never reach the next.
        state = StandInServer.start().reset();
    }

    /** The menu's Política entry lists the section's stored notes, newest first, 30 a page; scrolling to the end fetches the rest. */
    @Test
    public void sectionListsItsNotesAndPagesOnScrolling() throws Exception {
        AcumuladoBaseFragmentMVP list = openPoliticsWith35OlderNotes();

        // The section's first page holds 30 notes, and the newest comes first.
        assertTrue("first page", waitAsTimePasses(() -> titles(list).size() == 30));
        assertEquals("El Congreso aprobó el presupuesto para el año próximo", titles(list).get(0));
        // The first child's title must match the adapter's first item, which shows the rows are
        // bound in the adapter's order.
        TextView first = list.recyclerView.getChildAt(0).findViewById(R.id.titulo);
        assertEquals(titles(list).get(0), first.getText().toString());

        // Scrolling to the adapter's last position is what asks for the next page. Counting with
        // `getItemCount` also takes in a loading row if one is there.
        list.recyclerView.scrollToPosition(list.acumuladoAdapter.getItemCount() - 1);
        // 37 = the 30 already shown plus 7 on the second page.
        assertTrue("second page after scrolling", waitAsTimePasses(() -> titles(list).size() == 37));
        // After a second page shorter than 30, the fragment stops asking for more.
        assertEquals("no page is left to fetch", false, list.seguirPaginando);
    }

    /** A next page that fails shows the retry button at the list's end; tapping it fetches the page. */
    @Test
    public void failedPageShowsRetryThatFetchesIt() throws Exception {
        AcumuladoBaseFragmentMVP list = openPoliticsWith35OlderNotes();
        assertTrue(waitAsTimePasses(() -> titles(list).size() == 30));
        // With the first `secciones` entry gone, the next page's request fails. The removed object
        // is kept so it can be put back.
        Object politics = state.contents.getJSONArray("secciones").remove(0);
        list.recyclerView.scrollToPosition(list.acumuladoAdapter.getItemCount() - 1);
        // The retry button can only be found while the loading row at the end is bound, so it is
        // checked for null before its visibility is read.
        assertTrue("retry shown", waitAsTimePasses(() -> list.recyclerView.findViewById(R.id.item_cargando_acu_reintentar) != null
                && list.recyclerView.findViewById(R.id.item_cargando_acu_reintentar).getVisibility() == View.VISIBLE));

        // The section is restored before the tap, so the request the retry sends succeeds.
        state.contents.getJSONArray("secciones").put(politics);
        list.recyclerView.findViewById(R.id.item_cargando_acu_reintentar).performClick();
        assertTrue("second page after retry", waitAsTimePasses(() -> titles(list).size() == 37));
    }

    /** A topic opened by its id, as a note's tag opens it, pages 17 notes at a time; pulling it down after paging shows its first page again. */
    @Test
    public void pullingDownAfterPagingShowsTheFirstPageAgain() throws Exception {
        // The notes go in before the screen opens, so its very first request already sees them.
        add35OlderNotes();
        AcumuladoBaseFragmentMVP list = open(new Intent(context, AcumuladoActivity_MVP.class)
                .putExtras(BaseUtils.genearExtrasParaAcumulado("1501", "tema", 0, "")));
        // Topic lists page 17 at a time: 17 on opening, 34 after one scroll.
        assertTrue("first page", waitAsTimePasses(() -> titles(list).size() == 17));
        list.recyclerView.scrollToPosition(list.acumuladoAdapter.getItemCount() - 1);
        assertTrue("second page after scrolling", waitAsTimePasses(() -> titles(list).size() == 34));

        // Calling `onRefresh` directly stands in for the pull-down gesture. It replaces the list
        // rather than adding to it, so the count falls from 34 back to 17.
        list.onRefresh();
        assertTrue("first page again", waitAsTimePasses(() -> titles(list).size() == 17));
        assertEquals("El Congreso aprobó el presupuesto para el año próximo", titles(list).get(0));
    }

    /**
     * Opens the section through a menu element of type 4 whose url names the section, after adding
     * the 35 notes.
     */
    private AcumuladoBaseFragmentMVP openPoliticsWith35OlderNotes() throws Exception {
        add35OlderNotes();
        return open(menuIntent("{\"type\":4,\"id\":30,\"layout\":0,\"name\":\"Política\","
                + "\"url\":\"https://cdn.noticias.example/api/v1/notas/bySection/politica/\"}"));
    }

    private void add35OlderNotes() throws Exception {
        JSONArray notas = state.contents.getJSONArray("notas");
        for (int i = 0; i < 35; i++) {
            // Each copy is parsed afresh from note 0's text, so the `put`s leave note 0 untouched.
            // The copies get ids 2000 to 2034 and titles "Nota anterior 0" to "Nota anterior 34".
            // Their day of month is 28 - i % 28: i = 0 gives 28, i = 27 gives 1, and i = 28 gives
            // 28 again. The tests still expect the note that was already stored to come first.
            notas.put(new JSONObject(notas.getJSONObject(0).toString()).put("id", String.valueOf(2000 + i))
                    .put("titulo", "Nota anterior " + i).put("fecha", String.format("2026-11-%02dT10:00:00", 28 - i % 28)));
        }
    }

    /** The latest news list every stored note; a topic named by its slug (as links name it) lists the notes tagged with it; an unknown section shows the retry panel. */
    @Test
    public void latestNewsAndTopicBySlugListTheirNotesAndUnknownSectionShowsRetry() {
        // A type 2 element lists every stored note; 5 is the count before any notes are added.
        AcumuladoBaseFragmentMVP latest = open(menuIntent("{\"type\":2,\"id\":0,\"layout\":0,\"name\":\"Últimas noticias\"}"));
        assertTrue(waitAsTimePasses(() -> titles(latest).size() == 5));

        // The topic is named by its slug rather than its id; its toolbar title, "Elecciones",
        // comes from the server.
        AcumuladoBaseFragmentMVP topic = open(new Intent(context, AcumuladoActivity_MVP.class)
                .putExtra("acumulado_info", AcumuladoInfo.buildForARC("tema", "elecciones")));
        assertTrue(waitAsTimePasses(() -> titles(topic).size() == 2));
        assertEquals("the list's title is the topic's", "Elecciones",
                ((TextView) topic.getView().findViewById(R.id.toolbar_titulo)).getText().toString());

        // An unknown category path gets no notes and shows `layoutSinConexion` in place of the
        // list.
        AcumuladoBaseFragmentMVP unknown = open(new Intent(context, AcumuladoActivity_MVP.class)
                .putExtra("acumulado_info", AcumuladoInfo.buildForARC("categoria", "/inexistente")));
        assertTrue("retry panel", waitAsTimePasses(() -> unknown.layoutSinConexion.getVisibility() == View.VISIBLE));
        assertEquals(0, titles(unknown).size());
    }

    /** The menu's authors entry shows every author; tapping one opens that author's list of notes. */
    @Test
    public void authorsPageListsAuthorsAndOpensTheirNotes() {
        Intent intent = menuIntent("{\"type\":3,\"id\":0,\"layout\":0,\"name\":\"Columnistas\"}");
        AutoresActivity_MVP authors = Robolectric.buildActivity(AutoresActivity_MVP.class, intent).setup().get();
        RecyclerView grid = authors.recyclerView;
        // The adapter is checked for null first, since it is only set once the server's answer
        // arrives.
        assertTrue(waitAsTimePasses(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2));
        // Measuring and laying out the grid by hand binds its first rows. Without this,
        // `findViewHolderForAdapterPosition` would have no holder to return.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ana Pérez", ((TextView) first.findViewById(R.id.grilla_de_autores_item_nombre)).getText().toString());
        assertEquals(View.GONE, authors.progressBar.getVisibility());

        first.performClick();
        // Robolectric records the started intent without launching it, so `open` builds the
        // author's list from that intent.
        Intent opened = shadowOf(authors).getNextStartedActivity();
        assertEquals(AcumuladoActivity_MVP.class.getName(), opened.getComponent().getClassName());
        AcumuladoBaseFragmentMVP list = open(opened);
        assertTrue("Ana Pérez's three notes", waitAsTimePasses(() -> titles(list).size() == 3));
    }

    /** When the authors' page can't be had, the retry panel shows in place of the grid. */
    @Test
    public void authorsFailureShowsRetry() {
        // Without `autores` in the contents, the authors' request fails.
        state.contents.remove("autores");
        AutoresActivity_MVP authors = Robolectric.buildActivity(AutoresActivity_MVP.class,
                menuIntent("{\"type\":3,\"id\":0,\"layout\":0,\"name\":\"Columnistas\"}")).setup().get();
        assertTrue(waitAsTimePasses(() -> authors.layoutSinConexion.getVisibility() == View.VISIBLE));
        // The progress bar is hidden on failure as well as on success.
        assertEquals(View.GONE, authors.progressBar.getVisibility());
    }

    /**
     * Parses the element JSON with Gson and asks `NavigationUtils` for its intent. The checked
     * `ClassNotFoundException` is rethrown as an `AssertionError`, so tests without a `throws`
     * clause can call this.
     */
    private Intent menuIntent(String element) {
        try {
            return NavigationUtils.getNavigationIntent(context, new Gson().fromJson(element, Element.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static AcumuladoBaseFragmentMVP open(Intent intent) {
        AcumuladoActivity_MVP activity = Robolectric.buildActivity(AcumuladoActivity_MVP.class, intent).setup().get();
        // `setup` runs the activity up to resumed. Draining the main looper then runs pending
        // work, so the fragment lookup below finds the list.
        shadowOf(Looper.getMainLooper()).idle();
        AcumuladoBaseFragmentMVP list = (AcumuladoBaseFragmentMVP) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_acumulado_contenedor_fragments);
        assertNotNull("the list's fragment", list);
        return list;
    }

    /**
     * A null adapter gives an empty list instead of failing, so conditions can be polled before
     * the adapter exists. Items with no note, such as a loading or retry row, are skipped.
     */
    static List<String> titles(AcumuladoBaseFragmentMVP list) {
        List<String> titles = new ArrayList<>();
        if (list.acumuladoAdapter != null) {
            for (ItemAcumulado item : list.acumuladoAdapter.getListaItems()) {
                if (item.getNotaItem() != null) titles.add(item.getNotaItem().getTitulo());
            }
        }
        return titles;
    }
}

package app.dallevik.clublanacion;

import static app.dallevik.activity.Screens.signIn;
import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.activities.DeepLinkHandlerActivity;
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub;
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentNoHuboResultados;
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentOrdenarAcumuladoBeneficiosClub;
import android.os.Looper;

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter.BuscadorClubPresenterImpl;
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubView.BuscadorView;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data;
import app.dallevik.clublanacion.model.clubDataResponse.ClubData;
import app.dallevik.clublanacion.model.clubDataResponse.Filters;
import app.dallevik.clublanacion.model.response.SearchResults;
import app.dallevik.clublanacion.utils.PreferenciasClubLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The club search sends the typed word and the chosen filters to the club API, and the stored benefits that match come
 * back as results; a word with no match ends in the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubSearchTest {

    /**
     * Grows across searches; callers clear it between searches so each assertion sees only the
     * latest names, and search compares its size to spot a new answer.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The latest SearchResults received, read for its aggregations.
     */
    private SearchResults last;
    /**
     * Set by searchResultNull and never reset within a test, so any later search would stop
     * waiting at once; the no-match search therefore runs last.
     */
    private boolean empty;

    /**
     * Only sendSearchResult, searchResultNull and onError record anything; suggestion, filter and
     * map updates are ignored, and onError fails the test.
     */
    private final BuscadorView view = new BuscadorView() {
        @Override public void sendSearchResult(SearchResults data, String query, ClubData clubData) {
            last = data;
            for (Data account : data.getData()) results.add(account.getName());
        }
        @Override public void searchResultNull() { empty = true; }
        @Override public void onError() { throw new AssertionError("the search failed"); }
        @Override public void sendSuggestions(SearchResults data, String query, ClubData clubData) { }
        @Override public void sendFiltersUpdate(SearchResults data, String query, ClubData clubData) { }
        @Override public void sendMapUpdate(SearchResults data, String query, ClubData clubData) { }
    };

    @Before
    public void storedBenefits() throws Exception {
        StandInServer.start().reset();
    }

    /** A club search link opens the benefits list with the stored benefits of its category; no match shows the empty state. */
    @Test
    public void aClubSearchLinkListsTheCategorysBenefitsAndNoMatchShowsTheEmptyState() {
        signIn(RuntimeEnvironment.getApplication(), "luciaf", "Premium2024x");
        // The query is put into the link as given, so it must already be URL-encoded; here it
        // selects the Turismo category.
        ActivityAcumuladosBeneficiosClub benefits = searchFromLink("benefits.category.keyword=Turismo");
        RecyclerView list = benefits.findViewById(R.id.acumuladosBeneficiosRecycler);
        // The poll ends once the adapter has bound at least one row; the null check covers the
        // list not being found yet.
        assertTrue(waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        assertEquals(List.of("Hotel Mar Azul"), names(list));

        // Tapping the label brings up the SearchView; idling the looper lets it attach before
        // setQuery submits the word, which the true argument asks for.
        benefits.findViewById(R.id.textTiewBuscadorClubAcumulados).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) benefits.findViewById(R.id.searchViewBuscadorClubHome)).setQuery("submarino", true);
        // No match shows as a FragmentNoHuboResultados among the activity's fragments, not as an
        // empty list.
        assertTrue(waitFor(() -> benefits.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentNoHuboResultados)));
        Fragment noMatch = benefits.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentNoHuboResultados).findFirst().get();
        // Exactly one view in that fragment carries the no-results text.
        assertEquals(1, labelled(noMatch.requireView(), R.string.no_hubo_resultados).size());
    }

    /** The list's sort sheet, by its highest-discount row, lists the same benefits again in that order. */
    @Test
    public void theSortSheetListsTheBenefitsByHighestDiscount() {
        signIn(RuntimeEnvironment.getApplication(), "anaperez", "Abcdefg12x");
        ActivityAcumuladosBeneficiosClub benefits = searchFromLink("branches.city=Ciudad%20de%20Buenos%20Aires");
        RecyclerView list = benefits.findViewById(R.id.acumuladosBeneficiosRecycler);
        // Waits for all three city benefits in their first, relevance-sorted order.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals(List.of("Pizzería Don Nicola", "Cine Lumière", "Librería del Centro"), names(list));

        // Opening the sheet is posted; the idle lets its fragment be added before it is looked up.
        benefits.findViewById(R.id.ordenarAcumuladoButtonConstraint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes to the label's parent row, which is what takes the tap, not to the text
        // view itself.
        Fragment sheet = benefits.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentOrdenarAcumuladoBeneficiosClub).findFirst().get();
        ((View) labelled(sheet.requireView(), R.string.ordenar_mayor_descuento).get(0).getParent()).performClick();
        // Cine Lumière moves ahead of Pizzería Don Nicola, and Librería del Centro stays last.
        assertTrue(waitFor(() -> names(list).equals(List.of("Cine Lumière", "Pizzería Don Nicola", "Librería del Centro"))));
    }

    /**
     * The list is measured and laid out on a 1080 by 5000 px frame so that its rows exist as child
     * views; getChildCount then sees only the rows that fit that height.
     */
    private static List<String> names(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.accounttitle)).getText().toString());
        return names;
    }

    /**
     * Matches views by the text of a string resource, so the checks follow the app's resources
     * rather than a literal.
     */
    private static ArrayList<View> labelled(View screen, int label) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, RuntimeEnvironment.getApplication().getString(label), View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /**
     * The deep link handler only starts the next activity; the test takes that intent, checks that
     * it targets the benefits list and builds the list from it, so any extras the handler set
     * reach it.
     */
    private static ActivityAcumuladosBeneficiosClub searchFromLink(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://club.diario.example/search?" + query));
        DeepLinkHandlerActivity handler = Robolectric.buildActivity(DeepLinkHandlerActivity.class, link).setup().get();
        Intent list = shadowOf(handler).getNextStartedActivity();
        assertEquals(ActivityAcumuladosBeneficiosClub.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityAcumuladosBeneficiosClub.class, list).setup().get();
    }

    /** The search sends the word and the filters; branches' neighbourhoods filter too. */
    @Test
    public void aWordAndACategoryListTheMatchingBenefitsAndNoMatchShowsTheEmptyState() {
        signIn(RuntimeEnvironment.getApplication(), "anaperez", "Abcdefg12x");
        // With no filters, the response still names the category aggregation by its filter key.
        search("pizza", Collections.emptyList());
        assertEquals(List.of("Pizzería Don Nicola"), results);
        assertEquals("benefits.category.keyword", last.getAggregations().getCategories().getFilter());

        results.clear();
        search("", List.of(filter("benefits.category.keyword", "Turismo")));
        assertEquals(List.of("Hotel Mar Azul"), results);
        assertEquals("Hoteles", last.getAggregations().getCategories().getBuckets().get(0).getKey());

        results.clear();
        search("", List.of(filter("branches.neighborhood", "Recoleta")));
        assertEquals(List.of("Cine Lumière"), results);

        // results is not cleared here, because the empty flag is what ends the wait and what the
        // assertion reads.
        search("submarino", Collections.emptyList());
        assertTrue(empty);
    }

    /**
     * Packs the word, the filters and the "relevants" sort into ClubData, which goes into a Bundle
     * under "data"; the token comes from the club's own login preferences. The loop idles the main
     * looper until results grows, empty is set or 10 s pass. It asserts nothing itself, so a
     * search answered with zero accounts through sendSearchResult shows only as the caller's
     * failed assertion after the full wait.
     */
    private void search(String word, List<Filters> filters) {
        ClubData data = new ClubData();
        data.setData(word);
        data.setFilters(filters);
        data.setSort("relevants");
        Bundle query = new Bundle();
        query.putSerializable("data", data);
        int before = results.size();
        new BuscadorClubPresenterImpl(view).getDataSearch(PreferenciasClubLogin.Companion.obtenerToken(RuntimeEnvironment.getApplication()), query);
        for (long end = System.currentTimeMillis() + 10000; results.size() == before && !empty && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds one filter from its type key and value, as the search request carries them.
     */
    static Filters filter(String type, String value) {
        Filters filter = new Filters();
        filter.setType(type);
        filter.setValue(value);
        return filter;
    }
}

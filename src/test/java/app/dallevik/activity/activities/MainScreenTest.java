package app.dallevik.activity.activities;

import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.SplashScreenActivity;
import app.dallevik.activity.CoreMVP.Views.activities.SubMenuActivity;
import app.dallevik.activity.CoreMVP.Views.fragments.myNotes.MyNotesFragment;
import app.dallevik.activity.CoreMVP.Views.fragments.portada.PortadaPrincipalesFragmentMVP;
import app.dallevik.activity.R;
import app.dallevik.activity.Screens;
import app.dallevik.activity.databases.AppDatabase;
import app.dallevik.activity.fragments.FragmentWebViewCLub;
import app.dallevik.activity.fragments.MenuNavBarFragment;
import app.dallevik.activity.model.VisitedNote;
import app.dallevik.activity.util.MyNotesUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub;
import app.dallevik.clublanacion.model.clubDataResponse.ClubData;
import app.dallevik.nota.contenidos.view.NotaActivity;
import standin.StandInServer;
import standin.State;

/**
 * The main screen's tabs, opened as the splash opens it, against the stand-in server: home, sections,
 * sub-menu and its club page, my notes (and the note it opens) and settings (with its log-out).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private State state;

    @Before
    public void startServer() throws Exception {
        state = StandInServer.start().reset();
    }

    /** The home page lists the stored home notes, block by block, with a match's score; pull-to-refresh shows what the server now holds. */
    @Test
    public void homeListsStoredNotesAndRefreshes() throws Exception {
        BottonNavegationMainActivity main = open();
        RecyclerView list = main.findViewById(R.id.recycler);
        assertTrue("home page filled", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        assertEquals(homeTitles(), headlines(list));
        // the sports note's match shows the score that the scoreboards' server holds
        JSONObject match = state.contents.getJSONObject("tableros").getJSONArray("partidos").getJSONObject(0);
        List<String> score = List.of(match.getJSONObject("local").getString("goles"), match.getJSONObject("visitante").getString("goles"));
        String sports = state.note("1005").getString("titulo");
        assertTrue("scoreboard", waitFor(() -> score.equals(List.of(((TextView) row(list, sports).findViewById(R.id.goles_local)).getText().toString(),
                ((TextView) row(list, sports).findViewById(R.id.goles_visitante)).getText().toString()))));

        JSONArray firstBlock = state.contents.getJSONArray("portadas").getJSONObject(0).getJSONArray("notas");
        firstBlock.remove(0);
        PortadaPrincipalesFragmentMVP home = (PortadaPrincipalesFragmentMVP) main.getSupportFragmentManager()
                .findFragmentByTag(PortadaPrincipalesFragmentMVP.class.getName());
        home.onRefresh();
        assertTrue("reloaded", waitFor(() -> headlines(list).equals(homeTitles())));
    }

    /** A home reply that does not parse shows the retry panel; retry loads the page once the server answers well. */
    @Test
    public void malformedHomeShowsRetry() throws Exception {
        Object title = state.contents.getJSONArray("portadas").getJSONObject(0).opt("tituloCaja");
        state.contents.getJSONArray("portadas").getJSONObject(0).put("tituloCaja", new JSONArray().put("no es un texto"));
        BottonNavegationMainActivity main = open();
        View retry = main.findViewById(R.id.layout_sin_conexion);
        assertTrue("retry panel", waitFor(() -> retry.getVisibility() == View.VISIBLE));

        if (title == null) state.contents.getJSONArray("portadas").getJSONObject(0).remove("tituloCaja");
        else state.contents.getJSONArray("portadas").getJSONObject(0).put("tituloCaja", title);
        main.findViewById(R.id.reintentar).performClick();
        RecyclerView list = main.findViewById(R.id.recycler);
        assertTrue("home after retry", waitFor(() -> list.getAdapter().getItemCount() > 0 && retry.getVisibility() == View.GONE));
    }

    /** The sections tab lists the stored menu; a section opens its list, a type-1 element its sub-menu. */
    @Test
    public void sectionsOpenTheScreenTheirTypeNames() {
        BottonNavegationMainActivity main = open();
        main.findViewById(R.id.navegation_secciones).performClick();
        RecyclerView menu = main.findViewById(R.id.recycler_row);
        assertTrue("sections listed", waitFor(() -> texts(menu).contains("Política")));

        click(menu, "Política");
        Intent section = shadowOf(main).getNextStartedActivity();
        assertEquals(AcumuladoActivity_MVP.class.getName(), section.getComponent().getClassName());

        click(menu, "Club Diario Ejemplo");
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(SubMenuActivity.class.getName(), sub.getComponent().getClassName());
    }

    /**
     * A sub-menu lists its entries; a club entry sends to the club app's store page, "Atención al socio" opens its page
     * inside, whose script opens a benefit's detail and a search; with location granted and no last fix, the page's
     * location updates stop when it closes.
     */
    @Test
    public void subMenuListsItsEntries() throws Exception {
        // A device's WebView lets the app use CookieSyncManager once created; Robolectric's does not.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        BottonNavegationMainActivity main = open();
        main.findViewById(R.id.navegation_secciones).performClick();
        RecyclerView menu = main.findViewById(R.id.recycler_row);
        assertTrue(waitFor(() -> texts(menu).contains("Club Diario Ejemplo")));
        click(menu, "Club Diario Ejemplo");

        ActivityController<SubMenuActivity> subScreen = Robolectric.buildActivity(SubMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SubMenuActivity sub = subScreen.get();
        RecyclerView entries = sub.findViewById(R.id.recycler_submenu);
        assertTrue("entries", waitFor(() -> texts(entries).containsAll(List.of("Gastronomía", "Viajes", "Atención al socio"))));

        click(entries, "Gastronomía");
        assertEquals("market://details?id=com.clublanacion", shadowOf(sub).getNextStartedActivity().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        click(entries, "Atención al socio");
        shadowOf(Looper.getMainLooper()).idle();
        FragmentWebViewCLub page = (FragmentWebViewCLub) sub.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertNotNull("club page", page);
        assertEquals("https://club.example/atencion-al-socio", page.getArguments().getString("param1"));

        // The club page's script opens a benefit's detail through the page's bridge.
        Object bridge = shadowOf((WebView) page.getView().findViewById(R.id.serviciosWV)).getJavascriptInterface("android");
        Method performClick = bridge.getClass().getMethod("performClick", String.class);
        performClick.setAccessible(true);
        performClick.invoke(bridge, "{\"event\":\"FICHA\",\"club_data\":{\"crmid\":\"1001\"}}");
        Intent ficha = shadowOf(sub).getNextStartedActivity();
        assertEquals(ActivityFichaClub.class.getName(), ficha.getComponent().getClassName());
        assertEquals("1001", ficha.getStringExtra("crmid"));

        // A search it starts, with the place searched, reaches the benefits list as the system hands it over.
        performClick.invoke(bridge, "{\"event\":\"SEARCH\",\"club_data\":{\"search\":[\"pizza\"],\"searchPlace\":{\"type\":\"city\",\"value\":\"Rosario\"}}}");
        Parcel parcel = Parcel.obtain();
        shadowOf(sub).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent search = Intent.CREATOR.createFromParcel(parcel);
        search.setExtrasClassLoader(ClubData.class.getClassLoader());
        assertEquals("Rosario", ((ClubData) search.getSerializableExtra("data")).getSearchPlace().getValue());

        LocationManager locations = (LocationManager) sub.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        subScreen.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    /** My notes shows a subscriber the server's recommendations, and, newest first, the notes read on this device, which the recommendations then leave out. */
    @Test
    public void myNotesListsRecommendedAndVisitedNotes() {
        // A subscriber (paid state set by the test alone) who signs in.
        state.login.premiumProducts.put("1", "2");
        Screens.signIn(RuntimeEnvironment.getApplication(), "anaperez", "Abcdefg12x");

        BottonNavegationMainActivity main = open();
        main.findViewById(R.id.navigation_my_notes).performClick();
        View page = main.getSupportFragmentManager().findFragmentByTag(MyNotesFragment.class.getName()).getView();
        RecyclerView notes = page.findViewById(R.id.list);
        boolean recommended = waitFor(() -> texts(notes).contains("El Congreso aprobó el presupuesto para el año próximo"));
        assertTrue("recommended " + texts(page), recommended);

        // Reading two notes records them (as the note screen does).
        MyNotesUtils.Companion.saveVisited(main, new VisitedNote("", "Primera leída", "1001", ""));
        MyNotesUtils.Companion.saveVisited(main, new VisitedNote("", "Segunda leída", "1002", ""));
        click(page.findViewById(R.id.headerList), "Visitadas");
        assertEquals(List.of("Segunda leída", "Primera leída"), texts(notes));

        // The recommendations leave out the notes read.
        click(page.findViewById(R.id.headerList), "Recomendadas");
        assertTrue("recommended after reading " + texts(notes), waitFor(() -> texts(notes).contains("Los gobernadores piden una reunión con el Ejecutivo")));
        assertFalse(texts(notes).contains("El Congreso aprobó el presupuesto para el año próximo"));

        // A recommended note opens in the newer note screen, which shows it.
        click(notes, "Los gobernadores piden una reunión con el Ejecutivo");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("1003", opened.getStringExtra("NOTA_ID"));
        Activity nota = Robolectric.buildActivity(NotaActivity.class, opened).setup().get();
        assertTrue("note shown", waitFor(() -> texts(nota.findViewById(android.R.id.content)).contains("Los gobernadores piden una reunión con el Ejecutivo")));
    }

    /** With no connection the home page shows the copy it stored on the last load, and says it is offline. */
    @Test
    public void offlineHomeShowsStoredCopy() {
        BottonNavegationMainActivity online = open();
        RecyclerView list = online.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        List<String> shown = headlines(list);
        AppDatabase db = Room.databaseBuilder(online, AppDatabase.class, "lanaciondatabase.db").allowMainThreadQueries().build();
        assertTrue("stored", waitFor(() -> db.itemPortadaDAO().loadUltimaPortada() != null));

        ConnectivityManager connectivity = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BottonNavegationMainActivity offline = Robolectric.buildActivity(BottonNavegationMainActivity.class, online.getIntent()).setup().get();
        RecyclerView copy = offline.findViewById(R.id.recycler);
        assertTrue("stored copy", waitFor(() -> copy.getAdapter().getItemCount() > 0));
        assertEquals(shown, headlines(copy));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.layout_sin_conexion_offline).getVisibility());
    }

    /** The settings tab shows its entries to a signed-out user, with the sign-in row first, which opens the sign-in. */
    @Test
    public void settingsShowEntriesForSignedOutUser() {
        BottonNavegationMainActivity main = open();
        main.findViewById(R.id.navigation_profile).performClick();
        RecyclerView menu = main.findViewById(R.id.recycler_row);
        assertTrue("settings listed", waitFor(() -> texts(menu).contains("Alertas de último momento")));
        assertEquals(List.of(main.getString(R.string.iniciar_sesion), "Alertas de último momento", "Las noticias más importantes, al instante",
                "Imágenes en baja calidad", "Ahorrá datos al navegar", "Velocidad de lectura", "Calificá la app"), texts(menu));

        click(menu, main.getString(R.string.iniciar_sesion));
        assertEquals("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity",
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A signed-in reader's "Mi cuenta" opens the account rows; "Cerrar sesión" signs out here and on the server. */
    @Test
    public void signOutFromSettings() {
        Screens.signIn(RuntimeEnvironment.getApplication(), "anaperez", "Abcdefg12x");
        String token = PreferenciasLogin.obtenerToken(RuntimeEnvironment.getApplication());
        BottonNavegationMainActivity main = open();
        main.findViewById(R.id.navigation_profile).performClick();
        RecyclerView menu = main.findViewById(R.id.recycler_row);
        assertTrue("signed in", waitFor(() -> texts(menu).contains("ana@correo.example")));
        click(menu, "ana@correo.example");

        Intent account = shadowOf(main).getNextStartedActivityForResult().intent;
        SubMenuActivity sub = Robolectric.buildActivity(SubMenuActivity.class, account).setup().get();
        RecyclerView rows = sub.findViewById(R.id.recycler_submenu);
        assertTrue("account rows", waitFor(() -> texts(rows).contains("Cerrar sesión")));
        click(rows, "Cerrar sesión");
        assertFalse(PreferenciasLogin.obtenerEstado(sub));
        assertTrue("server session closed", waitFor(() -> !state.login.sessions.containsKey(token)));
        assertTrue(sub.isFinishing());
        assertEquals("settings told", MenuNavBarFragment.RESULT_CERRAR_SESION, shadowOf(sub).getResultCode());
    }

    // ---- helpers

    /** The splash's sync, then the main screen built with the intent the splash sends. */
    public static BottonNavegationMainActivity open() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(BottonNavegationMainActivity.class, intent).setup().get();
    }

    /** The titles of the home blocks' notes as the server stores them. */
    private List<String> homeTitles() {
        try {
            return homeTitlesStored();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<String> homeTitlesStored() throws JSONException {
        List<String> titles = new ArrayList<>();
        JSONArray blocks = state.contents.getJSONArray("portadas");
        for (int i = 0; i < blocks.length(); i++) {
            if (!blocks.getJSONObject(i).getString("portada").equals("LN")) continue;
            JSONArray ids = blocks.getJSONObject(i).getJSONArray("notas");
            for (int j = 0; j < ids.length(); j++) titles.add(state.note(ids.getString(j)).getString("titulo"));
        }
        return titles;
    }

    /** The headlines (R.id.titulo) the home rows show, top to bottom. */
    static List<String> headlines(RecyclerView list) {
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titulo);
            if (title != null && title.getVisibility() == View.VISIBLE) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The texts a list shows, nested lists included, top to bottom. */
    static List<String> texts(View view) {
        if (view instanceof RecyclerView) layout(view);
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Taps the row of a list (or of a list nested in it) that shows the text. */
    public static void click(ViewGroup list, String text) {
        View row = row(list, text);
        assertNotNull("row " + text, row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ViewGroup group, String text) {
        if (group instanceof RecyclerView) layout(group);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View inner = row((ViewGroup) child, text);
                if (inner != null) return inner;
            }
            if (group instanceof RecyclerView && texts(child).contains(text)) return child;
        }
        return null;
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

}

/*
 * Tests DeepLinkHandlerActivity's routing and the manifest filters that send links to it. follow()
 * builds the handler with an ACTION_VIEW intent, runs only create, and returns the intent the
 * handler started. The tests then check that intent's target class and extras, and follow() also
 * keeps the handler so a test can see whether it finished. handles() asks the package manager
 * whether a browsable link resolves to the handler, which tests the manifest rather than the code.
 * The section case goes further: it opens the resulting list and waits for the server's notes.
 */
package app.dallevik.activity.lists;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.AutoresActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.DeportesHomeActivityMVP;
import app.dallevik.activity.CoreMVP.Views.activities.ServiciosActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.fragments.acumulado.AcumuladoBaseFragmentMVP;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.activities.DeepLinkHandlerActivity;
import app.dallevik.activity.model.AcumuladoInfo;
import standin.StandInServer;

/** Deep links: which links the app takes, and the screen each path opens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * A path ending in -nid and digits; it is both the link's path and the expected NOTA_ID.
     */
    private static final String NOTE = "politica/el-congreso-aprobo-el-presupuesto-para-el-ano-proximo-nid1001";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StandInServer.start().reset();
    }

    /** A note's link opens the note, a section's link lists the section's notes, an unknown link opens the home page. */
    @Test
    public void noteSectionAndUnknownLinksOpenTheirScreens() {
        // A note keeps the whole path, without its leading slash, as NOTA_ID and the full link as
        // DEEP_LINK_URL. It is started with FLAG_ACTIVITY_NEW_TASK.
        Intent note = follow("https://www.diario.example/" + NOTE);
        // The handler only routes: it closes after starting the next screen.
        assertTrue("the handler closes", last.isFinishing());
        assertEquals("app.dallevik.nota.contenidos.view.NotaActivity", note.getComponent().getClassName());
        assertEquals(NOTE, note.getStringExtra("NOTA_ID"));
        assertEquals("https://www.diario.example/" + NOTE, note.getStringExtra("DEEP_LINK_URL"));
        assertTrue((note.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Plain http is taken too; a single segment such as politica becomes a category list.
        Intent section = follow("http://www.diario.example/politica");
        assertEquals(AcumuladoActivity_MVP.class.getName(), section.getComponent().getClassName());
        AcumuladoInfo info = (AcumuladoInfo) section.getSerializableExtra("acumulado_info");
        assertEquals("categoria", info.getTipoAcumulado());
        // Opens the list from the intent and polls as simulated time passes until the server's two
        // notes are shown.
        AcumuladoBaseFragmentMVP list = ListsTest.open(section);
        assertTrue("the section's two notes", waitAsTimePasses(() -> ListsTest.titles(list).size() == 2));

        // A link with no path falls back to the home screen.
        Intent unknown = follow("https://www.diario.example");
        assertEquals(BottonNavegationMainActivity.class.getName(), unknown.getComponent().getClassName());
    }

    /** The path rules: amp and query stripping, id-first and -nid paths, topics, authors, columnists, sports, stories, home. */
    @Test
    public void pathRules() {
        // The AMP prefix, the trailing /amp and the query are all removed, leaving exactly NOTE.
        assertEquals(NOTE, follow("https://www.google.com/amp/s/www.diario.example/" + NOTE + "/amp?utm_source=x").getStringExtra("NOTA_ID"));
        // A path that starts with digits and a dash yields those digits alone, 12345, as the id.
        assertEquals("12345", follow("https://www.diario.example/12345-un-titulo").getStringExtra("NOTA_ID"));

        Intent home = follow("https://www.diario.example/?utm_source=x");
        assertEquals(BottonNavegationMainActivity.class.getName(), home.getComponent().getClassName());
        // The home screen reached from a link is flagged with KEY_DEEPLINK_HOME.
        assertTrue(home.getBooleanExtra("KEY_DEEPLINK_HOME", false));

        // For tema/ and autor/ the id is the segment after the prefix, kept whole: ana-perez-7
        // keeps its -7.
        AcumuladoInfo topic = (AcumuladoInfo) follow("https://www.diario.example/tema/elecciones").getSerializableExtra("acumulado_info");
        assertEquals("tema", topic.getTipoAcumulado());
        assertEquals("elecciones", topic.getId());
        AcumuladoInfo author = (AcumuladoInfo) follow("https://www.diario.example/autor/ana-perez-7").getSerializableExtra("acumulado_info");
        assertEquals("autor", author.getTipoAcumulado());
        assertEquals("ana-perez-7", author.getId());

        // Fixed paths map to their own screens: columnists to the authors screen, deportes to the
        // sports home.
        assertEquals(AutoresActivity_MVP.class.getName(), follow("https://www.diario.example/opinion/columnistas").getComponent().getClassName());
        assertEquals(DeportesHomeActivityMVP.class.getName(), follow("https://www.diario.example/deportes").getComponent().getClassName());
        // Stories are passed on as an ACTION_VIEW of the link with its query stripped.
        Intent story = follow("https://www.diario.example/stories/un-relato?x=1");
        assertEquals(Intent.ACTION_VIEW, story.getAction());
        assertEquals("https://www.diario.example/stories/un-relato", story.getDataString());
    }

    /** The club's and the login's hosts: a benefit opens its card, a search its list, a password link the login screen. */
    @Test
    public void clubAndLoginHosts() {
        // The benefit id is the last path segment, with the query dropped.
        Intent benefit = follow("https://club.diario.example/beneficios-en/4321-cafe-central?utm=x");
        assertEquals("4321-cafe-central", benefit.getStringExtra("crmid"));
        Intent search = follow("https://club.diario.example/search?category=gastronomia");
        assertTrue(search.getBooleanExtra("vieneDeDeepLinks", false));
        // Of the segments cambiar-clave, x, token123 and 55, the third is the token and the fourth
        // is the user id.
        Intent login = follow("https://login.diario.example/cambiar-clave/x/token123/55");
        assertEquals("55", login.getStringExtra("VIENE_DESDE_DEEP_LINK_USUARIO_ID"));
        assertEquals("token123", login.getStringExtra("VIENE_DESDE_DEEP_LINK_USUARIO_TOKEN"));
    }

    /** The club's home opens the club tab, a login link that is no password link the home page, a service its screen; a word starting with amp stays. */
    @Test
    public void otherClubLoginAndServiceLinks() {
        // The club host's root opens the home with BUNDLE_IR_A_CLUB set.
        Intent club = follow("https://club.diario.example/");
        assertTrue("the handler closes", last.isFinishing());
        assertTrue(club.getBooleanExtra("BUNDLE_IR_A_CLUB", false));
        assertEquals(BottonNavegationMainActivity.class.getName(), follow("https://login.diario.example/").getComponent().getClassName());
        assertEquals(ServiciosActivity_MVP.class.getName(), follow("https://www.diario.example/dolar-hoy").getComponent().getClassName());
        // amplian starts with amp but is part of the note's path, so the AMP stripping must leave
        // it alone.
        assertEquals("politica/amplian-la-moratoria-nid1002", follow("https://www.diario.example/politica/amplian-la-moratoria-nid1002").getStringExtra("NOTA_ID"));
    }

    /** The manifest hands the handler http and https links of the site, the club and the login, and AMP copies; no others. */
    @Test
    public void manifestTakesTheSitesLinks() {
        // Both schemes, all three hosts and an AMP copy of a note must reach the handler.
        for (String url : new String[] {"http://www.diario.example/" + NOTE, "https://www.diario.example/politica",
                "https://club.diario.example/search?x=y", "https://login.diario.example/a", "https://www.google.com/amp/s/www.diario.example/" + NOTE}) {
            assertTrue(url, handles(url));
        }
        // The AMP host is taken only for AMP paths, so a search there is not; nor is any other
        // host.
        assertFalse(handles("https://www.google.com/search?q=x"));
        assertFalse(handles("https://otro.example/politica"));
    }

    private boolean handles(String url) {
        // Browsers send links with the BROWSABLE category, so only filters that declare it match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(view, 0);
        // Other activities may also resolve; only the handler's presence matters.
        return found.stream().anyMatch(r -> r.activityInfo.name.equals(DeepLinkHandlerActivity.class.getName()));
    }

    /**
     * The handler built by the latest follow(), kept so tests can check that it finished.
     */
    private DeepLinkHandlerActivity last;

    private Intent follow(String url) {
        // Only create() runs; the handler must start the next screen during onCreate.
        last = Robolectric.buildActivity(DeepLinkHandlerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).create().get();
        Intent next = shadowOf(last).getNextStartedActivity();
        // Fails with the link in the message when the handler started nothing.
        assertTrue(url + " handled", next != null);
        return next;
    }
}

/*
 * Opens the menu's section screens under Robolectric and checks their titles, the pages they load
 * and where their links and page events lead. openFromMenu builds a menu element of a given type
 * from the server state, checks that NavigationUtils routes it to the expected screen, and starts
 * that screen from the same intent. headlines lays out a home's list by hand to read its titles.
 * event calls the page's JavaScript bridge the way a page script would. The business-community
 * test also routes deep links through DeepLinkHandlerActivity.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import static app.dallevik.activity.Screens.menuElement;
import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dallevik.activity.CoreMVP.Views.fragments.portada.PortadaComunidadNegociosFragmentMVP;
import app.dallevik.activity.R;
import app.dallevik.activity.Screens;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.DeepLinkHandlerActivity;
import app.dallevik.activity.activities.EdicionImpresaPDFActivity;
import app.dallevik.activity.fragments.ServiciosFragment;
import app.dallevik.activity.model.CabezalSeccion;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.NavigationUtils;
import app.dallevik.activity.webviewclient.ServiciosLnWebViewClient;
import app.dallevik.loginln.LoginView.LoginActivities.NavegadorContenidoExtActivity;
import standin.StandInServer;
import standin.State;

/** The section screens of the menu: services, web content, the sports and business-community homes. */
@RunWith(RobolectricTestRunner.class)
public class SectionScreensTest {

    private State state;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        state = StandInServer.start().reset();
        Screens.webViewsExist(app);
    }

    private <T extends Activity> T openFromMenu(Class<T> screen, int type) throws Exception {
        // The intent comes from the app's own navigation code, so a wrong route fails on the class
        // check before any screen opens.
        Intent intent = NavigationUtils.getNavigationIntent(app, menuElement(state, type));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume on the screen built from that same intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String title(BaseActivity screen) {
        return screen.tituloToolbar.getText().toString();
    }

    /** The titles a home's list shows once its blocks have come. */
    private static List<String> headlines(Activity home) {
        RecyclerView list = home.findViewById(R.id.recycler);
        // Waits until the adapter holds at least one item, since the blocks arrive later than the
        // screen.
        assertTrue("home filled", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // Robolectric lays out nothing by itself. A 20000 pixel height lets every row of a long
        // home bind in one pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titulo);
            // Rows without a titulo view add nothing to the list.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static void event(WebView page, String json) throws Exception {
        // The bridge is the object registered on the page under the name "android", the one a page
        // script calls.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method performClick = bridge.getClass().getMethod("performClick", String.class);
        // getMethod finds only public methods; setAccessible lets the call go through even when
        // the bridge's class itself is not public.
        performClick.setAccessible(true);
        performClick.invoke(bridge, json);
    }

    /** A services entry of the menu shows its page of the services site under its name. */
    @Test
    public void servicesEntryShowsItsPage() throws Exception {
        // Menu type 6 is a services entry in the server's menu.
        ServiciosActivity_MVP servicios = openFromMenu(ServiciosActivity_MVP.class, 6);

        assertEquals("Pronóstico del tiempo", title(servicios));
        // The loaded page is read from ServiciosFragment's static WebView.
        assertEquals("https://servicios.dallevik.com.ar/pronostico-del-tiempo", shadowOf(ServiciosFragment.serviciosWeView).getLastLoadedUrl());
    }

    /** The services page keeps the site's own links and hands other links and ticket sales to the browser. */
    @Test
    public void servicesPageKeepsOnlyTheSitesLinks() throws Exception {
        openFromMenu(ServiciosActivity_MVP.class, 6);
        WebView page = ServiciosFragment.serviciosWeView;
        ServiciosLnWebViewClient client = (ServiciosLnWebViewClient) shadowOf(page).getWebViewClient();

        // false keeps the services site's own link in the WebView. true means the client handled
        // the link, here by starting a view intent on the app.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://servicios.dallevik.com.ar/horoscopo"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.otro-sitio.example/nota"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.otro-sitio.example/nota"), browser.getData());

        // Page events start their activities from the hosting activity, so its shadow is the one
        // checked.
        Activity host = (Activity) page.getContext();
        // A ticket event with a javascript: address starts nothing. Of the two events, only the
        // https one starts a view intent.
        event(page, "{\"event\":\"COMPRAR_ENTRADAS\",\"data\":\"javascript:alert(1)\"}");
        assertEquals("no other scheme opens", null, shadowOf(host).getNextStartedActivity());
        event(page, "{\"event\":\"COMPRAR_ENTRADAS\",\"data\":\"https://entradas.example/funcion/1\"}");
        assertEquals(Uri.parse("https://entradas.example/funcion/1"), shadowOf(host).getNextStartedActivity().getData());
    }

    /** A web entry of the menu opens its page under its name; the page's events open the pages and screens they name. */
    @Test
    public void webEntryShowsItsPageAndFollowsItsEvents() throws Exception {
        // Menu type 12 is a web entry, here the help page.
        WebViewActivity_MVP web = openFromMenu(WebViewActivity_MVP.class, 12);

        assertEquals("Ayuda", web.toolbar.getTitle().toString());
        assertEquals("https://micuenta.diario.example/ayuda-app", shadowOf(web.webView).getLastLoadedUrl());

        // The event carries only the url; the title Términos y condiciones comes from the screen's
        // handling of TYC.
        event(web.webView, "{\"event\":\"TYC\",\"data\":\"https://micuenta.diario.example/tyc-app\"}");
        Intent terms = shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewActivity_MVP.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://micuenta.diario.example/tyc-app", terms.getStringExtra("BUNDLE_URL_PARA_WEBVIEW"));
        assertEquals("Términos y condiciones", terms.getStringExtra("BUNDLE_TITLE_PARA_WEBVIEW"));

        event(web.webView, "{\"event\":\"PDF\"}");
        Intent pdf = shadowOf(web).getNextStartedActivity();
        assertEquals(EdicionImpresaPDFActivity.class.getName(), pdf.getComponent().getClassName());
        // getBooleanExtra is given a default of true, so a false here means the flag extra is
        // present and set to false.
        assertFalse("the print edition keeps its check", pdf.getBooleanExtra("flag", true));
    }

    /** External content (the economic indicators, the login's terms and help) opens in the content browser under its title. */
    @Test
    public void externalContentOpensInTheContentBrowser() {
        Bundle extras = new Bundle();
        extras.putString("url_contenido_externo", "https://www.diario.example/economia/divisas");
        extras.putString("titulo_contenido_externo", "INDICADORES ECONÓMICOS");
        // The activity is started from the application context, so the started intent is read off
        // the app's shadow, not an activity's.
        BaseUtils.lanzarActivityAsociada(app, NavegadorContenidoExtActivity.class, extras);

        NavegadorContenidoExtActivity browser = Robolectric.buildActivity(NavegadorContenidoExtActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("INDICADORES ECONÓMICOS", browser.tituloToolbar.getText().toString());
        // Both the toolbar title and the loaded address come from the bundle's two extras.
        assertEquals("https://www.diario.example/economia/divisas", shadowOf(browser.webView).getLastLoadedUrl());
    }

    /**
     * The sports home (menu type 8) opens under its name with the home page; PortadaPresenter loads the newer front page
     * for every home address that is not a section's, as the program has it.
     */
    @Test
    public void sportsHomeShowsTheHomePage() throws Exception {
        // Menu type 8 opens the sports home.
        DeportesHomeActivityMVP deportes = openFromMenu(DeportesHomeActivityMVP.class, 8);

        assertEquals("Deportes", title(deportes));
        List<String> headlines = headlines(deportes);
        // Five titled rows, the first of them the front page's top headline.
        assertEquals(5, headlines.size());
        assertEquals("El Congreso aprobó el presupuesto para el año próximo", headlines.get(0));
    }

    /** The business-community home opens from menu type 9 and from its deep link, its channel head over the home page. */
    @Test
    public void businessCommunityHomeFromMenuAndDeepLink() throws Exception {
        ComunidadNegociosHomeActivityMVP negocios = openFromMenu(ComunidadNegociosHomeActivityMVP.class, 9);
        assertEquals("Comunidad de negocios", title(negocios));
        assertEquals(5, headlines(negocios).size());
        PortadaComunidadNegociosFragmentMVP portada = (PortadaComunidadNegociosFragmentMVP)
                negocios.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(CabezalSeccion.CANAL_NEGOCIOS, portada.listaDeItemPortada.get(0).getCabezalSeccion());

        // Each deep link opens the handler, which starts the matching home. A link ending in
        // deportes goes to the sports home, and the other link goes to the business-community
        // home.
        for (String link : List.of("https://www.diario.example/comunidad-de-negocios", "https://www.diario.example/deportes")) {
            DeepLinkHandlerActivity handler = Robolectric.buildActivity(DeepLinkHandlerActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            assertEquals(link.endsWith("deportes") ? DeportesHomeActivityMVP.class.getName() : ComunidadNegociosHomeActivityMVP.class.getName(),
                    shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

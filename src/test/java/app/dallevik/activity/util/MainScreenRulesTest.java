/*
 * Tests that build `Element` and `BloquePortada` objects from short Gson JSON, with unquoted keys
 * and single-quoted strings. They check which intent `NavigationUtils.getNavigationIntent` gives
 * for each element type, with null for none. For home blocks they check which item types
 * `generarItemsPortada` gives. Blocks are parsed with `parseNotas` before their items are read.
 * Their item types depend on the block's `idSeccion`, on whether each note has a picture, and on
 * the stored "banners" feature switch. Only the account test starts the local server, because
 * signing in needs it.
 */
package app.dallevik.activity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dallevik.activity.Screens;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.BloquePortada;
import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.SubMenuActivity;
import app.dallevik.activity.adapters.recyclers.TipoItemPortada;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import standin.StandInServer;

/** The rules the main screen's tabs rest on: the menu element types and the home block types. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each element type names its screen; a missing or unknown type names none. */
    @Test
    public void elementTypesNameTheirScreens() throws Exception {
        // Type 5 opens the list screen, with `tipoAcumulado` set to "tema".
        Intent tema = NavigationUtils.getNavigationIntent(context, element("{type:5,id:1501,name:'Elecciones',url:'/tema/elecciones'}"));
        assertEquals(AcumuladoActivity_MVP.class.getName(), tema.getComponent().getClassName());
        AcumuladoInfo info = (AcumuladoInfo) tema.getSerializableExtra("acumulado_info");
        assertEquals("tema", info.getTipoAcumulado());
        assertEquals("ultimas_noticias", ((AcumuladoInfo) NavigationUtils.getNavigationIntent(context, element("{type:2,name:'Últimas'}"))
                .getSerializableExtra("acumulado_info")).getTipoAcumulado());
        // Type 16's screen is compared by class name only.
        assertEquals("app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.VincularDesvincularSelectorActivity",
                NavigationUtils.getNavigationIntent(context, element("{type:16,name:'Tarjeta'}")).getComponent().getClassName());
        // A missing type and the unused type 7 both give null, not an intent.
        assertNull(NavigationUtils.getNavigationIntent(context, element("{name:'Sin tipo'}")));
        assertNull(NavigationUtils.getNavigationIntent(context, element("{type:7,name:'Desconocido'}")));
    }

    /** On a device without a store app, the rate-app element opens the store's web page instead of failing to start. */
    @Test
    public void rateAppWithoutAStoreOpensTheWebPage() throws Exception {
        // Under Robolectric no store app answers, so type 13 gives a web page, as the https scheme
        // shows.
        Intent rate = NavigationUtils.getNavigationIntent(context, element("{type:13,name:'Calificanos'}"));
        assertEquals("https", rate.getData().getScheme());
    }

    /** A type-10 element sends a signed-out reader to sign in, a signed-in one to its sub-menu. */
    @Test
    public void accountElementsFollowTheSession() throws Exception {
        // Signing in goes through the server, so it is started and reset here.
        StandInServer.start().reset();
        Element mine = element("{type:10,name:'Mis intereses',contents:[{content:0,elements:[]}]}");
        assertEquals("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity",
                NavigationUtils.getNavigationIntent(context, mine).getComponent().getClassName());

        Screens.signIn(context, "anaperez", "Abcdefg12x");
        assertEquals(SubMenuActivity.class.getName(), NavigationUtils.getNavigationIntent(context, mine).getComponent().getClassName());
        // Type 10 with no `contents` gives null even for a signed-in reader.
        assertNull("no sub-menu without contents", NavigationUtils.getNavigationIntent(context, element("{type:10,name:'Vacío'}")));
    }

    /** A home block's section id picks its rows; ad slots follow the banners switch; unknown ids give none. */
    @Test
    public void blockSectionIdsPickTheirRows() {
        // The notes differ only in whether they have an `imagen`, and that is what picks their row
        // type in block 101.
        String withPicture = "{id:'1',titulo:'Con foto',imagen:{baseUrl:'/resizer/{{param}}/fotos/1.jpg'}}";
        String withoutPicture = "{id:'2',titulo:'Sin foto'}";
        // Items come in the notes' order; a note without a picture gets the `SIN_FOTO` variant.
        assertEquals(List.of(TipoItemPortada.NOTA_BOMBA_AL_100_SIN_FOTO, TipoItemPortada.NOTA_BOMBA_AL_100),
                types(block(101, withoutPicture, withPicture)));
        // A banner entry among the notes becomes an ad slot.
        assertEquals(List.of(TipoItemPortada.NOTA_BOMBA_AL_100, TipoItemPortada.PUBLICIDAD),
                types(block(101, withPicture, "{tipoSeccion:'banner',idSeccion:402}")));
        // Block 201 gives the same row type whether or not the note has a picture.
        assertEquals(List.of(TipoItemPortada.NOTA_APERTURA_NORMAL, TipoItemPortada.NOTA_APERTURA_NORMAL),
                types(block(201, withPicture, withoutPicture)));

        // Block 402 has no notes. It gives a single ad slot with banners on and nothing with them
        // off.
        PreferenciasFuncionalidades.guardarEstadoFuncionalidad(context, "banners", true);
        assertEquals(List.of(TipoItemPortada.PUBLICIDAD), types(block(402)));
        PreferenciasFuncionalidades.guardarEstadoFuncionalidad(context, "banners", false);
        assertEquals(List.of(), types(block(402)));
        // An unknown section id gives no rows, even when it has a note.
        assertEquals(List.of(), types(block(9999, withPicture)));
    }

    private static Element element(String json) {
        return new Gson().fromJson(json, Element.class);
    }

    /**
     * Joins the notes into a block's JSON: block(101, a, b) gives "{idSeccion:101,notas:[a,b]}".
     * The cover type is set and the notes parsed before the block is returned, so callers can go
     * straight to `generarItemsPortada`.
     */
    private BloquePortada block(int idSeccion, String... notes) {
        BloquePortada block = new Gson().fromJson("{idSeccion:" + idSeccion + ",notas:[" + String.join(",", notes) + "]}", BloquePortada.class);
        block.setTipoPortada("PORTADA_NORMAL");
        block.parseNotas(context);
        return block;
    }

    /**
     * Keeps the order of the generated items, so the tests compare ordered lists of types.
     */
    private static List<TipoItemPortada> types(BloquePortada block) {
        List<TipoItemPortada> types = new ArrayList<>();
        for (ItemPortada item : block.generarItemsPortada()) types.add(item.getTipoItemPortada());
        return types;
    }
}

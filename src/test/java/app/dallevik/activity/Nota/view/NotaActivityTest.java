package app.dallevik.activity.Nota.view;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.ComentariosV2Activity;
import app.dallevik.activity.activities.MainScreenTest;
import app.dallevik.activity.util.Preferencias.PreferenciasPayWall;
import app.dallevik.activity.widgets.CustomScrollViewExt;
import app.dallevik.compraln.paywall.PaywallTest;
import app.dallevik.compraln.paywall.paywallView.PaywallActivity;
import app.dallevik.activity.Screens;
import standin.StandInServer;
import standin.State;

/** The legacy article screen, opened as a home item opens it, against the stand-in contents API. */
@RunWith(RobolectricTestRunner.class)
public class NotaActivityTest {

    private State state;

    @Before
    public void startServer() throws Exception {
        state = StandInServer.start().reset();
    }

    /** The intent a home item builds (ViewHolderNota.armarExtras through NavegarListener). */
    public static Intent intentDeLaHome(String id) {
        ArrayList<String> ids = new ArrayList<>(List.of("1001", "1002"));
        return new Intent(RuntimeEnvironment.getApplication(), NotaActivity.class).putExtra("NOTA_ID", id).putExtra("SECTION", "Hoy")
                .putExtra("NOTA_LIST", ids).putExtra("SITIO", "").putExtra("KEY_PRIMER_VISIBLE", 0).putExtra("origin", "home");
    }

    /** Opens a note and waits until its body is rendered (the fragment posts each content 100 ms apart). */
    public static NotaActivity abrirNota(String id, String textoEsperado) {
        NotaActivity nota = Robolectric.buildActivity(NotaActivity.class, intentDeLaHome(id)).setup().get();
        assertTrue("the note shows " + textoEsperado, waitAsTimePasses(() -> textos(nota.getWindow().getDecorView()).contains(textoEsperado)));
        waitAsTimePasses(() -> false, 10);
        return nota;
    }

    /** The note shows its title, body paragraphs, author and its comments' count from the stored note. */
    @Test
    public void muestraTituloParrafosYAutor() throws Exception {
        // published today: a note takes comments for two days
        state.note("1001").put("fecha", LocalDateTime.now().withNano(0).toString());
        NotaActivity nota = abrirNota("1001", "El texto pasa ahora al Senado, que lo tratará la semana próxima.");
        List<String> textos = textos(nota.getWindow().getDecorView());
        assertTrue(textos.contains("El Congreso aprobó el presupuesto para el año próximo"));
        assertTrue(textos.contains("La Cámara aprobó el proyecto por amplia mayoría."));
        assertTrue(textos.contains("Ana Pérez"));
        assertEquals(1, nota.getNotaActual().getTemplate());
        TextView cantidad = nota.findViewById(R.id.cantidad_de_comentarios_lf);
        assertTrue("the thread's count", waitAsTimePasses(() -> cantidad.getText().toString().equals("2 Comentarios")));
        // scrolled to its end, the note lists the server's suggested notes
        CustomScrollViewExt scroll = nota.findViewById(R.id.scroll_view_nota);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View sugeridas = nota.findViewById(R.id.recycler_notas_sugeridas);
        assertTrue("suggested notes", waitAsTimePasses(() -> textos(sugeridas).contains("La inflación de noviembre fue la más baja del año")));

        nota.findViewById(R.id.comentariosV2Btn).performClick();
        Intent comentarios = shadowOf(nota).getNextStartedActivity();
        assertEquals(ComentariosV2Activity.class.getName(), comentarios.getComponent().getClassName());
        assertEquals("1001", comentarios.getStringExtra("idEntrada"));
    }

    /** An unknown note (404) shows the error view instead of the article. */
    @Test
    public void notaInexistenteMuestraElError() {
        NotaActivity nota = Robolectric.buildActivity(NotaActivity.class, intentDeLaHome("9999")).setup().get();
        assertTrue(waitAsTimePasses(() -> nota.layoutSinConexion.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, nota.progressBar.getVisibility());
        assertEquals(0, nota.getSupportFragmentManager().getFragments().size());
    }

    /** With the signwall on (the stored switches, as the program syncs them at its start), the access header meters closed notes: within the quota (and re-reading) they show, past it the paywall opens. */
    @Test
    public void elEncabezadoDeAccesoMideLasNotasCerradas() throws Exception {
        Screens.switchOn(state, "signwall");
        MainScreenTest.open();
        PaywallActivity.flag = false;
        state.contents.getJSONObject("metering").put("notasGratis", 1);
        state.note("1001").put("paywallStatus", "cerrada");
        state.note("1002").put("paywallStatus", "cerrada");

        abrirNota("1001", "La Cámara aprobó el proyecto por amplia mayoría.");
        assertTrue(PreferenciasPayWall.obtenerCookies(RuntimeEnvironment.getApplication()).contains("apw_aac_0="));

        NotaActivity segunda = Robolectric.buildActivity(NotaActivity.class, intentDeLaHome("1002")).setup().get();
        Intent paywall = PaywallTest.started(segunda, PaywallActivity.class);
        assertEquals("1002", paywall.getStringExtra("notaId"));

        abrirNota("1001", "La Cámara aprobó el proyecto por amplia mayoría.");
    }

    /** The reader leaves the note while its suggested notes are still coming; their answer finds the note gone and the app goes on. */
    @Test
    public void dejarLaNotaAntesDeLasSugeridas() {
        ActivityController<NotaActivity> abierta = Robolectric.buildActivity(NotaActivity.class, intentDeLaHome("1001")).setup();
        NotaActivity nota = abierta.get();
        assertTrue(waitAsTimePasses(() -> textos(nota.getWindow().getDecorView()).contains("La Cámara aprobó el proyecto por amplia mayoría.")));
        CustomScrollViewExt scroll = nota.findViewById(R.id.scroll_view_nota);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        abierta.pause().stop().destroy();
        waitAsTimePasses(() -> false, 30);
    }

    public static List<String> textos(View v) {
        List<String> textos = new ArrayList<>();
        if (v instanceof TextView) textos.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos.addAll(textos(((ViewGroup) v).getChildAt(i)));
        return textos;
    }
}

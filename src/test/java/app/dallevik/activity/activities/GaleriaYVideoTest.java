package app.dallevik.activity.activities;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static app.dallevik.activity.Nota.view.NotaActivityTest.abrirNota;
import static app.dallevik.activity.Nota.view.NotaActivityTest.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import standin.StandInServer;

/** The note's gallery, its enlarged pictures and its video, from the article screen. */
@RunWith(RobolectricTestRunner.class)
public class GaleriaYVideoTest {

    private NotaActivity nota;

    @Before
    public void abrirNotaConGaleriaYVideo() throws Exception {
        StandInServer.start().reset();
        // The second argument is a passage of the note's text, given to abrirNota with the note's
        // id.
        nota = abrirNota("1001", "El texto pasa ahora al Senado, que lo tratará la semana próxima.");
    }

    /** The gallery pages through the note's pictures; a tap opens them full screen, and the lead picture enlarges. */
    @Test
    public void laGaleriaPasaLasFotosYUnToqueLaAmplia() {
        ViewPager enNota = nota.findViewById(R.id.pager_galeria);
        // The gallery's adapter arrives asynchronously.
        assertTrue("the gallery arrives", waitAsTimePasses(() -> enNota.getAdapter() != null));
        assertEquals(2, enNota.getAdapter().getCount());
        // Exact measure specs lay out the pager so that it creates its page views; getChildAt(0)
        // is then the first picture's page.
        enNota.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        enNota.layout(0, 0, 1080, 600);
        enNota.getChildAt(0).findViewById(R.id.imagenGaleria).performClick();

        // The tap started the full-screen gallery with the same two pictures.
        Intent abierta = shadowOf(nota).getNextStartedActivity();
        assertEquals(GaleriaActivity.class.getName(), abierta.getComponent().getClassName());
        GaleriaActivity galeria = Robolectric.buildActivity(GaleriaActivity.class, abierta).setup().get();
        ViewPager pager = galeria.findViewById(R.id.pager_galeria);
        assertEquals(2, pager.getAdapter().getCount());
        // Moves to the second page and lays out again so it is attached, and its caption "Foto 2
        // de 2" can be read.
        pager.setCurrentItem(1);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(textos(pager).stream().anyMatch(t -> t.startsWith("Foto 2 de 2")));

        nota.findViewById(R.id.nota_apertura_imagen_destacada).performClick();
        Intent ampliada = shadowOf(nota).getNextStartedActivity();
        assertEquals(ImagenAmpliadaActivity.class.getName(), ampliada.getComponent().getClassName());
        ImagenAmpliadaActivity imagen = Robolectric.buildActivity(ImagenAmpliadaActivity.class, ampliada).setup().get();
        // The enlarged picture's container must have received at least one view.
        assertTrue(((android.view.ViewGroup) imagen.findViewById(R.id.contenedor_imagen_ampliada)).getChildCount() > 0);
    }

    /** The note's video plays in the note; full screen opens the landscape player at the same point and hands it back. */
    @Test
    public void elVideoAbrePantallaCompleta() {
        PlayerView enNota = nota.findViewById(R.id.exoPlayer);
        assertNotNull("the note holds its video", enNota);
        nota.findViewById(R.id.exo_fullscreen_icon).performClick();

        // The player is started for a result, so the note can take the playing point back.
        Intent abierta = shadowOf(nota).getNextStartedActivityForResult().intent;
        assertEquals(ExoVideoActivity.class.getName(), abierta.getComponent().getClassName());
        ExoVideoActivity video = Robolectric.buildActivity(ExoVideoActivity.class, abierta).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        // Back from the landscape player sets RESULT_OK with INDEX_PLAYER; -1 as the default tells
        // a missing extra from the expected 0.
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals(0, shadowOf(video).getResultIntent().getIntExtra("INDEX_PLAYER", -1));
    }
}

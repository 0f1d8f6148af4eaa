package app.dallevik.activity.lists;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.dallevik.activity.CoreMVP.Views.activities.ConfiguracionActivity_MVP;
import app.dallevik.activity.R;
import app.dallevik.activity.Screens;
import app.dallevik.activity.activities.AcumuladoPreferenciasActivity;
import app.dallevik.activity.activities.ConfiguracionPreferenciasActivity;
import app.dallevik.activity.activities.PreferenciasTutorialActivity;
import app.dallevik.activity.fragments.ConfiguracionPreferenciasFragment;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.util.Preferencias.PreferenciasLN;
import standin.StandInServer;

/** Followed topics and authors ("Lo que sigo") and the settings beside them. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StandInServer.start().reset();
    }

    /** A logged-in user's followed topic and author are listed by name from the server; unfollowing the topic drops it from the stored preferences. */
    @Test
    public void followedTopicsAndAuthorsAreListedAndUnfollowed() {
        Screens.signIn(context, "anaperez", "Abcdefg12x");
        // No screen of this version follows a topic or an author (the note's listeners are never called, the "temas del
        // día" card is shown by nothing and its request is never sent), so the followed pair is stored here.
        PreferenciasLN.guardarPreferenciasUsuario(context, "1501#7-7#6");
        PreferenciasLN.guardarPreferenciasUsuarioCount(context, 2);

        ConfiguracionPreferenciasActivity settings = Robolectric.buildActivity(ConfiguracionPreferenciasActivity.class).setup().get();
        assertTrue(waitAsTimePasses(() -> settings.adapter.fragments[1] != null
                && ((ConfiguracionPreferenciasFragment) settings.adapter.fragments[1]).acumuladoAdapter.getItemCount() == 1));
        ConfiguracionPreferenciasFragment topics = (ConfiguracionPreferenciasFragment) settings.adapter.fragments[0];
        ConfiguracionPreferenciasFragment authors = (ConfiguracionPreferenciasFragment) settings.adapter.fragments[1];
        assertTrue(waitAsTimePasses(() -> topics.recyclerView.getChildCount() == 1 && authors.recyclerView.getChildCount() == 1));
        assertEquals("Elecciones", ((TextView) topics.recyclerView.getChildAt(0).findViewById(R.id.notificacion_texto)).getText().toString());
        assertEquals("Ana Pérez", ((TextView) authors.recyclerView.getChildAt(0).findViewById(R.id.notificacion_texto)).getText().toString());

        topics.recyclerView.getChildAt(0).findViewById(R.id.contenedor_btn_eliminar_preferencia).performClick();
        assertEquals("-7#6", PreferenciasLN.obtenerPreferenciasUsuario(context));
        assertEquals(1, PreferenciasLN.obtenerPreferenciasUsuarioCount(context));
    }

    /** Asked to show the tutorial first, "Lo que sigo" opens it; skipping it closes both. */
    @Test
    public void tutorialFirstThenSkipClosesBoth() {
        Intent intent = new Intent(context, AcumuladoPreferenciasActivity.class).putExtra("mostrar_tutorial", true);
        AcumuladoPreferenciasActivity followed = Robolectric.buildActivity(AcumuladoPreferenciasActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(followed).getNextStartedActivityForResult();
        assertEquals(PreferenciasTutorialActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(160, started.requestCode);

        PreferenciasTutorialActivity tutorial = Robolectric.buildActivity(PreferenciasTutorialActivity.class, started.intent).setup().get();
        tutorial.findViewById(R.id.btn_omitir).performClick();
        assertTrue(tutorial.isFinishing());
        assertEquals(150, shadowOf(tutorial).getResultCode());
        assertTrue("the tutorial is not shown again", !PreferenciasLN.obtenerPreferenciasMostrarTutorialPrimeraVez(context, true));

        shadowOf(followed).receiveResult(started.intent, 150, null);
        assertTrue(followed.isFinishing());
    }

    /** The settings screen stores the low-quality-images switch and the font size. */
    @Test
    public void settingsStoreImageQualityAndFontSize() {
        ConfiguracionActivity_MVP settings = Robolectric.buildActivity(ConfiguracionActivity_MVP.class).setup().get();
        boolean before = PreferenciasConfiguracion.imagenesEnBajaCalidad(context);
        settings.switchOnOffConsumo.performClick();
        assertEquals(!before, PreferenciasConfiguracion.imagenesEnBajaCalidad(context));

        shadowOf(settings.seekBarLetra).getOnSeekBarChangeListener().onProgressChanged(settings.seekBarLetra, 4, true);
        assertEquals(2, PreferenciasConfiguracion.tamanoLetraActual(context));
    }
}

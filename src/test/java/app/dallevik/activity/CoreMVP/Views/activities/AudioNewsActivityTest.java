/*
 * Plays the home's notes through AudioNewsActivity under Robolectric. It checks what the
 * text-to-speech shadow records as spoken, and the notification posted when the screen stops while
 * reading. Setup turns three notes from the server state into Nota objects and wires the app so
 * that binding to AudioNewsBackgroundService returns a real service instance. The helpers read
 * spoken text off the last TextToSpeech created, and step time and the pager until a condition
 * holds.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import standin.StandInServer;
import standin.State;

/** The home page's audio news, read aloud by the text-to-speech engine Robolectric gives, with a Spanish voice. */
@RunWith(RobolectricTestRunner.class)
public class AudioNewsActivityTest {

    /**
     * JUnit makes a new instance for each test, so this list is refilled by notasDeLaHome each
     * time. It reaches the activity as the notasAudioNews extra.
     */
    private final ArrayList<Nota> notas = new ArrayList<>();

    /** The home page's notes as PortadaPresenter hands them to the audio news (title, then summary). */
    @Before
    public void notasDeLaHome() throws Exception {
        State state = StandInServer.start().reset();
        for (String id : new String[] {"1001", "1002", "1003"}) {
            JSONObject n = state.note(id);
            // Only id, titulo and bajada are filled; the other arguments are empty strings.
            notas.add(new Nota(id, "", n.getString("titulo"), "", n.getString("bajada"), "", ""));
        }
        // Marks es-AR as available in the shadow engine, so a request for that locale succeeds.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "AR"));
        Application app = RuntimeEnvironment.getApplication();
        AudioNewsBackgroundService service = Robolectric.setupService(AudioNewsBackgroundService.class);
        // Registers the service's binder for its component, so the activity's bindService connects
        // to this one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioNewsBackgroundService.class), service.onBind(null));
    }

    private static String dicho() {
        // Reads only the most recent TextToSpeech instance; an engine created later would replace
        // the one being read.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    private static List<String> dichos() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    /** Runs the looper (the engine finishes each utterance there) and lets the pager settle, as drawing would. */
    private static boolean hasta(AudioNewsActivity audio, BooleanSupplier listo) {
        // At most 150 passes. Each pass waits on a condition that never holds, then calls
        // computeScroll so the pager's scroll moves on.
        for (int i = 0; i < 150 && !listo.getAsBoolean(); i++) {
            waitAsTimePasses(() -> false, 1);
            audio.viewpager.computeScroll();
        }
        return listo.getAsBoolean();
    }

    /** Play reads each note's title, then its summary, and moves on through the home's notes in order; previous goes back and reads that note again. */
    @Test
    public void leeLasNotasDeLaHomeEnOrden() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioNewsActivity.class).putExtra("notasAudioNews", notas);
        AudioNewsActivity audio = Robolectric.buildActivity(AudioNewsActivity.class, intent).setup().get();
        // Play is pressed only after the bound service has been set on the app.
        waitAsTimePasses(() -> audio.app.mService != null);
        assertNotNull("the service is bound", audio.app.mService);

        audio.button_playpause.performClick();
        assertEquals(notas.get(0).getTitulo(), dicho());
        // Six utterances are expected: three notes, with a title and a summary each.
        assertTrue("all three read", hasta(audio, () -> dichos().size() >= 6));
        List<String> enOrden = new ArrayList<>();
        for (Nota n : notas) enOrden.addAll(List.of(n.getTitulo(), n.getBajada()));
        assertEquals(enOrden, dichos().subList(0, 6));
        // Index 2 is the third note; the title view must match it too, not only the pager
        // position.
        assertTrue("on the last note", hasta(audio, () -> audio.viewpager.getCurrentItem() == 2
                && audio.titulo.getText().toString().equals(notas.get(2).getTitulo())));

        audio.button_anterior.performClick();
        assertTrue("previous reads again", hasta(audio, () -> dichos().size() >= 7));
        // From the third note, previous lands on index 1, so the seventh utterance is the second
        // note's title.
        assertEquals(notas.get(1).getTitulo(), dichos().get(6));
    }

    /** Leaving the app while it reads posts the audio news notification; it is built off the main thread, whose StrictMode policy stays. */
    @Test
    public void leavingTheAppWhileReadingPostsTheNotificationOffTheMainThread() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioNewsActivity.class).putExtra("notasAudioNews", notas);
        ActivityController<AudioNewsActivity> screen = Robolectric.buildActivity(AudioNewsActivity.class, intent).setup();
        AudioNewsActivity audio = screen.get();
        waitAsTimePasses(() -> audio.app.mService != null);
        audio.button_playpause.performClick();

        // The policy is set on the test's own thread, the main thread under Robolectric, just
        // before the screen stops.
        StrictMode.ThreadPolicy principal = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(principal);
        // Pausing and then stopping the screen is the leaving of the app that posts the
        // notification.
        screen.pause().stop();
        NotificationManager notificaciones = (NotificationManager) audio.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("posted", waitAsTimePasses(() -> !shadowOf(notificaciones).getAllNotifications().isEmpty()));
        // The policies are compared by their text, which lists their flags; a policy replaced by
        // the notification code would differ here.
        assertEquals(principal.toString(), StrictMode.getThreadPolicy().toString());
        // Put back to LAX so later tests on this thread are not held to network detection.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }
}

/*
 * Robolectric tests of notification topics and of incoming pushes, run against a local server
 * whose `State` records registered tokens and each token's topics. A device registers through
 * `LNFirebaseMessagingService.onNewToken`. It subscribes either through the settings' news switch
 * or by calling `NotificacionesCalls` directly. Pushes are fed to `onMessageReceived` as data
 * maps. Each shown notification's content intent is then used to build the activity it names, to
 * check where a tap leads. Server calls finish asynchronously, so the outcomes are polled with
 * `waitAsTimePasses`.
 */
package app.dallevik.activity.lists;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.SplashScreenActivity;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.activities.DeepLinkHandlerActivity;
import app.dallevik.activity.notificaciones.notificacionesRepository.NotificacionesCalls;
import app.dallevik.activity.notificaciones.notificacionesRepository.OnSwitchResponse;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.firebase.LNFirebaseMessagingService;
import standin.StandInServer;
import standin.State;

/** Notification topics and pushes. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The news topic: its settings switch subscribes to it, and the test pushes are sent on it.
     */
    private static final String TOPIC = "Alertas_LA_NACION";
    private State state;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The server is reset before every test, so registered tokens and subscriptions never
        // carry over.
        state = StandInServer.start().reset();
    }

    /** With the device's token registered, the settings' news switch subscribes it to the topic at the server, and off unsubscribes it. */
    @Test
    public void newsSwitchSubscribesAndUnsubscribesTheDevice() {
        Switch news = newsSwitchInSettings();
        // The state before the click is noted, so the test checks that it flips and flips back,
        // whichever way it starts.
        boolean on = subscribed();
        assertEquals("the switch shows the stored state", PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, TOPIC), news.isChecked());

        news.performClick();
        // The server's record is awaited first, then the stored preference.
        assertTrue("the server records the change", waitAsTimePasses(() -> subscribed() != on));
        assertTrue(waitAsTimePasses(() -> PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, TOPIC) != on));
        news.performClick();
        assertTrue("and back", waitAsTimePasses(() -> subscribed() == on && PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, TOPIC) == on));
    }

    /** With the device's token registered, the app's start, then the settings tab, as a reader opens it: its news switch. */
    private Switch newsSwitchInSettings() {
        // The token is registered before any screen opens, because the switch's calls to the
        // server need it.
        Robolectric.buildService(LNFirebaseMessagingService.class).create().get().onNewToken("token-1");
        assertTrue("device registered", waitAsTimePasses(() -> state.devices.containsKey("token-1")));

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash starts the next screen later rather than at once, so the test waits until
        // that start is recorded.
        assertTrue(waitAsTimePasses(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // The main screen is built from the splash's own intent, so it gets whatever extras the
        // splash passes on.
        BottonNavegationMainActivity main = Robolectric.buildActivity(BottonNavegationMainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.navigation_profile).performClick();
        // The switch row only appears once the settings tab has filled, hence the wait.
        assertTrue("settings show the news switch", waitAsTimePasses(() -> newsSwitch(main.getWindow().getDecorView()) != null));
        return newsSwitch(main.getWindow().getDecorView());
    }

    /** The reader turns the news alerts on in settings; the app stores the topic once the server takes it. */
    private void subscribeToNews() {
        Switch news = newsSwitchInSettings();
        // The switch is clicked only when it is off; clicking it while on would unsubscribe.
        if (!news.isChecked()) news.performClick();
        assertTrue(waitAsTimePasses(() -> PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, TOPIC)));
    }

    /** The switch of the settings row named for the news alerts (ViewHolderSwitch, element type 101). */
    private static Switch newsSwitch(View view) {
        // Searches the view tree depth first for the switch. A match needs the row's name label to
        // be a direct child of the group being checked. Otherwise an outer group's `findViewById`
        // could return the first label inside it and pair it with another row's switch. Returns
        // null when no label starts with "Alertas".
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            TextView name = group.findViewById(R.id.tv_item_nombre_switch);
            if (name != null && name.getParent() == group && name.getText().toString().startsWith("Alertas")) {
                return group.findViewById(R.id.item_menu_switch);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                Switch found = newsSwitch(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean subscribed() {
        // Reads the server's subscriptions for `token-1`, not the app's stored preference.
        return topics("token-1").contains(TOPIC);
    }

    /** A push for a note on a subscribed topic shows a notification whose tap opens that note. */
    @Test
    public void notePushShowsNotificationThatOpensTheNote() {
        subscribeToNews();
        receive(push("BOMBA", TOPIC));

        // Only one push was received, so the first notification posted is the one to check.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("El Congreso aprobó el presupuesto", shadowOf(shown).getContentTitle().toString());
        // `getSavedIntent` gives the intent inside the notification's `PendingIntent`. Building
        // the main screen from it shows that the screen forwards to the note with id 1001, taken
        // from the push's `notaid`.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        BottonNavegationMainActivity main = Robolectric.buildActivity(BottonNavegationMainActivity.class, tap).setup().get();
        Intent note = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tap opens the note", note);
        assertEquals(NotaActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("1001", note.getStringExtra("NOTA_ID"));
    }

    /** A push that sends its title as "titulo" and its text as "body" shows both. */
    @Test
    public void pushWithTituloAndBodyShowsItsTitleAndText() {
        subscribeToNews();
        Map<String, String> data = push("BOMBA", TOPIC);
        // `remove` returns the old value, so each line renames a key while keeping its text.
        data.put("titulo", data.remove("title"));
        data.put("body", data.remove("message"));
        receive(data);

        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("El Congreso aprobó el presupuesto", String.valueOf(shadowOf(shown).getContentTitle()));
        assertEquals("La votación terminó de madrugada", String.valueOf(shadowOf(shown).getContentText()));
    }

    /** No notification for a topic the user left, nor for a push of an unknown type. */
    @Test
    public void pushesOfUnsubscribedTopicsOrUnknownTypesAreDropped() {
        subscribeToNews();
        // One push is on a topic the device is not subscribed to, and the other has an unknown
        // `tipo`; neither may post anything.
        receive(push("BOMBA", "deportes"));
        receive(push("FOO", TOPIC));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    /** A refreshed token carries the device's topics over at the server; a change the server refuses is not stored. */
    @Test
    public void tokenRefreshKeepsTopicsAndRefusedChangesAreNotStored() {
        // The same service instance handles both tokens.
        LNFirebaseMessagingService service = Robolectric.buildService(LNFirebaseMessagingService.class).create().get();
        service.onNewToken("token-1");
        // Registering stores a non-empty endpoint, which shows the server's answer was read.
        assertTrue("registered, its endpoint stored", waitAsTimePasses(() -> PreferenciasNotificaciones.obtenerARN(context) != null
                && !PreferenciasNotificaciones.obtenerARN(context).isEmpty()));
        // Subscribes `token-1` to "deportes" directly, with no callback.
        NotificacionesCalls.Companion.suscribeTopic(null, "deportes", "token-1", context, null);
        assertTrue(waitAsTimePasses(() -> PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, "deportes")));

        service.onNewToken("token-2");
        assertTrue("the topics follow the new token", waitAsTimePasses(() -> topics("token-2").contains("deportes")));
        // Moving to the new token removes the old one from the server.
        assertFalse(state.devices.containsKey("token-1"));

        // An `AtomicReference` carries the error out of the callback to the polled condition.
        AtomicReference<String> refused = new AtomicReference<>();
        // With no token, the server refuses the call with 404. The stored subscription then stays
        // true, because only an accepted change is stored.
        NotificacionesCalls.Companion.desSuscribeTopic(null, "deportes", null, context, new OnSwitchResponse() {
            @Override public void onSuccess(String topic) { }
            @Override public void onError(String topic, String error) { refused.set(error); }
        });
        assertTrue(waitAsTimePasses(() -> refused.get() != null));
        assertEquals("refused without a token", "404", refused.get());
        assertTrue(PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, "deportes"));
    }

    /** A push of the marketing SDK carries a link; its notification opens the link's screen through the deep-link handler. */
    @Test
    public void linkPushOpensTheLinksScreen() {
        Map<String, String> data = new HashMap<>();
        data.put("rsys_src", "orcl");
        data.put("title", "Política");
        data.put("alert", "Lo último de la sección");
        data.put("p_dl", "https://www.diario.example/politica");
        // None of the news-push keys are set: no `tipo`, `notaid` or `topico`. The link in `p_dl`
        // decides what the tap opens.
        receive(data);

        Intent tap = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(DeepLinkHandlerActivity.class.getName(), tap.getComponent().getClassName());
        // `create` alone is enough here, since the handler has already started the list screen by
        // then.
        DeepLinkHandlerActivity handler = Robolectric.buildActivity(DeepLinkHandlerActivity.class, tap).create().get();
        assertEquals(AcumuladoActivity_MVP.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Copies the token's topics while holding the lock on `state`, so the caller gets a set of its
     * own. An unknown token gives an empty set.
     */
    private Set<String> topics(String token) {
        synchronized (state) {
            return new HashSet<>(state.subscriptions.getOrDefault(token, Collections.emptySet()));
        }
    }

    /**
     * Builds a mutable map, so tests can rename or swap keys. The note id is always 1001, and the
     * topic is prefixed with "/topics/".
     */
    private static Map<String, String> push(String tipo, String topico) {
        Map<String, String> data = new HashMap<>();
        data.put("tipo", tipo);
        data.put("notaid", "1001");
        data.put("topico", "/topics/" + topico);
        data.put("title", "El Congreso aprobó el presupuesto");
        data.put("message", "La votación terminó de madrugada");
        return data;
    }

    /**
     * A fresh service instance is created for each message.
     */
    private static void receive(Map<String, String> data) {
        Robolectric.buildService(LNFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app@fcm.example").setData(data).build());
    }

    /**
     * Robolectric's shadow of this manager lists every notification posted in the test.
     */
    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

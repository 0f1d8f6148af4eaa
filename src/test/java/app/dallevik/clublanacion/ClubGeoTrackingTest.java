package app.dallevik.clublanacion;

import static app.dallevik.activity.Screens.signIn;
import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationResult;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.notificaciones.notificacionesRepository.NotificacionesCalls;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.Geogleton;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.firebase.LNFirebaseMessagingService;
import standin.Club;
import standin.StandInServer;

/**
 * With the club's geo topic subscribed, the main screen starts the location updates; the device's positions,
 * reverse-geocoded, reach the club API as tracking at most once a minute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClubGeoTrackingTest.DeviceGeocoder.class)
public class ClubGeoTrackingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Club club;

    /** A new process holds no callback and no last position yet. */
    @Before
    public void freshProcess() throws Exception {
        club = StandInServer.start().reset().club;
        DalleVikApplication.locationCallback = null;
        Geogleton.getInstance().setLocation(null);
        DeviceGeocoder.lookups.clear();
    }

    /** A position near a stored benefit, a minute after the first one, is tracked with both tokens and that benefit. */
    @Test
    public void aPositionNearABenefitIsTrackedForTheSignedInDevice() throws Exception {
        Robolectric.buildService(LNFirebaseMessagingService.class).create().get().onNewToken("token-1");
        signIn(context, "anaperez", "Abcdefg12x");
        NotificacionesCalls.Companion.suscribeTopic(null, "clublanacion_geo", "token-1", context, null);
        assertTrue(waitFor(() -> PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, "clublanacion_geo")));

        // Opened as a tap on a notification opens it: the splash, which leaves the club's topics at each start, stays out.
        Robolectric.buildActivity(BottonNavegationMainActivity.class).setup();

        deliver(-34.6000, -58.3900);
        assertTrue("the first position only seeds", Geogleton.getInstance().getLocation() != null && club.tracking.isEmpty());
        aMinutePasses();
        deliver(-34.5885, -58.4110);
        assertTrue("tracked", waitFor(() -> club.tracking.size() == 1));

        JSONObject tracked = club.tracking.get(0);
        assertEquals(-34.5885, tracked.getDouble("lat"), 1e-9);
        assertEquals(-58.4110, tracked.getDouble("lon"), 1e-9);
        assertEquals("token-1", tracked.getString("deviceToken"));
        assertEquals(PreferenciasLogin.obtenerToken(context), tracked.getString("token"));
        assertEquals("[\"1001\"]", tracked.getJSONArray("nearby").toString());
    }

    /**
     * Started as its callers start it: a position within the minute of the last one sent is dropped; the next one
     * a minute on is sent.
     */
    @Test
    public void aSecondPositionWithinTheMinuteSendsNothing() throws Exception {
        DalleVikApplication.activeLocationUpdates(true);
        deliver(-34.6000, -58.3900);
        aMinutePasses();
        deliver(-34.5885, -58.4110);
        deliver(-37.9930, -57.5470);
        aMinutePasses();
        deliver(-34.5886, -58.3974);

        assertTrue(waitFor(() -> sentLongitudes().contains(-58.3974)));
        assertEquals(Set.of(-58.4110, -58.3974), sentLongitudes());
    }

    private Set<Double> sentLongitudes() {
        Set<Double> sent = new HashSet<>();
        for (JSONObject tracked : List.copyOf(club.tracking)) sent.add(tracked.optDouble("lon"));
        return sent;
    }

    /**
     * The fused provider hands the program's registered callback a batch with one position, as the device does, on the
     * main thread; the address is looked up off it, and its result handled back on it.
     */
    private static void deliver(double lat, double lon) throws InterruptedException {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lon);
        DalleVikApplication.locationCallback.onLocationResult(LocationResult.create(List.of(location)));
        Thread lookup = DeviceGeocoder.lookups.poll(20, TimeUnit.SECONDS);
        assertNotEquals("looked up off the main thread", Looper.getMainLooper().getThread(), lookup);
        lookup.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last position sent was taken a minute ago. */
    private static void aMinutePasses() {
        Geogleton.getInstance().getLocation().currentTime = new Date(System.currentTimeMillis() - 60_000);
    }

    /** The device's geocoder: it names the city of any position. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static final BlockingQueue<Thread> lookups = new LinkedBlockingQueue<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            lookups.add(Thread.currentThread());
            Address address = new Address(Locale.getDefault());
            address.setLocality("Buenos Aires");
            address.setCountryName("Argentina");
            return List.of(address);
        }
    }
}

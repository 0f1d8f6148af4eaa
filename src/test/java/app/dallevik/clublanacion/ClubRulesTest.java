/*
 * Unit-level checks of the distance label and map helpers in UtilsAcumuladoBeneficios, fed with
 * results that Gson parses from hand-built JSON. await, which other club tests import, also lives
 * here.
 */
package app.dallevik.clublanacion;

import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils.UtilsAcumuladoBeneficios;
import app.dallevik.clublanacion.model.response.SearchResults;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the club's list and map rest on: distances and the map's order by nearness.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubRulesTest {

    @Test
    public void distancesReadInMetresBelowAKilometreAndRoundedKilometresAbove() {
        // 999.9 m reads 999, not 1000, so metres are cut down rather than rounded; above a
        // kilometre, 1.5 km rounds up to 2 and 12.4 km down to 12.
        assertEquals("999 mts", UtilsAcumuladoBeneficios.Companion.setDistanceString(999.9f));
        assertEquals("2 kms", UtilsAcumuladoBeneficios.Companion.setDistanceString(1500f));
        assertEquals("12 kms", UtilsAcumuladoBeneficios.Companion.setDistanceString(12400f));
    }

    /**
     * With no device position the map's markers go nearest first from the city's centre; online shops get none.
     */
    @Test
    public void theMapListsTheBranchesNearestFirstAndLeavesOutOnlineShops() {
        // The online account sits about a hundred metres from "near", so only its ecommerce flag
        // can keep it off the map.
        SearchResults results = new Gson().fromJson("{\"data\":["
                + account("far", false, -34.70, -58.50) + "," + account("online", true, -34.5944, -58.4272) + ","
                + account("near", false, -34.5950, -58.4280) + "]}", SearchResults.class);

        List<LatLng> markers = UtilsAcumuladoBeneficios.Companion.getMapMarkers(results);

        // "near" comes first although it is last in the input, so the order follows distance and
        // not input order.
        assertEquals(List.of(new LatLng(-34.5950, -58.4280), new LatLng(-34.70, -58.50)), markers);
        // The accounts behind the markers come back in the same nearest-first order.
        assertEquals("near", UtilsAcumuladoBeneficios.Companion.getDataAcumuladoMapa(results).get(0).getName());
    }

    /**
     * Values are pasted in unescaped, so names must hold no quotes or backslashes; the name
     * doubles as crmid, and each account gets exactly one branch.
     */
    private static String account(String name, boolean online, double lat, double lon) {
        return "{\"name\":\"" + name + "\",\"crmid\":\"" + name + "\",\"ecommerce\":" + online + ",\"benefits\":[],\"images\":[],"
                + "\"branches\":[{\"address\":\"Calle\",\"number\":1,\"location\":{\"lat\":" + lat + ",\"lon\":" + lon + "}}]}";
    }


    /**
     * Spins for up to 10 s, idling the main looper on each pass so posted callbacks can run; after
     * the deadline one last check decides, failing with a message that blames the club API.
     */
    static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the club API", done.getAsBoolean());
    }
}

package app.dallevik.clublanacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.widget.AppCompatImageView;
import org.robolectric.RuntimeEnvironment;

import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils.UtilsAcumuladoBeneficios;
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubPresenter.FichaClubPresenterImpl;
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.FichaClubView;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.DataFavorites;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.Favoritos;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode;
import app.dallevik.clublanacion.model.response.SearchResults;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The rules the club's list, map and benefit page rest on: distances, the map's order by nearness, and a member's favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClubRulesTest {

    @Test
    public void distancesReadInMetresBelowAKilometreAndRoundedKilometresAbove() {
        assertEquals("999 mts", UtilsAcumuladoBeneficios.Companion.setDistanceString(999.9f));
        assertEquals("2 kms", UtilsAcumuladoBeneficios.Companion.setDistanceString(1500f));
        assertEquals("12 kms", UtilsAcumuladoBeneficios.Companion.setDistanceString(12400f));
    }

    /**
     * With no device position the map's markers go nearest first from the city's centre; online shops get none.
     */
    @Test
    public void theMapListsTheBranchesNearestFirstAndLeavesOutOnlineShops() {
        SearchResults results = new Gson().fromJson("{\"data\":["
                + account("far", false, -34.70, -58.50) + "," + account("online", true, -34.5944, -58.4272) + ","
                + account("near", false, -34.5950, -58.4280) + "]}", SearchResults.class);

        List<LatLng> markers = UtilsAcumuladoBeneficios.Companion.getMapMarkers(results);

        assertEquals(List.of(new LatLng(-34.5950, -58.4280), new LatLng(-34.70, -58.50)), markers);
        assertEquals("near", UtilsAcumuladoBeneficios.Companion.getDataAcumuladoMapa(results).get(0).getName());
    }

    @Test
    public void aMemberSavesAFavouriteAndRemovesIt() throws Exception {
        StandInServer.start().reset();
        Recorder view = new Recorder();
        FichaClubPresenterImpl presenter = new FichaClubPresenterImpl(view);
        AppCompatImageView heart = new AppCompatImageView(RuntimeEnvironment.getApplication());
        ProgressWheel wheel = new ProgressWheel(RuntimeEnvironment.getApplication());

        presenter.saveFavoritos("tok-socio-1", List.of("b-1001-1"), "1001", heart, wheel);
        await(() -> view.saved);
        presenter.getFavoritos("tok-socio-1");
        await(() -> view.favoritos != null);
        DataFavorites saved = view.favoritos.getData().get(0);
        assertEquals("1001", saved.getAccount_crmid());
        assertTrue(saved.getIds().contains("b-1001-1"));

        presenter.deleteFavoritos("tok-socio-1", "b-1001-1", heart, wheel);
        await(() -> view.deleted);
        view.favoritos = null;
        presenter.getFavoritos("tok-socio-1");
        await(() -> view.favoritos != null);
        assertTrue(view.favoritos.getData().isEmpty());
    }

    private static String account(String name, boolean online, double lat, double lon) {
        return "{\"name\":\"" + name + "\",\"crmid\":\"" + name + "\",\"ecommerce\":" + online + ",\"benefits\":[],\"images\":[],"
                + "\"branches\":[{\"address\":\"Calle\",\"number\":1,\"location\":{\"lat\":" + lat + ",\"lon\":" + lon + "}}]}";
    }

    static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the club API", done.getAsBoolean());
    }

    static class Recorder implements FichaClubView {
        boolean saved, deleted;
        Favoritos favoritos;

        @Override public void showFicha(Ficha ficha) { }
        @Override public void showPromocode(DataPromocode promoCode, Benefits benefits) { }
        @Override public void showFavoritos(Favoritos favoritos) { this.favoritos = favoritos; }
        @Override public void showSavedFavorites(boolean ok, AppCompatImageView favorito, ProgressWheel wheel) { saved = ok; }
        @Override public void showDeletedFavorites(boolean ok, AppCompatImageView favorito, ProgressWheel wheel) { deleted = ok; }
        @Override public void onError() { throw new AssertionError("the club API failed"); }
    }
}

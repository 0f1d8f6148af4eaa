package app.dallevik.clublanacion;

import static app.dallevik.clublanacion.ClubRulesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubPresenter.FichaClubPresenterImpl;
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub;
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.FichaClubView;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.DataFavorites;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.Favoritos;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Branches;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Club;
import standin.StandInServer;

/**
 * J36: a benefit's page shows the account's places and benefits, and the member's favourite is stored on the club API
 * and removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubFichaTest {

    /** J36: the page a club link opens (crmid) lists the account's places; the heart stores the benefit as a favourite. */
    @Test
    public void theBenefitPageListsItsPlacesAndTheHeartStoresAFavourite() throws Exception {
        Club club = StandInServer.start().reset().club;
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCIAS_LOGIN", Context.MODE_PRIVATE).edit()
                .putBoolean("ESTA_LOGUEADO", true).putString("TOKEN_USUARIO", "tok-socio-1").commit();
        ActivityFichaClub page = Robolectric.buildActivity(ActivityFichaClub.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityFichaClub.class).putExtra("crmid", "1001")).setup().get();
        ViewGroup places = page.findViewById(R.id.contenedorSucursalesListaAlfabetico);
        await(() -> places.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < places.getChildCount(); i++) shown.add(((TextView) places.getChildAt(i).findViewById(R.id.sucursal)).getText().toString());
        assertTrue(shown.toString(), shown.get(0).contains("Av. Santa Fe - 3400") || shown.get(1).contains("Av. Santa Fe - 3400"));

        page.findViewById(R.id.favorito).performClick();
        await(() -> !club.favorites.getOrDefault("tok-socio-1", List.of()).isEmpty());
        assertEquals("1001", club.favorites.get("tok-socio-1").get(0).getString("account_crmid"));
    }

    /** Favourites are kept per member on the club API and removed again. */
    @Test
    public void aBenefitPageShowsItsPlacesAndAMemberSavesAndRemovesAFavourite() throws Exception {
        StandInServer.start().reset();
        Recorder view = new Recorder();
        FichaClubPresenterImpl presenter = new FichaClubPresenterImpl(view);
        presenter.getDataFicha("1001", "tok-socio-1");
        await(() -> view.ficha != null);
        List<String> places = new ArrayList<>();
        for (Branches branch : view.ficha.getData().getBranches()) places.add(branch.getAddress() + " " + branch.getNumber());
        assertEquals(List.of("Av. Santa Fe 3400", "Av. Rivadavia 5200"), places);
        assertEquals("20% de descuento", view.ficha.getData().getBenefits().get(0).getTitle());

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

    static class Recorder implements FichaClubView {
        boolean saved, deleted;
        Favoritos favoritos;
        Ficha ficha;

        @Override public void showFicha(Ficha ficha) { this.ficha = ficha; }
        @Override public void showPromocode(DataPromocode promoCode, Benefits benefits) { }
        @Override public void showFavoritos(Favoritos favoritos) { this.favoritos = favoritos; }
        @Override public void showSavedFavorites(boolean ok, AppCompatImageView favorito, ProgressWheel wheel) { saved = ok; }
        @Override public void showDeletedFavorites(boolean ok, AppCompatImageView favorito, ProgressWheel wheel) { deleted = ok; }
        @Override public void onError() { throw new AssertionError("the club API failed"); }
    }
}

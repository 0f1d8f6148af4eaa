package app.dallevik.clublanacion;

import static app.dallevik.activity.Screens.signIn;
import static app.dallevik.clublanacion.ClubRulesTest.await;
import static org.junit.Assert.assertEquals;

import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.clublanacion.database.AppDatabaseClubln;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.CajasTemas;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubPresenter.HomeClubPresenterImpl;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.HomeClubView;
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The club home shows the sections the club API keeps, and keeps a copy in the club's database for when the API
 * cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubHomeTest {

    /**
     * Null until the presenter's callback runs; the first await ends only once both fields are
     * set.
     */
    private HomeSettingsResponseClub home;
    private PromocodesClub promocodes;

    private final HomeClubView view = new HomeClubView() {
        @Override public void setPromocodesHomeClub(PromocodesClub promocodesClub) { promocodes = promocodesClub; }
        @Override public void setHomeSettings(HomeSettingsResponseClub homeSettings) { home = homeSettings; }
        @Override public void setNewBenefitsHomeClub(LastActives lastActives) { }
        @Override public void setBenefitsBlackHomeClub(BenefitsBlack benefitsBlack) { }
        // Any API failure fails the test at once, instead of leaving the await to run out its ten
        // seconds.
        @Override public void onError() { throw new AssertionError("the club API failed"); }
    };

    @Test
    public void theHomeShowsTheStoredSectionsAndKeepsThem() throws Exception {
        StandInServer.start().reset();
        HomeClubPresenterImpl presenter = new HomeClubPresenterImpl(view);
        // Opened before the requests, since the final check reads the copy the presenter keeps
        // there.
        presenter.initializeDB(RuntimeEnvironment.getApplication());
        signIn(RuntimeEnvironment.getApplication(), "luciaf", "Premium2024x");

        // Read after signIn, so both requests carry the Premium member's session token.
        String token = PreferenciasLogin.obtenerToken(RuntimeEnvironment.getApplication());
        presenter.getHomeSettings(token);
        presenter.getPromocodesHomeClub(token, 8, false);
        await(() -> home != null && promocodes != null);
        List<String> sections = new ArrayList<>();
        // Each box becomes "tag: first account", so one assertion checks the count, order, label
        // and lead account of the sections together.
        for (CajasTemas box : home.getData().getCajasTemas()) sections.add(box.getTag().getValor() + ": " + box.getAccounts().get(0).getName());
        assertEquals(List.of("Para salir a comer: Pizzería Don Nicola", "Planes de fin de semana: Cine Lumière"), sections);
        assertEquals("Hotel Mar Azul", promocodes.getData().get(0).getName());

        // The DAO read blocks on an io thread; a missing row or a failed read surfaces as a
        // RuntimeException, which counts as not written yet, and the poll goes on.
        await(() -> {
            try {
                return AppDatabaseClubln.Companion.getDatabase(RuntimeEnvironment.getApplication()).ClublnDao().getHomeSettings()
                        .subscribeOn(Schedulers.io()).blockingGet()
                        .getData().getCajasTemas().size() == 2;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
    }
}

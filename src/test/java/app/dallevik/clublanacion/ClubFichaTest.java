package app.dallevik.clublanacion;

import static app.dallevik.activity.Screens.signIn;
import static app.dallevik.clublanacion.ClubRulesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub;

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
 * A benefit's page shows the account's places and benefits, and the signed-in member's favourite is stored on the club
 * API, shown again on the page and removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubFichaTest {

    /**
     * The page a club link opens (crmid) lists the account's places; the heart stores the benefit as the member's
     * favourite, the page shows it as one when opened again, and a second tap removes it.
     */
    @Test
    public void theBenefitPageListsItsPlacesAndTheHeartStoresAFavourite() throws Exception {
        Club club = StandInServer.start().reset().club;
        Context app = RuntimeEnvironment.getApplication();
        signIn(app, "luciaf", "Premium2024x");
        ActivityFichaClub page = page(app);
        ViewGroup places = page.findViewById(R.id.contenedorSucursalesListaAlfabetico);
        await(() -> places.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < places.getChildCount(); i++) shown.add(((TextView) places.getChildAt(i).findViewById(R.id.sucursal)).getText().toString());
        assertTrue(shown.toString(), shown.get(0).contains("Av. Santa Fe - 3400") || shown.get(1).contains("Av. Santa Fe - 3400"));

        page.findViewById(R.id.favorito).performClick();
        await(() -> !club.favorites.getOrDefault("u-1", List.of()).isEmpty());
        assertEquals("1001", club.favorites.get("u-1").get(0).getString("account_crmid"));

        ActivityFichaClub again = page(app);
        List<ImageView> filled = new ArrayList<>();
        await(() -> !filledHearts(again.getWindow().getDecorView(), filled).isEmpty());
        assertEquals("one benefit is the favourite", 1, filled.size());
        filled.get(0).performClick();
        await(() -> club.favorites.get("u-1").isEmpty());
    }

    /**
     * After a favourite was removed and saved again on the page, removing another one leaves the first stored.
     */
    @Test
    public void aSecondRemovalOnThePageRemovesThatFavouriteAlone() throws Exception {
        Club club = StandInServer.start().reset().club;
        Context app = RuntimeEnvironment.getApplication();
        signIn(app, "luciaf", "Premium2024x");
        ViewGroup cards = page(app).findViewById(R.id.cardViewContenedor);
        await(() -> cards.getChildCount() == 2);
        View first = cards.getChildAt(0).findViewById(R.id.favorito), second = cards.getChildAt(1).findViewById(R.id.favorito);
        for (View heart : List.of(first, second, first, first, second)) {
            heart.performClick();
            await(() -> heart.getVisibility() == View.VISIBLE);
        }
        List<String> stored = new ArrayList<>();
        for (var favourite : club.favorites.get("u-1")) stored.add(favourite.getString("ids"));
        assertEquals(List.of("b-1001-2"), stored);
    }

    /** The benefit cards' hearts that show the benefit as a favourite. */
    private static List<ImageView> filledHearts(View view, List<ImageView> found) {
        if (view == view.getRootView()) found.clear();
        if (view.getId() == R.id.favorito && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.ic_filled_heart) found.add((ImageView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) filledHearts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static ActivityFichaClub page(Context app) {
        return Robolectric.buildActivity(ActivityFichaClub.class, new Intent(app, ActivityFichaClub.class).putExtra("crmid", "1001")).setup().get();
    }
}

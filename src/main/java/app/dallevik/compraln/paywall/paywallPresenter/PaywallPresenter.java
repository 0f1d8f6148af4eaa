/*
 * Presenter contract for the paywall screen: it loads and shows the walls, falls back to the
 * product screen, cancels requests, adds combo cards, and sets up combos with a currency id.
 */
package app.dallevik.compraln.paywall.paywallPresenter;

import android.content.Context;

import app.dallevik.compraln.paywall.model.Walls;
import app.dallevik.compraln.paywall.model.response.ComboCard;
import app.dallevik.compraln.paywall.model.response.Wall;

public interface PaywallPresenter {

    void getDataWall(Context context);

    void showDataWalls(Walls dataWall);

    void setupCombos(Wall paywallAdapter, String currency_id);

    boolean sinConexionAInternet();

    void addCombo(ComboCard comboCard);

    void showProducto();

    void cancelCalls();

}

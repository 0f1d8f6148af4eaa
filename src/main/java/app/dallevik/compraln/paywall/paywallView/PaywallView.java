/*
 * What the paywall screen must render: parsed walls, combo cards, an error state, or the product
 * fallback.
 */
package app.dallevik.compraln.paywall.paywallView;

import app.dallevik.compraln.paywall.model.Walls;
import app.dallevik.compraln.paywall.model.response.ComboCard;

public interface PaywallView {

    void showDataWalls(Walls dataWall);

    void addCombo(ComboCard comboCard);

    void showError();

    void showProducto();

}

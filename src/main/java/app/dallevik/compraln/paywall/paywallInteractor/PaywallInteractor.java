/*
 * Callback contract used by PaywallRepositoryImpl, which reports a parsed Walls result through
 * showDataWalls or falls back to showProducto when the request fails or is not usable.
 */
package app.dallevik.compraln.paywall.paywallInteractor;

import android.content.Context;

import app.dallevik.compraln.paywall.model.Walls;
import app.dallevik.compraln.paywall.model.response.Wall;

import org.jetbrains.annotations.NotNull;

public interface PaywallInteractor {



    void getDataWall(Context context);

    void cancelCalls();

    void showDataWalls(Walls dataWall);
    void setupCombos(@NotNull Wall paywallAdapter);
    boolean sinConexionAInternet();
    void showProducto();

}

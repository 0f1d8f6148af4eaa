/*
 * Callbacks the note presenter uses to drive the screen: a fetch request, then an outcome such as
 * the full note, a teaser with a price, a paywall redirect or an error screen.
 */
package app.dallevik.activity.Nota.view;

import android.content.Context;

import app.dallevik.activity.Nota.model.Nota;

public interface NotaView {
	void getDataNota(Context context, String idNota, boolean showAd);
	void showNota(Nota nota, boolean showAdWebMobile);
	void showTeaser(Nota nota, String price);
	void onErrorGetDataNota(Throwable throwable);
	void redirectAPaywall();
    void sinConexionAInternet();
    void mostrarPantallaSinConexionOcurrioUnProblema();
    void showNotaError(Nota nota);
}

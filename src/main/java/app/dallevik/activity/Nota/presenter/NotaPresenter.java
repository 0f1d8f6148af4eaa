/*
 * Contract for a presenter between a note view and its interactor: some methods start loading a
 * note, its mock or a gallery, and the others pass results, teasers, errors and connectivity
 * states back for display.
 */
package app.dallevik.activity.Nota.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.model.Galeria;

public interface NotaPresenter {
    void getDataNota(Context notaActivity, String idnota, boolean isRedirectful);
    void getMock(Context notaActivity, String idnota, boolean isRedirectful);
    void showNota(Nota nota, boolean isRM);
    void showTeaser(Nota nota, String price);
    void onErrorGetDataNota(Throwable t);
    void redirecttAPaywall();
    void sinConexionAInternet();
    void mostrarPantallaSinConexionOcurrioUnProblema();
    void getDataGaleria(Activity activity, String idGaleria, ViewGroup viewinsert);
    void showDataGaleria(Galeria g, Activity activity, ViewGroup viewinsert);
    void showNotaError(Nota nota);
}

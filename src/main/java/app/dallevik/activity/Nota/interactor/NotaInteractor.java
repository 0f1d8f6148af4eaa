/*
 * Declares the note operations: fetching a note or its mock by URL, loading a gallery into a
 * container, deciding whether a note is shown, teased or closed, and passing gallery data and
 * errors on.
 */
package app.dallevik.activity.Nota.interactor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.model.Galeria;

public interface NotaInteractor {

     void getDataNota(Context context, String url, boolean useMocks);

    void showNota(Context context, Nota nota, boolean useMocks, boolean isTeaser);

    void getMock(Context context, String url, boolean useMocks);

    void getDataGaleria(Activity context, String url, ViewGroup contenedor);

    void showDataGaleria(Galeria data, Activity context, ViewGroup contenedor);

    void isNotaCerrada(Nota nota, boolean useMocks);

    void showNotaError(Nota nota);

    void showTeaser(String price);
}

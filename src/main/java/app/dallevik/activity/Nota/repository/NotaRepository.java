/*
 * Data source contract for a note screen: fetch a note or its mock, fetch a gallery into a
 * container, and fetch wall data for a given note.
 */
package app.dallevik.activity.Nota.repository;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.dallevik.activity.Nota.model.Nota;

public interface NotaRepository {
    void getDataNota(Context notaActivity, String idnota, boolean isRedirectful);
    void getDataGaleria(Activity activity, String idGaleria, ViewGroup viewinsert);
    void getMock(Context context, String idnota, boolean noCache);
    void getDataWall(Nota nota);
}

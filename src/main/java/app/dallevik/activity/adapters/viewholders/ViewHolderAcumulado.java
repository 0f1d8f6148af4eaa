/*
 * Abstract base for list holders that show a Nota. Subclasses supply the id list and the
 * rendering, and this base adds an image check and the bundle of extras used to open a note.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHolderAcumulado extends RecyclerView.ViewHolder {

    public Context context;
    public ViewHolderAcumulado(View v) {
        super(v);
    }

    public abstract void setListaIdsNota(List<String> listaIdsNota);

    public abstract void mostrarAcumulado(final Nota nota);

    /**
     * True only for a non-null, non-empty image URL.
     */
    public boolean tieneImagenLaNota(Nota nota) {
        return nota.getUrlImagen() != null && !nota.getUrlImagen().equalsIgnoreCase("");
    }

    /**
     * The context field must already hold a BaseActivity, because the origin extra is read by
     * casting it.
     */
    public Bundle armarExtras(String idNota, String seccion, String sitio, int keyPrimerVisible, ArrayList<String> listaIdNota) {
        Bundle extras = new Bundle();
        extras.putString("NOTA_ID", idNota);
        extras.putString("SECTION", seccion);
        extras.putSerializable("NOTA_LIST", listaIdNota);
        extras.putString("SITIO", sitio);
        extras.putInt("KEY_PRIMER_VISIBLE", keyPrimerVisible);
        extras.putString("origin", ((BaseActivity)context).app.getSeccionActual() );
        return extras;
    }
}

/*
 * Renders a channel header image on the cover list. It applies the parent class's frame and
 * margins, then shows the header's image resource or clears the image. Failures are logged.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;

import butterknife.BindView;

import java.util.List;

public class ViewHolderCabezalCanalesPortada extends ViewHolderNotaPortada {

    @BindView(R.id.imagen_cabezal_canal)
    public ImageView imagen_cabezal_canal;

    public ViewHolderCabezalCanalesPortada(View itemView) {
        super(itemView);
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    public void render(ItemPortada itemPortada, int posicion) {
        try {
            // Unlike the accumulated header, the frame and margins are applied on every render,
            // with no tipoRecuadro check, and before itemPortada is checked for null.
            setearRecuadroYMargenes(itemPortada);
            // The image is only set for a positive resource id. Zero or a missing header clears
            // it. Exceptions are logged, not rethrown.
            if (itemPortada != null && itemPortada.getCabezalSeccion() != null && itemPortada.getCabezalSeccion().getSrcImagenSeccion() > 0) {
                imagen_cabezal_canal.setImageResource(itemPortada.getCabezalSeccion().getSrcImagenSeccion());
            } else {
                imagen_cabezal_canal.setImageDrawable(null);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "render(): " + e.toString());
        }

    }
}

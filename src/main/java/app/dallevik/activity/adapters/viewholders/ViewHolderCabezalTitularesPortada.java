/*
 * Renders a headlines header row whose only content is a section image. A null item hides the
 * whole row. Otherwise the row is made visible and framed, and the section decides the image:
 * hidden for BLOQUE_BLANCO, loaded from its resource id when that id is positive, and cleared and
 * hidden in every other case.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.CabezalSeccion;
import app.dallevik.activity.model.ItemPortada;

import butterknife.BindView;

import java.util.List;

public class ViewHolderCabezalTitularesPortada extends ViewHolderNotaPortada {
    @BindView(R.id.imagen_cabezal_canal)
    public ImageView imagen_cabezal_canal;

    public ViewHolderCabezalTitularesPortada(View itemView) {
        super(itemView);
    }

    @Override
    public void render(ItemPortada portada, int position) {
        try {
            if (itemView != null) {
                // Visibility is set on both branches because holders are reused. A row hidden for
                // a null item must be shown again for the next non-null item.
                if (portada != null) {
                    itemView.setVisibility(View.VISIBLE);
                    setearRecuadroYMargenes(portada);

                    // BLOQUE_BLANCO hides the image. Other sections show it only with a positive
                    // resource id. Otherwise it is cleared and hidden.
                    if (portada.getCabezalSeccion() == CabezalSeccion.BLOQUE_BLANCO) {
                        imagen_cabezal_canal.setVisibility(View.GONE);
                    } else if (portada.getCabezalSeccion() != null && portada.getCabezalSeccion().getSrcImagenSeccion() > 0) {
                        imagen_cabezal_canal.setImageResource(portada.getCabezalSeccion().getSrcImagenSeccion());
                        imagen_cabezal_canal.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing the drawable stops a reused holder from keeping a previous
                        // item's image while the view is hidden.
                        imagen_cabezal_canal.setImageDrawable(null);
                        imagen_cabezal_canal.setVisibility(View.GONE);
                    }
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the row keeps whatever state was already applied.
            CustomLog.e(LOG_TAG, "render(): " + e.toString());
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {}
}

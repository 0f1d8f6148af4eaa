/*
 * Shows an ad slot inside an accumulated list. mostrarAcumulado acts only when the "banners"
 * feature flag is on. It empties the ad container, hides the divider line for the "tope_internas"
 * ad type and shows it for any other type. It then asks BannersUtils to fill the container with an
 * ad of the note's type, tagged "ACUMULADO".
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.util.BannersUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;

import butterknife.BindView;

import java.util.List;

public class ViewHolderItemAcumuladoPublicidad extends ViewHolderAcumulado{

    public static final String LOG_TAG = "ViewHolderItemAcumuladoPublicidad";

    @BindView(R.id.item_acumulado_publicidad_linea_divisoria) public View lineaDivisora;

    public ViewHolderItemAcumuladoPublicidad(View view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void mostrarAcumulado(Nota nota){
        if (PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(context, "banners")) {
            FrameLayout adContainerView = itemView.findViewById(R.id.item_acumulado_publicidad_framelayout_dfp);
            // Emptying first keeps a reused holder from stacking a new ad on top of the previous
            // one.
            adContainerView.removeAllViews();

            if ("tope_internas".equals(nota.getPublicidadTipo())){
                // INVISIBLE keeps the line's space in the layout, so the row height is the same
                // for every ad type.
                lineaDivisora.setVisibility(View.INVISIBLE);
            } else {
                lineaDivisora.setVisibility(View.VISIBLE);
            }

            BannersUtils.generarPublisherAdView(context, nota.getPublicidadTipo(), adContainerView, "ACUMULADO");
        }
    }

    /**
     * The id list is ignored by this holder.
     */
    @Override
    public void setListaIdsNota(List<String> listaIdsNota) {

    }
}

/*
 * Shows an ad slot on the front page, with the same position guard as the accumulated version.
 * When the position differs from the last one stored, render clears the ad frame, sizes the
 * placeholder for the ad type and asks BannersUtils for a new ad view under the "PORTADA" section.
 * Unlike the accumulated holder, it sets no margins, elevation or divider.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.util.BannersUtils;

import butterknife.BindView;

import java.util.List;

/**
 * Clase que contiene el viewholder de la publicidad de portada.
 */

public class ViewHolderPublicidadPortada extends ViewHolderNotaPortada {

    public static final String TAG = ViewHolderPublicidadPortada.class.getSimpleName();
    /**
     * Es el valor de la posicion actual.
     */
    public int posicion = -1;

    @BindView(R.id.item_portada_publicidad_layout_dfp)
    public FrameLayout dfp_ads_frame;

    @BindView(R.id.placeholder_ads)
    public LinearLayout placeholder_ads;

    /**
     * Constructor.
     */
    public ViewHolderPublicidadPortada(View itemView) {
        super(itemView);
    }

    @Override
    public void render(ItemPortada itemPortada, int posicion) {
        CustomLog.i(TAG, "publicidad en posicion: " + posicion);

        // With the -1 start, the first render always runs, and repeat renders at the same position
        // keep the current ad.
        if(this.posicion != posicion){

            /**
             * Guardamos la posicion.
             */
            this.posicion = posicion;

            // Clears the old ad view before the new one is added to the same frame.
            dfp_ads_frame.removeAllViews();

            BannersUtils.setSizePlaceholders("PORTADA", itemPortada.getPublicidadTipo(), placeholder_ads);

            BannersUtils.generarPublisherAdView(itemView.getContext(), itemPortada.getPublicidadTipo(), dfp_ads_frame, "PORTADA");
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }
}

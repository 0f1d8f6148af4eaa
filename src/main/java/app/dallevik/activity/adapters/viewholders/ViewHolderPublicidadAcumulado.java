/*
 * Shows an ad slot inside an accumulated list. render rebuilds the slot only when the position
 * differs from the last one stored, so rebinding the same position leaves the loaded ad in place.
 * A rebuild sets the card margins, adds elevation to framed cards, shows or hides the divider line
 * by ad type, clears the ad frame, sizes the placeholder and asks BannersUtils for a new ad view
 * under the "ACUMULADO" section.
 */
package app.dallevik.activity.adapters.viewholders;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.BannersUtils;

import butterknife.BindView;

import java.util.List;

/**
 * Clase que contiene el viewholder de la publicidad de acumulado.
 */

public class ViewHolderPublicidadAcumulado extends ViewHolderNotaAcumulado {

    public static final String TAG = ViewHolderPublicidadAcumulado.class.getSimpleName();
    /**
     * Es el valor de la posicion actual.
     */
    public int posicion = -1;

    @BindView(R.id.item_acumulado_publicidad_framelayout_dfp)
    public FrameLayout dfp_ads_frame;

    @BindView(R.id.placeholder_ads)
    public LinearLayout placeholder_ads;

    /**
     * Linea que divide las secciones.
     */
    @BindView(R.id.item_acumulado_publicidad_linea_divisoria)
    public View lineaDivisora;

    /**
     * Constructor
     */
    public ViewHolderPublicidadAcumulado(View itemView) {
        super(itemView);
    }

    @Override
    public void render(ItemAcumulado itemAcumulado, int posicion) {
        CustomLog.i(TAG, "publicidad en posicion: " + posicion);

        // posicion starts at -1, so the first render runs. Example: render at 5 builds the ad;
        // another render at 5 does nothing; a render at 7 rebuilds.
        if (this.posicion != posicion) {

            /**
             * Seteamos margenes de tarjeta de acuerdo al tipo.
             */
            setearRecuadroYMargenes(itemAcumulado);

            // View.setElevation exists only from API 21 (Lollipop), so older devices get no
            // elevation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only framed cards (tipo de recuadro above 0) get the elevation.
                if (itemAcumulado.getTipoRecuadro() > 0) {
                    float elevation = itemView.getResources().getDimension(R.dimen.default_elevation);
                    itemView.setElevation(elevation);
                }
            }

            /**
             * Guardamos la posicion.
             */
            this.posicion = posicion;

            /**
             * Si el tipo de publicidad es "tope_internas" no mostrar la linea divisoria.
             */
            if (itemAcumulado.getPublicidadTipo().equals("tope_internas")) {
                // INVISIBLE hides the line but keeps its space in the layout, unlike GONE.
                lineaDivisora.setVisibility(View.INVISIBLE);
            } else {
                lineaDivisora.setVisibility(View.VISIBLE);
            }

            // Removes the previous ad so a recycled holder does not stack banners.
            dfp_ads_frame.removeAllViews();

            // The placeholder is sized from the section and ad type before the ad view is created.
            BannersUtils.setSizePlaceholders("ACUMULADO", itemAcumulado.getPublicidadTipo(), placeholder_ads);

            BannersUtils.generarPublisherAdView(itemView.getContext(), itemAcumulado.getPublicidadTipo(), dfp_ads_frame, "ACUMULADO");
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }
}

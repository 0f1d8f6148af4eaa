/*
 * Renders a generic front-page section header as a bold, underlined title whose size and padding
 * come from the item's CabezalSeccion. render applies the frame only for a positive tipoRecuadro.
 * It fills the title only when the view exists and either the section has a valid title or the
 * section is CANAL_CATEGORIA. Any exception is logged and leaves the row partly set.
 */
package app.dallevik.activity.adapters.viewholders;

import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.CabezalSeccion;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import java.util.List;

public class ViewHolderCabezalPortadaGenerico extends ViewHolderNotaPortada {
    /**
     * This view may be null because the binding looks it up as optional, so every use checks it
     * first.
     */
    @Nullable
    @BindView(R.id.tituloSeccion)
    public CustomTextView tituloSeccion;

    public ViewHolderCabezalPortadaGenerico(View itemView) {
        super(itemView);
    }

    @Override
    public void render(ItemPortada portada, int position) {
        try {
            // A tipoRecuadro of 0 or below skips setearRecuadroYMargenes.
            if (portada.getTipoRecuadro() > 0) {
                setearRecuadroYMargenes(portada);
            }

            if ((tituloSeccion != null && portada.getCabezalSeccion() != null && BaseUtils.validarString(portada.getCabezalSeccion().getTitulo()))
                    || (tituloSeccion != null && portada.getCabezalSeccion() != null && portada.getCabezalSeccion() == CabezalSeccion.CANAL_CATEGORIA)) {
                if (portada.getCabezalSeccion().getTextSize() > 0) {
                    tituloSeccion.setTextSize(portada.getCabezalSeccion().getTextSize());
                }

                // Padding is set only when marginLeft is positive. Top and bottom are then also
                // converted from dp, and right padding is always 0.
                if (portada.getCabezalSeccion().getMarginLeft() > 0) {
                    tituloSeccion.setPadding(BaseUtils.dpToPx(portada.getCabezalSeccion().getMarginLeft()),
                            BaseUtils.dpToPx(portada.getCabezalSeccion().getMarginTop()),
                            0,
                            BaseUtils.dpToPx(portada.getCabezalSeccion().getMarginBottom()));
                }
                 // CANAL_CATEGORIA takes its text from the item's cabezalDescripcion instead of
                 // the section title, which is why it passes the check above without a valid
                 // title.
                 if(portada.getCabezalSeccion() == CabezalSeccion.CANAL_CATEGORIA){
                     tituloSeccion.setText(Html.fromHtml("<b><u>" + portada.getCabezalDescripcion() + "</u></b>"));
                 } else {
                     tituloSeccion.setText(Html.fromHtml("<b><u>" + portada.getCabezalSeccion().getTitulo() + "</u></b>"));
                 }
               }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "render(): " + e.toString());
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }
}

/*
 * Renders a section header row in the accumulated list. A positive tipoRecuadro first applies the
 * parent class's frame and margins. When tituloSeccion is bound and the title passes
 * BaseUtils.validarString, the title text is set, optionally with a text size and dp-converted
 * padding. Any exception is logged and the row is left as it stood.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.Nullable;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import java.util.List;

public class ViewHolderCabezalAcumuladoProgramacion extends ViewHolderNotaAcumulado {

    @BindView(R.id.tituloSeccion)
    @Nullable
    public CustomTextView tituloSeccion;

    public ViewHolderCabezalAcumuladoProgramacion(View itemView) {
        super(itemView);
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    public void render(ItemAcumulado itemAcumulado, int posicion) {
        try {
            if(itemAcumulado.getTipoRecuadro() > 0) {
                setearRecuadroYMargenes(itemAcumulado);
            }
            if(tituloSeccion != null && BaseUtils.validarString(itemAcumulado.getCabezalSeccion().getTitulo())) {
                // The text size and the padding are each applied only when their value is
                // positive; otherwise the view keeps what it already had.
                if(itemAcumulado.getCabezalSeccion().getTextSize() > 0) tituloSeccion.setTextSize(itemAcumulado.getCabezalSeccion().getTextSize());
                // Padding is set only when marginLeft is positive, but top and bottom are then
                // used as given. Example: left 16, top 8, bottom 0 gives padding dpToPx(16),
                // dpToPx(8), 0, dpToPx(0), with right always 0.
                if(itemAcumulado.getCabezalSeccion().getMarginLeft() > 0) tituloSeccion.setPadding(BaseUtils.dpToPx(itemAcumulado.getCabezalSeccion().getMarginLeft()), BaseUtils.dpToPx(itemAcumulado.getCabezalSeccion().getMarginTop()), 0, BaseUtils.dpToPx(itemAcumulado.getCabezalSeccion().getMarginBottom()));
                tituloSeccion.setText(itemAcumulado.getCabezalSeccion().getTitulo());
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "render(): " + e.toString());
        }
    }
}

/*
 * Renders a sponsored-space header row on the front page: an image loaded from a URL built from
 * the item's section image, with an optional underlined tag. render runs the image step and then
 * the tag step inside one try block, so any exception is logged and the row keeps whatever state
 * was already applied. The tag step also sets the image's corner rounding, so both steps work on
 * the imagenCabezal view.
 */
package app.dallevik.activity.adapters.viewholders;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;

import app.dallevik.activity.R;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.nota.contenidos.model.Constante;

import butterknife.BindView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ViewHolderCabezalEspacioPatrocinadoPortada extends ViewHolderNotaPortada {
    @BindView(R.id.imagen_cabezal_espacio_patrocinado)
    public SimpleDraweeView imagenCabezal;

    @BindView(R.id.tag_frontrow)
    public CustomTextView tag_frontRow;

    public ViewHolderCabezalEspacioPatrocinadoPortada(View itemView) {
        super(itemView);
    }

    @Override
    public void render(ItemPortada portada, int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps this row's views for it
        // instead of handing them to another position.
        setIsRecyclable(false);

        try {
            setImagenHeader(portada);
            setTagHeader(portada);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "render(): " + e.toString());
        }
    }

    /**
     * Left empty because this header row does not keep note ids.
     */
    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    private void setImagenHeader(ItemPortada portada) {
        setearRecuadroYMargenes(portada);

        // Only a src that passes BaseUtils.validarString is loaded, and the URL is IMAGEN_URL_BASE
        // followed by src. In any other case the image is set to GONE, and nothing in this class
        // makes it visible again.
        if (portada != null && portada.getImagenSeccion() != null
                && BaseUtils.validarString(portada.getImagenSeccion().getSrc())) {
            String imagenURL = DalleVikAPI.IMAGEN_URL_BASE + portada.getImagenSeccion().getSrc();
            imagenCabezal.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);

            imagenCabezal.setScaleType(ImageView.ScaleType.FIT_START);
            imagenCabezal.setImageURI(imagenURL);
        } else {
            imagenCabezal.setVisibility(View.GONE);
        }
    }

    private void setTagHeader(ItemPortada portada) {
        // With a tag, the underlined text is shown and the image gets square corners. Without a
        // tag, the tag view is hidden and only the image's top corners are rounded.
        if (portada.getTagSeccion() != null) {
            tag_frontRow.setVisibility(View.VISIBLE);
            SpannableString spantag = new SpannableString(portada.getTagSeccion().getValor());
            spantag.setSpan(new UnderlineSpan(), 0, spantag.length(), 0);

            tag_frontRow.setText(spantag);

            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadii(0, 0, 0, 0);

            imagenCabezal.getHierarchy().setRoundingParams(roundingParams);
        } else {
            RoundingParams roundingParams = new RoundingParams();
            float pixels = BaseUtils.dpToPx(5);

            // setCornersRadii takes top-left, top-right, bottom-right, bottom-left, so 5 dp
            // converted to pixels rounds only the top edge.
            roundingParams.setCornersRadii(pixels, pixels, 0, 0);
            imagenCabezal.getHierarchy().setRoundingParams(roundingParams);
            tag_frontRow.setVisibility(View.GONE);
        }
    }
}

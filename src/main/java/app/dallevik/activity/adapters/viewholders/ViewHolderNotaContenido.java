/*
 * Base for article rows in a RecyclerView. Each subclass implements render for an ItemNota.
 * renderImagen is a shared helper that shows a Nota's first image in a 16:9 view or hides its
 * container. The constructor binds views, so subclasses get their @BindView fields filled at
 * construction.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.nota.contenidos.model.Constante;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ViewHolderNotaContenido extends RecyclerView.ViewHolder{

    public final String LOG_TAG = ViewHolderNotaContenido.class.toString();

    public ViewHolderNotaContenido(View itemView) {
        super(itemView);
        // ButterKnife binds by the runtime class, so this fills the subclass's annotated fields.
        ButterKnife.bind(this, itemView);
    }

    public abstract void render(ItemNota itemNota, int position);

    /**
     * Returns an empty string when the note has no images. Otherwise the first image's src is
     * appended to DalleVikAPI.IMAGEN_URL_BASE, and width sizing for a half-width slot is added.
     */
    private String obtenerImagenAl50(Nota nota, Context context) {
        String src = "";

        if(nota.getImagenes() != null && !nota.getImagenes().isEmpty()) {
            Imagen img = nota.getImagenes().get(0);
            src = DalleVikAPI.IMAGEN_URL_BASE+img.getSrc();
            src = ImagenesUtil.obtenerURLCompletaImagen(src, ImagenesUtil.obtenerAnchoOptimoParaImagenesAl50(context));
        }

        return src;
    }

    /**
     * Chooses a source from the first image. If its id is positive, a URL is built from id and
     * extension. Otherwise, if its src is non-empty, the src-based URL from obtenerImagenAl50 is
     * used. Otherwise the container is hidden. Only contenedorImagen's visibility changes; the
     * image view's own visibility is left as is.
     */
    public void renderImagen(Nota nota, View contenedorImagen, SimpleDraweeView imagen, Context context)
    {

        if(nota.getImagenes() != null && nota.getImagenes().size() > 0 && nota.getImagenes().get(0).getId() != null && nota.getImagenes().get(0).getId() > 0) {
            contenedorImagen.setVisibility(View.VISIBLE);
            String mostrarImagen = ImagenesUtil.obteneryArmarUrlImagen(nota.getImagenes().get(0).getId(), nota.getImagenes().get(0).getExtension());
            String urlCompleta = ImagenesUtil.obtenerURLCompletaImagen(mostrarImagen, ImagenesUtil.obtenerAnchoOptimoParaImagenesAl50(context));
            imagen.setImageURI(urlCompleta);

            imagen.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
        } else if(nota.getImagenes() != null && nota.getImagenes().size() > 0 && !nota.getImagenes().get(0).getSrc().equalsIgnoreCase("")) {
            contenedorImagen.setVisibility(View.VISIBLE);
            imagen.setImageURI(obtenerImagenAl50(nota, context));
            imagen.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
        }else {
            contenedorImagen.setVisibility(View.GONE);
        }
    }


}

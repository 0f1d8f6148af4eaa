/*
 * Binds one note row from an ItemNota. render caches the view's context and hands the Nota to
 * obtenerItemNota, which wires the click, sets or hides the title and passes the image to
 * renderImagen. Any exception is logged and swallowed, so a failing bind can leave the row partly
 * filled.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderNotaSugerida extends ViewHolderNotaContenido{

    public Context context;
    public static final String LOG_TAG = BaseUtils.class.getSimpleName();

    public ViewHolderNotaSugerida(View view) {
        super(view);
    }

    @Override
    public void render(final ItemNota itemNota, int position) {
        try {
            // Stored in a field because obtenerItemNota casts it to BaseActivity and also passes
            // it to renderImagen.
            context = itemView.getContext();
            obtenerItemNota(itemNota.getNota());
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "render(): " + e.toString());
        }
    }

    private void obtenerItemNota(final Nota nota) {

        final CustomTextView titulo = (CustomTextView) itemView.findViewById(R.id.nota_item_nota_titulo);
        SimpleDraweeView imagen = (SimpleDraweeView) itemView.findViewById(R.id.nota_item_nota_imagen);
        View contenedorImagen = itemView.findViewById(R.id.nota_item_nota_contenedor_imagen);

        // A click navigates by note id with the tag PuedeInteresar. The cast throws outside a
        // BaseActivity, and the catch in render logs that.
        itemView.setOnClickListener(NotaUtils.armarExtrasYNavegarListener(nota.getId(), (BaseActivity) context, "PuedeInteresar"));

        // When validarString rejects the title, the title view is hidden, so a reused row does not
        // show an earlier note's title.
        if (BaseUtils.validarString(nota.getTitulo())) {
            titulo.setText(nota.getTitulo());
            titulo.setVisibility(View.VISIBLE);
        } else {
            titulo.setVisibility(View.GONE);
        }

        renderImagen(nota, contenedorImagen, imagen,context);
    }
}

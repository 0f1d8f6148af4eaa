/*
 * Renders a ContentLab article row: a topic label taken from the note's tags, the title and the
 * first image. A tap opens the note through NotaUtils. render stores the context, then builds the
 * row in obtenerItemNota. Exceptions, including a context that is not a BaseActivity, are logged
 * and leave the row partly updated.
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
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderNotaContentLab extends ViewHolderNotaContenido {

    /**
     * Log entries use BaseUtils's simple name as their tag.
     */
    public static final String LOG_TAG = BaseUtils.class.getSimpleName();

    @BindView(R.id.tema_nota_content_lab)
    public CustomTextView temaContentLab;

    @BindView(R.id.nota_item_nota_titulo)
    public CustomTextView titulo;

    @BindView(R.id.nota_item_nota_imagen)
    public SimpleDraweeView imagen;

    @BindView(R.id.nota_item_nota_contenedor_imagen)
    public View contenedorImagen;
    public Context context;

    public ViewHolderNotaContentLab(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void render(ItemNota itemNota, int position) {
        try {

            // Read again on every render; it becomes the activity for navigation and the context
            // for image sizing.
            this.context = itemView.getContext();

            Nota nota = itemNota.getNota();


            obtenerItemNota(nota);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "render(): " +e.toString());
        }
    }

    /**
     * The topic label starts hidden and becomes visible only for tags whose tipo_id is 10. Each
     * later match overwrites the text, so the last one wins. For example, matching tags "A" then
     * "B" show "B".
     */
    private void obtenerItemNota(Nota nota) {

        int i = 0;
        Tag t;
        int tamanoListaTags = 0;
        if (nota.getTags() != null && nota.getTags().size() > 0){
            tamanoListaTags = nota.getTags().size();
            temaContentLab.setVisibility(View.GONE);
            for(i = 0; i < tamanoListaTags; i++){
                t = nota.getTags().get(i);
                if (t.getTipo_id() == 10){
                    temaContentLab.setVisibility(View.VISIBLE);
                    temaContentLab.setText(t.getValor());
                }
            }
        } else {
            temaContentLab.setVisibility(View.GONE);
        }


        // The note id is what the navigation listener receives as the note's address.
        final String urlNota = nota.getId();
        // Requires the holder's context to be a BaseActivity; any other context throws
        // ClassCastException, which render catches and logs.
        final BaseActivity activity = (BaseActivity) context;
        //Tags
        String tag = "ContentLab";

        // Replaces any listener left on the row by an earlier bind.
        itemView.setOnClickListener(NotaUtils.armarExtrasYNavegarListener(urlNota,activity,tag));

        if (BaseUtils.validarString(nota.getTitulo())) {
            titulo.setText(nota.getTitulo());
            titulo.setVisibility(View.VISIBLE);
        } else {
            titulo.setVisibility(View.GONE);
        }

        // Image selection and container visibility come from the shared base helper.
        renderImagen(nota, contenedorImagen, imagen, context);

    }


}

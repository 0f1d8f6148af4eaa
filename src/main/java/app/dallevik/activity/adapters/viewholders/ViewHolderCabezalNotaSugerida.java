/*
 * Holds the title text view of a suggested-note header row, and render sets nothing on it.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import app.dallevik.activity.R;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

public class ViewHolderCabezalNotaSugerida extends ViewHolderNotaContenido {
    public static final String LOG_TAG = BaseUtils.class.getSimpleName();
    public Context context;

    @BindView(R.id.titulo)
    public CustomTextView titulo;

    public ViewHolderCabezalNotaSugerida(View itemView) {
        super(itemView);
    }

    /**
     * Ignores both the note and the position, and changes no view.
     */
    @Override
    public void render(ItemNota nota, int position) {

    }
}

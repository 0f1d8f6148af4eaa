/*
 * Renders a front-page note row that carries no photo. render stores the item and context, applies
 * frame and margins, sets the divider's visibility, hides the title and hands the note to the
 * shared renderizarNotaSinFotoLN9, then installs the tap listener with the row position. Any
 * exception along that path is logged and swallowed, so later steps are skipped and the row keeps
 * whatever the earlier steps set.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import java.util.List;

public class ViewHolderNotaBaseSinFoto extends ViewHolderNotaPortada {
    public final String LOG_TAG = ViewHolderNotaBaseSinFoto.class.toString();
    public Context context;
    public ItemPortada itemPortada;

    @BindView(R.id.titulo)
    public CustomTextView titulo;
    public List<String> listaIdNota;

    public ViewHolderNotaBaseSinFoto(View view, List<String> listaIdNota) {
        super(view);
        this.listaIdNota = listaIdNota;
    }

    @Override
    public void render(ItemPortada itemPortada, int posicion) {
        this.itemPortada = itemPortada;
        this.context = itemView.getContext();

        try {
            NotaItem notaItem = itemPortada.getNotaItem();
            setearRecuadroYMargenes(this.itemPortada);
            obtenerItemNota(notaItem, itemPortada.getSacarSeparador());
            setearOnClickListenerNota(notaItem, itemView, posicion, context);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Está fallando el envío de parámetros a la nota: " + e.getMessage());
        }
    }

    private void obtenerItemNota(NotaItem notaItem, boolean sacarSeparador) {
        View linea_divisoria = itemView.findViewById(R.id.nota_acu_linea_divisoria);

        // The divider id may be missing from the layout. When present it is set both ways, since a
        // reused holder may still carry the previous item's state.
        if (linea_divisoria != null) {
            if (sacarSeparador) {
                linea_divisoria.setVisibility(View.GONE);
            } else {
                linea_divisoria.setVisibility(View.VISIBLE);
            }
        }

        titulo.setVisibility(View.GONE);

        renderizarNota(notaItem, titulo);
    }

    private void renderizarNota(NotaItem item, CustomTextView titulo) {
        renderizarNotaSinFotoLN9(item, titulo);
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
    }
}

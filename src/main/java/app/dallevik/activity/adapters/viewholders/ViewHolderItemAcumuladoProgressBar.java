/*
 * Renders the loading row at the end of an accumulated list, which shows either a spinner or a
 * retry label. render applies the shared box styling and switches to the retry label when the item
 * asks for it. It also wires a click that switches back to the spinner, calls the retry listener
 * set through setInterfazProgressBar, and clears the item's retry flag.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import java.util.List;

public class ViewHolderItemAcumuladoProgressBar extends ViewHolderNotaAcumulado {

    public static final String LOG_TAG = "ViewHolderItemAcumuladoProgressBar";
    /**
     * Kept from the constructor; setListaIdNota leaves it unchanged.
     */
    public List<String> listaIdNota;

    @BindView(R.id.item_cargando_acu_progress_bar)
    public View progressBar;

    @BindView(R.id.item_cargando_acu_reintentar)
    public CustomTextView reintentar;

    public ViewHolderItemAcumuladoProgressBar(View view, List<String> listaIdNota) {
        super(view);
        this.listaIdNota=listaIdNota;
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    public void render(final ItemAcumulado itemAcumulado, int position) {
        if(itemAcumulado!=null){
            setearRecuadroYMargenes(itemAcumulado);

            // Only the switch to retry is done here; when the flag is false, the visibilities are
            // left as they already were.
            if(itemAcumulado.isMostrarBotonReintentar()){
                progressBar.setVisibility(View.GONE);
                reintentar.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every render, so a click acts on the item rendered last.
            reintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reintentar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // A retry listener must have been set through setInterfazProgressBar before
                    // the click.
                    getInterfazProgressBar().reintentar();
                    // Clearing the flag means a later render of this item keeps the spinner
                    // instead of showing retry again.
                    itemAcumulado.setMostrarBotonReintentar(false);
                }
            });
        }
    }
}

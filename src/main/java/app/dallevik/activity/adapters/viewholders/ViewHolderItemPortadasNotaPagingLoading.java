/*
 * Holder for the cover's paging-loading row; it sets nothing on bind and leaves the inflated
 * layout as it is.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import app.dallevik.activity.model.ItemPortada;

import java.util.List;

public class ViewHolderItemPortadasNotaPagingLoading extends ViewHolderNotaPortada {

    public ViewHolderItemPortadasNotaPagingLoading(View view) {
        super(view);

    }
    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    public void render(ItemPortada itemPortada, int position) {

    }
}

/*
 * Shows a cover item's advance text. render looks up the text view on each call. It shows and
 * fills the view when the item has advance text, and hides it with GONE otherwise so the row
 * collapses.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import app.dallevik.activity.R;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.widgets.CustomTextView;

import java.util.List;

public class ViewHolderItemPortadasNotaAnticipo extends ViewHolderNotaPortada {
    public ViewHolderItemPortadasNotaAnticipo(View view) {
        super(view);
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    public void render(ItemPortada itemPortada, int posicion) {
        CustomTextView anticipo = itemView.findViewById(R.id.anticipo_texto);

        if(itemPortada.getAnticipo()!=null && itemPortada.getAnticipo().getTexto()!=null ) {
            anticipo.setVisibility(View.VISIBLE);
            // The %s format only turns the text into a String before it is set.
            anticipo.setText(String.format("%s",itemPortada.getAnticipo().getTexto()));
        }
        else{
            anticipo.setVisibility(View.GONE);
        }
    }
}

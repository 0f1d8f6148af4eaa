package app.dallevik.activity.adapters.viewholders;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.dallevik.activity.R;
import app.dallevik.activity.model.ItemPortada;

import java.util.Calendar;
import java.util.List;

public class ViewHolderItemPortadasNotaFooter extends ViewHolderNotaPortada{

    public ViewHolderItemPortadasNotaFooter(View view) {
        super(view);
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    public void render(ItemPortada itemPortada, int posicion) {
        TextView holderFoot = itemView.findViewById(R.id.copyright);
        // The year is read from the device clock on every render, so a footer bound again after
        // the year changes shows the new year.
        holderFoot.setText(String.format(
                "Copyright %s S.A. LA NACION",
                String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        holderFoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }
}

/*
 * Renders a row of currency quote cards, one for each entry in the shared Dolar global data, each
 * showing a title plus buy and sell prices. render rebuilds the row from scratch on every call and
 * hides the whole item when no global data exists. setListaIdNota does nothing for this row.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.dallevik.activity.R;
import app.dallevik.activity.model.Dolar;
import app.dallevik.activity.model.ItemPortada;

import butterknife.BindView;

import java.util.List;

public class ViewHolderDolarPortada extends ViewHolderNotaPortada {
    @BindView(R.id.item_home_dollar_linear_layout)
    public LinearLayout linearLayout;

    public ViewHolderDolarPortada(View itemView) {
        super(itemView);
    }

    @Override
    public void render(ItemPortada itemPortada, int posicion) {
        // Clearing first keeps a recycled row from stacking the cards of an earlier render.
        linearLayout.removeAllViews();
        // An empty data list keeps the row visible but with no cards.
        if (Dolar.getGlobal() != null && Dolar.getGlobal().data != null) {
            itemView.setVisibility(View.VISIBLE);
            for (Dolar dolar : Dolar.getGlobal().data) {
                // Inflated with the container as parent for layout parameters but not attached; it
                // is added explicitly at the end of the loop.
                ViewGroup card = (ViewGroup) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_portada_dollar_card, linearLayout, false);

                TextView textViewHeader = card.findViewById(R.id.item_home_dollar_text_view_header);
                TextView textViewBuyValue = card.findViewById(R.id.item_home_dollar_text_view_buy_value);
                TextView textViewSellValue = card.findViewById(R.id.item_home_dollar_text_view_sell_value);

                Group groupSell = card.findViewById(R.id.item_home_dollar_group_sell);

                textViewHeader.setText(dolar.title);
                // For example, a getCompra() value of 950 shows as $950.
                textViewBuyValue.setText("$" + dolar.getCompra());
                textViewSellValue.setText("$" + dolar.getVenta());

                groupSell.setVisibility(dolar.getShowSellData() ? View.VISIBLE : View.GONE);

                linearLayout.addView(card);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdsNota) {

    }
}

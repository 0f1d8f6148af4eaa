/*
 * Binds one menu Element to a plain text row: it shows the name or collapses the label, sets the
 * divider, and passes a tap on the whole row to the adapter's listener along with the bound
 * element.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ElementosAdapter;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.widgets.CustomTextView;

public class ViewHolderBase extends RecyclerView.ViewHolder {

    public CustomTextView nombre;
    public View separador;


    public ViewHolderBase(@NonNull View itemView) {
        super(itemView);
        nombre = itemView.findViewById(R.id.tv_item_basico_nombre);
        separador = itemView.findViewById(R.id.separador_menu_basico);
    }

    /**
     * An empty name hides the label with GONE, so the row shrinks. Passing true for
     * mostrarSeparador hides the divider; false shows it.
     */
    public void bind(Element element, boolean mostrarSeparador, ElementosAdapter.OnItemClickListener clickListener) {

        // Visibility is reset first because RecyclerView reuses holders; a row that hid its label
        // for an empty name would otherwise stay hidden when rebound to a named element.
        nombre.setVisibility(View.VISIBLE);
        if (!element.getName().isEmpty()) nombre.setText(element.getName());
        else nombre.setVisibility(View.GONE);

        separador.setVisibility(View.VISIBLE);
        if (mostrarSeparador)
            separador.setVisibility(View.GONE);
        
        itemView.setOnClickListener(view -> clickListener.onClickItem(element));
    }
}

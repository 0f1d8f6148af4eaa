/*
 * Binds a menu row that shows only an image chosen from the element's id, hides the row when no
 * image maps to that id, and passes taps to the adapter's listener.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ElementosAdapter;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.BaseUtils;

import java.util.Objects;

public class ViewHolderImagen extends RecyclerView.ViewHolder {


    public ImageView img_menu_item;
    public View separador;

    public ViewHolderImagen(@NonNull View itemView) {
        super(itemView);
        img_menu_item = (ImageView) itemView.findViewById(R.id.tv_item_imagen);
        separador = itemView.findViewById(R.id.separador_menu_basico);
    }

    public void bind(Element element, boolean mostrarSeparador, ElementosAdapter.OnItemClickListener clickListener) {

        // Visibility is reset first because a reused holder may have been hidden by an earlier
        // element that had no image.
        itemView.setVisibility(View.VISIBLE);
        if (element.getId() != null) {
            int imagen = BaseUtils.obtenerImagenMenu(element.getId());
            // A result of 0 is not a valid Android resource id, so it is taken as no image and the
            // whole row is hidden instead of loading a drawable.
            if (imagen == 0) itemView.setVisibility(View.GONE);
            else
                img_menu_item.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(itemView.getContext()), imagen));
        } else
            itemView.setVisibility(View.GONE);

        itemView.setOnClickListener(view -> clickListener.onClickItem(element));

        separador.setVisibility(View.VISIBLE);
        if (mostrarSeparador)
            separador.setVisibility(View.INVISIBLE);
    }
}

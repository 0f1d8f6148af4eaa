/*
 * Binds the log-out row. It shows the name and keeps the description line invisible, so the row
 * keeps the two-line layout's height. On tap it clears stored session data and then calls the
 * adapter's cerrarSesion callback.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ElementosAdapter;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.compraln.Utils.Preferencias;
import app.dallevik.loginln.loginUtils.LoginUtils;

public class ViewHolderCerrarSesion extends RecyclerView.ViewHolder {

    public CustomTextView nombre;
    public CustomTextView descripcion;
    public View separador;
    /**
     * Context passed in by the creator; the click handler uses it to save the terms-and-conditions
     * state, while user data is cleared with the item view's own context.
     */
    public Context ctx;

    public ViewHolderCerrarSesion(@NonNull View itemView, Context context) {
        super(itemView);
        nombre = itemView.findViewById(R.id.tv_item_basico_doble_nombre);
        descripcion = itemView.findViewById(R.id.tv_item_basico_doble_descripcion);
        separador = itemView.findViewById(R.id.separador_menu_basico);
        ctx = context;
    }

    public void bind(Element element, boolean mostrarSeparador, ElementosAdapter.CerrarSesionListener clickListener) {

        nombre.setVisibility(View.VISIBLE);
        if (!element.getName().isEmpty())
            nombre.setText(element.getName());
        else
            nombre.setVisibility(View.GONE);

        descripcion.setVisibility(View.INVISIBLE);

        separador.setVisibility(View.VISIBLE);
        if (mostrarSeparador)
            separador.setVisibility(View.GONE);

        itemView.setOnClickListener(view -> {

            // Storing an empty terms state means the check for "2" in ViewHolderMiCuenta no longer
            // marks the user as subscribed; both stores are cleared before cerrarSesion runs.
            Preferencias.PreferenciasCompanion.guardarEstadoTerminosYCondiciones(ctx, "");
            LoginUtils.borrarDatosDeUsuario(itemView.getContext());

            clickListener.cerrarSesion();
        });
    }

}

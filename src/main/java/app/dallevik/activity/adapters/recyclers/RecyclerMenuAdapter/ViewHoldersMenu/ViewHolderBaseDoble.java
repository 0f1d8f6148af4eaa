/*
 * Binds an Element to a two-line menu row with a name and a description. A type 301 element gets
 * fixed text and special gestures instead. A long press tags it "simple" and passes it on.
 * Repeated taps count up until a password dialog opens; the dialog tags the element "avanzado" and
 * passes it on only when the typed text matches a fixed string. Other types pass a tap on directly
 * and show their description.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ElementosAdapter;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.widgets.CustomTextView;

public class ViewHolderBaseDoble extends RecyclerView.ViewHolder {

    /**
     * Counts taps on a type 301 row; bind never resets it, so the count carries over when the
     * holder is rebound, and from the fifteenth tap on each tap opens the dialog.
     */
    public short counterClick = 0;
    public CustomTextView nombre;
    public CustomTextView descripcion;
    public View separador;

    public ViewHolderBaseDoble(@NonNull View itemView) {
        super(itemView);

        nombre = (CustomTextView) itemView.findViewById(R.id.tv_item_basico_doble_nombre);
        descripcion =(CustomTextView) itemView.findViewById(R.id.tv_item_basico_doble_descripcion);
        separador = itemView.findViewById(R.id.separador_menu_basico);
    }

    public void bind(Element element, boolean mostrarSeparador, ElementosAdapter.OnItemClickListener clickListener) {



        nombre.setVisibility(View.VISIBLE);
        if (!element.getName().isEmpty()) nombre.setText(element.getName());
        else nombre.setVisibility(View.GONE);

        descripcion.setVisibility(View.VISIBLE);
        if(element.getType() == 301){
                descripcion.setText("10.2.41");
                itemView.setOnLongClickListener(v -> {
                    element.setDetail("simple");
                    clickListener.onClickItem(element);
                    // Returning false leaves the long press unconsumed, so Android also runs the
                    // click listener when the finger lifts, which adds to the tap count.
                    return false;
                });

                // tras varios clicks se pide la contraseña del modo avanzado
                itemView.setOnClickListener( v -> {
                    counterClick++;
                    if(counterClick >= 15) generarDialogPasswordDebug(element, clickListener);
                });



        }else{
            // Clears any long-press handler a previous type 301 bind left on this reused holder.
            itemView.setOnClickListener(view -> clickListener.onClickItem(element));
            itemView.setOnLongClickListener(null);
            // INVISIBLE rather than GONE keeps the second line's space, so rows without a
            // description keep the same height.
            if (!element.getDescription().isEmpty()) descripcion.setText(element.getDescription());
            else descripcion.setVisibility(View.INVISIBLE);
        }


        separador.setVisibility(View.VISIBLE);
        if (mostrarSeparador) separador.setVisibility(View.GONE);


    }


    private void generarDialogPasswordDebug(Element element, ElementosAdapter.OnItemClickListener clickListener){

        // The detail is set before the dialog opens, so it stays "avanzado" even if the user
        // cancels or types a different password.
        element.setDetail("avanzado");
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
        builder.setTitle(itemView.getContext().getResources().getString(R.string.debug_title));

        final EditText input = new EditText(itemView.getContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(input);

        builder.setPositiveButton("OK", (dialog, which) -> {
            if (input.getText().toString().equals("DEBUG_PASSWORD_PLACEHOLDER")) {
                clickListener.onClickItem(element);
            } else {
                Toast.makeText(itemView.getContext(), itemView.getContext().getResources().getString(R.string.contrasenia_incorrecta), Toast.LENGTH_LONG).show();
            }

        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.setCancelable(false);
        builder.show();
    }
}

/*
 * Binds a menu row that holds a SeekBar between two icons. Only type 202 is shown, and its slider
 * reads and writes the reading-speed preference. Any other type collapses the row to zero size.
 * Before collapsing, it saves the row's layout params so the next bind of the same holder can
 * restore them before laying out the new element.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ElementosAdapter;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.widgets.CustomTextView;

import java.util.Objects;

public class ViewHolderSilder extends RecyclerView.ViewHolder {


    public CustomTextView nombre;
    public ImageView img_ini;
    public ImageView img_fin;
    public SeekBar slider;
    public View separador;
    /**
     * Layout params saved when a non-202 element collapsed the row; a non-null value means the row
     * is currently collapsed and must be restored on the next bind.
     */
    private ViewGroup.LayoutParams originalLayoutParams;

    public ViewHolderSilder(@NonNull View itemView) {
        super(itemView);

        nombre = (CustomTextView) itemView.findViewById(R.id.tv_item_nombre_slider);
        separador = itemView.findViewById(R.id.separador_menu_basico);
        img_ini = (ImageView) itemView.findViewById(R.id.img_slider_ini);
        img_fin = (ImageView) itemView.findViewById(R.id.img_slider_fin);
        slider = (SeekBar) itemView.findViewById(R.id.seekBar_base);

    }


    public void bind(Element element, boolean mostrarSeparador, ElementosAdapter.OnItemClickListener clickListener) {
        itemView.setVisibility(View.VISIBLE);
        // Restoring before anything else undoes a collapse left by a previous element on this
        // reused holder; clearing the field lets the next collapse save fresh params.
        if (originalLayoutParams != null) {
            itemView.setLayoutParams(originalLayoutParams);
            originalLayoutParams = null;
        }

        nombre.setVisibility(View.VISIBLE);
        if (!element.getName().isEmpty()) nombre.setText(element.getName());
        else nombre.setVisibility(View.GONE);

        separador.setVisibility(View.VISIBLE);
        if (mostrarSeparador)
            separador.setVisibility(View.INVISIBLE);

        setImages(element.getType());
        makeConfigChanges(element.getType());

        itemView.setOnClickListener(view -> clickListener.onClickItem(element));
    }


    private void makeConfigChanges(int itemType) {
        switch (itemType) {
            case 202: // velocidad de lectura
                // Gives seven positions, 0 through 6, which matches the range the listener accepts
                // before saving.
                slider.setMax(6);

                slider.setProgress(PreferenciasConfiguracion.velocidadLecturaActual(itemView.getContext()));

                // The listener is replaced on every bind, so reused holders don't stack listeners;
                // setProgress above reports fromUser false, so rebinding never writes the
                // preference.
                slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progreso, boolean fromUser) {
                        if (fromUser && progreso >= 0 && progreso <= slider.getMax()) {
                            PreferenciasConfiguracion.guardarVelocidadDeLectura(itemView.getContext(), progreso);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                break;
            default:
                // Only the first collapse saves params, because afterwards getLayoutParams would
                // return the 0x0 params set below.
                if (originalLayoutParams == null) {
                    originalLayoutParams = itemView.getLayoutParams();
                }
                itemView.setVisibility(View.GONE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }


    }

    private void setImages(int itemType) {

        // itemType is not used here: every row gets the minus icon at the start and the plus icon
        // at the end; requireNonNull throws if the view has no context.
        img_ini.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(itemView.getContext()), R.drawable.control_menos));
        img_fin.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(itemView.getContext()), R.drawable.control_mas));
    }
}

/*
 * Binds a menu row with a name, a title, a sample text and a SeekBar that sets the text size. Only
 * type 201 is shown. Other types collapse to zero size, and their layout params are saved and
 * restored on the next bind. The slider runs from 0 to 4, while the stored text-size preference is
 * an offset from -2 to 2. configSizeTexto converts between the two and resizes the sample text
 * from its original size.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu;

import android.util.TypedValue;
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

public class ViewHolderSilderDetalle extends RecyclerView.ViewHolder {

    public CustomTextView nombre;
    public CustomTextView titulo;
    public CustomTextView descripcion;
    public ImageView img_ini;
    public ImageView img_fin;
    public View separador;
    /**
     * Non-null only while the row is collapsed by a non-201 element; bind restores and clears it.
     */
    private ViewGroup.LayoutParams originalLayoutParams;
    public SeekBar slider;

    public ViewHolderSilderDetalle(@NonNull View itemView) {
        super(itemView);

        nombre = (CustomTextView) itemView.findViewById(R.id.tv_item_nombre_slider_detalle);
        titulo = (CustomTextView) itemView.findViewById(R.id.item_menu_slider_detalle_titulo);
        descripcion = (CustomTextView) itemView.findViewById(R.id.item_menu_slider_detalle_contenido);
        separador = itemView.findViewById(R.id.separador_menu_basico);
        img_ini = (ImageView) itemView.findViewById(R.id.img_slider_detalle_ini);
        img_fin = (ImageView) itemView.findViewById(R.id.img_slider_detalle_fin);
        slider = (SeekBar) itemView.findViewById(R.id.seekBar_menu_detalle);

    }


    public void bind(Element element, boolean mostrarSeparador, ElementosAdapter.OnItemClickListener clickListener) {
        itemView.setVisibility(View.VISIBLE);
        if (originalLayoutParams != null) {
            itemView.setLayoutParams(originalLayoutParams);
            originalLayoutParams = null;
        }

        if (!element.getName().isEmpty()) { nombre.setText(element.getName()); nombre.setVisibility(View.VISIBLE); }
        else nombre.setVisibility(View.GONE);

        // The element's description fills the titulo view, and its detail fills the descripcion
        // view, which is the sample whose size the slider changes.
        if (!element.getDescription().isEmpty()) { titulo.setText(element.getDescription()); titulo.setVisibility(View.VISIBLE); }
        else
            titulo.setVisibility(View.GONE);

        if (!element.getDetail().isEmpty()) { descripcion.setText(element.getDetail()); descripcion.setVisibility(View.VISIBLE); }
        else
            descripcion.setVisibility(View.GONE);

        separador.setVisibility(View.VISIBLE);
        if (mostrarSeparador)
            separador.setVisibility(View.INVISIBLE);

        setImages(element.getType());
        makeConfigChanges(element.getType());

        itemView.setOnClickListener(v -> clickListener.onClickItem(element));
    }

    private void makeConfigChanges(int itemType) {
        switch (itemType) {
            case 201:

                slider.setMax(4);
                // Centre position, used until configSizeTexto below moves it to the stored offset.
                slider.setProgress(2);

                // The tag keeps the sample's text size in pixels from the first bind, boxed as a
                // Float; every resize starts from it, so sizes don't compound across changes.
                if (descripcion.getTag() == null) descripcion.setTag(descripcion.getTextSize());

                configSizeTexto(PreferenciasConfiguracion.tamanoLetraActual(itemView.getContext()));


                slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progreso, boolean fromUser) {

                        if (fromUser && progreso >= 0 && progreso <= seekBar.getMax()) {
                            // Converts the 0..4 position to the stored offset of -2..2; for
                            // example, position 4 saves 2 and position 0 saves -2.
                            progreso -= 2;

                            PreferenciasConfiguracion.guardarTamanoLetra(itemView.getContext(), progreso);

                            configSizeTexto(progreso);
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
                if (originalLayoutParams == null) {
                    originalLayoutParams = itemView.getLayoutParams();
                }
                itemView.setVisibility(View.GONE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
    }



    /**
     * Sets the sample size to the original size plus offset*2 pixels and moves the slider to
     * offset+2. For example, a base of 30px with offset 2 gives 34px and slider position 4, and
     * offset -1 gives 28px and position 1. When called from the listener, the setProgress here
     * reports fromUser false, so it doesn't save again.
     */
    private void configSizeTexto(int progreso) {
        Float floatTag = (Float) descripcion.getTag();
        // Without a stored base size the text is left unchanged and only the slider moves.
        if(floatTag != null)
            descripcion.setTextSize(TypedValue.COMPLEX_UNIT_PX, floatTag + (progreso * 2));

        // la progressBar tiene incrementos por defecto a uno  [...,1,2,3,...] y necesitamos incrementos de 2 [...,2,4,6,...] para las letras asi que incrementar el progreso * 2
        slider.setProgress(progreso + 2);
    }


    private void setImages(int itemType) {
        // Type 201 gets the small and large type icons; other types get plus then minus, in that
        // order, on a row that makeConfigChanges then collapses.
        switch (itemType) {
            case 201:
                img_ini.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(itemView.getContext()), R.drawable.control_type_chica));
                img_fin.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(itemView.getContext()), R.drawable.control_type_grande));
                break;
            default:
                img_ini.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(itemView.getContext()), R.drawable.control_mas));
                img_fin.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(itemView.getContext()), R.drawable.control_menos));
        }
    }
}

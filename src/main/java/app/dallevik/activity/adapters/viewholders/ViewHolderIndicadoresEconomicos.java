/*
 * Shows a fixed panel of nine economic indicator labels, each opening an external content screen
 * when tapped. render only wires the click handling, attaching one shared listener to every label.
 * The listener picks a page address from the tapped view's id, adds a fixed title, and starts
 * NavegadorContenidoExtActivity with those extras through BaseUtils. The panel takes no data from
 * the ItemPortada and ignores note id lists.
 */
package app.dallevik.activity.adapters.viewholders;

import android.os.Bundle;
import android.view.View;

import app.dallevik.activity.R;
import app.dallevik.loginln.LoginView.LoginActivities.NavegadorContenidoExtActivity;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import java.util.List;

public class ViewHolderIndicadoresEconomicos extends ViewHolderNotaPortada {

    /**
     * Each of the nine labels below is filled by view binding and becomes a tap target in render;
     * a missing id in the layout makes binding fail.
     */
    @BindView(R.id.item_cotizacion_dolar_hoy)
    public CustomTextView item_cotizacion_dolar_hoy;
    @BindView(R.id.item_bonos)
    public CustomTextView item_bonos;
    @BindView(R.id.item_indices)
    public CustomTextView item_indices;
    @BindView(R.id.item_opciones)
    public CustomTextView item_opciones;
    @BindView(R.id.item_merval)
    public CustomTextView item_merval;
    @BindView(R.id.item_merval_argentina)
    public CustomTextView item_merval_argentina;
    @BindView(R.id.item_merval25)
    public CustomTextView item_merval25;
    @BindView(R.id.item_burcap)
    public CustomTextView item_burcap;
    @BindView(R.id.item_divisas)
    public CustomTextView item_divisas;

    /**
     * The instance field indicadorListener is initialized during construction, right after the
     * superclass constructor returns, so it already exists when render attaches it.
     */
    public ViewHolderIndicadoresEconomicos(View itemView) {
        super(itemView);
    }

    /**
     * Calling render again only replaces each label's listener with the same object, so recycled
     * rows need no reset.
     */
    @Override
    public void render(ItemPortada itemPortada, int posicion) {

        item_cotizacion_dolar_hoy.setOnClickListener(indicadorListener);
        item_bonos.setOnClickListener(indicadorListener);
        item_indices.setOnClickListener(indicadorListener);
        item_opciones.setOnClickListener(indicadorListener);
        item_merval.setOnClickListener(indicadorListener);
        item_merval_argentina.setOnClickListener(indicadorListener);
        item_merval25.setOnClickListener(indicadorListener);
        item_burcap.setOnClickListener(indicadorListener);
        item_divisas.setOnClickListener(indicadorListener);
    }


    /**
     * No note ids are stored; the panel does not link to notes.
     */
    @Override
    public void setListaIdNota(List<String> listaIdsNota) {
        //Ignoro
    }


    /**
     * Builds the arguments for NavegadorContenidoExtActivity. The page address depends on the
     * tapped view, while the title is the same for all.
     */
    public View.OnClickListener indicadorListener = view -> {

        // A new Bundle is built for each tap, so extras never carry over between taps.
        Bundle bundle = new Bundle();
        // An id outside these nine cases adds no address key, yet the title is still set and the
        // activity is still launched.
        switch (view.getId()) {
            case R.id.item_cotizacion_dolar_hoy:
                bundle.putString("url_contenido_externo", "https://www.diario.example/economia/divisas");
                break;
            case R.id.item_bonos:
                bundle.putString("url_contenido_externo", "https://www.diario.example/economia/bonos");
                break;
            case R.id.item_indices:
                bundle.putString("url_contenido_externo", "https://www.diario.example/economia/indices");
                break;
            case R.id.item_opciones:
                bundle.putString("url_contenido_externo", "https://www.diario.example/economia/opciones");
                break;
            case R.id.item_merval:
                bundle.putString("url_contenido_externo", "https://www.diario.example/economia/merval");
                break;
            case R.id.item_merval_argentina:
                bundle.putString("url_contenido_externo", "https://www.diario.example/economia/mervalarg");
                break;
            case R.id.item_merval25:
                bundle.putString("url_contenido_externo", "https://www.diario.example/economia/merval25");
                break;
            case R.id.item_burcap:
                bundle.putString("url_contenido_externo", "https://www.diario.example/economia/burcap");
                break;
            case R.id.item_divisas:
                bundle.putString("url_contenido_externo", "https://www.diario.example/economia/divisas");
                break;
        }

        bundle.putString("titulo_contenido_externo", "INDICADORES ECONÓMICOS");
        // The tapped view's context serves as the launch context.
        BaseUtils.lanzarActivityAsociada(view.getContext(), NavegadorContenidoExtActivity.class, bundle);
    };


}

/*
 * Abstract base for the holders of an accumulated note list. The constructor binds the subclass's
 * annotated fields to the row view, and subclasses supply render and setListaIdNota. The shared
 * helpers style the row's box and margins, build the extras bundle for opening a note, and wire a
 * row click that either opens the note screen or hands off to the external browser. It also holds
 * the retry listener that the loading row calls.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.dallevik.activity.CoreMVP.Interfaces.ItemProgressBarReintentarListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.ButterKnife;

import java.util.List;

public abstract class ViewHolderNotaAcumulado extends ViewHolderNota {

	public final String LOG_TAG = ViewHolderNotaAcumulado.class.toString();
    /**
     * Set through setInterfazProgressBar; it stays null until then.
     */
    public ItemProgressBarReintentarListener itemProgressBarReintentarListener;


    public ViewHolderNotaAcumulado(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
    public abstract void render(ItemAcumulado itemAcumulado, int position);
    /**
     * Each subclass decides what to do with the note id list; several leave this empty.
     */
    public abstract void setListaIdNota(List<String> listaIdNotas);


    public void setInterfazProgressBar(ItemProgressBarReintentarListener itemProgressBarReintentarListener) {
        this.itemProgressBarReintentarListener = itemProgressBarReintentarListener;
    }
    public ItemProgressBarReintentarListener getInterfazProgressBar() {
        return this.itemProgressBarReintentarListener;
    }

    /**
     * The item's context must be a BaseActivity whose app has a non-null current section, or
     * this throws.
     */
    public Bundle armarExtras(String idNota, String seccion, String sitio, int primerVisible){
        // The current section is lower-cased so the substring tests below ignore case.
        String origen=((BaseActivity) this.itemView.getContext()).app.getSeccionActual().toLowerCase();
        Bundle extras=new Bundle();
        extras.putString("NOTA_ID", idNota);
        extras.putString("SECTION", seccion);
        extras.putString("SITIO", sitio);
        extras.putInt("KEY_PRIMER_VISIBLE", primerVisible);

        // The checks run in order, so the first match wins. For example, "Autores" becomes
        // "autores", which contains "autor" and maps to "acumulado_autor". A section with no match
        // keeps its lower-cased name.
        if(origen.contains("autor")){
            origen = "acumulado_autor";
        }else if(origen.contains("tema")) {
            origen = "acumulado_tag";
        }else if(origen.contains("categoria")) {
            origen = "acumulado_seccion";
        }
        // Stored under "origin", alongside the note id, section, site, and first visible position.
        extras.putString("origin", origen);

        return extras;

    }

    public void setearRecuadroYMargenes(ItemAcumulado itemAcumulado){
        int paddingBottomPx = 0;

        // Fresh params are built on each call, so margins from an earlier bind are dropped even
        // when no case below sets new ones.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A positive type picks a box piece: 2 is the top, 3 the middle, 4 the bottom, and 17 and
        // 18 the middle and end of the programs box. Zero or less removes the background.
        if (itemAcumulado.getTipoRecuadro()>0) {

            switch(itemAcumulado.getTipoRecuadro()) {
                case 2:
                    // 10 dp becomes a top margin that separates the box's first row from the row
                    // above.
                    paddingBottomPx = BaseUtils.dpToPx(10);
                    // top
                    params.setMargins(0, paddingBottomPx, 0, 0);
                    itemView.setPadding(0, 0, 0, 0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_inicio));
                    break;
                case 3:
                    itemView.setPadding(0, 0, 0, 0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_centro));
                    break;
                case 4:
                    paddingBottomPx = BaseUtils.dpToPx(10);
                    // bottom
                    params.setMargins(0, 0, 0, paddingBottomPx);
                    itemView.setPadding(0, 0, 0, 0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_fin));
                    break;
                case 17:
                    itemView.setPadding(0, 0, 0, 0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_centro_programas));
                    break;
                case 18:
                    paddingBottomPx = BaseUtils.dpToPx(10);
                    // Here the 10 dp goes inside the row as bottom padding, not as a margin like
                    // case 4.
                    itemView.setPadding(0, 0, 0, paddingBottomPx);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_fin_programas));
                    break;
                // Any other positive type keeps the current background and padding and gets only
                // the plain params.
                default:
                    // do nothing
            }

        } else {
            // Padding is left as it is in this branch; only the background is removed.
            itemView.setBackground(null);
        }
        // Applying the params last makes the margin set by the chosen case take effect.
        itemView.setLayoutParams(params);
    }

    public void setearOnClickListenerNota(NotaItem nota, View lay, Integer posicion, Context context){
        NavegarListener listener = null;
        // External notes split into two paths: ARC notes open in the note screen keyed by their
        // URL, and any other external note goes to the browser helper.
        if(nota.getExterno()){
            if(nota.esNotaArc()){
                Bundle bundle=armarExtras(nota.getUrl(),"", "", posicion);
                try {
                    listener = new NavegarListener((BaseActivity) context,
                            Class.forName("app.dallevik.nota.contenidos.view.NotaActivity"), bundle, "Nota" + posicion);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                lay.setOnClickListener(listener);

            }else{
                abrirNotaExternaBrowser(nota,lay);
            }
        }else{
            // Internal notes are keyed by their id instead of their URL.
            Bundle bundle = armarExtras(nota.getId(), "", "",  posicion);
            try {
                listener = new NavegarListener((BaseActivity) context,
                        Class.forName("app.dallevik.nota.contenidos.view.NotaActivity"), bundle, "Nota" + posicion);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            lay.setOnClickListener(listener);
        }
    }

    public void darEstiloItemNota(CustomTextView titulo, ItemAcumulado itemAcumulado) {
        // A colour value of zero or less is treated as unset, and the title keeps its current
        // colour; a positive value is used as a colour resource id.
        if (itemAcumulado.getColorSeccion() != null && itemAcumulado.getColorSeccion().getColorTema() > 0) {
            titulo.setTextColor(ContextCompat.getColor(itemView.getContext(), itemAcumulado.getColorSeccion().getColorTema()));
        }
    }

}

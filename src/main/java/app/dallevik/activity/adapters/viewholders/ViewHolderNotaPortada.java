/*
 * Base class for ItemPortada note rows. Subclasses implement render and setListaIdNota, and from
 * render they call setearRecuadroYMargenes to frame the row and setearOnClickListenerNota to wire
 * navigation. Framing turns the item's tipoRecuadro into a background drawable, vertical margins
 * and sometimes padding on itemView. The click step picks one of three destinations from the
 * item's external and ARC flags. Both helpers write straight onto a reused view, so they have to
 * run on every bind.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.adapters.recyclers.TipoItemPortada;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.util.BaseUtils;

import butterknife.ButterKnife;

import java.util.List;

public abstract class ViewHolderNotaPortada extends ViewHolderNota {

    public final String LOG_TAG = ViewHolderNotaPortada.class.toString();

    public ViewHolderNotaPortada(View view){
        super(view);
        ButterKnife.bind(this,view);
    }

    /**
     * Spacing in dp between framed blocks. Every use goes through BaseUtils.dpToPx, so the 10 here
     * becomes 10 dp in pixels for the current device.
     */
    public final int margenEntreCards = 10;

    @Override
    public boolean tieneImagenLaNotaLN9(NotaItem item){
        if (item.getUrlImagen() != null && !item.getUrlImagen().isEmpty())
            return true;
        return false;
    }

    @Override
    public void setColorView(TextView view, int color, Context context){view.setTextColor(ContextCompat.getColor(context,color));}

    public abstract void render(ItemPortada itemPortada, int  position);
    public abstract void setListaIdNota(List<String> listaIdNota);


    /**
     * A non-positive tipoRecuadro leaves layout params, background and padding as they were. Any
     * positive value installs fresh MATCH_PARENT/WRAP_CONTENT params, so a value with no case (17,
     * 18 or above 23) drops earlier margins but keeps the old background. Margin shapes: top and
     * bottom for 1, 5, 15 and 22; top only for 2, 6, 9, 12, 19 and 23; bottom only for 4, 8, 11,
     * 14 and 21; none for 3, 7, 10, 13, 16 and 20.
     */
    public void setearRecuadroYMargenes(ItemPortada itemPortada){
        if(itemPortada.getTipoRecuadro() > 0){
            // The casts to LinearLayout.LayoutParams in the cases below rely on this object having
            // been created as that type here.
            ViewGroup.LayoutParams vg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            switch (itemPortada.getTipoRecuadro()){
                case 1:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,BaseUtils.dpToPx(margenEntreCards));
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_unica));
                    break;
                case 2:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,0);
                    // Only cases 2, 3, 16 and 23 set padding, plus case 4 for isBloqueCanal items.
                    // Every other case keeps whatever padding the view already had.
                    itemView.setPadding(0,0,0,0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_inicio));
                    break;
                case 3:
                    // Example: a CANAL_NOTA_AL_100 or NOTA_BASE_OPINION_AL_100 item with
                    // tipoRecuadro 3 gets 20 dp of bottom padding. Any other type gets zero
                    // padding with the same background.
                    if(itemPortada.getTipoItemPortada().equals(TipoItemPortada.CANAL_NOTA_AL_100)
                            ||itemPortada.getTipoItemPortada().equals(TipoItemPortada.NOTA_BASE_OPINION_AL_100))
                        itemView.setPadding(0,0,0,BaseUtils.dpToPx(20));
                    else
                        itemView.setPadding(0,0,0,0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_centro));
                    break;
                case 4:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,0,0,BaseUtils.dpToPx(margenEntreCards));
                    // Adds 22 dp of bottom padding only when isBloqueCanal() is true; otherwise
                    // the padding is left untouched.
                    if(itemPortada.isBloqueCanal())
                        itemView.setPadding(0,0,0,BaseUtils.dpToPx(22));
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_fin));
                    break;
                case 5:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,BaseUtils.dpToPx(margenEntreCards));
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_destacada_unica));
                    break;
                case 6:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_destacada_inicio));
                    break;
                case 7:
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_destacada_centro));
                    break;
                case 8:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,0,0,BaseUtils.dpToPx(margenEntreCards));
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_destacada_fin));
                    break;
                case 9:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_destacada_inicio_historia));
                    break;
                case 10:
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_destacada_centro_historia));
                    break;
                case 11:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,0,0,BaseUtils.dpToPx(margenEntreCards));
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_destacada_fin_historia));
                    break;
                case 12:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_inicio_negra));
                    break;
                case 13:
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_centro_negra));
                    break;
                case 14:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,0,0,BaseUtils.dpToPx(margenEntreCards));
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_fin_negra));
                    break;
                case 15:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,BaseUtils.dpToPx(margenEntreCards));
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_unica_negra));
                    break;
                case 16:
                    // Only padding changes here, with negative left and bottom values; no
                    // background or margins are set.
                    itemView.setPadding(BaseUtils.dpToPx(-14),0,0,BaseUtils.dpToPx(-10));
                    break;
                case 19:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_inicio_gris));
                    break;
                case 20:
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_centro_gris));
                    break;
                case 21:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,0,0,BaseUtils.dpToPx(margenEntreCards));
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_fin_gris));
                    break;
                case 22:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,BaseUtils.dpToPx(margenEntreCards));
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_unica_gris));
                    break;
                case 23:
                    ((LinearLayout.LayoutParams)vg).setMargins(0,BaseUtils.dpToPx(margenEntreCards),0,0);
                    // Same background and top margin as case 6, plus a 10 dp top padding inside
                    // the frame.
                    itemView.setPadding(0,BaseUtils.dpToPx(margenEntreCards),0,0);
                    itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_destacada_inicio));
                    break;
            }
            // This runs after the switch, so every positive tipoRecuadro replaces the previous
            // params even when no case matched.
            itemView.setLayoutParams(vg);
        }
    }

    /**
     * The context must be a BaseActivity because both navigation branches cast it. Position only
     * feeds the extras and the listener tag; for example, position 3 gives the tag Nota3.
     */
    public void setearOnClickListenerNota(NotaItem item, final View view, Integer position, Context context){
        if (item.getExterno()) {
            // ARC notes are opened by URL rather than by id, and their target activity is looked
            // up by class name at runtime.
            if (item.esNotaArc()) {
                Bundle b = armarExtras(item.getUrl(), "", "", position,null);
                BaseActivity activity = (BaseActivity) context;
                NavegarListener listener;

                try {
                    Class clazz = Class.forName("app.dallevik.nota.contenidos.view.NotaActivity");
                    listener = new NavegarListener(activity, clazz, b, "Nota" + position);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    listener = null;
                }
                view.setOnClickListener(listener);

            }else{
                // External notes that are not ARC are passed, with the same view, to
                // abrirNotaExternaBrowser.
                abrirNotaExternaBrowser(item,view);
            }
        } else {
            // Internal notes pass the note id to armarExtras and open NotaActivity.
            Bundle b = armarExtras(item.getId() , "", "", position,null);
            view.setOnClickListener(new NavegarListener((BaseActivity) context, NotaActivity.class, b, "Nota" + String.valueOf(position)));
        }
    }

}

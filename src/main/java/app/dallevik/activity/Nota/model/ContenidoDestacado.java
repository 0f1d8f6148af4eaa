/*
 * Renders a highlighted HTML block of a note: when the text is set and non-empty, it inflates a
 * layout, pads it, fills its text view and appends it to the container; otherwise nothing is
 * added.
 */
package app.dallevik.activity.Nota.model;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.R;
import app.dallevik.activity.util.BaseUtils;

public class ContenidoDestacado extends Contenido {

    public String contenidoSimple;

    public ContenidoDestacado(){
        super(TipoContenido.DESTACADO);
    }

    @Override
    public void render(DalleVikApplication application, FragmentActivity fragmentActivity,
                        ViewGroup contenedor, Nota nota,Activity context, NotaPresenter presenterNota) {
        if(contenidoSimple != null && !"".equals(contenidoSimple)){
            LinearLayout root = null;
            LayoutInflater vi = (LayoutInflater) contenedor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout root's own layout params are not applied;
            // addView then gives it the container's defaults.
            root = (LinearLayout) vi.inflate(R.layout.nota_des, null);

            // Top 30dp and bottom 20dp, converted to pixels by BaseUtils.dpToPx.
            root.setPadding(0, BaseUtils.dpToPx(30), 0, BaseUtils.dpToPx(20));
            TextView textoDestacado=root.findViewById(R.id.textoDestacado);
            textoDestacado.setText(Html.fromHtml(contenidoSimple));
            contenedor.addView(root);
        }
    }

    public String getContenidoSimple() {
        return contenidoSimple;
    }

    public void setContenidoSimple(String contenidoSimple) {
        this.contenidoSimple = contenidoSimple;
    }
}

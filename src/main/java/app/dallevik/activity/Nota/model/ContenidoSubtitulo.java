/*
 * Renders a subtitle of a note as HTML text, choosing one of two layouts by its content type and
 * appending the inflated view to the container.
 */
package app.dallevik.activity.Nota.model;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

public class ContenidoSubtitulo extends Contenido {

    public String contenido;
    /**
     * Kept alongside the base tipo; render reads this field, so setTipo on the base class does not
     * change which layout is used.
     */
    public TipoContenido tipoContenido;

    public ContenidoSubtitulo(String contenido, TipoContenido tipoContenido) {
        super(tipoContenido);
        this.contenido = contenido;
        this.tipoContenido = tipoContenido;
    }

    @Override
    public void render(DalleVikApplication application, FragmentActivity fragmentActivity,ViewGroup contenedor, Nota nota, Activity context, NotaPresenter presenterNota) {
        LayoutInflater vi = (LayoutInflater) contenedor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout root;
        // SUBTITULO2 gets nota_sub2; any other type uses nota_sub.
        if (tipoContenido.equals(TipoContenido.SUBTITULO2)) {
            root = (LinearLayout) vi.inflate(R.layout.nota_sub2, null);
        } else {
            root = (LinearLayout) vi.inflate(R.layout.nota_sub, null);
        }
        // Both layouts must hold a CustomTextView with id nota_sub_txt, since the same lookup
        // serves either.
        CustomTextView texto =  root.findViewById(R.id.nota_sub_txt);
        texto.setText(Html.fromHtml(contenido));
        contenedor.addView(root);
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }


}

/*
 * Stands for a body item of a type the app cannot render: it keeps the type code it was built with
 * and, only when the note asks for it, shows a fixed notice text in the container.
 */
package app.dallevik.activity.Nota.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.R;

public class ContenidoUnsuported extends Contenido {

    public String codigoTipo;

    public ContenidoUnsuported(String codigo) {
        super(TipoContenido.UNSUPORTED);
        setCodigoTipo(codigo);
    }

    public String getCodigoTipo() {
        return codigoTipo;
    }

    public void setCodigoTipo(String codigoTipo) {
        this.codigoTipo = codigoTipo;
    }

    @Override
    public void render(DalleVikApplication application, FragmentActivity fragmentActivity,
                       ViewGroup contenedor, Nota nota, Activity context, NotaPresenter presenterNota) {
        // Otherwise this item adds nothing to the container.
        if(nota.debePresentarLabelDeContenidosNoSoprtados()) {

            // The inflater is taken from the application context, not from the container's.
            LayoutInflater vi = (LayoutInflater)application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView tvAviso = (TextView) vi.inflate(R.layout.nota_unsuported, null);
            tvAviso.setText(R.string.contenidoNoSoportado);

            contenedor.addView(tvAviso);
        }
    }

}

/*
 * A loading footer row for the accumulated list: it keeps the context passed in and shows nothing,
 * since both mostrarAcumulado and setListaIdsNota do nothing.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import app.dallevik.activity.Nota.model.Nota;

import java.util.List;

public class ViewHolderItemAcumuladoFooterCargando extends ViewHolderAcumulado {

	public static final String LOG_TAG = ViewHolderItemAcumuladoFooterCargando.class.getSimpleName();

	public ViewHolderItemAcumuladoFooterCargando(View itemView, Context context) {
		super(itemView);
		this.context = context;
    }

	@Override
	public void mostrarAcumulado(Nota nota) {

	}

	@Override
	public void setListaIdsNota(List<String> listaIdNota) {

	}

}

/*
 * Renders a note with no photo from an accumulated list, using only its title view. render applies
 * the frame and margins, sets the divider from the item's separator flag, hides the title, lets
 * the inherited renderizarNotaSinFotoLN9 fill it in, then attaches the click listener. Any
 * exception is logged and the remaining steps are skipped.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import java.util.List;

public class ViewHolderNotaAcumuladoSinFoto extends ViewHolderNotaAcumulado {

	@BindView(R.id.titulo) public CustomTextView titulo;
	public final String LOG_TAG = ViewHolderNotaAcumuladoSinFoto.class.toString();

	public List<String> listaIdNota;
	
	public ViewHolderNotaAcumuladoSinFoto(View itemView, List<String> lista) {
		super(itemView);
		this.listaIdNota = lista;
	}

	@Override
	public void setListaIdNota(List<String> listaId) {
		// Replaces the stored list reference; the constructor sets the first one.
		this.listaIdNota = listaId;
	}

	@Override
	public void render(ItemAcumulado item, int position) {

		Context context = itemView.getContext();

		// Unlike the half-width holders, this one does not keep the item in a field, so everything
		// it needs comes from item and nota here.
		try {
			NotaItem nota = item.getNotaItem();

			setearRecuadroYMargenes(item);
			obtenerItemNota(nota, item.getSacarSeparador());
			setearOnClickListenerNota(nota, itemView, position, context);
		} catch (Exception e) {
			CustomLog.e(LOG_TAG, "Está fallando el envío de parámetros a la nota: " + e.getMessage());
		}

	}

	private void obtenerItemNota(NotaItem unaNota, boolean sacarSeparador) {
		/* Recuperación para renderizar */
		View lineaDivisoria = itemView.findViewById(R.id.nota_acu_linea_divisoria);
		if (lineaDivisoria != null) {
			// Unlike ViewHolderNotaAcumuladoBaseAl50, the divider here ignores isEsDestacadaPrevia
			// and depends only on sacarSeparador.
			if (sacarSeparador)
				lineaDivisoria.setVisibility(View.GONE);
			else
				lineaDivisoria.setVisibility(View.VISIBLE);
		}

		// The title starts hidden so that renderizarNotaSinFotoLN9 decides whether it shows for
		// this note.
		titulo.setVisibility(View.GONE);

		/* Empieza la renderización */
		renderizarNota(unaNota, titulo);
	}

	private void renderizarNota(NotaItem unaNota, CustomTextView contenedorTexto) {
		renderizarNotaSinFotoLN9(unaNota, contenedorTexto);
	}
}

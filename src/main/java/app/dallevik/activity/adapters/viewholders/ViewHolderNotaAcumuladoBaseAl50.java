/*
 * Renders one note from an accumulated list into a half-width card. render stores the
 * ItemAcumulado, applies the frame and margins, resets and fills the note views, then attaches the
 * click listener; if any step throws, it logs the message and skips the rest. The divider and
 * horizontal image are decided here, and the note itself is drawn by the inherited
 * renderizarNotaLN9 using the item's author-photo, opinion-block and LNmas flags.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ViewHolderNotaAcumuladoBaseAl50 extends ViewHolderNotaAcumulado {

	/**
	 * The binding looks these up as optional, so each may be null when the inflated layout lacks
	 * the matching id.
	 */
	@Nullable @BindView(R.id.titulo) public CustomTextView titulo;
	@Nullable @BindView(R.id.nota_acu_imagen) public SimpleDraweeView imagen;
	@Nullable @BindView(R.id.volanta) public CustomTextView tema;
	@Nullable @BindView(R.id.autor) public CustomTextView autorLabel;
	@Nullable @BindView(R.id.contenedor_imagen_item_nota) public View contenedorImagen;

	public ItemAcumulado itemAcumulado;
	public List<String> listaIdNota;
	/**
	 * Class.toString yields "class " followed by the fully qualified name, and that whole string
	 * is the log tag.
	 */
	public final String LOG_TAG = ViewHolderNotaAcumuladoBaseAl50.class.toString();

	public ViewHolderNotaAcumuladoBaseAl50(View itemView, List<String> lista) {
		super(itemView);
		this.listaIdNota = lista;
	}

	@Override
	public void render(ItemAcumulado item, int position) {

		this.itemAcumulado = item;
		Context context = itemView.getContext();

		// Any exception here is logged with its message and the later steps are skipped, so a
		// failure while rendering leaves the click listener unset.
		try {
			NotaItem nota = item.getNotaItem();

			setearRecuadroYMargenes(itemAcumulado);
			obtenerItemNota(nota, item.getSacarSeparador());
			setearOnClickListenerNota(nota, itemView, position, context);
		} catch (Exception e) {
			CustomLog.e(LOG_TAG, "Está fallando el envío de parámetros a la nota: " + e.getMessage());
		}
	}

	@Override
	public void setListaIdNota(List<String> listaId) {}

	private void obtenerItemNota(NotaItem unaNota, boolean sacarSeparador) {

		/* Recuperación para renderizar */
		SimpleDraweeView imagen_horizontal = itemView.findViewById(R.id.nota_acu_imagen_horizontal);

		View lineaDivisoria = itemView.findViewById(R.id.nota_acu_linea_divisoria);
		if (lineaDivisoria != null) {
			// The divider shows only when the note is not a destacada previa and the item keeps
			// its separator; if either flag is true, the divider is hidden.
			if (!unaNota.isEsDestacadaPrevia() && !sacarSeparador)
				lineaDivisoria.setVisibility(View.VISIBLE);
			else
				lineaDivisoria.setVisibility(View.GONE);
		}
		if (imagen_horizontal != null)
			imagen_horizontal.setVisibility(View.GONE);

		/* Empieza la renderización */
		inicializarItemNota();
		renderizarNota(itemView, unaNota,  tema, titulo, autorLabel, imagen, contenedorImagen, imagen_horizontal);
	}

	private void inicializarItemNota() {
		titulo.setVisibility(View.GONE);
		tema.setVisibility(View.GONE);
		if (imagen != null) imagen.setVisibility(View.GONE);
		autorLabel.setVisibility(View.GONE);
	}

	private void renderizarNota(View v, NotaItem unaNota, CustomTextView tema, CustomTextView tv, CustomTextView autorLabel,
												   SimpleDraweeView imgCuadrada, View contenedorImagen, SimpleDraweeView imgRectangular) {

		// Where ViewHolderNotaBaseAl50 passes whether a board was drawn and isPortadaApertura,
		// this holder passes constant false, and it always uses style 0.
		renderizarNotaLN9(v, unaNota, tema, tv, autorLabel, imgCuadrada, contenedorImagen, imgRectangular, false, false,
				false, itemAcumulado.isSoportaFotoAutor(), itemAcumulado.isBloqueOpinion(),
				itemAcumulado.isSoportaLNmas(), 0);
	}
}

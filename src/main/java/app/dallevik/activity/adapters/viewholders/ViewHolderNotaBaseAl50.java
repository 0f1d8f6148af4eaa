/*
 * Renders a front-page note into a half-width card that can carry a score board or a dollar board.
 * render stores the ItemPortada and context in fields, then applies the frame and margins, the
 * divider, the volanta color, the view resets and board drawing, and finally the click listener.
 * These steps read the shared fields, so render must set them first. renderizarNota picks at most
 * one board, then passes whether a board was drawn and a style of 2 for bomba notes, otherwise 0,
 * to the inherited renderizarNotaLN9. Any exception in render is logged and the later steps are
 * skipped.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.TipoItemPortada;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.model.TableroDolar;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.util.TableroUtils;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ViewHolderNotaBaseAl50 extends ViewHolderNotaPortada {

	@Nullable @BindView(R.id.titulo) public CustomTextView titulo;
	@Nullable @BindView(R.id.nota_acu_imagen) public SimpleDraweeView imagen;
	@Nullable @BindView(R.id.volanta) public CustomTextView tema;
	@Nullable @BindView(R.id.autor) public CustomTextView autorLabel;
	@Nullable @BindView(R.id.contenedor_imagen_item_nota) public View contenedorImagen;

	/**
	 * Set on each render and read by the styling, board and rendering steps for colors, board
	 * support, item type and flags.
	 */
	public ItemPortada itemPortada;

	public List<String> listaIdNota;
	public final String LOG_TAG = ViewHolderNotaBaseAl50.class.toString();
	/**
	 * Set by render from itemView for ContextCompat color lookups and for building the boards.
	 */
	public Context context;

	public ViewHolderNotaBaseAl50(View itemView, List<String> lista) {
		super(itemView);
		this.listaIdNota = lista;
	}

	@Override
	public void render(ItemPortada item, int position) {

		this.itemPortada = item;
		context = itemView.getContext();

		try {
			NotaItem nota = item.getNotaItem();

            setearRecuadroYMargenes(itemPortada);
			obtenerItemNota(nota, item.getSacarSeparador());
			setearOnClickListenerNota(nota, itemView, position, context);
		} catch (Exception e) {
			CustomLog.e(LOG_TAG, "Está fallando el envío de parámetros a la nota: " + e.getMessage());
		}
	}

	@Override
	public void setListaIdNota(List<String> listaId) {
		listaIdNota = listaId;
	}

	private void obtenerItemNota(NotaItem unaNota, boolean sacarSeparador) {

		/* Recuperación para renderizar */
		SimpleDraweeView imagen_horizontal = itemView.findViewById(R.id.nota_acu_imagen_horizontal);

		View lineaDivisoria = itemView.findViewById(R.id.nota_acu_linea_divisoria);
		if (lineaDivisoria != null) {
			// The divider shows only for a note that is not a destacada previa when the item keeps
			// its separator.
			if (!unaNota.isEsDestacadaPrevia() && !sacarSeparador)
				lineaDivisoria.setVisibility(View.VISIBLE);
			else
				lineaDivisoria.setVisibility(View.GONE);
		}
		if (imagen_horizontal != null)
			imagen_horizontal.setVisibility(View.GONE);


		/* Empieza la renderización */
		darEstiloItemNota(tema);
		// These views are hidden before each render so that renderizarNotaLN9 alone decides which
		// ones show for this note.
		titulo.setVisibility(View.GONE);
		tema.setVisibility(View.GONE);
		imagen.setVisibility(View.GONE);
		autorLabel.setVisibility(View.GONE);

		renderizarNota(itemView, unaNota,  tema, titulo, autorLabel, imagen, contenedorImagen, imagen_horizontal);
	}

	private void darEstiloItemNota(CustomTextView textTema) {

		if (itemPortada.getColorSeccion() != null) {
			// A colorTema above zero is treated as a color resource id: it colors the volanta and
			// also turns the author black. When it is zero or below, or there is no section color,
			// both views keep whatever color they already had, including one set on an earlier
			// render.
			if (itemPortada.getColorSeccion().getColorTema() > 0) {
				textTema.setTextColor(ContextCompat.getColor(context, itemPortada.getColorSeccion().getColorTema()));
				autorLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
			}
		}
	}

	private void renderizarNota(View v, NotaItem unaNota, CustomTextView tema, CustomTextView tv, CustomTextView autorLabel,
														 SimpleDraweeView imgCuadrada, View contenedorImagen, SimpleDraweeView imgRectangular) {

		//Miramos si la nota tiene para renderizar el tablero
		Encuentro tablero = unaNota.getEncuentro();
		TableroDolar tableroDolar = unaNota.getTableroDolar();
		boolean tieneTablero = false;

		// The dollar board wins over a match board. For example, a note that is not opinion, has
		// both a TableroDolar and an Encuentro, and whose item supports boards gets only the
		// dollar board. An unmodified opinion note is drawn with no board, and the container is
		// hidden.
		if (tableroDolar != null && (!unaNota.esDeOpinion() || unaNota.esItemDeOpinionModificado()) && itemPortada.isSoportaTableros()) {
			dibujarTableroDolar(v, unaNota.getTableroDolar());
			// For the dollar board, a board counts as drawn only when it has inner data, matching
			// when dibujarTableroDolar makes the container visible.
			tieneTablero = unaNota.getTableroDolar().getTablero() != null;
		} else if (tablero != null && !unaNota.esDeOpinion() && itemPortada.isSoportaTableros()) {
			dibujarTablero(v, tablero);
			tieneTablero = true;
		} else {
			View contenedorTablero = v.findViewById(R.id.contenedor_tableros);
			if (contenedorTablero != null)
				contenedorTablero.setVisibility(View.GONE);
		}

		int estilo = 0;

		// Estilo 2 para la nota bomba
		if (itemPortada.getTipoItemPortada() == TipoItemPortada.NOTA_BOMBA_AL_50)
			estilo = 2;

		renderizarNotaLN9(v, unaNota, tema, tv, autorLabel, imgCuadrada, contenedorImagen, imgRectangular, tieneTablero, false,
				itemPortada.isPortadaApertura(), itemPortada.isSoportaFotoAutor(), itemPortada.isBloqueOpinion(),
				itemPortada.isSoportaLNmas(), estilo );
	}

	/*	TABLEROS	*/
	private void dibujarTableroDolar(View v,TableroDolar tablero) {
		// Hides the match boards, then builds the dollar view in its AL_50 variant, applies the
		// bomba style for NOTA_BOMBA_AL_50 and sets its margin. The outer container is shown only
		// when the TableroDolar has inner data.
		TableroUtils tableroUtils = new TableroUtils();

		View contenedorTablero = v.findViewById(R.id.contenedor_tableros);
		View tableroFutbol = contenedorTablero.findViewById(R.id.tablero_futbol);
		View tableroTenis = contenedorTablero.findViewById(R.id.tablero_tenis);
		View tableroDolar = contenedorTablero.findViewById(R.id.tablero_dolar);

		//Escondemos los otros tableros
		if (tableroFutbol != null)
			tableroFutbol.setVisibility(View.GONE);
		if (tableroTenis != null)
			tableroTenis.setVisibility(View.GONE);

		//Mostramos solo el que se debe
		if (tableroDolar != null) {
			tableroUtils.armarTableroDolar(tableroDolar, tablero, "AL_50");
			if (itemPortada.getTipoItemPortada().equals(TipoItemPortada.NOTA_BOMBA_AL_50)) {
				tableroUtils.darEstiloTableroDolarBomba(tableroDolar);
			}
			tableroDolar.setVisibility(View.VISIBLE);
			darMargenTableroDolar(contenedorTablero, itemPortada);

			//Mostramos o no el contenedor general
			if (tablero.getTablero() != null)
				contenedorTablero.setVisibility(View.VISIBLE);
			else
				contenedorTablero.setVisibility(View.GONE);
		} else {
			contenedorTablero.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the dollar board and builds the football-style or tennis-style view according to the
	 * match type, with section colors when the item defines them. The container is then shown; if
	 * anything throws, the container is hidden instead.
	 */
	private void dibujarTablero(View v, Encuentro unTablero) {
		TableroUtils tableroUtils = new TableroUtils();

		View contenedorTablero = v.findViewById(R.id.contenedor_tableros);
		View tableroFutbol = contenedorTablero.findViewById(R.id.tablero_futbol);
		View tableroTenis = contenedorTablero.findViewById(R.id.tablero_tenis);
		View tableroDolar = contenedorTablero.findViewById(R.id.tablero_dolar);

		//Escondemos los otros tableros
		if (tableroDolar != null)
			tableroDolar.setVisibility(View.GONE);

		try {
			switch (unTablero.tipoDeEncuentro()) {
				// Football, rugby and basket share the football board, built in its "60" variant,
				// and only the tennis view is hidden for them.
				case Encuentro.TIPO_FUTBOL: case Encuentro.TIPO_RUGBY: case Encuentro.TIPO_BASKET:
					if (tableroTenis != null)
						tableroTenis.setVisibility(View.GONE);

					tableroUtils.armarTableroFutbol(context, tableroFutbol,unTablero, "60");

					if (itemPortada.getColorSeccion() != null && itemPortada.getColorSeccion().getColorSeccionTableros() != null) {

						darEstilosDeTableroFutbol(tableroFutbol, itemPortada, context);
					}
					break;
				// Tennis and volley share the tennis board.
				case Encuentro.TIPO_TENIS: case Encuentro.TIPO_VOLEY:
					if (tableroFutbol != null)
						tableroFutbol.setVisibility(View.GONE);

					tableroUtils.armarTableroTenis(context,tableroTenis,unTablero);

					// The tennis style is applied only when the section defines tennis board
					// colors, which are separate from the football ones checked above.
					if (itemPortada.getColorSeccion() != null && itemPortada.getColorSeccion().getColorSeccionTablerosTenis() != null)
						darEstilosDeTableroTenis(tableroTenis, itemPortada, context);

					break;
			}

			//Mostramos
			contenedorTablero.setVisibility(View.VISIBLE);
		} catch (NullPointerException e) {
			CustomLog.e(LOG_TAG, "NullPointerException en dibujarTablero(): " + e.getMessage() + " - Se esconde el contenedor del tablero.");
			contenedorTablero.setVisibility(View.GONE);
		} catch (Exception e) {
			CustomLog.e(LOG_TAG, "Exception en dibujarTablero(): " + e.getMessage() + " - Se esconde el contenedor del tablero.");
			contenedorTablero.setVisibility(View.GONE);
		}
	}
}

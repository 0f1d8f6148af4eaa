/*
 * Renders an opinion note on the front page into a card with title, volanta, author and image, and
 * it draws no board. render stores the ItemPortada and context in fields, applies the frame and
 * margins, resets the views, sets the divider and volanta color, lets the inherited
 * renderizarNotaLN9 draw the note with the item's flags, then attaches the click listener. Any
 * exception is logged and the remaining steps are skipped.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import javax.annotation.Nullable;

public class ViewHolderNotaBaseOpinion extends ViewHolderNotaPortada {

  @Nullable @BindView(R.id.titulo) public CustomTextView titulo;
  @Nullable @BindView(R.id.nota_acu_imagen) public SimpleDraweeView imagen;
  @Nullable @BindView(R.id.volanta) public CustomTextView tema;
  @Nullable @BindView(R.id.autor) public CustomTextView autorLabel;
  @Nullable @BindView(R.id.contenedor_imagen_item_nota) public View contenedorImagen;

  public ItemPortada itemPortada;

  public List<String> listaIdNota;
  /**
   * getSimpleName gives only the class name, so this tag is shorter than the "class "-prefixed
   * full names that the sibling holders use.
   */
  public final String LOG_TAG = ViewHolderNotaBaseOpinion.class.getSimpleName();
  public Context context;

  public ViewHolderNotaBaseOpinion(View itemView, List<String> lista) {
    super(itemView);
    this.listaIdNota = lista;
  }

  @Override
  public void render(ItemPortada item, int position) {

    this.itemPortada = item;

    Context context = itemView.getContext();
    // Kept in a field because darEstiloItemNota reads the context when resolving the volanta
    // color.
    this.context = context;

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

  private void darEstiloItemNota(CustomTextView textTema) {

    if (itemPortada.getColorSeccion() != null) {
      // Unlike ViewHolderNotaBaseAl50, a positive colorTema recolors only the volanta here and
      // leaves the author color unchanged.
      if (itemPortada.getColorSeccion().getColorTema() > 0) {
        textTema.setTextColor(ContextCompat.getColor(context, itemPortada.getColorSeccion().getColorTema()));
      }
    }
  }

  private void obtenerItemNota(NotaItem unaNota, boolean sacarSeparador) {

    /* Recuperación para renderizar */
    SimpleDraweeView imagen_horizontal = itemView.findViewById(R.id.nota_acu_imagen_horizontal);
    // The views are reset before anything else so that renderizarNotaLN9 alone decides what shows.
    inicializarItemNota();

    View lineaDivisoria = itemView.findViewById(R.id.nota_acu_linea_divisoria);
    if (lineaDivisoria != null) {
      // This reads the flag from itemPortada, which render set to the same item whose
      // getSacarSeparador value it passes in, so it matches sacarSeparador. Destacada previa notes
      // are not treated differently here.
      if (!itemPortada.getSacarSeparador()) {
        lineaDivisoria.setVisibility(View.VISIBLE);
      } else {
        lineaDivisoria.setVisibility(View.GONE);
      }
    }

    darEstiloItemNota(tema);

    if (imagen_horizontal != null)
      imagen_horizontal.setVisibility(View.GONE);

    renderizarNota(itemView, unaNota,  tema, titulo, autorLabel, imagen, contenedorImagen, imagen_horizontal);
  }

  private void inicializarItemNota() {
    titulo.setVisibility(View.GONE);
    tema.setVisibility(View.GONE);
    imagen.setVisibility(View.GONE);
    autorLabel.setVisibility(View.GONE);
  }

  private void renderizarNota(View v, NotaItem unaNota, CustomTextView tema, CustomTextView tv, CustomTextView autorLabel,
                              SimpleDraweeView imgCuadrada, View contenedorImagen, SimpleDraweeView imgRectangular) {

    // No board is ever drawn here, so the first flag is false. The second flag is the
    // BaseUtils.validarString result for the note's bajada, and the style is always 0.
    renderizarNotaLN9(v, unaNota, tema, tv, autorLabel, imgCuadrada, contenedorImagen, imgRectangular, false,
        BaseUtils.validarString(unaNota.getBajada()), itemPortada.isPortadaApertura(), itemPortada.isSoportaFotoAutor(),
        itemPortada.isBloqueOpinion(), itemPortada.isSoportaLNmas(),  0);
  }


}

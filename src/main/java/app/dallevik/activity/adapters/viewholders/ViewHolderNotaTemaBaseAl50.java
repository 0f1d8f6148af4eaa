/*
 * Renders one ItemPortada as a note card that may also carry a dollar board or a sports match
 * board. render stores the item and context in fields and frames the row with
 * setearRecuadroYMargenes. obtenerItemNota then hides the text and image views, sets the divider
 * and calls renderizarNota. renderizarNota applies section colors, draws at most one board and
 * passes the result to renderizarNotaLN9. The click listener is wired last, and every helper reads
 * itemPortada and context from the fields that render assigns first.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.dallevik.activity.R;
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

public class ViewHolderNotaTemaBaseAl50 extends ViewHolderNotaPortada {

    public final String LOG_TAG = ViewHolderNotaTemaBaseAl50.class.toString();

    @BindView(R.id.nota_acu_relative_layout)    public View contenedorItemNota;
    @BindView(R.id.contenedor_nota_bloque_tema) public View contenedorNotaBloqueTemas;
    @BindView(R.id.titulo)                      public CustomTextView titulo;
    @BindView(R.id.nota_acu_imagen)             public SimpleDraweeView imagen;
    @BindView(R.id.autor)                       public CustomTextView autorLabel;
    @BindView(R.id.volanta)                     public CustomTextView tema;
    @BindView(R.id.contenedor_imagen_item_nota) public View contenedorImagen;
    @BindView(R.id.tablero_futbol)              @Nullable public View tableroDeFutbol;
    @BindView(R.id.tablero_tenis)               @Nullable public View tableroDeTenis;
    @BindView(R.id.contenedor_tableros)         @Nullable public View contenedorDeTableros;

    public List<String> listaIdNota;
    /**
     * Set at the start of each render and read by the styling and board helpers, so it always
     * holds the item currently bound.
     */
    public ItemPortada itemPortada;
    public Context context;


    public ViewHolderNotaTemaBaseAl50(View view, List<String> listaIdNota){
        super(view);
        this.listaIdNota = listaIdNota;
    }


    @Override
    public void render(ItemPortada itemPortada, int  position) {
        this.itemPortada = itemPortada;
        context = itemView.getContext();
        try {
            NotaItem notaAMostrar = itemPortada.getNotaItem();

            // All three steps share the catch below. If content rendering throws, the click
            // listener from the previous binding stays in place.
            setearRecuadroYMargenes(this.itemPortada);

            // getSacarSeparador feeds the esPrimeraNota parameter, and a true value hides the
            // divider line.
            obtenerItemNota(notaAMostrar,itemPortada.getSacarSeparador());

            setearOnClickListenerNota(notaAMostrar, itemView, position, context);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "mostrar(): " + e.toString());
        }
    }


    private View obtenerItemNota(NotaItem itemNota, boolean esPrimeraNota){

        View linea = itemView.findViewById(R.id.nota_acu_linea_divisoria);
        SimpleDraweeView imagenHorizontal = (SimpleDraweeView) itemView.findViewById(R.id.nota_acu_imagen_horizontal);

        inicializarItemNota();

        // When the layout has a horizontal image, it is hidden before renderizarNota runs.
        if(imagenHorizontal != null) imagenHorizontal.setVisibility(View.GONE);

        // The divider is hidden when esPrimeraNota is true, and also when isEsDestacadaPrevia() is
        // true while esItemDeOpinionModificado() is false; otherwise it is visible.
        if(esPrimeraNota)
            linea.setVisibility(View.GONE);
        else if(itemNota.isEsDestacadaPrevia() && !itemNota.esItemDeOpinionModificado())
            linea.setVisibility(View.GONE);
        else
            linea.setVisibility(View.VISIBLE);

        renderizarNota(itemView, itemNota, tema, titulo, autorLabel, imagen, contenedorImagen, imagenHorizontal);

        return itemView;
    }

    /**
     * Sets the reused views to GONE so nothing from an earlier binding shows unless a later step
     * turns it back on.
     */
    private void inicializarItemNota(){
        if(contenedorDeTableros != null) contenedorDeTableros.setVisibility(View.GONE);

        titulo.setVisibility(View.GONE);
        imagen.setVisibility(View.GONE);
        autorLabel.setVisibility(View.GONE);
        tema.setVisibility(View.GONE);
    }

    private void setearEstilosTemaAl50(){

        // Colors apply only when a section color exists and only for resource ids above zero. A
        // zero id leaves the current background or text color as it was.
        if(this.itemPortada.getColorSeccion() != null) {
            if(this.itemPortada.getColorSeccion().getColorPrimario() > 0){
                contenedorNotaBloqueTemas.setBackgroundResource(this.itemPortada.getColorSeccion().getColorPrimario());
                contenedorItemNota.setBackgroundResource(this.itemPortada.getColorSeccion().getColorPrimario());
            }
            if(tema != null){
                if(this.itemPortada.getColorSeccion().getColorTema() > 0)
                    tema.setTextColor(ContextCompat.getColor(context, this.itemPortada.getColorSeccion().getColorTema()));
            }
            if(autorLabel != null){
                // The author label turns black when a theme color is present; the check uses
                // getColorTema, not a color of the label's own.
                if(this.itemPortada.getColorSeccion().getColorTema() > 0)
                    autorLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            }
        }
    }

    private void renderizarNota(View itemNota, NotaItem item, CustomTextView volanta, CustomTextView titulo, CustomTextView autorLabel, SimpleDraweeView imagen, View contenedorImagen, SimpleDraweeView imagenHorizontal){

        // Stays false unless a board is actually drawn; in the dollar branch it also needs a
        // non-null getTablero().
        Boolean soportaTableros = false;

        setearEstilosTemaAl50();

        final Encuentro encuentro = item.getEncuentro();
        // The dollar board has priority. It needs the container in the layout, a TableroDolar, an
        // item that is not opinion or is a modified opinion, and isSoportaTableros(). Only if that
        // fails is a match board tried, which also needs a section color with
        // getColorSeccionTableros() or getColorSeccionTablerosTenis() set.
        if(contenedorDeTableros != null && item.getTableroDolar() != null && (!item.esDeOpinion() || item.esItemDeOpinionModificado()) && itemPortada.isSoportaTableros()){

            dibujarTableroDolar(item.getTableroDolar());

            // Example: for a TableroDolar whose getTablero() is null, dibujarTableroDolar has
            // already hidden the container and restored the image, so renderizarNotaLN9 is told no
            // board is shown.
            if(item.getTableroDolar().getTablero() == null)
                soportaTableros = false;
            else
                soportaTableros = true;

        }else if(contenedorDeTableros != null && encuentro != null && !item.esDeOpinion() && itemPortada.isSoportaTableros()
                && itemPortada.getColorSeccion() != null
                && (itemPortada.getColorSeccion().getColorSeccionTableros() != null || itemPortada.getColorSeccion().getColorSeccionTablerosTenis() != null)){

            dibujarTablero(encuentro);

            soportaTableros = true;

        }

        // soportaTableros tells renderizarNotaLN9 whether a board was drawn; the portada flags
        // come straight from the ItemPortada.
        renderizarNotaLN9(itemNota, item, volanta, titulo, autorLabel, imagen, contenedorImagen, imagenHorizontal,
                soportaTableros,false, itemPortada.isPortadaApertura(), itemPortada.isSoportaFotoAutor(), itemPortada.isBloqueOpinion(),
                itemPortada.isSoportaLNmas(),0);
    }

    /**
     * Inside the container only the dollar view is shown, and the football and tennis views are
     * hidden. With a non-null getTablero() the container is shown and the image hidden; with null
     * it is the reverse. If the layout has no dollar view, the container is hidden.
     */
    private void dibujarTableroDolar(TableroDolar tableroDolar) {

        TableroUtils tableroUtils = new TableroUtils();

        View vistaDetableroFutbol = contenedorDeTableros.findViewById(R.id.tablero_futbol);
        View vistaDeTableroTenis = contenedorDeTableros.findViewById(R.id.tablero_tenis);
        View vistaDeTableroDolar = contenedorDeTableros.findViewById(R.id.tablero_dolar);

        if(vistaDetableroFutbol != null)
            vistaDetableroFutbol.setVisibility(View.GONE);
        if(vistaDeTableroTenis != null)
            vistaDeTableroTenis.setVisibility(View.GONE);
        if(vistaDeTableroDolar != null){
            tableroUtils.armarTableroDolar(vistaDeTableroDolar, tableroDolar, "AL_50");
            vistaDeTableroDolar.setVisibility(View.VISIBLE);
            darMargenTableroDolar(contenedorDeTableros, this.itemPortada);
            if(tableroDolar.getTablero() != null){
                if(imagen != null) imagen.setVisibility(View.GONE);
                if(contenedorImagen != null) contenedorImagen.setVisibility(View.GONE);
                contenedorDeTableros.setVisibility(View.VISIBLE);
            }else {
                contenedorDeTableros.setVisibility(View.GONE);
                if(imagen != null) imagen.setVisibility(View.VISIBLE);
                if(contenedorImagen != null) contenedorImagen.setVisibility(View.VISIBLE);
            }
        }else
            contenedorDeTableros.setVisibility(View.GONE);

    }

    /**
     * Hides the dollar view first. It then builds the tennis board for TIPO_TENIS and TIPO_VOLEY,
     * or the football board with the argument "60" for TIPO_FUTBOL, TIPO_RUGBY and TIPO_BASKET.
     * Each board is styled only when its matching section color exists.
     */
    private void dibujarTablero(Encuentro encuentro){

        TableroUtils tableroUtils = new TableroUtils();

        View vistaDeTableroDolar = contenedorDeTableros.findViewById(R.id.tablero_dolar);
        if(vistaDeTableroDolar != null) vistaDeTableroDolar.setVisibility(View.GONE);

        try {

            // 2 y 5 son encuentros de tenis; 1, 3 y 6 de futbol
            switch (encuentro.tipoDeEncuentro()) {
                case Encuentro.TIPO_TENIS:
                case Encuentro.TIPO_VOLEY:
                    if(tableroDeFutbol != null) tableroDeFutbol.setVisibility(View.GONE);
                    tableroUtils.armarTableroTenis(context, tableroDeTenis, encuentro);

                    if(itemPortada.getColorSeccion() != null && itemPortada.getColorSeccion().getColorSeccionTablerosTenis() != null)
                        darEstilosDeTableroTenis(tableroDeTenis, itemPortada, context);

                    break;
                case Encuentro.TIPO_FUTBOL:
                case Encuentro.TIPO_RUGBY:
                    if(tableroDeTenis != null) tableroDeTenis.setVisibility(View.GONE);
                    tableroUtils.armarTableroFutbol(context,tableroDeFutbol, encuentro, "60");

                    if(itemPortada.getColorSeccion() != null && itemPortada.getColorSeccion().getColorSeccionTableros() != null)
                        darEstilosDeTableroFutbol(tableroDeFutbol, itemPortada, context);

                    break;
                case Encuentro.TIPO_BASKET:
                    if(tableroDeTenis != null) tableroDeTenis.setVisibility(View.GONE);
                    tableroUtils.armarTableroFutbol(context,tableroDeFutbol, encuentro, "60");

                    if(itemPortada.getColorSeccion() != null && itemPortada.getColorSeccion().getColorSeccionTableros() != null)
                        darEstilosDeTableroFutbol(tableroDeFutbol, itemPortada, context);

                    break;
                // Other match types draw nothing, yet the container below is still made visible.
                default:
                    break;
            }

            contenedorDeTableros.setVisibility(View.VISIBLE);
        }catch (NullPointerException ne) {
            CustomLog.e(LOG_TAG, "NullPointerException en dibujarTablero(): " + ne.getMessage() + " - Se esconde el contenedor del tablero.");
            contenedorDeTableros.setVisibility(View.GONE);
        }catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en dibujarTablero(): " + e.getMessage() + " - Se esconde el contenedor del tablero.");
            contenedorDeTableros.setVisibility(View.GONE);
        }

    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
    }
}

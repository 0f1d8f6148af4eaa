/*
 * Renders an opinion item inside an accumulated block. render sets the frame and margins, then
 * builds the content, then the click listener. Building the content hides all views first, sets
 * the separator line, styles the topic label, hides the horizontal image, then delegates to
 * renderizarNotaLN9 with flags taken from the item. The bound fields are optional, yet
 * inicializarItemNota uses four of them without null checks, so layouts for this holder must
 * contain those four views.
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

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import javax.annotation.Nullable;

public class ViewHolderNotaOpinionAcumuladoBase extends ViewHolderNotaAcumulado {

    public final String LOG_TAG = ViewHolderNotaOpinionAcumuladoBase.class.getSimpleName();

    @BindView(R.id.titulo)
    @Nullable
    public CustomTextView titulo;

    @BindView(R.id.nota_acu_imagen)
    @Nullable
    public SimpleDraweeView imagen;

    @BindView(R.id.volanta)
    @Nullable
    public CustomTextView tema;

    @BindView(R.id.autor)
    @Nullable
    public CustomTextView autorLabel;

    @BindView(R.id.contenedor_imagen_item_nota)
    @Nullable
    public View contenedorImagen;

    /**
     * Set at the start of render, before the try, so helper methods read the current item even if
     * rendering fails.
     */
    public ItemAcumulado itemAcumulado;

    public List<String> listaIdNota;

    /**
     * The list is stored here and can be replaced later through setListaIdNota.
     */
    public ViewHolderNotaOpinionAcumuladoBase(View itemView, List<String> listaIdNota) {

        super(itemView);

        this.listaIdNota = listaIdNota;
    }

    @Override
    public void render(ItemAcumulado itemAcumulado, int position) {


        this.itemAcumulado = itemAcumulado;

        Context context = itemView.getContext();

        try{

            NotaItem itemNota = itemAcumulado.getNotaItem();

            // Steps run in this order inside one try, so an exception while building the content
            // skips setting the click listener.
            setearRecuadroYMargenes(this.itemAcumulado);

            obtenerItemNota(itemNota, this.itemAcumulado.getSacarSeparador());

            setearOnClickListenerNota(itemNota, itemView, position, context);


        }catch(Exception e){
            CustomLog.e(LOG_TAG, "Est\u00e1 fallando el env\u00edo de par\u00e1metros a la nota: " + e.getMessage() );
        }

    }

    /**
     * Visibility comes from itemAcumulado.getSacarSeparador(), the same value render passes in.
     * The separator stays visible unless that flag is true. Layouts without the line skip this
     * step.
     */
    private void obtenerItemNota(NotaItem itemNota, boolean sacarSeparador) {

        // Optional view, looked up on every call; it is hidden before rendering and passed as
        // mini.
        SimpleDraweeView imagenHorizontal = (SimpleDraweeView) itemView.findViewById(R.id.nota_acu_imagen_horizontal);

        // Everything is hidden first so renderizarNotaLN9 shows only what this note has. A missing
        // view here throws NullPointerException, which render logs.
        inicializarItemNota();

        View linea = itemView.findViewById(R.id.nota_acu_linea_divisoria);

        if (linea != null){

            if (itemAcumulado.getSacarSeparador() == false) {
                linea.setVisibility(View.VISIBLE);
            } else {
                linea.setVisibility(View.GONE);
            }

        }

        darEstiloItemNota(tema, itemAcumulado);

        if (imagenHorizontal != null) {
            imagenHorizontal.setVisibility(View.GONE);
        }

        renderizarNota(itemView, itemNota, tema, titulo, autorLabel, imagen, contenedorImagen, imagenHorizontal);
    }

    private void inicializarItemNota() {

        titulo.setVisibility(View.GONE);
        tema.setVisibility(View.GONE);
        imagen.setVisibility(View.GONE);
        autorLabel.setVisibility(View.GONE);

    }

    private void renderizarNota(View view, NotaItem itemNota, CustomTextView tema, CustomTextView titulo, CustomTextView autorLabel,
                                SimpleDraweeView imagen, View contenedorImagen, SimpleDraweeView mini) {

        // Besides the views, this passes two fixed false flags, the item's portada, author-photo,
        // opinion-block and LNmas flags, and a trailing 0.
        renderizarNotaLN9(view, itemNota, tema , titulo, autorLabel, imagen, contenedorImagen, mini,
                false, false, itemAcumulado.isPortadaDeTema(),
                itemAcumulado.isSoportaFotoAutor(), itemAcumulado.isBloqueOpinion(), itemAcumulado.isSoportaLNmas(), 0);

    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
    }


}

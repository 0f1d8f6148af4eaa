/*
 * Renders a front-page note row that, beside title, topic, author and image, may show an embedded
 * web annex or a scoreboard for the dollar or a match, and decides what a tap opens. render
 * records item, context and position and applies frame and margins. obtenerItemNota then styles
 * the topic, hides the optional views and passes everything to renderizarNota, which picks the
 * annex or scoreboard path before the shared renderizarNotaLN9. In the annex path, onTouch and
 * handleMessage share handler: a touch-down queues CLICK_ON_WEBVIEW for 500 ms later, and a
 * CLICK_ON_URL message cancels any still pending; AnexosWebViewClient also receives that handler.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.adapters.recyclers.TipoItemPortada;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.model.TableroDolar;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.TableroUtils;
import app.dallevik.activity.webviewclient.AnexosWebViewClient;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ViewHolderNotaBaseUnica extends ViewHolderNotaPortada implements View.OnTouchListener, Handler.Callback {

    public final String LOG_TAG = ViewHolderNotaBaseUnica.class.toString();
    /**
     * Built with this holder as its callback, so both message codes below end up in handleMessage
     * on the thread that created the holder.
     */
    public final Handler handler = new Handler(this);
    public int posicion;
    public Context context;
    public ItemPortada itemPortada;
    @BindView(R.id.titulo)
    @Nullable
    public CustomTextView titulo;
    @BindView(R.id.autor)
    @Nullable
    public CustomTextView autorLabel;
    @BindView(R.id.nota_acu_imagen)
    @Nullable public SimpleDraweeView imagen;
    @BindView(R.id.volanta)
    @Nullable public CustomTextView tema;
    @BindView(R.id.contenedor_imagen_item_nota)
    @Nullable public View contenedorImagen;
    @BindView(R.id.nota_apertura_bajada)
    @Nullable public CustomTextView notaAperturaBajada;
    @BindView(R.id.nota_anexo)
    @Nullable public WebView notaAnexoWebView;
    @BindView(R.id.portada_nota_base_al_100_contenedor_textos)
    @Nullable public LinearLayout contenedorTextos;
    @BindView(R.id.contenedor_tableros)
    @Nullable public View contenedorDeTableros;

    /**
     * Replaced each time an annex is inserted; handleMessage forwards a delayed click to whichever
     * instance is current.
     */
    public AnexosWebViewClient anexosWebViewClient;
    public static final int CLICK_ON_WEBVIEW = 1;
    public static final int CLICK_ON_URL = 2;
    public NavegarListener navegarListener;
    public List<String> listaIdNota;
    public ViewHolderNotaBaseUnica(View view, List<String> listaIdNota) {
        super(view);
        this.listaIdNota = listaIdNota;
    }

    @Override
    public void render(ItemPortada itemPortada, int posicion) {
        this.itemPortada = itemPortada;
        this.context = itemView.getContext();
        this.posicion = posicion;

        // Exceptions from any step, including failed casts or missing views further down, are
        // logged and swallowed, leaving the row partly rendered.
        try {
            NotaItem notaItem = itemPortada.getNotaItem();
            setearRecuadroYMargenes(this.itemPortada);
            obtenerItemNota(notaItem);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Está fallando el envío de parámetros a la nota: " + e.getMessage());
        }
    }

    private void obtenerItemNota(NotaItem notaItem) {
        // Looked up on each render rather than bound; when present it is hidden here, yet it is
        // still handed on to renderizarNotaLN9.
        SimpleDraweeView imagenHorizontal = (SimpleDraweeView)itemView.findViewById(R.id.nota_acu_imagen_horizontal);

        if (imagenHorizontal != null) {
            imagenHorizontal.setVisibility(View.GONE);
        }

        darEstiloItemNota(tema);
        ocultarVistas();
        renderizarNota(itemView, notaItem, tema, titulo, autorLabel, imagen, contenedorImagen, imagenHorizontal);
    }

    /**
     * titulo and tema are used without a null check, so layouts bound to this holder need both
     * ids. Without them the NullPointerException reaches render's catch and renderizarNota is
     * skipped.
     */
    private void ocultarVistas() {
        titulo.setVisibility(View.GONE);
        tema.setVisibility(View.GONE);
        if (imagen != null) {
            imagen.setVisibility(View.GONE);
        }
        if (autorLabel != null) {
            autorLabel.setVisibility(View.GONE);
        }
        if (contenedorDeTableros != null) {
            contenedorDeTableros.setVisibility(View.GONE);
        }
        if (notaAnexoWebView != null) {
            notaAnexoWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Only a color section with colorTema above zero changes anything: colorTema is resolved as a
     * color resource id, and the author is then forced to black. With colorTema 0 both views keep
     * whatever color they had, including one left by a previous item.
     */
    private void darEstiloItemNota(CustomTextView tema) {
        if (itemPortada.getColorSeccion() != null &&
                (itemPortada.getColorSeccion().getColorTema() > 0)) {

            tema.setTextColor(ContextCompat.getColor(context, itemPortada.getColorSeccion().getColorTema()));
            if (autorLabel != null) {
                autorLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            }
        }
    }

    private void renderizarNota(View itemView, NotaItem item, CustomTextView tema, CustomTextView titulo, CustomTextView autor,
                                SimpleDraweeView imagen, View contenedorImagen, SimpleDraweeView imagen_horizontal) {

        boolean soportaBajada = itemPortada.isSoportaBajada();
        // The annex path needs the WebView, the text container, a non-null annex source and the
        // anexo_en_apertura feature flag on. It skips the scoreboards and attaches the tap to the
        // text container, not the whole row.
        if (notaAnexoWebView != null && contenedorTextos != null && item.getAnexoSrc() != null &&
                PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(itemView.getContext(), "anexo_en_apertura")) {
            insertarNotaAnexo(item);
        } else {
            Encuentro encuentro = item.getEncuentro();
            // The dollar board wins over a match board. Opinion notes get a dollar board only when
            // esItemDeOpinionModificado is true, and they never get a match board; both boards
            // need isSoportaTableros. With neither, the board container stays hidden from
            // ocultarVistas.
            if (item.getTableroDolar() != null && (!item.esDeOpinion() || item.esItemDeOpinionModificado()) && itemPortada.isSoportaTableros()) {
                dibujarTableroDolar(itemView, item.getTableroDolar());
            } else if ((encuentro != null) && (!item.esDeOpinion()) && itemPortada.isSoportaTableros()) {
                dibujarTablero(itemView, encuentro);
            }

            setearOnClickListenerNota(item, itemView);
        }

        // modo is 1 for the two NOTA_BOMBA_AL_100 types and 0 for every other type.
        int modo = itemPortada.getTipoItemPortada() == TipoItemPortada.NOTA_BOMBA_AL_100 || itemPortada.getTipoItemPortada() == TipoItemPortada.NOTA_BOMBA_AL_100_SIN_FOTO ?1 : 0 ;
        renderizarNotaLN9(itemView, item, tema, titulo, autor, imagen, contenedorImagen, imagen_horizontal, false, soportaBajada, itemPortada.isPortadaApertura(),
                itemPortada.isSoportaFotoAutor(), itemPortada.isBloqueOpinion(), itemPortada.isSoportaLNmas(), modo);
    }

    /**
     * There are three tap targets. An external ARC note opens an activity loaded by class name
     * with its URL as the id, another external note goes to abrirNotaExternaBrowser, and an
     * internal note opens NotaActivity with its id. Each activity tag is Nota plus the position,
     * e.g. Nota3 at position 3.
     */
    private void setearOnClickListenerNota(NotaItem item, View itemView) {
        if (item.getExterno()) {
            if (item.esNotaArc()) {
                // Both casts are preconditions: listaIdNota must be an ArrayList and context a
                // BaseActivity, or the ClassCastException reaches render's catch.
                Bundle extras = armarExtras(item.getUrl(), "", "", posicion, (ArrayList<String>) listaIdNota);
                BaseActivity activity = (BaseActivity) context;

                // If the class is missing, the stack trace is printed and navegarListener keeps
                // its earlier value, null on a fresh holder, which is what then gets set as the
                // click listener.
                try {
                    Class nota = Class.forName("app.dallevik.nota.contenidos.view.NotaActivity");
                    String tag = "Nota" + posicion;
                    navegarListener = new NavegarListener(activity, nota, extras, tag);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                itemView.setOnClickListener(navegarListener);
            } else {
                abrirNotaExternaBrowser(item, itemView);
            }

        } else {
            Bundle extras = armarExtras(item.getId(), "", "", posicion, (ArrayList<String>) listaIdNota);
            BaseActivity activity = (BaseActivity) context;
            String tag = "Nota" + posicion;
            navegarListener = new NavegarListener(activity, NotaActivity.class, extras, tag);
            itemView.setOnClickListener(navegarListener);
        }
    }

    /**
     * JavaScript is enabled, and touches are routed to onTouch so a press on the annex can queue
     * the delayed click. The tap that opens the note goes on contenedorTextos, leaving the
     * WebView's own touches to it.
     */
    private void insertarNotaAnexo(NotaItem item) {
        anexosWebViewClient = new AnexosWebViewClient(context, item.getAnexoSrc(), handler);
        notaAnexoWebView.setWebViewClient(anexosWebViewClient);
        notaAnexoWebView.setOnTouchListener(this);
        notaAnexoWebView.getSettings().setJavaScriptEnabled(true);
        notaAnexoWebView.setVisibility(View.VISIBLE);
        notaAnexoWebView.setVerticalScrollBarEnabled(true);
        notaAnexoWebView.loadUrl(item.getAnexoSrc());
        setearOnClickListenerNota(item, contenedorTextos);
    }

    /**
     * contenedor_tableros must exist in the layout, as it is dereferenced unchecked. Football and
     * tennis boards are hidden. The dollar board is built in Al_50 form with the bomb style for
     * NOTA_BOMBA_AL_100_SIN_FOTO and in Al_100 form otherwise, and the container shows only when
     * the board data has a non-null getTablero.
     */
    private void dibujarTableroDolar(View itemView, TableroDolar tableroDolar) {
        TableroUtils tableroUtils = new TableroUtils();
        View contenedorTableros = itemView.findViewById(R.id.contenedor_tableros);
        View tablero_futbol = contenedorTableros.findViewById(R.id.tablero_futbol);
        View tablero_tenis = contenedorTableros.findViewById(R.id.tablero_tenis);
        View tablero_dolar = contenedorTableros.findViewById(R.id.tablero_dolar);

        if (tablero_futbol != null) {
            tablero_futbol.setVisibility(View.GONE);
        }

        if (tablero_tenis != null) {
            tablero_tenis.setVisibility(View.GONE);
        }

        if (tablero_dolar != null) {
            if (itemPortada.getTipoItemPortada().equals(TipoItemPortada.NOTA_BOMBA_AL_100_SIN_FOTO)){
                tableroUtils.armarTableroDolar(tablero_dolar, tableroDolar, "Al_50");
                tableroUtils.darEstiloTableroDolarBomba(tablero_dolar);
            } else {
                tableroUtils.armarTableroDolar(tablero_dolar, tableroDolar, "Al_100");
            }
            darMargenTableroDolar(contenedorTableros, itemPortada);
            tablero_dolar.setVisibility(View.VISIBLE);
            if (tableroDolar.getTablero() != null) {
                contenedorTableros.setVisibility(View.VISIBLE);
            } else {
                contenedorTableros.setVisibility(View.GONE);
            }
        } else {
            contenedorTableros.setVisibility(View.GONE);
        }
    }

    /**
     * The dollar board is hidden first. Tennis and volleyball use the tennis board, and football,
     * rugby and basketball the football board, each styled only when its section color is set. Any
     * other type hides the container and returns before it is made visible, and any exception also
     * hides it.
     */
    private void dibujarTablero(View itemView, Encuentro encuentro) {
        TableroUtils tableroUtils = new TableroUtils();
        View contenedorTableros = itemView.findViewById(R.id.contenedor_tableros);
        View tablero_futbol = contenedorTableros.findViewById(R.id.tablero_futbol);
        View tablero_tenis = contenedorTableros.findViewById(R.id.tablero_tenis);
        View tablero_dolar = contenedorTableros.findViewById(R.id.tablero_dolar);


        if (tablero_dolar != null) {
            tablero_dolar.setVisibility(View.GONE);
        }

        try {

            switch (encuentro.tipoDeEncuentro()) {
                // Encuentros con tablero de tenis
                case Encuentro.TIPO_TENIS:
                case Encuentro.TIPO_VOLEY:

                    if (tablero_futbol != null) {
                        tablero_futbol.setVisibility(View.GONE);
                    }

                    tableroUtils.armarTableroTenis(this.context, tablero_tenis, encuentro);

                    if (itemPortada.getColorSeccion() != null &&
                            itemPortada.getColorSeccion().getColorSeccionTablerosTenis() != null) {

                        darEstilosDeTableroTenis(tablero_tenis, this.itemPortada, this.context);
                    }
                    break;

                // Encuentros con tablero de fútbol
                case Encuentro.TIPO_FUTBOL:
                case Encuentro.TIPO_RUGBY:
                case Encuentro.TIPO_BASKET:

                    if (tablero_tenis != null) {
                        tablero_tenis.setVisibility(View.GONE);
                    }

                    tableroUtils.armarTableroFutbol(this.context, tablero_futbol, encuentro, "60");

                    if (itemPortada.getColorSeccion() != null &&
                            itemPortada.getColorSeccion().getColorSeccionTableros() != null) {
                        darEstilosDeTableroFutbol(tablero_futbol, this.itemPortada, this.context);
                    }
                    break;
                default:
                    contenedorTableros.setVisibility(View.GONE);
                    return;
            }
            contenedorTableros.setVisibility(View.VISIBLE);

        } catch (NullPointerException e) {
            CustomLog.e(LOG_TAG, "NullPointerException en dibujarTablero(): " + e.getMessage() + " - Se esconde el contenedor del tablero.");
            contenedorTableros.setVisibility(View.GONE);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en dibujarTablero(): " + e.getMessage() + " - Se esconde el contenedor del tablero.");
            contenedorTableros.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
    }

    /**
     * CLICK_ON_URL clears every pending CLICK_ON_WEBVIEW, so a touch followed within 500 ms by a
     * URL message never reaches onClickEvent(true). Both codes are consumed; any other code
     * returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CLICK_ON_URL) {
            handler.removeMessages(CLICK_ON_WEBVIEW);
            return true;
        }
        if (msg.what == CLICK_ON_WEBVIEW) {
            if (anexosWebViewClient != null) {
                anexosWebViewClient.onClickEvent(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (v.getId()) {
            // Only a view with id nota_anexo schedules the delayed click.
            case R.id.nota_anexo:
                // Each ACTION_DOWN queues its own message; removeMessages in handleMessage drops
                // all of them at once.
                if (action == MotionEvent.ACTION_DOWN) {
                    handler.sendEmptyMessageDelayed(CLICK_ON_WEBVIEW, 500);
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the WebView still scrolls and handles
        // the touch itself.
        return false;
    }
}

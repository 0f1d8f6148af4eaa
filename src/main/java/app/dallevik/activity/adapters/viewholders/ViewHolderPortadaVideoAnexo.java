/*
 * Shows a front-page item whose content is loaded as a URL into a WebView, and turns touches on
 * that WebView into a delayed click signal. render stores the item, position and context, sets the
 * card margins, then calls insertarNotaAnexo, which builds an AnexosWebViewClient around the same
 * Handler this holder owns. An ACTION_DOWN on the WebView queues CLICK_ON_WEBVIEW for 500 ms
 * later, and handleMessage then tells the client through onClickEvent(true). A CLICK_ON_URL
 * message posted to that handler first removes any pending CLICK_ON_WEBVIEW. render must run
 * before any touch, since the client is only created there.
 */
package app.dallevik.activity.adapters.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.dallevik.activity.R;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.webviewclient.AnexosWebViewClient;

import butterknife.BindView;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Clase que contiene el comportamiento del ViewHolder de una nota de portada con video
 */
public class ViewHolderPortadaVideoAnexo extends ViewHolderNotaPortada implements View.OnTouchListener, Handler.Callback {

    /**
     * TAG de instancia de la clase.
     */
    public final String LOG_TAG = ViewHolderPortadaVideoAnexo.class.toString();

    /**
     * Elemento por el cual se construye la nota.
     */
    public ItemPortada itemPortada;
    public int posicion;
    public List<String> listaIdNota;
    /**
     * Bound as optional, so it can be null; insertarNotaAnexo then throws inside its own try and
     * only logs the error.
     */
    @BindView(R.id.nota_anexo) @Nullable public WebView notaAnexoWebView;

    public AnexosWebViewClient anexosWebViewClient;
    public static final int CLICK_ON_WEBVIEW = 1;
    public static final int CLICK_ON_URL = 2;
    /**
     * Handler(Callback) binds to the Looper of the thread that builds the holder and sends every
     * message to handleMessage below.
     */
    public Handler handler = new Handler(this);

    public Context context;
    /**
     * Referencia a un NavegadorListener.
     */
    public NavegarListener navegarListener;

    /**
     * Constructor
     */
    public ViewHolderPortadaVideoAnexo(final View itemView) {
        super(itemView);
    }

    @Override
    public void render(ItemPortada itemPortada, int posicion) {
        this.itemPortada = itemPortada;
        // Read again on each render because insertarNotaAnexo passes it to the new WebView client.
        this.context = this.itemView.getContext();
        this.posicion = posicion;

        /**
         * Seteamos margenes de tarjeta de acuerdo al tipo.
         */
        setearRecuadroYMargenes(this.itemPortada);

        /**
         * Cargamos el anexo en el webview y registramos el listener de toques.
         */
        try {
            // Needs itemPortada and context, so it must stay after the assignments above.
            insertarNotaAnexo();
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Está fallando el envío de parámetros a la nota: " + e.getMessage());
        }
    }

    /**
     * Método que inserta una nota canónica en el webview
     */
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    private void insertarNotaAnexo(){
        try {
            // A single string serves both as the URL loaded below and as the value given to the
            // client; a null anexo ends the method in the catch with the WebView left as it was.
            String urlCanonicaProcesada = itemPortada.getAnexoMobiles().getContenido();
            this.anexosWebViewClient = new AnexosWebViewClient(context,urlCanonicaProcesada,handler);

            notaAnexoWebView.setWebViewClient(anexosWebViewClient);
            notaAnexoWebView.setOnTouchListener(this);
            // JavaScript is enabled before loadUrl so scripts run on the first load.
            notaAnexoWebView.getSettings().setJavaScriptEnabled(true);
            notaAnexoWebView.setVisibility(View.VISIBLE);
            notaAnexoWebView.setVerticalScrollBarEnabled(true);
            notaAnexoWebView.loadUrl(urlCanonicaProcesada);
        }catch (Exception e){
            CustomLog.e("ERROR PRUEBA",e.getMessage());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CLICK_ON_URL) {
            // Cancels the pending tap: ACTION_DOWN at 0 ms schedules CLICK_ON_WEBVIEW for 500 ms;
            // a CLICK_ON_URL at 200 ms removes it, so onClickEvent is not called.
            handler.removeMessages(CLICK_ON_WEBVIEW);
            return true;
        }
        if (msg.what == CLICK_ON_WEBVIEW) {
            if(anexosWebViewClient != null)
                anexosWebViewClient.onClickEvent(true);
            return true;
        }

        // Returning false lets the Handler fall back to its own handleMessage for any other code.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.nota_anexo) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each ACTION_DOWN queues its own delayed message.
                    handler.sendEmptyMessageDelayed(CLICK_ON_WEBVIEW, 500);
                    break;
            }
        }
        // The event is not consumed, so the WebView still scrolls and follows links.
        return false;
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }
}

/*
 * Shows an attachment's HTML in a WebView inside the accumulated list. render stores the item,
 * context and position, then insertarNotaAnexo gives the content and this holder's Handler to an
 * AnexosWebViewClient, enables JavaScript and loads the content. A touch on the WebView schedules
 * a delayed click message. If a CLICK_ON_URL message reaches the same Handler first, it cancels
 * the pending click; otherwise the client gets onClickEvent(true).
 */
package app.dallevik.activity.adapters.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.webviewclient.AnexosWebViewClient;

import butterknife.BindView;

import java.util.List;

import javax.annotation.Nullable;

public class ViewHolderAcumuladoVideoAnexo extends ViewHolderNotaAcumulado implements View.OnTouchListener, Handler.Callback {

    public final String LOG_TAG = ViewHolderAcumuladoVideoAnexo.class.toString();

    /**
     * Message codes for handleMessage: CLICK_ON_WEBVIEW is sent by onTouch; CLICK_ON_URL removes
     * any pending CLICK_ON_WEBVIEW.
     */
    public static final int CLICK_ON_WEBVIEW = 1;
    public static final int CLICK_ON_URL = 2;

    /**
     * Optional binding: the field is null when the layout has no nota_anexo view. The try block in
     * insertarNotaAnexo then logs the failure.
     */
    @BindView(R.id.nota_anexo)
    @Nullable
    public WebView notaAnexoWebView;
    public List<String> listaIdNota;
    public Context context;
    public ItemAcumulado itemAcumulado;
    /**
     * Handler(Callback) runs on the Looper of the thread that builds the holder, and hands each
     * message to handleMessage.
     */
    public Handler handler = new Handler(this);

    public AnexosWebViewClient anexosWebViewClient;
    public NavegarListener navegarListener;
    public int posicion;

    public ViewHolderAcumuladoVideoAnexo(View itemView) {
        super(itemView);
    }


    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    public void render(ItemAcumulado itemAcumulado, int posicion) {
        this.itemAcumulado = itemAcumulado;
        this.context = itemView.getContext();
        this.posicion = posicion;
        // Any failure while filling the WebView is logged, not rethrown, so one bad item doesn't
        // break binding of the list.
        try {
            insertarNotaAnexo();
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Está fallando el envío de parámetros a la nota: " + e.getMessage());
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    private void insertarNotaAnexo() {
        try {
            String htmlContent = itemAcumulado.getAnexoMobile().getContenido();
            // The client receives the same Handler that onTouch posts to, so both sides can post
            // the click messages.
            anexosWebViewClient = new AnexosWebViewClient(context, htmlContent, handler);
            notaAnexoWebView.setWebViewClient(anexosWebViewClient);
            notaAnexoWebView.setOnTouchListener(this);
            WebSettings webSettings = notaAnexoWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            notaAnexoWebView.setVisibility(View.VISIBLE);
            notaAnexoWebView.setVerticalScrollBarEnabled(true);


            // The HTML content string is passed straight to loadUrl.
            notaAnexoWebView.loadUrl(htmlContent);

        } catch(Exception e) {
            CustomLog.e("ERROR PRUEBA", e.getMessage());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Example: touch down at 0 ms, CLICK_ON_URL at 200 ms: the pending click is removed and
        // onClickEvent is never called. With no URL message, CLICK_ON_WEBVIEW arrives at 500 ms
        // and the client gets onClickEvent(true).
        if (msg.what == CLICK_ON_URL) {
            handler.removeMessages(CLICK_ON_WEBVIEW);
            return true;
        } else if (msg.what == CLICK_ON_WEBVIEW) {
            if (this.anexosWebViewClient != null) {
                this.anexosWebViewClient.onClickEvent(true);
            }
            return true;
        }
        // Other message codes return false, so the Handler falls back to its own handleMessage.
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        int action = motionEvent.getAction();
        if (view.getId() == R.id.nota_anexo && action == MotionEvent.ACTION_DOWN) {
            handler.sendEmptyMessageDelayed(CLICK_ON_WEBVIEW, 500L);

        }
        // Returns false so the WebView still gets the touch. Only ACTION_DOWN on the view with id
        // nota_anexo schedules the delayed message.
        return false;

    }
}

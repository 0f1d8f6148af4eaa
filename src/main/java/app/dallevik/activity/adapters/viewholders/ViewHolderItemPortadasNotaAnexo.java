/*
 * Shows note-attached web content on a cover and tells its web view client when the user taps the
 * embed itself rather than a link. render loads the content through an AnexosWebViewClient that
 * shares this holder's Handler, and sets this holder as the touch listener. Each touch-down queues
 * a delayed CLICK_ON_WEBVIEW message. A CLICK_ON_URL message cancels it; otherwise it reaches the
 * client's onClickEvent.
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

import app.dallevik.activity.R;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.webviewclient.AnexosWebViewClient;

import butterknife.BindView;

import java.util.List;

public class ViewHolderItemPortadasNotaAnexo extends ViewHolderNotaPortada implements View.OnTouchListener, Handler.Callback  {
    public static final int CLICK_ON_WEBVIEW = 1;
    public static final int CLICK_ON_URL = 2;
    /**
     * Built with this holder as its callback, so handleMessage runs for its messages on the Looper
     * of the thread that created the holder.
     */
    public Handler handler = new Handler(this);

    @BindView(R.id.item_portada_anexo_iframe)
    public WebView iFrameWebView;
    /**
     * Replaced on each render that has content; it stays null until then.
     */
    public AnexosWebViewClient anexosWebViewClient;

    public ViewHolderItemPortadasNotaAnexo(View view) {
        super(view);
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void render(final ItemPortada itemPortada, int posicion) {
        Context context = this.itemView.getContext();

        if(itemPortada.getAnexoMobiles()!=null && itemPortada.getAnexoMobiles().getContenido()!=null) {
            String contenido=itemPortada.getAnexoMobiles().getContenido();
            // The same content string is given to the client and loaded as the URL.
            anexosWebViewClient = new AnexosWebViewClient(context, contenido, handler);
            iFrameWebView.setWebViewClient(anexosWebViewClient);
            iFrameWebView.setOnTouchListener(this);

            WebSettings settings = iFrameWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);

            iFrameWebView.loadUrl(contenido);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if( view.getId() == R.id.item_portada_anexo_iframe && event.getAction() == MotionEvent.ACTION_DOWN){
            // For example, a touch-down at time 0 queues CLICK_ON_WEBVIEW for 500 ms later. A
            // CLICK_ON_URL handled before then removes it, so only taps with no link reaction
            // count as taps on the embed.
            handler.sendEmptyMessageDelayed(CLICK_ON_WEBVIEW, 500);
        }
        // Returning false lets the WebView still receive the touch for scrolling and links.
        return false;
    }
    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what==CLICK_ON_URL){
            // Removes every pending CLICK_ON_WEBVIEW, including ones queued by earlier touches.
            handler.removeMessages(CLICK_ON_WEBVIEW);
            return true;
        }
        if(msg.what==CLICK_ON_WEBVIEW){
            if(anexosWebViewClient!=null){
                anexosWebViewClient.onClickEvent(true);
            }
            return true;
        }
        // Returning false leaves any other code to the Handler's own handleMessage.
        return false;
    }
}

/*
 * Shows an attachment of an accumulated note in a WebView and forwards presses on it to its web
 * view client after a short delay. render loads the attachment address with JavaScript on and
 * registers the holder as touch listener. A press schedules a delayed message on the holder's own
 * handler, which calls the client's onClickEvent unless a CLICK_ON_URL message arrives first and
 * cancels it. The client receives the same handler when it is created.
 */
package app.dallevik.activity.adapters.viewholders;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.webviewclient.AnexosWebViewClient;

import butterknife.BindView;

import java.util.List;

public class ViewHolderItemAcumuladoNotaAnexo extends ViewHolderNotaAcumulado implements View.OnTouchListener, Handler.Callback {

    @BindView(R.id.item_portada_anexo_iframe)
    public WebView iFrameWebView;

  public static final int CLICK_ON_WEBVIEW = 1;
  public static final int CLICK_ON_URL = 2;
  /**
   * Created with this holder as callback and bound to the looper of the thread that constructs the
   * holder.
   */
  public Handler handler = new Handler(this);
  public AnexosWebViewClient anexosWebViewClient;

  public ViewHolderItemAcumuladoNotaAnexo(View itemView) {
    super(itemView);
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void render(ItemAcumulado itemAcumulado, int position) {

    itemView.getContext();

    // With no attachment or no content, the WebView is left as it was.
    if(itemAcumulado.getAnexoMobile() != null && itemAcumulado.getAnexoMobile().getContenido() != null){
      String anexoSrc = itemAcumulado.getAnexoMobile().getContenido();
      anexosWebViewClient = new AnexosWebViewClient(itemView.getContext(), anexoSrc, handler);

      iFrameWebView.setWebViewClient(anexosWebViewClient);

      iFrameWebView.setOnTouchListener(this);
      iFrameWebView.getSettings().setJavaScriptEnabled(true);
      iFrameWebView.setVisibility(View.VISIBLE);
      iFrameWebView.setVerticalScrollBarEnabled(true);

      iFrameWebView.loadUrl(anexoSrc);

    }

  }

  private void insertarNotaAnexo(NotaItem notaAnexo){

    anexosWebViewClient = new AnexosWebViewClient(itemView.getContext(), notaAnexo.getAnexoSrc(),handler);

    iFrameWebView.setWebViewClient(anexosWebViewClient);

    iFrameWebView.setOnTouchListener(this);
    iFrameWebView.getSettings().setJavaScriptEnabled(true);
    iFrameWebView.setVisibility(View.VISIBLE);
    iFrameWebView.setVerticalScrollBarEnabled(true);

    iFrameWebView.loadUrl(notaAnexo.getAnexoSrc());
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Example: a press at time 0 fires CLICK_ON_WEBVIEW at 500 ms, unless a CLICK_ON_URL handled
    // before then removes it. Returning false leaves the touch for the WebView to handle.
    if (v.getId() ==  R.id.item_portada_anexo_iframe && event.getAction() == MotionEvent.ACTION_DOWN)
      handler.sendEmptyMessageDelayed(CLICK_ON_WEBVIEW, 500);
    return false;
  }
  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == CLICK_ON_URL) {
      handler.removeMessages(CLICK_ON_WEBVIEW);
      return true;
    }
    if (msg.what == CLICK_ON_WEBVIEW) {
      if (anexosWebViewClient != null)
        anexosWebViewClient.onClickEvent(true);
      return true;
    }
    return false;
  }

	@Override
	public void setListaIdNota(List<String> listaIdNota) {

	}
}

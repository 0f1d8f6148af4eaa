/*
 * Binds and clears the WebView field of a ViewHolderItemAcumuladoNotaAnexo. The constructor looks
 * the view up by id under the given source view, and unbind drops the target and nulls that field.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderItemAcumuladoNotaAnexo_ViewBinding implements Unbinder {
  public ViewHolderItemAcumuladoNotaAnexo target;

  @UiThread
  public ViewHolderItemAcumuladoNotaAnexo_ViewBinding(ViewHolderItemAcumuladoNotaAnexo target,
      View source) {
    this.target = target;

    // Fails when the id is missing or the view is not a WebView, with the quoted field name in the
    // message.
    target.iFrameWebView = Utils.findRequiredViewAsType(source, R.id.item_portada_anexo_iframe, "field 'iFrameWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderItemAcumuladoNotaAnexo target = this.target;
    // A second unbind throws, since the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iFrameWebView = null;
  }
}

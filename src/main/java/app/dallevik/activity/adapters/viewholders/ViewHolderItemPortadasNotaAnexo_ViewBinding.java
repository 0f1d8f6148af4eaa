/*
 * Binds the WebView field of a ViewHolderItemPortadasNotaAnexo by the iframe id from the source
 * view and releases it on unbind. The target is cleared first, so a second unbind throws.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderItemPortadasNotaAnexo_ViewBinding implements Unbinder {
  public ViewHolderItemPortadasNotaAnexo target;

  @UiThread
  public ViewHolderItemPortadasNotaAnexo_ViewBinding(ViewHolderItemPortadasNotaAnexo target,
                                                    View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here and names the field.
    target.iFrameWebView = Utils.findRequiredViewAsType(source, R.id.item_portada_anexo_iframe, "field 'iFrameWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderItemPortadasNotaAnexo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iFrameWebView = null;
  }
}

/*
 * Binds the WebView field of a ViewHolderItemPortadasAnexoHomeMobile from the source view by the
 * iframe id. On unbind it releases the target and nulls the field.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderItemPortadasAnexoHomeMobile_ViewBinding implements Unbinder {
  public ViewHolderItemPortadasAnexoHomeMobile target;

  @UiThread
  public ViewHolderItemPortadasAnexoHomeMobile_ViewBinding(ViewHolderItemPortadasAnexoHomeMobile target,
                                                    View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view is not a WebView.
    target.iFrameWebView = Utils.findRequiredViewAsType(source, R.id.item_portada_anexo_iframe, "field 'iFrameWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderItemPortadasAnexoHomeMobile target = this.target;
    // Once target is cleared, any further unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iFrameWebView = null;
  }
}

/*
 * Implements ButterKnife's Unbinder for ViewHolderAcumuladoVideoAnexo. It binds the single WebView
 * field and clears it on unbind.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderAcumuladoVideoAnexo_ViewBinding implements Unbinder {
    public ViewHolderAcumuladoVideoAnexo target;

    @UiThread
    public ViewHolderAcumuladoVideoAnexo_ViewBinding(ViewHolderAcumuladoVideoAnexo target, View source) {
        this.target = target;

        // Optional lookup: it leaves the field null when the id is missing, instead of failing.
        target.notaAnexoWebView = Utils.findOptionalViewAsType(source, R.id.nota_anexo, "field 'notaAnexoWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderAcumuladoVideoAnexo target = this.target;
        // A second unbind throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notaAnexoWebView = null;
    }
}

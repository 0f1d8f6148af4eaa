/*
 * Links the item view to ViewHolderPortadaVideoAnexo's WebView field, using an optional lookup so
 * a layout without nota_anexo leaves the field null instead of failing. unbind clears the field
 * and the target, and a second call throws.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Bind de elementos de vista a los elementos clase.
 */
public class ViewHolderPortadaVideoAnexo_ViewBinding implements Unbinder {
    public ViewHolderPortadaVideoAnexo target;

    @UiThread
    public ViewHolderPortadaVideoAnexo_ViewBinding(ViewHolderPortadaVideoAnexo target, View source) {
        this.target = target;

        target.notaAnexoWebView = Utils.findOptionalViewAsType(source, R.id.nota_anexo, "field 'notaAnexoWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderPortadaVideoAnexo target = this.target;
        // The cleared target marks the binding as already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notaAnexoWebView = null;
    }
}

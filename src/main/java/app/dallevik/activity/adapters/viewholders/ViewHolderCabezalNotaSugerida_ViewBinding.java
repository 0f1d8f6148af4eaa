/*
 * Connects a ViewHolderCabezalNotaSugerida to its layout by finding the required titulo view in
 * source. unbind clears that field and the held target.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderCabezalNotaSugerida_ViewBinding implements Unbinder {
  public ViewHolderCabezalNotaSugerida target;

  @UiThread
  public ViewHolderCabezalNotaSugerida_ViewBinding(ViewHolderCabezalNotaSugerida target,
      View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderCabezalNotaSugerida target = this.target;
    // target is null only after an earlier unbind, and this check reports that as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
  }
}

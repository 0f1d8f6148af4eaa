/*
 * Sets the title field of a ViewHolderNotaBaseSinFoto from the root view and clears it on unbind.
 * The lookup is required, so a layout without R.id.titulo makes this constructor throw rather than
 * leave a null field, and a second unbind throws because target is already null.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderNotaBaseSinFoto_ViewBinding implements Unbinder {
  public ViewHolderNotaBaseSinFoto target;

  @UiThread
  public ViewHolderNotaBaseSinFoto_ViewBinding(ViewHolderNotaBaseSinFoto target, View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotaBaseSinFoto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
  }
}

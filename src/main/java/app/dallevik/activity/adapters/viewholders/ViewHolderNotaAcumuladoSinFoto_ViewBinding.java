/*
 * Binds ViewHolderNotaAcumuladoSinFoto's single title view from the inflated layout, and unbind
 * clears it again.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderNotaAcumuladoSinFoto_ViewBinding implements Unbinder {
  public ViewHolderNotaAcumuladoSinFoto target;

  @UiThread
  public ViewHolderNotaAcumuladoSinFoto_ViewBinding(ViewHolderNotaAcumuladoSinFoto target,
      View source) {
    this.target = target;

    // A required lookup throws when the layout has no R.id.titulo of type CustomTextView, so
    // binding fails at once instead of leaving titulo null.
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotaAcumuladoSinFoto target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
  }
}

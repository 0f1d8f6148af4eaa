/*
 * Connects a ViewHolderCabezalPortadaGenerico to its layout by looking up tituloSeccion in source.
 * unbind clears that field along with the held target.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderCabezalPortadaGenerico_ViewBinding implements Unbinder {
  public ViewHolderCabezalPortadaGenerico target;

  @UiThread
  public ViewHolderCabezalPortadaGenerico_ViewBinding(ViewHolderCabezalPortadaGenerico target,
      View source) {
    this.target = target;

    // findOptionalViewAsType gives null when the layout has no such id, so this holder works with
    // layouts that have a title and layouts that do not.
    target.tituloSeccion = Utils.findOptionalViewAsType(source, R.id.tituloSeccion, "field 'tituloSeccion'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderCabezalPortadaGenerico target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tituloSeccion = null;
  }
}

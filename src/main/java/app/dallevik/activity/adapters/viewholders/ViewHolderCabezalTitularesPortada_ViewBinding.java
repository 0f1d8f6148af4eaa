/*
 * Connects a ViewHolderCabezalTitularesPortada to its layout by finding the required
 * imagen_cabezal_canal ImageView in source. unbind clears that field and drops the target.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderCabezalTitularesPortada_ViewBinding implements Unbinder {
  public ViewHolderCabezalTitularesPortada target;

  @UiThread
  public ViewHolderCabezalTitularesPortada_ViewBinding(ViewHolderCabezalTitularesPortada target,
      View source) {
    this.target = target;

    target.imagen_cabezal_canal = Utils.findRequiredViewAsType(source, R.id.imagen_cabezal_canal, "field 'imagen_cabezal_canal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderCabezalTitularesPortada target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagen_cabezal_canal = null;
  }
}

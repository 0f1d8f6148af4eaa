/*
 * Connects a ViewHolderCabezalCanalesPortada to its layout. The constructor finds the
 * imagen_cabezal_canal view in source and stores it on the holder, and unbind clears that field
 * and the kept reference.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderCabezalCanalesPortada_ViewBinding implements Unbinder {
  public ViewHolderCabezalCanalesPortada target;

  @UiThread
  public ViewHolderCabezalCanalesPortada_ViewBinding(ViewHolderCabezalCanalesPortada target,
      View source) {
    this.target = target;

    target.imagen_cabezal_canal = Utils.findRequiredViewAsType(source, R.id.imagen_cabezal_canal, "field 'imagen_cabezal_canal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderCabezalCanalesPortada target = this.target;
    // A second unbind finds target already null and throws, rather than touching a holder that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagen_cabezal_canal = null;
  }
}

/*
 * Connects a ViewHolderCabezalTemaPortada to its layout by looking up tituloSeccion and tag_imagen
 * in source, and both are required. unbind nulls both fields and drops the target.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderCabezalTemaPortada_ViewBinding implements Unbinder {
  public ViewHolderCabezalTemaPortada target;

  @UiThread
  public ViewHolderCabezalTemaPortada_ViewBinding(ViewHolderCabezalTemaPortada target,
      View source) {
    this.target = target;

    target.tituloSeccion = Utils.findRequiredViewAsType(source, R.id.tituloSeccion, "field 'tituloSeccion'", CustomTextView.class);
    // This view is bound as an ImageView, but the holder casts it to SimpleDraweeView. The layout
    // view must be that type for images to load.
    target.tag_imagen = Utils.findRequiredViewAsType(source, R.id.tag_imagen, "field 'tag_imagen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderCabezalTemaPortada target = this.target;
    // Throws on a repeated unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tituloSeccion = null;
    target.tag_imagen = null;
  }
}

/*
 * Connects a ViewHolderCabezalEspacioPatrocinadoPortada to its layout by finding the sponsored
 * image and the tag text view in source and storing both on the holder. unbind later nulls both
 * fields and drops the holder reference.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderCabezalEspacioPatrocinadoPortada_ViewBinding implements Unbinder {
  public ViewHolderCabezalEspacioPatrocinadoPortada target;

  @UiThread
  public ViewHolderCabezalEspacioPatrocinadoPortada_ViewBinding(
      ViewHolderCabezalEspacioPatrocinadoPortada target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or holds another view type, so the layout
    // must contain both views.
    target.imagenCabezal = Utils.findRequiredViewAsType(source, R.id.imagen_cabezal_espacio_patrocinado, "field 'imagenCabezal'", SimpleDraweeView.class);
    target.tag_frontRow = Utils.findRequiredViewAsType(source, R.id.tag_frontrow, "field 'tag_frontRow'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderCabezalEspacioPatrocinadoPortada target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagenCabezal = null;
    target.tag_frontRow = null;
  }
}

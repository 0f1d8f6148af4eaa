/*
 * Assigns the ContentLab holder's four view fields from source, failing at once if any id is
 * missing. unbind nulls them and may run only once.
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

public class ViewHolderNotaContentLab_ViewBinding implements Unbinder {
  public ViewHolderNotaContentLab target;

  @UiThread
  public ViewHolderNotaContentLab_ViewBinding(ViewHolderNotaContentLab target, View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.nota_item_nota_titulo, "field 'titulo'", CustomTextView.class);
    target.imagen = Utils.findRequiredViewAsType(source, R.id.nota_item_nota_imagen, "field 'imagen'", SimpleDraweeView.class);
    // The field is a plain View, so the lookup checks presence but not type.
    target.contenedorImagen = Utils.findRequiredView(source, R.id.nota_item_nota_contenedor_imagen, "field 'contenedorImagen'");
    target.temaContentLab = Utils.findRequiredViewAsType(source, R.id.tema_nota_content_lab, "field 'temaContentLab'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotaContentLab target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.imagen = null;
    target.contenedorImagen = null;
    target.temaContentLab = null;
  }
}

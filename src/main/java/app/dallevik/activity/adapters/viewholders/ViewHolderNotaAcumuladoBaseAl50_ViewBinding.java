/*
 * Connects ViewHolderNotaAcumuladoBaseAl50 to its inflated view by copying the views found under
 * each id into the holder's public fields, and unbind later clears those fields again.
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

public class ViewHolderNotaAcumuladoBaseAl50_ViewBinding implements Unbinder {
  public ViewHolderNotaAcumuladoBaseAl50 target;

  @UiThread
  public ViewHolderNotaAcumuladoBaseAl50_ViewBinding(ViewHolderNotaAcumuladoBaseAl50 target,
      View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when the id is absent, so layouts without a
    // title, image, volanta or author still bind.
    target.titulo = Utils.findOptionalViewAsType(source, R.id.titulo, "field 'titulo'", CustomTextView.class);
    target.imagen = Utils.findOptionalViewAsType(source, R.id.nota_acu_imagen, "field 'imagen'", SimpleDraweeView.class);
    target.tema = Utils.findOptionalViewAsType(source, R.id.volanta, "field 'tema'", CustomTextView.class);
    target.autorLabel = Utils.findOptionalViewAsType(source, R.id.autor, "field 'autorLabel'", CustomTextView.class);
    // This is a plain View, so a findViewById that needs no cast is enough; it is null when the
    // layout has no image container.
    target.contenedorImagen = source.findViewById(R.id.contenedor_imagen_item_nota);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotaAcumuladoBaseAl50 target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.imagen = null;
    target.tema = null;
    target.autorLabel = null;
    target.contenedorImagen = null;
  }
}

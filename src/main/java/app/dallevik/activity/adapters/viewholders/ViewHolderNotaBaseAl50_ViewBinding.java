/*
 * Binds ViewHolderNotaBaseAl50's views from the inflated layout by id into its public fields, and
 * unbind clears them again.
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

public class ViewHolderNotaBaseAl50_ViewBinding implements Unbinder {
  public ViewHolderNotaBaseAl50 target;

  @UiThread
  public ViewHolderNotaBaseAl50_ViewBinding(ViewHolderNotaBaseAl50 target, View source) {
    this.target = target;

    // The optional lookups leave a field null instead of throwing when the layout has no such id,
    // so cards without a title, image, volanta or author can still bind.
    target.titulo = Utils.findOptionalViewAsType(source, R.id.titulo, "field 'titulo'", CustomTextView.class);
    target.imagen = Utils.findOptionalViewAsType(source, R.id.nota_acu_imagen, "field 'imagen'", SimpleDraweeView.class);
    target.tema = Utils.findOptionalViewAsType(source, R.id.volanta, "field 'tema'", CustomTextView.class);
    target.autorLabel = Utils.findOptionalViewAsType(source, R.id.autor, "field 'autorLabel'", CustomTextView.class);
    // A plain findViewById is used because the field is a bare View; it gives null if the
    // container is absent.
    target.contenedorImagen = source.findViewById(R.id.contenedor_imagen_item_nota);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotaBaseAl50 target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.imagen = null;
    target.tema = null;
    target.autorLabel = null;
    target.contenedorImagen = null;
  }
}

/*
 * Fills the fields of a ViewHolderNotaBaseOpinion with views looked up in the given root, and
 * unbind later sets them back to null. Each of the four typed lookups is optional and
 * contenedorImagen uses a plain findViewById, so a layout lacking an id leaves that field null
 * instead of failing.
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

public class ViewHolderNotaBaseOpinion_ViewBinding implements Unbinder {
  public ViewHolderNotaBaseOpinion target;

  @UiThread
  public ViewHolderNotaBaseOpinion_ViewBinding(ViewHolderNotaBaseOpinion target, View source) {
    this.target = target;

    target.titulo = Utils.findOptionalViewAsType(source, R.id.titulo, "field 'titulo'", CustomTextView.class);
    target.imagen = Utils.findOptionalViewAsType(source, R.id.nota_acu_imagen, "field 'imagen'", SimpleDraweeView.class);
    target.tema = Utils.findOptionalViewAsType(source, R.id.volanta, "field 'tema'", CustomTextView.class);
    target.autorLabel = Utils.findOptionalViewAsType(source, R.id.autor, "field 'autorLabel'", CustomTextView.class);
    target.contenedorImagen = source.findViewById(R.id.contenedor_imagen_item_nota);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotaBaseOpinion target = this.target;
    // Clearing target first makes a second unbind call throw, so the fields are released at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.imagen = null;
    target.tema = null;
    target.autorLabel = null;
    target.contenedorImagen = null;
  }
}

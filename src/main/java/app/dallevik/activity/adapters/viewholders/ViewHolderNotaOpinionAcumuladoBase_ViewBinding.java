/*
 * Assigns the opinion holder's view fields, where a missing id leaves the field null instead of
 * failing. unbind nulls the fields and may run only once.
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

public class ViewHolderNotaOpinionAcumuladoBase_ViewBinding implements Unbinder {
  public ViewHolderNotaOpinionAcumuladoBase target;

  @UiThread
  public ViewHolderNotaOpinionAcumuladoBase_ViewBinding(ViewHolderNotaOpinionAcumuladoBase target,
      View source) {
    this.target = target;

    // Optional lookups return null when the id is absent but still check the type of a view that
    // is found.
    target.titulo = Utils.findOptionalViewAsType(source, R.id.titulo, "field 'titulo'", CustomTextView.class);
    target.imagen = Utils.findOptionalViewAsType(source, R.id.nota_acu_imagen, "field 'imagen'", SimpleDraweeView.class);
    target.tema = Utils.findOptionalViewAsType(source, R.id.volanta, "field 'tema'", CustomTextView.class);
    target.autorLabel = Utils.findOptionalViewAsType(source, R.id.autor, "field 'autorLabel'", CustomTextView.class);
    // A plain findViewById assignment: no type check, and null when absent.
    target.contenedorImagen = source.findViewById(R.id.contenedor_imagen_item_nota);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotaOpinionAcumuladoBase target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.imagen = null;
    target.tema = null;
    target.autorLabel = null;
    target.contenedorImagen = null;
  }
}

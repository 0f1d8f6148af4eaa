/*
 * Fills the two view fields of a ViewHolderConfiguracionPreferenciasItemNormal from its row view
 * and clears them again through unbind. The constructor looks each view up by id and checks its
 * type, and fails if either is missing or of another class; unbind may run only once.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderConfiguracionPreferenciasItemNormal_ViewBinding implements Unbinder {
  public ViewHolderConfiguracionPreferenciasItemNormal target;

  @UiThread
  public ViewHolderConfiguracionPreferenciasItemNormal_ViewBinding(ViewHolderConfiguracionPreferenciasItemNormal target,
      View source) {
    this.target = target;

    target.notificacion_texto = Utils.findRequiredViewAsType(source, R.id.notificacion_texto, "field 'notificacion_texto'", TextView.class);
    target.contenedor_btn_eliminar_preferencia = Utils.findRequiredViewAsType(source, R.id.contenedor_btn_eliminar_preferencia, "field 'contenedor_btn_eliminar_preferencia'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderConfiguracionPreferenciasItemNormal target = this.target;
    // Because target is cleared before the fields, a second unbind finds it null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificacion_texto = null;
    target.contenedor_btn_eliminar_preferencia = null;
  }
}

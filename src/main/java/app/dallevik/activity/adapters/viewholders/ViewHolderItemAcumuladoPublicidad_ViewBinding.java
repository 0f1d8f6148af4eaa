/*
 * Binds the divider line of a ViewHolderItemAcumuladoPublicidad by id from the source view. On
 * unbind it drops the target and nulls that field; a second unbind throws.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderItemAcumuladoPublicidad_ViewBinding implements Unbinder {
  public ViewHolderItemAcumuladoPublicidad target;

  @UiThread
  public ViewHolderItemAcumuladoPublicidad_ViewBinding(ViewHolderItemAcumuladoPublicidad target,
      View source) {
    this.target = target;

    // Looked up as a plain View; a missing id fails with the quoted field name.
    target.lineaDivisora = Utils.findRequiredView(source, R.id.item_acumulado_publicidad_linea_divisoria, "field 'lineaDivisora'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderItemAcumuladoPublicidad target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineaDivisora = null;
  }
}

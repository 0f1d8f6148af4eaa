/*
 * Connects the nine indicator labels of a ViewHolderIndicadoresEconomicos to their views and
 * disconnects them. The constructor looks each label up by id in the given source view and checks
 * that it is a CustomTextView, stopping with an error that names the field when one is missing or
 * of another type. unbind clears the back reference first and then all nine fields, and may be
 * called only once.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderIndicadoresEconomicos_ViewBinding implements Unbinder {
  public ViewHolderIndicadoresEconomicos target;

  @UiThread
  public ViewHolderIndicadoresEconomicos_ViewBinding(ViewHolderIndicadoresEconomicos target,
      View source) {
    this.target = target;

    // The description string only labels the error message; the id and class are what the lookup
    // uses.
    target.item_cotizacion_dolar_hoy = Utils.findRequiredViewAsType(source, R.id.item_cotizacion_dolar_hoy, "field 'item_cotizacion_dolar_hoy'", CustomTextView.class);
    target.item_bonos = Utils.findRequiredViewAsType(source, R.id.item_bonos, "field 'item_bonos'", CustomTextView.class);
    target.item_indices = Utils.findRequiredViewAsType(source, R.id.item_indices, "field 'item_indices'", CustomTextView.class);
    target.item_opciones = Utils.findRequiredViewAsType(source, R.id.item_opciones, "field 'item_opciones'", CustomTextView.class);
    target.item_merval = Utils.findRequiredViewAsType(source, R.id.item_merval, "field 'item_merval'", CustomTextView.class);
    target.item_merval_argentina = Utils.findRequiredViewAsType(source, R.id.item_merval_argentina, "field 'item_merval_argentina'", CustomTextView.class);
    target.item_merval25 = Utils.findRequiredViewAsType(source, R.id.item_merval25, "field 'item_merval25'", CustomTextView.class);
    target.item_burcap = Utils.findRequiredViewAsType(source, R.id.item_burcap, "field 'item_burcap'", CustomTextView.class);
    target.item_divisas = Utils.findRequiredViewAsType(source, R.id.item_divisas, "field 'item_divisas'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderIndicadoresEconomicos target = this.target;
    // Because target is cleared right below, a repeated unbind reaches this check and throws
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_cotizacion_dolar_hoy = null;
    target.item_bonos = null;
    target.item_indices = null;
    target.item_opciones = null;
    target.item_merval = null;
    target.item_merval_argentina = null;
    target.item_merval25 = null;
    target.item_burcap = null;
    target.item_divisas = null;
  }
}

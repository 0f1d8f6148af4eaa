/*
 * Binds the retry label and spinner of a ViewHolderItemAcumuladoProgressBar from the source view.
 * On unbind it releases the target and nulls both fields.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderItemAcumuladoProgressBar_ViewBinding implements Unbinder {
  public ViewHolderItemAcumuladoProgressBar target;

  @UiThread
  public ViewHolderItemAcumuladoProgressBar_ViewBinding(
      ViewHolderItemAcumuladoProgressBar target, View source) {
    this.target = target;

    // The label must be a CustomTextView, while the spinner is looked up as a plain View, so any
    // view type fits there.
    target.reintentar = Utils.findRequiredViewAsType(source, R.id.item_cargando_acu_reintentar, "field 'reintentar'", CustomTextView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.item_cargando_acu_progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderItemAcumuladoProgressBar target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reintentar = null;
    target.progressBar = null;
  }
}

/*
 * Butter Knife binding that fills a ViewHolderTroncales's recycler view field from a source view
 * and clears it again on unbind.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderTroncales_ViewBinding implements Unbinder {
  public ViewHolderTroncales target;

  @UiThread
  public ViewHolderTroncales_ViewBinding(ViewHolderTroncales target, View source) {
    this.target = target;

    // The lookup is optional, so the field is left null rather than failing when the layout has no
    // view with this id.
    target.troncal_recycler_view = Utils.findOptionalViewAsType(source, R.id.troncal_recycler_view, "field 'troncal_recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderTroncales target = this.target;
    // Unbinding a second time throws, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.troncal_recycler_view = null;
  }
}

/*
 * Fills and clears the single container field of a ViewHolderDolarPortada. The constructor
 * requires a view with the container id that is a LinearLayout and fails otherwise; unbind nulls
 * the field and throws if called a second time.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderDolarPortada_ViewBinding implements Unbinder {
  public ViewHolderDolarPortada target;

  @UiThread
  public ViewHolderDolarPortada_ViewBinding(ViewHolderDolarPortada target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_home_dollar_linear_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderDolarPortada target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}

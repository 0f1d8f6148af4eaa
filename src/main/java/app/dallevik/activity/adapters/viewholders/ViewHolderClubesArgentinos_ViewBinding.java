/*
 * Connects a ViewHolderClubesArgentinos to its layout by finding the required GridView in source.
 * unbind nulls that field and drops the target.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderClubesArgentinos_ViewBinding implements Unbinder {
  public ViewHolderClubesArgentinos target;

  @UiThread
  public ViewHolderClubesArgentinos_ViewBinding(ViewHolderClubesArgentinos target, View source) {
    this.target = target;

    target.gridViewClubes = Utils.findRequiredViewAsType(source, R.id.item_grid_card_view_clubes, "field 'gridViewClubes'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderClubesArgentinos target = this.target;
    // Throws on a second unbind instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewClubes = null;
  }
}

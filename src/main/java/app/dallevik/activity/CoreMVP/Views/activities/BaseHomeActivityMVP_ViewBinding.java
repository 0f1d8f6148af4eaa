/*
 * Sets and clears the container field of a BaseHomeActivityMVP around the base bindings.
 * Construction binds the parent's views first and then the container. unbind nulls the container
 * before delegating to super, and a second unbind throws.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds the frame that hosts the home's cover fragment.
 */
public class BaseHomeActivityMVP_ViewBinding extends BaseActivity_ViewBinding {
  public BaseHomeActivityMVP target;

  @UiThread
  public BaseHomeActivityMVP_ViewBinding(BaseHomeActivityMVP target) {
    // Searches the decor view, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseHomeActivityMVP_ViewBinding(BaseHomeActivityMVP target, View source) {
    super(target, source);

    this.target = target;

    // The view with id container must exist and be a FrameLayout, or the lookup throws.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseHomeActivityMVP target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    super.unbind();
  }
}

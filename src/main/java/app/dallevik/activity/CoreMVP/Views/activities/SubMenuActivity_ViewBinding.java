/*
 * Connects SubMenuActivity's toolbar field to the R.id.toolbar_submenu view in the ButterKnife
 * binding style, and clears it on unbind before the base class bindings are released. The
 * one-argument constructor searches from the activity window's decor view.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class SubMenuActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SubMenuActivity target;

  @UiThread
  public SubMenuActivity_ViewBinding(SubMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubMenuActivity_ViewBinding(SubMenuActivity target, View source) {
    super(target, source);
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_submenu, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SubMenuActivity target = this.target;
    // unbind works only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}

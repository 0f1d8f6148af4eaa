/*
 * Binds the services activity's fragment container after the base binding has run, and clears it
 * on unbind. unbind works only once, because target is set to null on the first call.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class ServiciosActivity_MVP_ViewBinding extends BaseActivity_ViewBinding {
  public ServiciosActivity_MVP target;

  @UiThread
  public ServiciosActivity_MVP_ViewBinding(ServiciosActivity_MVP target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiciosActivity_MVP_ViewBinding(ServiciosActivity_MVP target, View source) {
    super(target, source);

    this.target = target;

    // Throws during construction if serviciosFrameLayout is missing from the layout or is not a
    // FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.serviciosFrameLayout, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ServiciosActivity_MVP target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    super.unbind();
  }
}

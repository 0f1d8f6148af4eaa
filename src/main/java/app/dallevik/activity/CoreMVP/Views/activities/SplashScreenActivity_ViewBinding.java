/*
 * Binds the splash screen's two layouts and wires the retry button to reintentar. unbind clears
 * the fields, removes the listener and drops the stored button reference, so it can run only once.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  public SplashScreenActivity target;

  /**
   * Keeps the retry button so unbind can detach its click listener.
   */
  public View view7f0a056f;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(final SplashScreenActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.layoutSinConexion = Utils.findRequiredViewAsType(source, R.id.layout_sin_conexion, "field 'layoutSinConexion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reintentar, "method 'reintentar'");
    view7f0a056f = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one another, so rapid
    // taps start a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reintentar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.layoutSinConexion = null;

    // The listener must be removed before the reference is dropped, since this field is the only
    // handle on the button.
    view7f0a056f.setOnClickListener(null);
    view7f0a056f = null;
  }
}

/*
 * Extends the base binding for BottonNavegationMainActivity. super first binds the shared toolbar
 * views and click listeners, then the four bottom-navigation views are looked up as required
 * views. unbind clears these subclass fields before delegating, so the base binding can clear its
 * own.
 */
package app.dallevik.activity.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottonNavegationMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the same activity as the base binding's target under its subclass type; each class
   * checks and clears its own copy.
   */
  public BottonNavegationMainActivity target;

  @UiThread
  public BottonNavegationMainActivity_ViewBinding(BottonNavegationMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottonNavegationMainActivity_ViewBinding(BottonNavegationMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw an IllegalStateException naming the field when the id is missing,
    // unlike the optional lookups in the base binding.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.navigation_portada, "field 'mRootLayout'", RelativeLayout.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.actvitity_botton_navegation_main_view, "field 'mBottomView'");
    target.activity_portada_contenedor_fragment = Utils.findRequiredViewAsType(source, R.id.activity_portada_contenedor_fragment, "field 'activity_portada_contenedor_fragment'", FrameLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    BottonNavegationMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mBottomView = null;
    target.activity_portada_contenedor_fragment = null;
    target.navigation = null;

    // The base unbind is marked @CallSuper and clears the shared fields and listeners, so this
    // call must stay last.
    super.unbind();
  }
}

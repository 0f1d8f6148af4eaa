/*
 * Binds only the toolbar view of ConfiguracionPreferenciasActivity, looked up under the window's
 * decor view after the base bindings have run. unbind clears that field and then calls the base
 * unbind.
 */
package app.dallevik.activity.activities;

import android.view.View;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.internal.Utils;

public class ConfiguracionPreferenciasActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ConfiguracionPreferenciasActivity target;

  @UiThread
  public ConfiguracionPreferenciasActivity_ViewBinding(ConfiguracionPreferenciasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfiguracionPreferenciasActivity_ViewBinding(ConfiguracionPreferenciasActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.toolbarLN = Utils.findRequiredView(source, R.id.toolbarLN, "field 'toolbarLN'");
  }

  @Override
  public void unbind() {
    ConfiguracionPreferenciasActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLN = null;

    super.unbind();
  }
}

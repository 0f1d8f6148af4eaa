/*
 * Binds the toolbar title and logo of UltimasNoticiasFragmentMVP on top of the base bindings. The
 * title is looked up optionally and type-checked, while the logo uses a plain findViewById. unbind
 * nulls both before the base clears its own.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.acumulado;

import android.view.View;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.internal.Utils;

public class UltimasNoticiasFragmentMVP_ViewBinding extends AcumuladoBaseFragmentMVP_ViewBinding {
  public UltimasNoticiasFragmentMVP target;

  @UiThread
  public UltimasNoticiasFragmentMVP_ViewBinding(UltimasNoticiasFragmentMVP target, View source) {
    super(target, source);

    this.target = target;

    target.tituloToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar_titulo, "field 'tituloToolbar'", CustomTextView.class);
    target.logoToolbar = source.findViewById(R.id.toolbar_logo);
  }

  @Override
  public void unbind() {
    UltimasNoticiasFragmentMVP target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tituloToolbar = null;
    target.logoToolbar = null;

    super.unbind();
  }
}

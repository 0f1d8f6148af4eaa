/*
 * Binds the toolbar views of AcumuladoFragmentMVP with ButterKnife on top of the base bindings.
 * The title is looked up as an optional, type-checked CustomTextView and the logo with a plain
 * findViewById. unbind nulls both before the base class clears its own views.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.acumulado;

import android.view.View;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.internal.Utils;

public class AcumuladoFragmentMVP_ViewBinding extends AcumuladoBaseFragmentMVP_ViewBinding {
  public AcumuladoFragmentMVP target;

  @UiThread
  public AcumuladoFragmentMVP_ViewBinding(AcumuladoFragmentMVP target, View source) {
    super(target, source);

    this.target = target;

    target.tituloToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar_titulo, "field 'tituloToolbar'", CustomTextView.class);
    target.logoToolbar = source.findViewById(R.id.toolbar_logo);
  }

  @Override
  public void unbind() {
    AcumuladoFragmentMVP target = this.target;
    // Bindings can be cleared only once, because target is nulled on the first call and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tituloToolbar = null;
    target.logoToolbar = null;

    super.unbind();
  }
}

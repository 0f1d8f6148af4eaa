/*
 * Binds the collapsing app bar, the app bar layout and the logo image of
 * AcumuladoRevistaFragmentMVP on top of the base bindings, and clears them in unbind before the
 * base bindings are released.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.acumulado;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class AcumuladoRevistaFragmentMVP_ViewBinding extends AcumuladoBaseFragmentMVP_ViewBinding {
  public AcumuladoRevistaFragmentMVP target;

  @UiThread
  public AcumuladoRevistaFragmentMVP_ViewBinding(AcumuladoRevistaFragmentMVP target, View source) {
    super(target, source);

    this.target = target;

    // These are optional lookups: an id missing from the layout leaves the field null instead of
    // failing, and a view of the wrong type throws.
    target.collapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.logoRevista = Utils.findOptionalViewAsType(source, R.id.logo_revista, "field 'logoRevista'", ImageView.class);
  }

  @Override
  public void unbind() {
    AcumuladoRevistaFragmentMVP target = this.target;
    // Bindings can be cleared only once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.logoRevista = null;

    super.unbind();
  }
}

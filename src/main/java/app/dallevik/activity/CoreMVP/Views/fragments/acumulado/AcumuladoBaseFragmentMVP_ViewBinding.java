/*
 * Binds the fragment layout's views to the fragment's public fields and wires the retry click, and
 * undoes both in unbind. Most lookups are optional, so a missing id just leaves the field null.
 * The retry view is required. Its clicks pass through DebouncingOnClickListener to
 * reintentarLayout. unbind clears the target, so a second call throws.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.acumulado;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AcumuladoBaseFragmentMVP_ViewBinding implements Unbinder {
  public AcumuladoBaseFragmentMVP target;

  /**
   * Holds the retry view so unbind can remove its click listener.
   */
  public View view7f0a056f;

  @UiThread
  public AcumuladoBaseFragmentMVP_ViewBinding(final AcumuladoBaseFragmentMVP target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = source.findViewById(R.id.progress);
    target.layoutSinConexion = source.findViewById(R.id.layout_sin_conexion);
    target.contenedorButtonFollow = source.findViewById(R.id.toolbar_contenedor_seguir_acu);
    target.swipeLayout = Utils.findOptionalViewAsType(source,R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.acu_back_button = Utils.findOptionalViewAsType(source,R.id.acu_back_button, "field 'acu_back_button'", ImageView.class);
    // A required lookup: ButterKnife throws if the layout has no R.id.reintentar.
    view = Utils.findRequiredView(source, R.id.reintentar, "method 'reintentarLayout'");
    view7f0a056f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reintentarLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcumuladoBaseFragmentMVP target = this.target;
    // Bindings can be released only once. The target is cleared first, so a repeated call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.progressBar = null;
    target.layoutSinConexion = null;
    target.contenedorButtonFollow = null;
    target.swipeLayout = null;
    target.acu_back_button = null;

    view7f0a056f.setOnClickListener(null);
    view7f0a056f = null;
  }
}

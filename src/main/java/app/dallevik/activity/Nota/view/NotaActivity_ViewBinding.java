/*
 * Wires NotaActivity to its layout. The constructor looks up each view under the source root (the
 * window's decor view by default), assigns it to the activity's fields and hooks the retry button
 * to reintentar; unbind reverses all of it. Required lookups throw when a view is missing, while
 * drawerLayout is optional and may be left null.
 */
package app.dallevik.activity.Nota.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotaActivity_ViewBinding extends BaseActivity_ViewBinding {
  public NotaActivity target;

  public View viewReintentar;

  @UiThread
  public NotaActivity_ViewBinding(NotaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotaActivity_ViewBinding(final NotaActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.layoutSinConexion = Utils.findRequiredView(source, R.id.layout_sin_conexion, "field 'layoutSinConexion'");
    target.drawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.contenedorDeFragmentNota = Utils.findRequiredViewAsType(source, R.id.activity_nota_contenedor_fragments, "field 'contenedorDeFragmentNota'", ViewGroup.class);
    target.button_share = Utils.findRequiredView(source, R.id.button_share, "field 'button_share'");
    View view;
    view = Utils.findRequiredView(source, R.id.reintentar, "method 'reintentar'");
    viewReintentar = view;
    // The debouncing listener collapses rapid repeated taps into a single reintentar call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reintentar();
      }
    });
  }

  @Override
  public void unbind() {
    NotaActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.layoutSinConexion = null;
    target.drawerLayout = null;
    target.contenedorDeFragmentNota = null;
    target.button_share = null;

    // The listener is removed so the retry view no longer references the activity.
    viewReintentar.setOnClickListener(null);
    viewReintentar = null;

    super.unbind();
  }
}

/*
 * Connects BaseActivity's annotated fields and click handlers to real views. The constructor looks
 * up each optional view under source (the window's decor view by default), stores it in the
 * target's field, and attaches debounced listeners that call irAConfiguracionPreferencias and
 * irALogin. unbind reverses this by nulling the fields and detaching the listeners, and it may run
 * only once per binding.
 */
package app.dallevik.activity.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the binding as already cleared.
   */
  public BaseActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them; each stays null when the
   * layout lacks that id.
   */
  public View view7f0a0689;

  public View view7f0a01a0;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // The optional lookups return null when the id is absent, so layouts without toolbar or menu
    // views still bind.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tituloToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar_titulo, "field 'tituloToolbar'", CustomTextView.class);
    target.logoToolbar = source.findViewById(R.id.toolbar_logo);
    target.toolbar_contenedor_seguir = Utils.findOptionalViewAsType(source, R.id.toolbar_contenedor_seguir_acu, "field 'toolbar_contenedor_seguir'", RelativeLayout.class);
    target.leerPortadaButton = Utils.findOptionalViewAsType(source, R.id.leer_portada, "field 'leerPortadaButton'", FloatingActionButton.class);
    target.menuRecycler = Utils.findOptionalViewAsType(source, R.id.rvContacts2, "field 'menuRecycler'", RecyclerView.class);
    target.novedadesToolbar = Utils.findOptionalViewAsType(source, R.id.contenedor_novedades, "field 'novedadesToolbar'", RelativeLayout.class);
    // castView passes a missing view through as null. The click listener is attached only when the
    // view was found.
    view = source.findViewById(R.id.toolbar_configuracion_preferencias);
    target.toolbar_configuracion_preferencias = Utils.castView(view, R.id.toolbar_configuracion_preferencias, "field 'toolbar_configuracion_preferencias'", ImageButton.class);
    if (view != null) {
      view7f0a0689 = view;
      // The debouncing listener ignores further clicks that arrive before the first one has been
      // handled, which prevents opening the preferences screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.irAConfiguracionPreferencias();
        }
      });
    }
    view = source.findViewById(R.id.contenedor_login);
    if (view != null) {
      view7f0a01a0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.irALogin();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tituloToolbar = null;
    target.logoToolbar = null;
    target.toolbar_contenedor_seguir = null;
    target.leerPortadaButton = null;
    target.menuRecycler = null;
    target.novedadesToolbar = null;
    target.toolbar_configuracion_preferencias = null;

    if (view7f0a0689 != null) {
      view7f0a0689.setOnClickListener(null);
      view7f0a0689 = null;
    }
    if (view7f0a01a0 != null) {
      view7f0a01a0.setOnClickListener(null);
      view7f0a01a0 = null;
    }
  }
}

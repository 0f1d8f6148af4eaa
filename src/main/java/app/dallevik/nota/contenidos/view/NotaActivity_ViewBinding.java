/*
 * Connects NotaActivity's view fields and its retry button to the views of a layout, and undoes
 * that connection. The base binding binds its own fields first in the constructor and is cleared
 * last in unbind. The target is held until unbind, which nulls each field set here and removes the
 * click listener.
 */
package app.dallevik.nota.contenidos.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import app.dallevik.activity.activities.BaseActivity_ViewBinding;
import app.dallevik.nota.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotaActivity_ViewBinding extends BaseActivity_ViewBinding {
  public NotaActivity target;

  public View viewReintentarDescarga;

  @UiThread
  public NotaActivity_ViewBinding(NotaActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotaActivity_ViewBinding(final NotaActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws when its id is missing from source; the quoted text names the
    // field in that error.
    target.layoutSinConexion = Utils.findRequiredView(source, R.id.layout_sin_conexion, "field 'layoutSinConexion'");
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.contenedorDeFragmentNota = Utils.findRequiredViewAsType(source, R.id.activity_nota_contenedor_fragments, "field 'contenedorDeFragmentNota'", ViewGroup.class);
    // The drawer is optional: a layout without drawer_layout leaves the field null instead of
    // failing.
    target.drawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.fab_audio_nota = Utils.findRequiredView(source, R.id.fab_audio_nota, "field 'fab_audio_nota'");
    View view;
    view = Utils.findRequiredView(source, R.id.reintentarDescarga, "method 'reintentar'");
    viewReintentarDescarga = view;
    // The debouncing listener lets only one of several quick taps reach reintentar.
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
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSinConexion = null;
    target.progressBar = null;
    target.contenedorDeFragmentNota = null;
    target.drawerLayout = null;
    target.fab_audio_nota = null;

    viewReintentarDescarga.setOnClickListener(null);
    viewReintentarDescarga = null;

    super.unbind();
  }
}

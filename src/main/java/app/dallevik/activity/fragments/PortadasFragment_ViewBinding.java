/*
 * Binds the update banner of a PortadasFragment. The constructor looks up the required view,
 * stores it in the fragment's field and sends its clicks to actualizarHome through a debouncing
 * listener. unbind clears both the field and the click listener, and it may run only once.
 */
package app.dallevik.activity.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PortadasFragment_ViewBinding implements Unbinder {
  public PortadasFragment target;

  public View viewNotificacionActualizarHome;

  @UiThread
  public PortadasFragment_ViewBinding(final PortadasFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, with a message naming the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.notificacion_actualizar_home, "field 'btnNotificacionActualizarHome' and method 'actualizarHome'");
    target.btnNotificacionActualizarHome = view;
    viewNotificacionActualizarHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actualizarHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PortadasFragment target = this.target;
    // target is nulled before the views are cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNotificacionActualizarHome = null;

    viewNotificacionActualizarHome.setOnClickListener(null);
    viewNotificacionActualizarHome = null;
  }
}

/*
 * Binds the fragment's annotated views by id from a root view and sends clicks on the update
 * banner to actualizarHome. unbind nulls those fields and removes the click listener, and a second
 * unbind throws.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.portada;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PortadasFragmentMVP_ViewBinding implements Unbinder {
  public PortadasFragmentMVP target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  public View view7f0a04c1;

  @UiThread
  public PortadasFragmentMVP_ViewBinding(final PortadasFragmentMVP target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and the method if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.notificacion_actualizar_home, "field 'btnNotificacionActualizarHome' and method 'actualizarHome'");
    target.btnNotificacionActualizarHome = view;
    view7f0a04c1 = view;
    // The listener is debounced, so rapid repeat taps do not run actualizarHome more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actualizarHome();
      }
    });
    target.tv_msgOffline = Utils.findRequiredViewAsType(source, R.id.tv_msgOffline, "field 'tv_msgOffline'", TextView.class);
    target.layout_actualizado_portada = Utils.findRequiredView(source, R.id.layout_actualizado_portada, "field 'layout_actualizado_portada'");
    target.tv_actualizado = Utils.findRequiredViewAsType(source, R.id.tv_actualizado, "field 'tv_actualizado'", TextView.class);
    target.btn_suscribite = Utils.findRequiredViewAsType(source, R.id.btn_suscribite_home, "field 'btn_suscribite'", TextView.class);
    target.fab_audio_news_text = Utils.findRequiredViewAsType(source, R.id.fab_audio_news_text, "field 'fab_audio_news_text'", TextView.class);
    target.toolbar_logo = Utils.findRequiredViewAsType(source, R.id.toolbar_logo, "field 'toolbar_logo'", ImageView.class);
    target.saludo = Utils.findRequiredViewAsType(source, R.id.saludo, "field 'saludo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortadasFragmentMVP target = this.target;
    // target doubles as the "still bound" marker, so it is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNotificacionActualizarHome = null;
    target.tv_msgOffline = null;
    target.layout_actualizado_portada = null;
    target.tv_actualizado = null;
    target.btn_suscribite = null;
    target.fab_audio_news_text = null;
    target.toolbar_logo = null;
    target.saludo = null;

    // Removing the listener drops its reference to the fragment.
    view7f0a04c1.setOnClickListener(null);
    view7f0a04c1 = null;
  }
}

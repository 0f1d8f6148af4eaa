/*
 * Connects ConfiguracionActivity's view fields and click handlers to views found under a root
 * view, on top of the bindings made by BaseActivity_ViewBinding. If a view is missing,
 * findRequiredView fails with the quoted field or method name. The views that receive listeners
 * are kept in fields so unbind can detach them. unbind nulls the activity's fields, removes those
 * listeners and then lets the base class clear its own bindings.
 */
package app.dallevik.activity.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ConfiguracionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ConfiguracionActivity target;

  public View view7f0a00c2;

  public View view7f0a012d;

  public View view7f0a036b;

  public View view7f0a00a8;

  public View view7f0a01b0;

  @UiThread
  public ConfiguracionActivity_ViewBinding(ConfiguracionActivity target) {
    // Binding against the window's decor view lets the lookups reach any view in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfiguracionActivity_ViewBinding(final ConfiguracionActivity target, View source) {
    // The base bindings run first, so the fields they set exist before these.
    super(target, source);

    this.target = target;

    target.usuario_avatar = Utils.findRequiredViewAsType(source, R.id.avatar_usuario, "field 'usuario_avatar'", SimpleDraweeView.class);
    View view;
    // The view is found once, stored for unbind, cast to Button for the field and then given the
    // click listener.
    target.btn_connect = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_config_connect, "field 'btn_connect' and method 'desloguearListener'"), R.id.btn_config_connect, "field 'btn_connect'", Button.class);
    view7f0a00c2 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls the activity's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.desloguearListener();
      }
    });
    target.btnIniciarSesion = Utils.castView(view = Utils.findRequiredView(source, R.id.configuracion_iniciar_sesion, "field 'btnIniciarSesion' and method 'iniciarSesionListener'"), R.id.configuracion_iniciar_sesion, "field 'btnIniciarSesion'", CustomTextView.class);
    view7f0a012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciarSesionListener();
      }
    });
    target.contenedorTextoPruebaManejoLectura = Utils.findRequiredViewAsType(source, R.id.contenedor_manejo_de_lectura_parrafo_prueba_texto, "field 'contenedorTextoPruebaManejoLectura'", ViewGroup.class);
    target.usuario_nombre = Utils.findRequiredViewAsType(source, R.id.configuracion_nombre_usuario, "field 'usuario_nombre'", TextView.class);
    target.contenedorCheckNotificaciones = Utils.findRequiredViewAsType(source, R.id.contenedorSwitchNotificaciones, "field 'contenedorCheckNotificaciones'", LinearLayout.class);
    target.toolbarLN = Utils.findRequiredView(source, R.id.toolbarLN, "field 'toolbarLN'");
    target.activity_configuracion_layout = Utils.findRequiredViewAsType(source, R.id.activity_configuracion_layout, "field 'activity_configuracion_layout'", LinearLayout.class);
    target.contenedorIrModoDebug = Utils.findRequiredViewAsType(source, R.id.contenedor_ir_modo_debug, "field 'contenedorIrModoDebug'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_califica, "method 'calificaLaApp'");
    view7f0a036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calificaLaApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.boton_ir_debug_mode, "method 'irModoDebug'");
    view7f0a00a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.irModoDebug();
      }
    });
    // The version row gets both a click handler and a long-click handler.
    view = Utils.findRequiredView(source, R.id.contenedor_version, "method 'clickContenedorVersion' and method 'longClickContenedorVersion'");
    view7f0a01b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContenedorVersion();
      }
    });
    // The long click returns the activity's result, which is true, so the press is consumed and no
    // click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickContenedorVersion();
      }
    });
  }

  @Override
  public void unbind() {
    ConfiguracionActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usuario_avatar = null;
    target.btn_connect = null;
    target.btnIniciarSesion = null;
    target.contenedorTextoPruebaManejoLectura = null;
    target.usuario_nombre = null;
    target.contenedorCheckNotificaciones = null;
    target.toolbarLN = null;
    target.activity_configuracion_layout = null;
    target.contenedorIrModoDebug = null;

    view7f0a00c2.setOnClickListener(null);
    view7f0a00c2 = null;
    view7f0a012d.setOnClickListener(null);
    view7f0a012d = null;
    view7f0a036b.setOnClickListener(null);
    view7f0a036b = null;
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
    view7f0a01b0.setOnClickListener(null);
    // Both listeners on the version row are removed before its reference is dropped.
    view7f0a01b0.setOnLongClickListener(null);
    view7f0a01b0 = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}

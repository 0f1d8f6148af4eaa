/*
 * Wires the configuration activity's views into its fields with ButterKnife and releases them
 * again. The constructor first lets the base binding fill the inherited fields, then looks up each
 * id in the source view and assigns it to the matching field. unbind clears the same fields and
 * hands over to the base class last, so each binding can be unbound only once.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class ConfiguracionActivity_MVP_ViewBinding extends BaseActivity_ViewBinding {
  public ConfiguracionActivity_MVP target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public ConfiguracionActivity_MVP_ViewBinding(ConfiguracionActivity_MVP target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfiguracionActivity_MVP_ViewBinding(ConfiguracionActivity_MVP target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class. The quoted text names the field in that error.
    target.contenedorTextoPruebaManejoLectura = Utils.findRequiredViewAsType(source, R.id.contenedor_manejo_de_lectura_parrafo_prueba_texto, "field 'contenedorTextoPruebaManejoLectura'", ViewGroup.class);
    target.contenedorCheckNotificaciones = Utils.findRequiredViewAsType(source, R.id.contenedorSwitchNotificaciones, "field 'contenedorCheckNotificaciones'", LinearLayout.class);
    // toolbarLN is bound as a plain View, so only its presence is checked, not its type.
    target.toolbarLN = Utils.findRequiredView(source, R.id.toolbarLN, "field 'toolbarLN'");
    target.switchOnOffConsumo = Utils.findRequiredViewAsType(source, R.id.switchOnOffConsumo, "field 'switchOnOffConsumo'", Switch.class);
    target.seekBarLetra = Utils.findRequiredViewAsType(source, R.id.seekBar_letra, "field 'seekBarLetra'", SeekBar.class);
    target.seekBarVelocidad_lectura = Utils.findRequiredViewAsType(source, R.id.seekBar_velocidad_lectura, "field 'seekBarVelocidad_lectura'", SeekBar.class);
    target.contenedorIrModoDebug = Utils.findRequiredViewAsType(source, R.id.contenedor_ir_modo_debug, "field 'contenedorIrModoDebug'", RelativeLayout.class);
    target.activity_configuracion_layout = Utils.findRequiredViewAsType(source, R.id.activity_configuracion_layout, "field 'activity_configuracion_layout'", LinearLayout.class);
    target.modo_debug_edittext = Utils.findRequiredViewAsType(source, R.id.edit_text_debug_mode, "field 'modo_debug_edittext'", EditText.class);
    target.calificar_app = Utils.findRequiredViewAsType(source, R.id.layout_califica, "field 'calificar_app'", RelativeLayout.class);
    target.modo_debug = Utils.findRequiredViewAsType(source, R.id.boton_ir_debug_mode, "field 'modo_debug'", Button.class);
    target.contenedor_version = Utils.findRequiredViewAsType(source, R.id.contenedor_version, "field 'contenedor_version'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConfiguracionActivity_MVP target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contenedorTextoPruebaManejoLectura = null;
    target.contenedorCheckNotificaciones = null;
    target.toolbarLN = null;
    target.switchOnOffConsumo = null;
    target.seekBarLetra = null;
    target.seekBarVelocidad_lectura = null;
    target.contenedorIrModoDebug = null;
    target.activity_configuracion_layout = null;
    target.modo_debug_edittext = null;
    target.calificar_app = null;
    target.modo_debug = null;
    target.contenedor_version = null;

    // The base fields are cleared after this class's own, the reverse of the constructor, which
    // bound the base first.
    super.unbind();
  }
}

/*
 * Butter Knife-style binder for the help activity. After the base binding runs, it stores the
 * content container in the activity's field and attaches debounced click listeners to the four
 * menu views. Each listener forwards to the matching click handler. It keeps references to those
 * four views so that unbind() can detach their listeners before the base bindings are cleared.
 */
package app.dallevik.activity.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AyudaActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AyudaActivity target;

  public View viewPreguntasFrecuentes;

  public View viewReglamento;

  public View viewTerminos;

  public View viewPoliticaDePrivacidad;

  @UiThread
  public AyudaActivity_ViewBinding(AyudaActivity target) {
    // When no source view is given, the window's decor view is used, so every id is searched in
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AyudaActivity_ViewBinding(final AyudaActivity target, View source) {
    super(target, source);

    this.target = target;

    // This and each following lookup throws IllegalStateException naming the quoted field or
    // method if its id is missing from the layout.
    target.contenedor = Utils.findRequiredViewAsType(source, R.id.contenedor_novedades, "field 'contenedor'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.MenuAyudaPreguntasFrecuentes, "method 'clickMenuAyudaPreguntasFrecuentes'");
    // The view is stored in a field before the local variable is reused for the next entry, so
    // unbind() can still reach all four.
    viewPreguntasFrecuentes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuAyudaPreguntasFrecuentes();
      }
    });
    view = Utils.findRequiredView(source, R.id.MenuAyudaReglamentoDeParticipacion, "method 'clickMenuAyudaReglamentoDeParticipacion'");
    viewReglamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuAyudaReglamentoDeParticipacion();
      }
    });
    view = Utils.findRequiredView(source, R.id.MenuAyudaTerminoYCondiciones, "method 'clickMenuAyudaMenuAyudaTerminoYCondiciones'");
    viewTerminos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuAyudaMenuAyudaTerminoYCondiciones();
      }
    });
    view = Utils.findRequiredView(source, R.id.MenuAyudaPoliticaDePrivacidad, "method 'clickMenuAyudaMenuAyudaPoliticaDePrivacidad'");
    viewPoliticaDePrivacidad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuAyudaMenuAyudaPoliticaDePrivacidad();
      }
    });
  }

  @Override
  public void unbind() {
    AyudaActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contenedor = null;

    // Clearing each listener drops its reference to the activity, so the views no longer keep the
    // unbound activity reachable.
    viewPreguntasFrecuentes.setOnClickListener(null);
    viewPreguntasFrecuentes = null;
    viewReglamento.setOnClickListener(null);
    viewReglamento = null;
    viewTerminos.setOnClickListener(null);
    viewTerminos = null;
    viewPoliticaDePrivacidad.setOnClickListener(null);
    viewPoliticaDePrivacidad = null;

    // The base bindings are cleared last, in reverse of the order the constructor set them up.
    super.unbind();
  }
}

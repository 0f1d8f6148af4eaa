/*
 * Binds five views from the fragment's inflated layout to its fields, and sets them back to null
 * on unbind. Every lookup is required: Utils.findRequiredViewAsType fails with a message naming
 * the field when the view is missing or has another type.
 */
package app.dallevik.activity.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.pnikosis.materialishprogress.ProgressWheel;

public class AcumuladoPreferenciasFragment_ViewBinding implements Unbinder {
  public AcumuladoPreferenciasFragment target;

  @UiThread
  public AcumuladoPreferenciasFragment_ViewBinding(AcumuladoPreferenciasFragment target,
      View source) {
    this.target = target;

    // Lookups run against the root view that was passed in, so the fragment binds only after
    // inflating, as its onCreateView does.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_acumulado, "field 'progressBar'", ProgressWheel.class);
    target.contenedorProgressBar = Utils.findRequiredViewAsType(source, R.id.contenedorProgressBar, "field 'contenedorProgressBar'", RelativeLayout.class);
    target.layout_sin_preferencias = Utils.findRequiredViewAsType(source, R.id.layout_sin_preferencias, "field 'layout_sin_preferencias'", LinearLayout.class);
    target.text_sin_preferencias = Utils.findRequiredViewAsType(source, R.id.text_sin_preferencias, "field 'text_sin_preferencias'", CustomTextView.class);
    target.leerAcumulado = Utils.findRequiredViewAsType(source, R.id.leer_acumulado, "field 'leerAcumulado'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcumuladoPreferenciasFragment target = this.target;
    // Because target is cleared first, a second call to unbind reaches this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.contenedorProgressBar = null;
    target.layout_sin_preferencias = null;
    target.text_sin_preferencias = null;
    target.leerAcumulado = null;
  }
}

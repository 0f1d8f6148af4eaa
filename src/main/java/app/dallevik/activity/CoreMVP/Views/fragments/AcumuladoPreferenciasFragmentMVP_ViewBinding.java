/*
 * Connects the fragment's view fields to views in an inflated layout, and clears them again. The
 * constructor looks up five views by id and casts each one to its field's type. unbind drops the
 * fragment reference and sets the same five fields to null.
 */
package app.dallevik.activity.CoreMVP.Views.fragments;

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

public class AcumuladoPreferenciasFragmentMVP_ViewBinding implements Unbinder {
  public AcumuladoPreferenciasFragmentMVP target;

  /**
   * Utils.findRequiredViewAsType throws an exception naming the field when its id is missing from
   * source, so the layout must contain all five ids.
   */
  @UiThread
  public AcumuladoPreferenciasFragmentMVP_ViewBinding(AcumuladoPreferenciasFragmentMVP target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_acumulado, "field 'progressBar'", ProgressWheel.class);
    target.contenedorProgressBar = Utils.findRequiredViewAsType(source, R.id.contenedorProgressBar, "field 'contenedorProgressBar'", RelativeLayout.class);
    target.layout_sin_preferencias = Utils.findRequiredViewAsType(source, R.id.layout_sin_preferencias, "field 'layout_sin_preferencias'", LinearLayout.class);
    target.text_sin_preferencias = Utils.findRequiredViewAsType(source, R.id.text_sin_preferencias, "field 'text_sin_preferencias'", CustomTextView.class);
    target.leerAcumulado = Utils.findRequiredViewAsType(source, R.id.leer_acumulado, "field 'leerAcumulado'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcumuladoPreferenciasFragmentMVP target = this.target;
    // Clearing target before the fields means a second unbind throws instead of quietly running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.contenedorProgressBar = null;
    target.layout_sin_preferencias = null;
    target.text_sin_preferencias = null;
    target.leerAcumulado = null;
  }
}

/*
 * Copies views from the layout into the activity's fields by resource id and wires the retry
 * button to call reintentar on the activity; unbind later undoes both before handing off to the
 * base binding. The lookups are required, so a layout missing any of these ids fails here instead
 * of leaving a null field.
 */
package app.dallevik.activity.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

public class EdicionImpresaPDFActivity_ViewBinding extends BaseActivity_ViewBinding {
  public EdicionImpresaPDFActivity target;

  /**
   * Kept only so unbind can detach the click listener from the retry button.
   */
  public View view7f0a056f;

  @UiThread
  public EdicionImpresaPDFActivity_ViewBinding(EdicionImpresaPDFActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EdicionImpresaPDFActivity_ViewBinding(final EdicionImpresaPDFActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarLN = Utils.findRequiredView(source, R.id.toolbarLN, "field 'toolbarLN'");
    target.web_view_edicion_impresa_pdf = Utils.findRequiredViewAsType(source, R.id.web_view_edicion_impresa_pdf, "field 'web_view_edicion_impresa_pdf'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressWheel.class);
    target.layout_sin_conexion = Utils.findRequiredView(source, R.id.layout_sin_conexion, "field 'layout_sin_conexion'");
    View view;
    view = Utils.findRequiredView(source, R.id.button_reintentar_sin_conexion, "method 'reintentar'");
    view7f0a056f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reintentar();
      }
    });
  }

  @Override
  public void unbind() {
    EdicionImpresaPDFActivity target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLN = null;
    target.web_view_edicion_impresa_pdf = null;
    target.progressBar = null;
    target.layout_sin_conexion = null;

    view7f0a056f.setOnClickListener(null);
    view7f0a056f = null;

    super.unbind();
  }
}

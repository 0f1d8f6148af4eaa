/*
 * Wires the authors screen's views to the activity's fields, Butter Knife style. The constructor
 * runs the base binding first, then looks up the grid, spinner and offline layout in the given
 * root. unbind nulls the same three fields before calling the base unbind, and it works only once
 * per binding.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds the authors grid, its spinner and the offline layout on top of the base binding.
 */
public class AutoresActivity_MVP_ViewBinding extends BaseActivity_ViewBinding {
  public AutoresActivity_MVP target;

  @UiThread
  public AutoresActivity_MVP_ViewBinding(AutoresActivity_MVP target) {
    // With no root given, the window's decor view is searched, so this has to run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoresActivity_MVP_ViewBinding(AutoresActivity_MVP target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent from the searched hierarchy, and the message
    // names the field. findRequiredViewAsType also throws if the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.layoutSinConexion = Utils.findRequiredView(source, R.id.layout_sin_conexion, "field 'layoutSinConexion'");
  }

  @Override
  public void unbind() {
    AutoresActivity_MVP target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.layoutSinConexion = null;

    super.unbind();
  }
}

/*
 * Binds the sports home activity's toolbar, bottom sheet, team snap bar views and focus overlay
 * into its fields, after the base home binding has bound its own. unbind clears these fields
 * before delegating to the base.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DeportesHomeActivityMVP_ViewBinding extends BaseHomeActivityMVP_ViewBinding {
  public DeportesHomeActivityMVP target;

  @UiThread
  public DeportesHomeActivityMVP_ViewBinding(DeportesHomeActivityMVP target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeportesHomeActivityMVP_ViewBinding(DeportesHomeActivityMVP target, View source) {
    super(target, source);

    this.target = target;

    // toolbarLN and bottomSheet are bound as plain View, so only their presence is checked, not
    // their type.
    target.toolbarLN = Utils.findRequiredView(source, R.id.toolbarLN, "field 'toolbarLN'");
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.img_shield_team_snap_bar = Utils.findRequiredViewAsType(source, R.id.img_shield_team_snap_bar, "field 'img_shield_team_snap_bar'", SimpleDraweeView.class);
    target.tittle_team = Utils.findRequiredViewAsType(source, R.id.title_team_snap_bar, "field 'tittle_team'", CustomTextView.class);
    target.image_close_snap_bar = Utils.findRequiredViewAsType(source, R.id.close_snap_bar_team, "field 'image_close_snap_bar'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.backgroundFocus, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DeportesHomeActivityMVP target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLN = null;
    target.bottomSheet = null;
    target.img_shield_team_snap_bar = null;
    target.tittle_team = null;
    target.image_close_snap_bar = null;
    target.frameLayout = null;

    // The base binding is released last, mirroring the constructor, which called it first.
    super.unbind();
  }
}

/*
 * Assigns the view holder's five view fields from views found by id in source, failing at once if
 * any is absent or has the wrong type. unbind nulls the same fields and may run only once per
 * binding.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderNotaClubDalleVik_ViewBinding implements Unbinder {
  public ViewHolderNotaClubDalleVik target;

  @UiThread
  public ViewHolderNotaClubDalleVik_ViewBinding(ViewHolderNotaClubDalleVik target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, when the id is missing from source or the view is
    // not of the given class.
    target.benefitTypeName = Utils.findRequiredViewAsType(source, R.id.benefitTypeName, "field 'benefitTypeName'", CustomTextView.class);
    target.benefitName = Utils.findRequiredViewAsType(source, R.id.benefitName, "field 'benefitName'", CustomTextView.class);
    target.benefitDescription = Utils.findRequiredViewAsType(source, R.id.benefitDescription, "field 'benefitDescription'", CustomTextView.class);
    target.cajaClubDalleVik = Utils.findRequiredViewAsType(source, R.id.cajaClubDalleVik, "field 'cajaClubDalleVik'", LinearLayout.class);
    target.imagen = Utils.findRequiredViewAsType(source, R.id.benefit_imagen, "field 'imagen'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotaClubDalleVik target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the holder.
    this.target = null;

    target.benefitTypeName = null;
    target.benefitName = null;
    target.benefitDescription = null;
    target.cajaClubDalleVik = null;
    target.imagen = null;
  }
}

/*
 * Links the front-page ad holder's frame and placeholder fields to views in the item layout. Both
 * lookups are required and throw if either id is missing. unbind nulls both fields and the target,
 * and it can succeed only once.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Bind de elementos de vista a los elementos clase.
 */
public class ViewHolderPublicidadPortada_ViewBinding implements Unbinder {
    public ViewHolderPublicidadPortada target;

    @UiThread
    public ViewHolderPublicidadPortada_ViewBinding(ViewHolderPublicidadPortada target, View source) {
        this.target = target;

        target.dfp_ads_frame = Utils.findRequiredViewAsType(source, R.id.item_portada_publicidad_layout_dfp, "field 'dfp_ads_frame'", FrameLayout.class);
        // Uses the same placeholder_ads id as the accumulated ad layout.
        target.placeholder_ads = Utils.findRequiredViewAsType(source, R.id.placeholder_ads, "field 'placeholder_ads'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderPublicidadPortada target = this.target;
        // Once the target is cleared, any further unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dfp_ads_frame = null;
        target.placeholder_ads = null;
    }
}

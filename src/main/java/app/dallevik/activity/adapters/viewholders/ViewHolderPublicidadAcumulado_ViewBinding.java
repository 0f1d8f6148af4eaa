/*
 * Links the item view to the ad holder's frame, placeholder and divider fields. Every lookup is
 * required, so a layout missing any of the three ids makes the constructor throw. unbind nulls all
 * three fields and the target, and it can succeed only once.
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
public class ViewHolderPublicidadAcumulado_ViewBinding implements Unbinder {
    public ViewHolderPublicidadAcumulado target;

    @UiThread
    public ViewHolderPublicidadAcumulado_ViewBinding(ViewHolderPublicidadAcumulado target, View source) {
        this.target = target;

        // Required lookups throw IllegalStateException when the id is absent or the view has the
        // wrong type.
        target.dfp_ads_frame = Utils.findRequiredViewAsType(source, R.id.item_acumulado_publicidad_framelayout_dfp, "field 'dfp_ads_frame'", FrameLayout.class);
        target.placeholder_ads = Utils.findRequiredViewAsType(source, R.id.placeholder_ads, "field 'placeholder_ads'", LinearLayout.class);
        target.lineaDivisora = Utils.findRequiredView(source, R.id.item_acumulado_publicidad_linea_divisoria, "field 'lineaDivisora'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderPublicidadAcumulado target = this.target;
        // A second unbind fails here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dfp_ads_frame = null;
        target.placeholder_ads = null;
        target.lineaDivisora = null;
    }
}

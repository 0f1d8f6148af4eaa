/*
 * Implements ButterKnife's Unbinder for ViewHolderCabezalAcumuladoProgramacion. It binds the
 * optional title view and clears it on unbind.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderCabezalAcumuladoProgramacion_ViewBinding implements Unbinder {
    public ViewHolderCabezalAcumuladoProgramacion target;

    @UiThread
    public ViewHolderCabezalAcumuladoProgramacion_ViewBinding(ViewHolderCabezalAcumuladoProgramacion target, View source) {
        this.target = target;

        // The optional lookup leaves tituloSeccion null when the id is absent; render checks for
        // that before using the field.
        target.tituloSeccion = Utils.findOptionalViewAsType(source, R.id.tituloSeccion, "field 'tituloSeccion'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderCabezalAcumuladoProgramacion target = this.target;
        // A second unbind throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tituloSeccion = null;
    }
}

/*
 * Implements ButterKnife's Unbinder for ViewHolderAcumuladoPreferenciasItemNormal. The constructor
 * looks up each view by id in source and stores it in the holder's public fields. unbind clears
 * them and can run only once.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolderAcumuladoPreferenciasItemNormal_ViewBinding implements Unbinder {
    public ViewHolderAcumuladoPreferenciasItemNormal target;

    @UiThread
    public ViewHolderAcumuladoPreferenciasItemNormal_ViewBinding(ViewHolderAcumuladoPreferenciasItemNormal target, View source) {
        this.target = target;

        // Each required lookup fails if its id is missing from source, and the field name string
        // is used in the error text. titulo, fecha and nota_acu_tema are also checked to be
        // CustomTextView.
        target.imagen_nota_no_leida = Utils.findRequiredView(source, R.id.imagen_nota_no_leida, "field 'imagen_nota_no_leida'");
        target.imagen_nota_leida = Utils.findRequiredView(source, R.id.imagen_nota_leida, "field 'imagen_nota_leida'");
        target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", CustomTextView.class);
        target.fecha = Utils.findRequiredViewAsType(source, R.id.fecha, "field 'fecha'", CustomTextView.class);
        target.nota_acu_tema = Utils.findRequiredViewAsType(source, R.id.nota_acu_tema, "field 'nota_acu_tema'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderAcumuladoPreferenciasItemNormal target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagen_nota_no_leida = null;
        target.imagen_nota_leida = null;
        target.titulo = null;
        target.fecha = null;
        target.nota_acu_tema = null;
    }
}

/*
 * Looks up the holder's nested RecyclerView and separator in the inflated item and stores them
 * into the holder's fields, then clears those fields on unbind. The holder reference is kept so
 * that a second unbind can be detected.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BloquesAdapter$ViewHolderBloque_ViewBinding implements Unbinder {
    private BloquesAdapter.ViewHolderBloque target;

    @UiThread
    public BloquesAdapter$ViewHolderBloque_ViewBinding(BloquesAdapter.ViewHolderBloque target, View source) {
        this.target = target;

        // The description string names the field in the error that is raised if the id is not
        // found in the item view.
        target.rv_bloque = Utils.findRequiredViewAsType(source, R.id.rv_bloque, "field 'rv_bloque'", RecyclerView.class);
        target.separador = Utils.findRequiredView(source, R.id.separador_menu_basico, "field 'separador'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BloquesAdapter.ViewHolderBloque target = this.target;
        // After the first unbind, target is null, so any later call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_bloque = null;
        target.separador = null;
    }
}

/*
 * Sets SubMenuFragment's recyclerView from the inflated view when constructed, and clears it in
 * unbind, which may run only once per binding.
 */
package app.dallevik.activity.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills SubMenuFragment's list from its view. findRequiredViewAsType throws if the id is missing or
 * is not a RecyclerView.
 */
public class SubMenuFragment_ViewBinding implements Unbinder {
    private SubMenuFragment target;

    @UiThread
    public SubMenuFragment_ViewBinding(SubMenuFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_submenu, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubMenuFragment target = this.target;
        // A second unbind throws instead of passing quietly, because target was already cleared by
        // the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping both references after unbind lets the fragment and its views be collected.
        this.target = null;

        target.recyclerView = null;
    }
}

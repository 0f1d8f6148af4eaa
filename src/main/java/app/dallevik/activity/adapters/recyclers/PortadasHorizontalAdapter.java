/*
 * Shows a horizontal strip of ItemPortadaHorizontal entries, choosing each holder from the ordinal
 * of the item's TipoItemPortadaHorizontal and mapping it back with values(), so the ordinal and
 * the enum constant must match. agregar appends and notifies only the new range, which starts at
 * the old size. removerTodo empties the list and redraws everything.
 */
package app.dallevik.activity.adapters.recyclers;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.adapters.viewholders.ViewHolderHorizontalNota;
import app.dallevik.activity.model.ItemPortadaHorizontal;

import java.util.ArrayList;
import java.util.List;

public class PortadasHorizontalAdapter extends RecyclerView.Adapter<ViewHolderHorizontalNota> {

    public List<ItemPortadaHorizontal> items = new ArrayList<>();
    public static final String LOG_TAG = PortadasHorizontalAdapter.class.getSimpleName();

    @Override
    public int getItemViewType(int position) {
        // The ordinal serves as the view type, so each enum constant gets its own recycling pool.
        return items.get(position).getTipo().ordinal();
    }

    @Override
    public ViewHolderHorizontalNota onCreateViewHolder(ViewGroup parent, int viewType) {
        return TipoItemPortadaHorizontal.values()[viewType].getViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolderHorizontalNota viewHolder, int position) {
        viewHolder.render(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void agregar(List<ItemPortadaHorizontal> itemPortadaHorizontal) {
        int inically = this.items.size();
        this.items.addAll(itemPortadaHorizontal);
        notifyItemRangeInserted(inically, itemPortadaHorizontal.size());
    }

    public void removerTodo() {
        items.removeAll(items);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

}

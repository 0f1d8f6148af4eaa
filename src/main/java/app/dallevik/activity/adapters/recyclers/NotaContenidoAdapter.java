/*
 * Shows a note's content as a list of ItemNota entries, with each entry's type enum choosing its
 * view holder. getItemViewType returns the ordinal of the item's TipoItemNota, and
 * onCreateViewHolder maps it back through TipoItemNota.values(), so the ordinal and the enum
 * constant must match. agregar appends and notifies only the inserted range, while removerTodo
 * empties the list and redraws everything.
 */
package app.dallevik.activity.adapters.recyclers;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.adapters.viewholders.ViewHolderNotaContenido;
import app.dallevik.activity.model.ItemNota;

import java.util.ArrayList;
import java.util.List;

public class NotaContenidoAdapter extends RecyclerView.Adapter<ViewHolderNotaContenido> {

    public List<ItemNota> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getTipo().ordinal();
    }

    @Override
    public ViewHolderNotaContenido onCreateViewHolder(ViewGroup parent, int viewType) {
        return TipoItemNota.values()[viewType].getViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolderNotaContenido viewHolder, int position) {
        viewHolder.render(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void agregar(List<ItemNota> itemNotas) {
        // The old size is where the inserted range starts: with 5 items and 3 added, rows 5 to 7
        // are notified.
        int inically = items.size();
        items.addAll(itemNotas);
        notifyItemRangeInserted(inically, itemNotas.size());
    }

    public void removerTodo() {
        items.removeAll(items);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}

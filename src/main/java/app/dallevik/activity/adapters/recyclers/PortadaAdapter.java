/*
 * Shows the cover feed of ItemPortada entries, choosing each view holder from the ordinal of the
 * item's TipoItemPortada. listaIdNota is handed to each view holder when it is created and again
 * on every bind, so a list set through setListaIdNota reaches all rows after the redraw it
 * triggers. Paging works in two steps: addLoadingView appends a PAGING_LOADING placeholder, and
 * agregar removes that placeholder before appending the next page.
 */
package app.dallevik.activity.adapters.recyclers;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.adapters.viewholders.ViewHolderNotaPortada;
import app.dallevik.activity.model.ItemPortada;

import java.util.ArrayList;
import java.util.List;

public class PortadaAdapter extends RecyclerView.Adapter<ViewHolderNotaPortada> {

    /**
     * The reference is final, so agregar and removerTodo change this list in place.
     */
    public final List<ItemPortada> items = new ArrayList<>();

    public List<String> listaIdNota = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getTipoItemPortada().ordinal();
    }

    @Override
    public ViewHolderNotaPortada onCreateViewHolder(ViewGroup parent, int viewType) {
        return TipoItemPortada.values()[viewType].getViewHolder(parent, listaIdNota);
    }

    @Override
    public void onBindViewHolder(ViewHolderNotaPortada viewHolder, int position) {
        final ItemPortada itemPortada = items.get(position);
        // Set on every bind as well as at creation, so a recycled holder gets the adapter's
        // current list.
        viewHolder.setListaIdNota(listaIdNota);
        viewHolder.render(itemPortada, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addLoadingView() {
        ItemPortada item = new ItemPortada();
        item.setTipoItemPortada(TipoItemPortada.PAGING_LOADING);
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void agregar(List<ItemPortada> itemPortadas) {
        int inically = this.items.size();
        // Only the last item is checked for the loading placeholder.
        if (inically > 0 && items.get(items.size() - 1).getTipoItemPortada().equals(TipoItemPortada.PAGING_LOADING)) {
            // The pre-decrement makes inically the placeholder's index, which is also where the
            // new page starts: with 10 items and the tenth loading, index 9 is removed and the
            // page is inserted from 9.
            items.remove(--inically);
            notifyItemRemoved(inically);
        }
        this.items.addAll(itemPortadas);
        notifyItemRangeInserted(inically, itemPortadas.size());
    }

    public List<String> getListaIdNota() {
        return listaIdNota;
    }

    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
        notifyDataSetChanged();
    }

    public void removerTodo() {
        items.removeAll(items);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}

/*
 * Shows ItemAcumulado entries in a RecyclerView where each item's TipoItemAcumulado picks its row
 * layout. The enum ordinal serves as the view type, and onCreateViewHolder maps it back through
 * values() so the enum constant builds the holder. The shared listaIdNota is passed to holders
 * both when they are created and when they are bound. Appends and inserts send range
 * notifications, while replacing listaIdNota or clearing triggers a full refresh.
 */
package app.dallevik.activity.adapters.recyclers;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Interfaces.ItemProgressBarReintentarListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.TipoItemAcumulado;
import app.dallevik.activity.adapters.viewholders.ViewHolderItemAcumuladoProgressBar;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaAcumulado;

import java.util.ArrayList;
import java.util.List;

public class AcumuladoNuevoAdapter extends RecyclerView.Adapter<ViewHolderNotaAcumulado> {

    public List<ItemAcumulado> items = new ArrayList<>();
    public List<String> listaIdNota = new ArrayList<>();
    public ItemProgressBarReintentarListener itemProgressBarReintentarListener;

    @Override
    public int getItemViewType(int position) {
        // The ordinal round trip works because both directions use the same enum: ordinal 2 here
        // becomes values()[2] in onCreateViewHolder.
        return items.get(position).getTipoItemAcumulado().ordinal();
    }


    @Override
    public ViewHolderNotaAcumulado onCreateViewHolder(ViewGroup parent, int viewType) {
        return TipoItemAcumulado.values()[viewType].getViewHolder(parent, listaIdNota);
    }

    @Override
    public void onBindViewHolder(ViewHolderNotaAcumulado holder, int position) {
        if (holder instanceof ViewHolderItemAcumuladoProgressBar) {
            // Progress-bar rows get the retry listener on every bind; it is null until
            // setInterfazParaProgressBar is called.
            holder.setInterfazProgressBar(itemProgressBarReintentarListener);
        }

        final ItemAcumulado item = items.get(position);
        holder.setListaIdNota(listaIdNota);
        holder.render(item, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void agregar(List<ItemAcumulado> itemAcumuladoList) {
        // Example: with 10 items, adding 5 inserts them at positions 10–14 and notifies the range
        // (10, 5).
        int posicionInicial = this.items.size();
        this.items.addAll(itemAcumuladoList);
        notifyItemRangeInserted(posicionInicial, itemAcumuladoList.size());
    }

    public void agregarPorIndex(List<ItemAcumulado> itemAcumuladoList, Integer index) {
        // index must be between 0 and the current size, or addAll throws
        // IndexOutOfBoundsException.
        this.items.addAll(index, itemAcumuladoList);
        notifyItemRangeInserted(index, itemAcumuladoList.size());
    }

    public List<String> getListaIdNota() {
        return listaIdNota;
    }

    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
        notifyDataSetChanged();
    }

    public List<ItemAcumulado> getListaItems() {
        // Returns the adapter's own list; changing it without a notify call leaves the
        // RecyclerView out of sync.
        return items;
    }

    public void removerTodo() {
        // removeAll with the list itself empties it.
        this.items.removeAll(items);
        notifyDataSetChanged();
    }

    public void setInterfazParaProgressBar(ItemProgressBarReintentarListener interfaz) {
        this.itemProgressBarReintentarListener = interfaz;
    }

    public boolean isEmpty(){
        return this.items.isEmpty();
    }

}

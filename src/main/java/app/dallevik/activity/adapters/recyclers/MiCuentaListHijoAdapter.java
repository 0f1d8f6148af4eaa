/*
 * Lists the child entries of the Mi Cuenta block, one title row per ItemsItem. Each bind sets the
 * name and installs a click handler that sends id 9999 to onClickSignOut and every other item to
 * onClickChildItem. The listener field is read when the row is clicked, not when it is bound, so
 * setOnClickChildItemListener must be called before the first click or the click dereferences
 * null.
 */
package app.dallevik.activity.adapters.recyclers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemsItem;
import app.dallevik.activity.R;

import java.util.ArrayList;

/**
 * Adapter para el Recycler de los items hijos del bloque Mi Cuenta.
 */
public class MiCuentaListHijoAdapter extends RecyclerView.Adapter<MiCuentaListHijoAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; changes the caller makes show only after a notify call.
     */
    public ArrayList<ItemsItem> listData;
    public OnClickChildItemListener onClickChildItemListener;


    public MiCuentaListHijoAdapter(ArrayList<ItemsItem> listData) {
        this.listData = listData;
    }

    public void setOnClickChildItemListener(OnClickChildItemListener onClickChildItemListener) {
        this.onClickChildItemListener = onClickChildItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hijo_bloque_mi_cuenta, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemsItem itemsItem = listData.get(position);
        holder.bind(itemsItem);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title_child;

        public ViewHolder(View itemView) {
            super(itemView);
            title_child = (TextView) itemView.findViewById(R.id.micuenta_item_child_name);
        }

        public void bind(ItemsItem items) {

            title_child.setText(items.getNombre());
            // The handler is replaced on every bind, so a recycled row always reports the item it
            // is currently showing.
            itemView.setOnClickListener(v -> {
                // el id 9999 identifica la opción de cerrar sesión
                if (items.getId() == 9999) {
                    onClickChildItemListener.onClickSignOut();
                } else {
                    onClickChildItemListener.onClickChildItem(items);
                }
            });
        }
    }

    /**
     * setea el listener del click en el item hijo del bloque Mi Cuenta
     */
    public interface OnClickChildItemListener {
        void onClickChildItem(ItemsItem items);

        void onClickSignOut();
    }
}

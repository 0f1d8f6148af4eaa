/*
 * Renders each ContentItem as a section row with its name and an image, and passes taps on the
 * whole row to a BloquesMenuAdapter listener along with that item. All rows share one layout, so
 * there is a single view type.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.model.ContentItem;

import java.util.List;

public class SeccionesRowItemsAdapter extends RecyclerView.Adapter<SeccionesRowItemsAdapter.MyViewHolder> {

    public BloquesMenuAdapter.OnItemClickListener onItemClickListener;
    public List<ContentItem> dataItems;

    public SeccionesRowItemsAdapter(List<ContentItem> data, BloquesMenuAdapter.OnItemClickListener onItemClickListener) {
        this.dataItems = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seccion_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        // Binding is per position, so each visible row shows the item at that index of dataItems.
        holder.bind(dataItems.get(listPosition), onItemClickListener);
    }

    @Override
    public int getItemCount() {
        if (dataItems != null) {
            return dataItems.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title_seccion_item);
            this.imageView = (ImageView) view.findViewById(R.id.image_profile);
        }

        public void bind(ContentItem item, BloquesMenuAdapter.OnItemClickListener listener) {
            title.setText(item.getNombre());
            // The item's resource value is used as a drawable resource id.
            imageView.setImageResource(item.getResource());
            // The click handler is replaced at every bind, so a recycled row reports the item it
            // was most recently bound to.
            itemView.setOnClickListener(view -> listener.onClickItem(item));

        }
    }
}

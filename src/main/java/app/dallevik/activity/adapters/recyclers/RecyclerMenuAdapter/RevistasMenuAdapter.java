/*
 * Shows ContentItem entries as image buttons, using each item's id as the view type so that each
 * known id inflates its own layout. Clicks reach the listener through the button's tag:
 * onBindViewHolder stores the row position on the button, and the holder's onClick reads it back,
 * looks up the item in dataItems and passes it to the BloquesMenuAdapter listener. Every layout
 * used here must contain a view with id revista_item, because the holder looks it up and attaches
 * its click handler to it.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.model.ContentItem;
import app.dallevik.nota.contenidos.model.Constante;

import java.util.List;

public class RevistasMenuAdapter extends RecyclerView.Adapter<RevistasMenuAdapter.ViewHolderRevista> {
    public BloquesMenuAdapter.OnItemClickListener onItemClickListener;
    /**
     * Read both for the item count and, at click time, to turn the stored position back into an
     * item.
     */
    public List<ContentItem> dataItems;

    public RevistasMenuAdapter(List<ContentItem> data, BloquesMenuAdapter.OnItemClickListener onItemClickListener) {
        this.dataItems = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolderRevista onCreateViewHolder(ViewGroup parent, int viewType) {
        // Known item ids get their own layout; any other id gets a plain button without artwork.
        switch (viewType) {
            case Constante.ID_TAG_BRANDO://BRANDO
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revista_brando, parent, false);
                return new ViewHolderRevista(v1);

            case Constante.ID_TAG_HOLA://HOLA
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revista_hola, parent, false);
                return new ViewHolderRevista(v2);

            case 3333://ROLLING STONE
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revista_rolling, parent, false);
                return new ViewHolderRevista(v3);

            case Constante.ID_TAG_JARDIN://JARDIN
                View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revista_jardin, parent, false);
                return new ViewHolderRevista(v4);

            case Constante.ID_TAG_LIVING://LIVING
                View v5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revista_living, parent, false);
                return new ViewHolderRevista(v5);

            case Constante.ID_TAG_LUGARES://LUGARES
                View v6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revista_lugares, parent, false);
                return new ViewHolderRevista(v6);

            case Constante.ID_TAG_OHLALA://OHLALA
                View v7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revista_ohlala, parent, false);
                return new ViewHolderRevista(v7);

            default:
                // The button built in code gets the revista_item id because View.findViewById also
                // matches the view itself, so the holder finds this button as its own root.
                ImageButton fallback = new ImageButton(parent.getContext());
                fallback.setId(R.id.revista_item);
                return new ViewHolderRevista(fallback);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderRevista holder, int position) {
        // The position is written at every bind, so a recycled holder reports the row it currently
        // shows.
        holder.setData(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct id forms its own view type, so only ids equal to the case labels get
        // artwork and every other id falls to the plain button.
        return dataItems.get(position).getId();
    }

    @Override
    public int getItemCount() {
        if (dataItems != null) {
            return dataItems.size();
        }
        return 0;
    }

    public class ViewHolderRevista extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageButton revista_item;

        public ViewHolderRevista(View itemView) {
            super(itemView);

            revista_item = itemView.findViewById(R.id.revista_item);
            // The holder itself is the click handler, so the tap is resolved against the adapter's
            // current list.
            revista_item.setOnClickListener(this);
        }

        public void setData(int dataPosition) {
            revista_item.setTag(dataPosition);
        }

        @Override
        public void onClick(View v) {
            // The tag was stored as an int position and is unboxed here, so a click is only valid
            // after setData has run for this holder.
            int position = (int) v.getTag();
            onItemClickListener.onClickItem(dataItems.get(position));
        }
    }
}

/*
 * Renders a row of tab titles in which the selected tab uses its own layout: getItemViewType
 * returns a layout resource id and onCreateViewHolder inflates that id directly. Selection lives
 * in each HomeTabItem's selected flag. A click moves the flag from currentSelection to the clicked
 * position, records previousSelection, redraws all rows, then calls the listener and logs a
 * tab-bar event. Clicks do nothing until setClickListener has been called. getSelected and
 * currentPosition read the flags, not currentSelection.
 */
package app.dallevik.activity.adapters.recyclers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.model.HomeTabItem;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.util.List;

public class HomeTabsRecyclerViewAdapter extends RecyclerView.Adapter<HomeTabsRecyclerViewAdapter.ViewHolder> {

    public final List<HomeTabItem> mData;
    public final LayoutInflater mInflater;
    public ItemClickListener mClickListener;
    /**
     * -1 means no click has happened yet; getPreviousSelection then returns the currently selected
     * title.
     */
    public int previousSelection = -1;
    /**
     * Starts at 0 whichever item's flag is set, and updateSelection clears the flag at this index
     * before setting the new one.
     */
    public int currentSelection;

    // data is passed into the constructor
    public HomeTabsRecyclerViewAdapter(Context context, List<HomeTabItem> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        currentSelection = 0;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id, so a row changes layout when its selected flag changes
        // and the data set is redrawn.
        View view = mInflater.inflate(viewType, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = mData.get(position).getTitle();
        holder.myTextView.setText(title);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the layout id as the view type keeps selected and unselected rows in separate
        // recycling pools.
        if (mData.get(position).isSelected()) {
            return R.layout.home_tab_selected;
        } else {
            return R.layout.home_tab_unselected;
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView myTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // Read at click time, so it is the holder's current adapter position, not the
                // position it had when bound.
                int position = getAbsoluteAdapterPosition();
                String tab = mData.get(position).getTitle();
                // Selection is updated before the listener runs, so the listener sees the new
                // state through getSelected or currentPosition.
                updateSelection(position);
                mClickListener.onItemClick(view, position, mData.get(position).getTitle());
                FirebaseAnalyticsUtils.tabBarItemEvent(tab, "tap");
            }
        }

        private void updateSelection (int position) {
            mData.get(currentSelection).setSelected(false);
            mData.get(position).setSelected(true);
            previousSelection = currentSelection;
            currentSelection = position;
            // A full redraw is needed because both the old row and the new row change view type.
            notifyDataSetChanged();
        }
    }

    public String getSelected () {
        // Falls back to the first title when no item is flagged, and throws on an empty list. When
        // several items are flagged, the last one wins.
        String selectedTitle = mData.get(0).getTitle();
        for (HomeTabItem item : mData) {
            if (item.isSelected()) {
                selectedTitle = item.getTitle();
            }
        }
        return selectedTitle;
    }

    public int currentPosition() {
        // Same scan as getSelected: 0 when nothing is flagged, otherwise the last flagged index,
        // so flags at 1 and 3 give 3.
        int selectedPosition = 0;
        for (int x = 0; x < mData.size(); x++) {
            if (mData.get(x).isSelected()) {
                selectedPosition = x;
            }
        }
        return selectedPosition;
    }

    public String getPreviousSelection () {
        if (previousSelection != -1) {
            return mData.get(previousSelection).getTitle();
        } else {
            return getSelected();
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        return mData.get(id).getTitle();
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position, String title);
    }
}

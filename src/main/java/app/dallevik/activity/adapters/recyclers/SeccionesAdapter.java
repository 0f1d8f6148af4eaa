/*
 * Builds the sidebar sections menu, one header row per SeccionesGroup, and binding sets only the
 * header title. Each holder also looks up a nested RecyclerView from the row layout. The adapter
 * keeps the BloquesMenuAdapter click listener passed to its constructor. notifiyDataChange swaps
 * in a new list and redraws every row.
 */
package app.dallevik.activity.adapters.recyclers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.BloquesMenuAdapter;
import app.dallevik.activity.model.SeccionesGroup;

import java.util.ArrayList;

/**
 * Adapter para el menu de secciones de la sidebar
 */
public class SeccionesAdapter extends RecyclerView.Adapter<SeccionesAdapter.MyViewHolder> {

    public ArrayList<SeccionesGroup> dataList;
    public final Context mcontext;
    public final BloquesMenuAdapter.OnItemClickListener onItemClickListener;

    public SeccionesAdapter(Context mContext,ArrayList<SeccionesGroup> dataList, BloquesMenuAdapter.OnItemClickListener onItemClickListener) {
        this.mcontext = mContext;
        this.dataList = dataList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    public void notifiyDataChange(ArrayList<SeccionesGroup> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_parent_sections, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int i) {

        viewHolder.titleHeader.setText(dataList.get(i).getTitleHeader());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleHeader;
        /**
         * Looked up once per holder from row_parent_sections and left public for callers.
         */
        public RecyclerView recyclerViewChild;

        public MyViewHolder(View itemView) {
            super(itemView);

            titleHeader = (TextView) itemView.findViewById(R.id.title_header_parent);
            recyclerViewChild = (RecyclerView) itemView.findViewById(R.id.recycler_child_sections);
        }
    }
}

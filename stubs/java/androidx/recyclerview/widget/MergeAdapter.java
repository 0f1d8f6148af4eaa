// Stand-in for androidx.recyclerview MergeAdapter (recyclerview 1.2.0-alpha02 to alpha04), which no registry serves: one adapter that shows the adapters it holds one after another.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class MergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    /** For each view type handed out: the adapter it belongs to and that adapter's own type. */
    private final List<Object[]> viewTypes = new ArrayList<>();
    // Every change a held adapter reports becomes a full notifyDataSetChanged here, unlike the
    // library's MergeAdapter, which forwards item-range changes shifted to their merged positions.
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public MergeAdapter(List<? extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters) {
        for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter : adapters) {
            addAdapter(adapter);
        }
    }

    public boolean addAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (adapters.contains(adapter)) {
            return false;
        }
        adapters.add(adapter);
        adapter.registerAdapterDataObserver(observer);
        // Adding or removing an adapter also refreshes everything here, where the library notifies
        // only the inserted or removed range.
        notifyDataSetChanged();
        return true;
    }

    public boolean removeAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (!adapters.remove(adapter)) {
            return false;
        }
        adapter.unregisterAdapterDataObserver(observer);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerView.Adapter adapter = adapterAt(position);
        int type = adapter.getItemViewType(position - startOf(adapter));
        for (int i = 0; i < viewTypes.size(); i++) {
            if (viewTypes.get(i)[0] == adapter && (int) viewTypes.get(i)[1] == type) {
                return i;
            }
        }
        viewTypes.add(new Object[]{adapter, type});
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] owner = viewTypes.get(viewType);
        return ((RecyclerView.Adapter) owner[0]).onCreateViewHolder(parent, (int) owner[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerView.Adapter adapter = adapterAt(position);
        adapter.onBindViewHolder(holder, position - startOf(adapter));
    }

    private RecyclerView.Adapter adapterAt(int position) {
        int start = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            if (position < start + adapter.getItemCount()) {
                return adapter;
            }
            start += adapter.getItemCount();
        }
        throw new IndexOutOfBoundsException("position " + position + ", count " + start);
    }

    private int startOf(RecyclerView.Adapter adapter) {
        int start = 0;
        for (RecyclerView.Adapter each : adapters) {
            if (each == adapter) {
                break;
            }
            start += each.getItemCount();
        }
        return start;
    }
}

/*
 * Shows a list of AcumuladoPreferencia entries in a RecyclerView, one item layout per row, each
 * bound through the view holder's mostrarAcumulado along with the deletion listener.
 * onCreateViewHolder stores the parent in parentActual before calling getViewHolder, which
 * inflates against it, so those two steps must run in that order. Errors while creating or binding
 * a row are sent to FirebaseAnalyticsUtils and CustomLog and are not rethrown, and a failed
 * creation returns null. setItems replaces the list reference and redraws every row. The deletion
 * listener is read at bind time, so it should be set before rows are bound.
 */
package app.dallevik.activity.adapters.recyclers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.viewholders.ViewHolderConfiguracionPreferencias;
import app.dallevik.activity.adapters.viewholders.ViewHolderConfiguracionPreferenciasItemNormal;
import app.dallevik.activity.listeners.ViewHolderConfiguracionPreferenciasItemEliminacionListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoPreferencia;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracionPreferenciasAdapter extends RecyclerView.Adapter<ViewHolderConfiguracionPreferencias> {

    public static final String LOG_TAG = ConfiguracionPreferenciasAdapter.class.getSimpleName();

    /**
     * The only view type getItemViewType returns, and onCreateViewHolder ignores viewType.
     */
    public static final int TIPO_ITEM_NORMAL = 1;

    public Context context;

    /**
     * Starts empty, so getItemCount is 0 until setItems is called; afterwards it is the caller's
     * own list, not a copy.
     */
    public List<AcumuladoPreferencia> items = new ArrayList<>();

    public ViewHolderConfiguracionPreferenciasItemEliminacionListener eliminacionListener;

    /**
     * Carries the parent from onCreateViewHolder to getViewHolder, since getViewHolder takes no
     * parameter.
     */
    private ViewGroup parentActual;

    public ConfiguracionPreferenciasAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderConfiguracionPreferencias onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderConfiguracionPreferencias viewHolder = null;
        try {
            //Si se necesitan más ViewHolder filtrar por viewType en el futuro.
            parentActual = parent;
            viewHolder = getViewHolder();

        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onCreateViewHolder() " + e.toString());
            CustomLog.e(LOG_TAG, e.getMessage());
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return TIPO_ITEM_NORMAL;
    }

    private ViewHolderConfiguracionPreferencias getViewHolder() {
        ViewHolderConfiguracionPreferenciasItemNormal viewHolderConfiguracionPreferenciasItemNormal = null;
        try {
            // Inflated against the RecyclerView without attaching, so the layout_ attributes on
            // the XML root are resolved.
            View v = LayoutInflater.from(context).inflate(R.layout.item_configuration_preferencias, parentActual, false);
            viewHolderConfiguracionPreferenciasItemNormal = new ViewHolderConfiguracionPreferenciasItemNormal(v);
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "getViewHolder() " + e.toString());
            CustomLog.e(LOG_TAG, e.getMessage());
        }
        return viewHolderConfiguracionPreferenciasItemNormal;
    }

    @Override
    public void onBindViewHolder(ViewHolderConfiguracionPreferencias viewHolder, int position) {
        try {
            // The listener is passed on every bind, so a listener set after rows were bound
            // reaches a row only when that row is bound again.
            viewHolder.mostrarAcumulado(items.get(position), position, eliminacionListener);
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onBindViewHolder() " + e.toString());
            CustomLog.e(LOG_TAG, "Error al mostrar viewHolder" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Keeps the given reference; later changes the caller makes to that list show only after
     * another notify call. notifyDataSetChanged rebinds all rows.
     */
    public void setItems(List<AcumuladoPreferencia> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setEliminacionItemListener(ViewHolderConfiguracionPreferenciasItemEliminacionListener eliminacionItemListener) {
        this.eliminacionListener = eliminacionItemListener;
    }
}

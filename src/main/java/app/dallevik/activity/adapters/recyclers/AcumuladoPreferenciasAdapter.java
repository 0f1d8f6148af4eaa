/*
 * Renders Nota items in a RecyclerView with two kinds of row: normal note rows and a loading
 * footer. An item gets the footer when its tipo is "footer_cargando", compared without regard to
 * case. Holder creation and binding are wrapped in try/catch blocks that log to CustomLog and
 * report to Firebase instead of rethrowing. listaIdNota is created lazily on the first holder
 * creation and passed to normal-row holders.
 */
package app.dallevik.activity.adapters.recyclers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.adapters.viewholders.ViewHolderAcumulado;
import app.dallevik.activity.adapters.viewholders.ViewHolderAcumuladoPreferenciasItemNormal;
import app.dallevik.activity.adapters.viewholders.ViewHolderItemAcumuladoFooterCargando;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class AcumuladoPreferenciasAdapter extends RecyclerView.Adapter<ViewHolderAcumulado> {

    /**
     * Tag used for both CustomLog messages and Firebase error reports.
     */
    public static final String LOG_TAG = "AcumuladoPreferenciasAdapter";

    /**
     * getItemViewType returns TIPO_ITEM_NORMAL for an empty list or a null item.
     */
    public static final int TIPO_ITEM_NORMAL = 1;
    /**
     * View type used for items whose tipo equals "footer_cargando" in any case.
     */
    public static final int TIPO_ITEM_FOOTER_CARGANDO = 2;
    public List<Nota> items = new ArrayList<>();
    public Context context;
    public List<String> listaIdNota;

    public AcumuladoPreferenciasAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderAcumulado onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolderAcumulado viewHolder = null;

        try {
            // Created on first use so that holders never receive a null list. setListaIdNota
            // neither notifies nor re-passes the list, so only holders created afterwards get a
            // new one from this adapter.
            if (listaIdNota == null) {
                listaIdNota = new ArrayList<>();
            }
            viewHolder = getViewHolder(this.listaIdNota, viewType);
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onCreateViewHolder() " + e.toString());
            CustomLog.e(LOG_TAG, "onCreateViewHolder() " + e.getMessage());
        }

        return viewHolder;
    }

    private ViewHolderAcumulado getViewHolder(final List<String> idsNota, final int viewType) {
        ViewHolderAcumulado viewHolder = null;

        try {
            // For any viewType other than 1 or 2, viewHolder stays null and null is returned.
            switch (viewType) {
                case TIPO_ITEM_NORMAL:
                    // Inflated with a null parent, so layout_ attributes on the XML root are not
                    // applied.
                    @SuppressLint("InflateParams") final View viewAcuPrefer = LayoutInflater.from(context).inflate(R.layout.item_nota_acumulado_preferencias, null);
                    viewHolder = new ViewHolderAcumuladoPreferenciasItemNormal(viewAcuPrefer, this.context, idsNota);
                    break;
                case TIPO_ITEM_FOOTER_CARGANDO:
                    @SuppressLint("InflateParams") final View viewFooterCargando = LayoutInflater.from(context).inflate(R.layout.item_cargando_acu, null);
                    // The footer holder is given no listaIdNota.
                    viewHolder = new ViewHolderItemAcumuladoFooterCargando(viewFooterCargando, this.context);
                    break;
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "getViewHolder() " + e.toString());
            CustomLog.e(LOG_TAG, e.getMessage());
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        if (this.items != null && !this.items.isEmpty()) {
            final Nota notaItemViewType = this.items.get(position);
            if (notaItemViewType != null) {
                // A null tipo also yields TIPO_ITEM_NORMAL. Example: tipo "FOOTER_CARGANDO"
                // returns 2, and tipo "nota" returns 1.
                if (notaItemViewType.getTipo() != null && notaItemViewType.getTipo().equalsIgnoreCase("footer_cargando")) {
                    return TIPO_ITEM_FOOTER_CARGANDO;
                } else {
                    return TIPO_ITEM_NORMAL;
                }
            }
        }
        return TIPO_ITEM_NORMAL;
    }

    @Override
    public void onBindViewHolder(ViewHolderAcumulado holder, int position) {

        try {
            // Errors from mostrarAcumulado, including an out-of-range position, are logged rather
            // than thrown, which leaves the row as it was.
            holder.mostrarAcumulado(this.items.get(position));
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onBindViewHolder() " + e.toString());
            CustomLog.e(LOG_TAG, "Error al mostrar viewHolder" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // setItems can store null, which this method reports as zero rows.
        return items != null ? this.items.size() : 0;
    }

    public void setItems(List<Nota> items) {
        // Keeps the caller's list reference rather than a copy, then refreshes every row.
        this.items = items;
        notifyDataSetChanged();
    }

    public List<String> getListaIdNota() {
        return listaIdNota;
    }

    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
    }

}

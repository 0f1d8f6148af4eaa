/*
 * Shows a list of Tag items as uppercase, colored text rows in a RecyclerView. A tap on a row's
 * text is forwarded to the supplied OnClickListener with that Tag. The adapter holds the caller's
 * list, context and section color, and the inner holder reads the context and color from its
 * enclosing adapter when binding.
 */
package app.dallevik.activity.adapters.recyclers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ColorSeccion;
import app.dallevik.activity.model.Tag;

import java.util.ArrayList;

public class TroncalInferiorAdapter extends RecyclerView.Adapter<TroncalInferiorAdapter.ViewHolderTroncal> {

    public static final String LOG_TAG = "TroncalInferiorAdapter";

    public interface OnClickListener {
        void OnItemClick(Tag troncalTag);
    }

    public final ArrayList<Tag> troncalList;
    public final Context mContext;
    public final ColorSeccion colorSeccion;
    public OnClickListener Onclick ;


    public TroncalInferiorAdapter(Context mContext, ArrayList<Tag> troncalList, ColorSeccion colorSeccion, OnClickListener Onclick) {

        this.mContext = mContext;
        // The list is kept by reference, not copied, so changes to the caller's list need a notify
        // call before the rows show them.
        this.troncalList = troncalList;
        this.colorSeccion = colorSeccion;
        this.Onclick = Onclick ;

    }

    @Override
    @NonNull
    public ViewHolderTroncal onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_troncal_inferior, parent, false);
        return new ViewHolderTroncal(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderTroncal troncalInferiorVH, int position) {
        // Any exception while binding, such as a Tag whose getValor() returns null, stops the bind
        // at that point and only its message is logged.
        try {
            Tag troncalItem = troncalList.get(position);
            troncalInferiorVH.bind(troncalItem, Onclick);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return troncalList.size();
    }


    /**
     * Non-static, so bind can read mContext and colorSeccion from the adapter.
     */
    public class ViewHolderTroncal extends RecyclerView.ViewHolder {
        public TextView troncalTv;

        public ViewHolderTroncal(View view) {
            super(view);
            this.troncalTv = view.findViewById(R.id.item_troncal);
        }

        public void bind(final Tag tagtroncal, final OnClickListener onclick) {

            int color;

            // getColorTema() is used as a color resource id: only a positive value is resolved,
            // while a null ColorSeccion or a value of 0 or less falls back to R.color.link_nota.
            if (colorSeccion != null && colorSeccion.getColorTema() > 0) {
                color = ContextCompat.getColor(mContext, colorSeccion.getColorTema());
            } else {
                color = ContextCompat.getColor(mContext, R.color.link_nota);            }

            this.troncalTv.setTextColor(color);

            // Uppercased with the device's default locale.
            troncalTv.setText(tagtroncal.getValor().toUpperCase());

            // A new listener is set on every bind, so a recycled row reports the Tag it currently
            // shows.
            troncalTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick.OnItemClick(tagtroncal);
                }
            });
        }
    }

}

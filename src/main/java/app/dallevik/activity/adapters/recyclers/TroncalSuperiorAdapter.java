/*
 * Shows a row of tag buttons for a section, each colored with the section's theme color, and
 * reports the clicked Tag to a listener. The list, color and listener are fixed at construction.
 * bind picks one color per button and uses it for both the text and the background shape built by
 * BaseUtils.getBackgroundShapeTroncal.
 */
package app.dallevik.activity.adapters.recyclers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ColorSeccion;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.BaseUtils;

import java.util.ArrayList;

public class TroncalSuperiorAdapter extends RecyclerView.Adapter<TroncalSuperiorAdapter.ViewHolderTroncal> {
    private static final String LOG_TAG = TroncalSuperiorAdapter.class.getSimpleName() ;
    private final Context mContext;
    private final ColorSeccion colorSeccion;
    /**
     * Must be non-null, because getItemCount calls size() with no null check.
     */
    private final ArrayList<Tag> troncalList;
    private OnClickListener Onclick;

    public TroncalSuperiorAdapter(Context context, ArrayList<Tag> troncalList, ColorSeccion colorSeccion,
                                  OnClickListener onClickListener) {
        this.mContext = context;
        this.troncalList = troncalList;
        this.colorSeccion = colorSeccion;
        Onclick = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolderTroncal onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater
                .from(viewGroup
                        .getContext())
                .inflate(R.layout.item_troncal_superior, viewGroup, false);
        return new ViewHolderTroncal(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderTroncal viewHolderTroncal, int i)  {
        try{
            // Any exception while binding is logged by its message and swallowed, so that row
            // keeps whatever it showed before the failing step.
            viewHolderTroncal.bind(troncalList.get(i), Onclick);
        } catch (Exception e){
            CustomLog.e(LOG_TAG, e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        return troncalList.size();
    }


    public class ViewHolderTroncal extends RecyclerView.ViewHolder {

        Button troncalButton;

        ViewHolderTroncal(@NonNull View itemView) {
            super(itemView);
            troncalButton = itemView.findViewById(R.id.item_troncal);
        }

        public void bind(Tag tag, OnClickListener onClick) {
            // Section theme color when available, default link color otherwise
            int colorCode = ( colorSeccion!=null && colorSeccion.getColorTema()>0) ?
                    ContextCompat.getColor(mContext, colorSeccion.getColorTema()) :
                    ContextCompat.getColor(mContext, R.color.link_nota);
            // The same resolved color drives the background shape and the text.
            troncalButton.setBackground(BaseUtils.getBackgroundShapeTroncal(colorCode));
            troncalButton.setTextColor(colorCode);
            troncalButton.setText(tag.getValor());
            // The tag is captured on each bind, so a recycled button reports the tag it currently
            // shows.
            troncalButton.setOnClickListener(v -> onClick.OnItemClick(tag));
        }

    }

    public interface OnClickListener{
        void OnItemClick(Tag tag);
    }
}

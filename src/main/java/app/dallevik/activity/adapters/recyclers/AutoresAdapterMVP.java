/*
 * Binds a list of Autor into RecyclerView rows that show the author's name and a 16:9 image loaded
 * from getUrlImagenHDDeAutor. Taps are reported through the nested OnClickListener interface. The
 * listener in Onclick is captured when each row is bound, so it should be set with
 * setOnclickListener before rows bind. The name label is hidden when the author's name is null or
 * empty.
 */
package app.dallevik.activity.adapters.recyclers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.Autor;
import app.dallevik.activity.R;
import app.dallevik.nota.contenidos.model.Constante;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Adapter para administrar la lista de autores
 *
 */
public class AutoresAdapterMVP extends RecyclerView.Adapter<AutoresAdapterMVP.ViewHolderAutoresItemAutor> {

    public final Context mContext;
    public final List<Autor> mListAutores;
    /**
     * Read at bind time only: replacing it affects only rows bound afterwards, and a null value
     * throws when a row is tapped.
     */
    public OnClickListener Onclick;


    public AutoresAdapterMVP(Context context, List<Autor> listAutores) {
        mContext = context;
        mListAutores = listAutores;
    }

    public void setOnclickListener(OnClickListener listener) {
        this.Onclick = listener;
    }

    @Override
    public ViewHolderAutoresItemAutor onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grilla_de_autores, parent, false);
        return new ViewHolderAutoresItemAutor(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderAutoresItemAutor holder, int position) {
        final Autor autor = mListAutores.get(position);
        // The click listener is attached first, then the label and image are filled from the same
        // Autor.
        holder.bind(autor, Onclick);
        this.bindViewAutorLabel(autor, holder);
        this.bindViewImage(autor, holder);
    }

    private void bindViewImage(Autor autor, ViewHolderAutoresItemAutor holder) {
        holder.imagen.setImageURI(autor.getUrlImagenHDDeAutor(mContext));
        // Fixes the drawee's height from its width using the 16:9 ratio, so rows have the same
        // height whatever image size comes back.
        holder.imagen.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
    }

    private void bindViewAutorLabel(Autor autor, ViewHolderAutoresItemAutor holder) {
        // equalsIgnoreCase("") matches only the empty string. The label is set back to VISIBLE
        // explicitly because a recycled holder may have been hidden for an earlier author.
        if(autor.getInfo().getNombre() == null || autor.getInfo().getNombre().equalsIgnoreCase("")){
            holder.nombreLabel.setVisibility(View.GONE);
        } else {
            holder.nombreLabel.setText(autor.getInfo().getNombre());
            holder.nombreLabel.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mListAutores.size();
    }

    public interface OnClickListener {
        void OnItemClick(Autor autor);
    }

    /**
     * Inner (non-static) class, so each holder also keeps a reference to its adapter.
     */
    public class ViewHolderAutoresItemAutor extends RecyclerView.ViewHolder {

        public TextView nombreLabel;
        public SimpleDraweeView imagen;

        public ViewHolderAutoresItemAutor(View itemView) {
            super(itemView);
            nombreLabel = itemView.findViewById(R.id.grilla_de_autores_item_nombre);
            imagen = itemView.findViewById(R.id.grilla_de_autores_item_imagen);
        }
        public void bind(final Autor autor, final OnClickListener onclick) {
            // The lambda captures the Autor passed in, so a recycled holder reports the author
            // from its latest bind.
            itemView.setOnClickListener(v -> onclick.OnItemClick(autor));
        }
    }
}

/*
 * Maps horizontal front-page item kinds to view holders. Its single constant inflates the temas
 * del día layout through getView and wraps it in ViewHolderTemasDelDia.
 */
package app.dallevik.activity.adapters.recyclers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.viewholders.ViewHolderHorizontalNota;
import app.dallevik.activity.adapters.viewholders.ViewHolderTemasDelDia;

/**
 * Enum encargado de administrar los viewholder para los items de las notas
 */
public enum TipoItemPortadaHorizontal {

    TEMAS_DE_HOY_RECYCLER {
        @Override
        public ViewHolderHorizontalNota getViewHolder(final ViewGroup parent) {
            return new ViewHolderTemasDelDia(getView(R.layout.item_nota_scroll_temasdeldia, parent));
        }
    };

    /**
     * Starts at 0 and getViewHolder never reads it; setLayout changes it for every user of the
     * constant.
     */
    public int layout;

    public View getView(int tipoLayout, ViewGroup parent) {
        // attachToRoot is false because the recycler attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(tipoLayout, parent, false);
    }

    public abstract ViewHolderHorizontalNota getViewHolder(final ViewGroup parent);

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

}

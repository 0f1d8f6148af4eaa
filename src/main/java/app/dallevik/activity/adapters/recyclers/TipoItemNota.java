/*
 * Maps each kind of note item to the view holder a recycler should create for it. Every constant
 * overrides getViewHolder, inflates its own layout through the shared getView helper, and wraps
 * the view in a ViewHolderNotaContenido subtype. The layout field and its accessors are
 * per-constant state that this construction path never reads.
 */
package app.dallevik.activity.adapters.recyclers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.viewholders.ViewHolderCabezalNotaSugerida;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaClubDalleVik;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaContenido;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaContentLab;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaSugerida;

/**
 * Enum encargado de administrar los viewholder para los items de las notas
 */
public enum TipoItemNota {

    NOTA_SUGERENCIAS {
        @Override
        public ViewHolderNotaContenido getViewHolder(final ViewGroup parent) {
            return new ViewHolderNotaSugerida(getView(R.layout.nota_item_nota_sugerida, parent));
        }
    },
    NOTA_CONTENT_LAB {
        @Override
        public ViewHolderNotaContenido getViewHolder(final ViewGroup parent) {
            return new ViewHolderNotaContentLab(getView(R.layout.nota_item_nota_content_lab, parent));
        }
    },

    NOTA_CLUB_LN {
        @Override
        public ViewHolderNotaContenido getViewHolder(final ViewGroup parent) {
            return new ViewHolderNotaClubDalleVik(getView(R.layout.nota_item_nota_club_dallevik, parent));
        }
    },
    CABEZAL_NOTA_SUGERENCIAS {
        @Override
        public ViewHolderNotaContenido getViewHolder(final ViewGroup parent) {
            return new ViewHolderCabezalNotaSugerida(getView(R.layout.nota_item_cabezal_nota_sugerida, parent));
        }
    },

    /**
     * DEFAULT builds exactly what NOTA_SUGERENCIAS builds, the same holder and the same layout, so
     * it renders as a suggested note.
     */
    DEFAULT {
        @Override
        public ViewHolderNotaContenido getViewHolder(final ViewGroup parent) {
            return new ViewHolderNotaSugerida(getView(R.layout.nota_item_nota_sugerida, parent));
        }
    };

    /**
     * Starts at 0 and changes only through setLayout; each constant is one shared instance, so a
     * value set there is seen by every user of that constant.
     */
    public int layout;

    public View getView(int tipoLayout, ViewGroup parent) {
        // attachToRoot is false so the parent only supplies layout parameters; the RecyclerView
        // adds the view to itself later, and attaching here would give the child a parent twice.
        return LayoutInflater.from(parent.getContext()).inflate(tipoLayout, parent, false);
    }

    public abstract ViewHolderNotaContenido getViewHolder(final ViewGroup parent);

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

}

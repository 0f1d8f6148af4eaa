/*
 * Lists the kinds of row an accumulated list can show and turns each kind into a view holder.
 * Every constant overrides getViewHolder to inflate its own layout through the shared getView and
 * wrap the result in a holder class. Several constants share one holder class and differ only in
 * layout. Most holders also receive the list of accumulated note URLs; ANEXO_VIDEO,
 * CABEZAL_PROGRAMACION and PUBLICIDAD build theirs from the view alone.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.viewholders.ViewHolderAcumuladoVideoAnexo;
import app.dallevik.activity.adapters.viewholders.ViewHolderCabezalAcumuladoProgramacion;
import app.dallevik.activity.adapters.viewholders.ViewHolderInfoAutorAcumulado;
import app.dallevik.activity.adapters.viewholders.ViewHolderItemAcumuladoProgressBar;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaAcumulado;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaAcumuladoBaseAl50;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaAcumuladoSinFoto;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaOpinionAcumuladoBase;
import app.dallevik.activity.adapters.viewholders.ViewHolderPublicidadAcumulado;

import java.util.List;

public enum TipoItemAcumulado {
    INFO_AUTOR {
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
            return new ViewHolderInfoAutorAcumulado(getView(R.layout.item_info_acumulado_autor,parent),urlNotasAcumuladas);
        }
    },
    NOTA_BASE_AL_50 {
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
            // Uses the same holder class as NOTA_BASE_AL_50_SIN_IMAGEN, NOTA_BASE_AL_100 and
            // NOTA_BASE_AL_100_SIN_IMAGEN, so one set of binding code serves all four layouts.
            return new ViewHolderNotaAcumuladoBaseAl50(getView(R.layout.item_nota_acumulado_al_50,parent),urlNotasAcumuladas);
        }
    },
    NOTA_BASE_AL_50_SIN_IMAGEN {
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
            return new ViewHolderNotaAcumuladoBaseAl50(getView(R.layout.item_nota_acumulado_al_50_sin_imagen,parent),urlNotasAcumuladas);
        }
    },
    NOTA_BASE_OPINION_AL_50 {
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
            // Both opinion constants share ViewHolderNotaOpinionAcumuladoBase, changing only the
            // layout id.
            return new ViewHolderNotaOpinionAcumuladoBase(getView(R.layout.item_nota_acumulado_al_50_opinion,parent),urlNotasAcumuladas);
        }
    },
    NOTA_BASE_AL_100{
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
            return new ViewHolderNotaAcumuladoBaseAl50(getView(R.layout.item_nota_acumulado_destacada,parent),urlNotasAcumuladas);
        }
    },
    NOTA_BASE_AL_100_SIN_IMAGEN {
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
             return new ViewHolderNotaAcumuladoBaseAl50(getView(R.layout.item_nota_acumulado_destacada_sin_imagen,parent),urlNotasAcumuladas);
        }
    },
    NOTA_BASE_OPINION_AL_100{
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
            return new ViewHolderNotaOpinionAcumuladoBase(getView(R.layout.item_nota_acumulado_opinion_al_100,parent),urlNotasAcumuladas);
        }
    },
    PROGRESS_BAR{
        @Override
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas) {
            // The loading row still receives the URL list, like the note holders.
            return new ViewHolderItemAcumuladoProgressBar(getView(R.layout.item_cargando_acu,parent),urlNotasAcumuladas);
        }
    },
    ANEXO_VIDEO{
      @Override
      public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
          // Builds the holder from the view alone; the URL list argument is not passed on.
          return new ViewHolderAcumuladoVideoAnexo(getView(R.layout.item_nota_video_anexo,parent));
      }
    },
    CABEZAL_PROGRAMACION{
        @Override
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
            return new ViewHolderCabezalAcumuladoProgramacion(getView(R.layout.item_acumulado_cabezal_programas,parent));
        }
    },
    VER_MAS_PROGRAMACION {
        @Override
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
           // Shares ViewHolderNotaAcumuladoSinFoto with LISTA_PROGRAMAS, differing only in layout.
           return new ViewHolderNotaAcumuladoSinFoto(getView(R.layout.item_acumulado_ver_mas,parent),urlNotasAcumuladas);
        }
     },
    LISTA_PROGRAMAS{
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
            return new ViewHolderNotaAcumuladoSinFoto(getView(R.layout.item_nota_acumulado_sin_foto,parent),urlNotasAcumuladas);
        }
    },
    PUBLICIDAD{
        @Override
        public ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas){
            return new ViewHolderPublicidadAcumulado(getView(R.layout.item_acumulado_publicidad,parent));
        }
    };


    /**
     * Starts at 0 and changes only through setLayout. Each constant is one shared instance, so a
     * new value is seen by every user of that constant. getViewHolder uses fixed layout ids and
     * does not read it.
     */
    public int layout;

    /**
     * Abstract, so every new constant must supply its own body returning a holder.
     */
    public abstract ViewHolderNotaAcumulado getViewHolder(ViewGroup parent, List<String> urlNotasAcumuladas);

    public View getView(int resource, ViewGroup parent){
        // Uses the parent's context and layout params, but attachToRoot false keeps the view
        // detached so the caller adds it; with true, inflate would attach it and return the parent
        // instead.
        return LayoutInflater.from(parent.getContext()).inflate(resource,parent,false);
    }

    public int getLayout() {
        return layout;
    }


    public void setLayout(int layout) {
        this.layout = layout;
    }

}

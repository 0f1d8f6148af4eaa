/*
 * Lists the kinds of row a front-page recycler can show and builds the matching view holder for
 * each. A caller picks a constant and calls getViewHolder with the parent and a list of note ids.
 * The constant inflates its layout through getView and hands the view to a ViewHolderNotaPortada
 * subtype, passing the id list only to note holders. Several constants produce the same holder
 * from the same layout and differ only in name. The layout field is mutable per-constant state
 * that this construction path never reads.
 */
package app.dallevik.activity.adapters.recyclers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.viewholders.ViewHolderCabezalCanalesPortada;
import app.dallevik.activity.adapters.viewholders.ViewHolderCabezalEspacioPatrocinadoPortada;
import app.dallevik.activity.adapters.viewholders.ViewHolderCabezalPortadaGenerico;
import app.dallevik.activity.adapters.viewholders.ViewHolderCabezalTemaPortada;
import app.dallevik.activity.adapters.viewholders.ViewHolderCabezalTitularesPortada;
import app.dallevik.activity.adapters.viewholders.ViewHolderClubesArgentinos;
import app.dallevik.activity.adapters.viewholders.ViewHolderDolarPortada;
import app.dallevik.activity.adapters.viewholders.ViewHolderIndicadoresEconomicos;
import app.dallevik.activity.adapters.viewholders.ViewHolderItemPortadasAnexoHomeMobile;
import app.dallevik.activity.adapters.viewholders.ViewHolderItemPortadasNotaAnexo;
import app.dallevik.activity.adapters.viewholders.ViewHolderItemPortadasNotaAnticipo;
import app.dallevik.activity.adapters.viewholders.ViewHolderItemPortadasNotaFooter;
import app.dallevik.activity.adapters.viewholders.ViewHolderItemPortadasNotaPagingLoading;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaBaseAl50;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaBaseOpinion;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaBaseSinFoto;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaBaseUnica;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaPortada;
import app.dallevik.activity.adapters.viewholders.ViewHolderNotaTemaBaseAl50;
import app.dallevik.activity.adapters.viewholders.ViewHolderPortadaVideoAnexo;
import app.dallevik.activity.adapters.viewholders.ViewHolderPublicidadPortada;
import app.dallevik.activity.adapters.viewholders.ViewHolderTroncales;

import java.util.List;

/**
 * Enum encargado de administrar los viewholder para los items de la portada
 */
public enum TipoItemPortada {

    /**
     * Every constant pairs one layout with one holder class. The list is the adapter's
     * listaIdNota; only some holders receive it.
     */
    NOTA_APERTURA_NORMAL_SIN_FOTO {
        // The apertura row without a photo still uses ViewHolderNotaBaseUnica, the same holder as
        // NOTA_APERTURA_NORMAL; only the inflated layout differs.
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseUnica(getView(R.layout.item_nota_portada_apertura_sin_foto, parent),listaIdNota);
        }
    },
    /**
     * The video annex holder is built from the view alone, so the id list passed in is ignored.
     */
    ANEXO_VIDEO {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderPortadaVideoAnexo
                    (getView(R.layout.item_nota_video_anexo, parent));
        }
    },
    /**
     * Shares item_nota_aperturas_normal with DEFAULT, but DEFAULT binds that layout through
     * ViewHolderNotaBaseAl50 instead of ViewHolderNotaBaseUnica.
     */
    NOTA_APERTURA_NORMAL {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseUnica
                    (getView(R.layout.item_nota_aperturas_normal, parent), listaIdNota);
        }
    },
    /**
     * The bomba al 100 pair, with and without photo, both use ViewHolderNotaBaseUnica and differ
     * only in layout.
     */
    NOTA_BOMBA_AL_100 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseUnica
                    (getView(R.layout.item_nota_portada_bomba_al_100, parent),listaIdNota);
        }
    },
    NOTA_BOMBA_AL_100_SIN_FOTO {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseUnica(getView(R.layout.item_nota_portada_bomba_sin_foto, parent),listaIdNota);
        }
    },
    /**
     * NOTA_BOMBA_AL_50 and NOTA_BASE_AL_50 share ViewHolderNotaBaseAl50 but inflate different
     * layouts.
     */
    NOTA_BOMBA_AL_50 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseAl50(getView(R.layout.item_nota_portada_bomba_al_50, parent),listaIdNota);
        }
    },
    /**
     * The three timeline constants all build ViewHolderNotaBaseSinFoto with the id list; only the
     * layout changes between the plain, INICIO and FIN variants.
     */
    NOTA_BOMBA_LINEA_DEL_TIEMPO {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseSinFoto(getView(R.layout.item_linea_de_tiempo_bomba, parent),listaIdNota);
        }
    },
    NOTA_BOMBA_LINEA_DEL_TIEMPO_INICIO {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseSinFoto(getView(R.layout.item_linea_de_tiempo_bomba_inicio, parent),listaIdNota);
        }
    },
    NOTA_BOMBA_LINEA_DEL_TIEMPO_FIN {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseSinFoto(getView(R.layout.item_linea_de_tiempo_bomba_fin, parent),listaIdNota);
        }
    },
    /**
     * Like NOTA_BASE_OPINION_AL_50, NOTA_APERTURA_AL_100_OPINION and NOTA_BASE_OPINION_AL_100,
     * this builds ViewHolderNotaBaseOpinion; they differ only in the layout they inflate.
     */
    NOTA_BOMBA_OPINION_AL_50 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseOpinion
                    (getView(R.layout.item_nota_portada_bomba_al_50_opinion, parent),listaIdNota);
        }
    },
    /**
     * NOTA_HISTORIA_AL_50 builds the same holder from this same layout, so the two constants
     * produce identical rows.
     */
    NOTA_BASE_AL_50 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseAl50
                    (getView(R.layout.item_nota_portada_base_al_50, parent),listaIdNota);
        }
    },
    /**
     * NOTA_TEMA_OPINION builds the same holder from this same layout, so the two render
     * identically.
     */
    NOTA_BASE_OPINION_AL_50 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseOpinion
                    (getView(R.layout.item_nota_portada_base_al_50_opinion, parent),listaIdNota);
        }
    },
    /**
     * This apertura variant inflates item_nota_portada_autor_al_100, while
     * NOTA_BASE_OPINION_AL_100 below inflates item_nota_autor_al_100; both use the same holder.
     */
    NOTA_APERTURA_AL_100_OPINION {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseOpinion
                    (getView(R.layout.item_nota_portada_autor_al_100, parent),listaIdNota);
        }
    },

    NOTA_BASE_OPINION_AL_100 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseOpinion
                    (getView(R.layout.item_nota_autor_al_100, parent),listaIdNota);
        }
    },
    /**
     * Header rows such as this one build their holders from the view alone, so the id list
     * argument is not used.
     */
    CABEZAL_GENERICO_CON_TITULO {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderCabezalPortadaGenerico(getView(R.layout.item_portada_cabezal_generico_con_titulo, parent));
        }
    },
    /**
     * The advertising holder receives only the inflated view, not the note ids.
     */
    PUBLICIDAD {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderPublicidadPortada(getView(R.layout.item_portada_publicidad, parent));
        }
    },
    /**
     * DOLAR's holder is built from the view alone.
     */
    DOLAR {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderDolarPortada(getView(R.layout.item_portada_dolar, parent));
        }
    },
    /**
     * CABEZAL_TITULARES inflates item_portada_cabezal_canales, the layout CABEZAL_CANALES uses,
     * yet binds it with ViewHolderCabezalTitularesPortada; CABEZAL_SOLO_LN uses the same holder
     * with its own layout.
     */
    CABEZAL_TITULARES {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderCabezalTitularesPortada(getView(R.layout.item_portada_cabezal_canales, parent));
        }
    },
    CABEZAL_SOLO_LN {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderCabezalTitularesPortada(getView(R.layout.item_portada_cabezal_solo_ln, parent));
        }
    },
    /**
     * The anticipo holder takes only the inflated view.
     */
    ANTICIPO {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderItemPortadasNotaAnticipo(getView(R.layout.item_portada_anticipo, parent));
        }
    },
    /**
     * ANEXO and ANEXO_HOME_MOBILE inflate the same item_nota_anexo layout but bind it with
     * different holder classes.
     */
    ANEXO {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderItemPortadasNotaAnexo(getView(R.layout.item_nota_anexo, parent));
        }
    },
    ANEXO_HOME_MOBILE {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderItemPortadasAnexoHomeMobile
                    (getView(R.layout.item_nota_anexo, parent));
        }
    },
    /**
     * The footer and paging-loading holders are built from the view alone, without the id list.
     */
    FOOTER {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderItemPortadasNotaFooter (getView(R.layout.item_portada_footer, parent));
        }
    },
    PAGING_LOADING {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderItemPortadasNotaPagingLoading(getView(R.layout.item_portada_paging_loading, parent));
        }
    },
    /**
     * Same layout as CABEZAL_TITULARES, bound through ViewHolderCabezalCanalesPortada instead.
     */
    CABEZAL_CANALES {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderCabezalCanalesPortada(getView(R.layout.item_portada_cabezal_canales, parent));
        }
    },
    /**
     * CANAL_NOTA_AL_100 and NOTA_HISTORIA_AL_100 build the same holder from the same
     * item_nota_portada_canal_destacada layout, so they produce identical rows.
     */
    CANAL_NOTA_AL_100 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent,List<String> listaIdNota) {
            return new ViewHolderNotaBaseUnica
                    (getView(R.layout.item_nota_portada_canal_destacada, parent), listaIdNota);
        }
    },
    /**
     * Reuses ViewHolderCabezalPortadaGenerico, the holder of CABEZAL_GENERICO_CON_TITULO and
     * CABEZAL_EDITORIAL, with its own layout.
     */
    CABEZAL_LO_QUE_HAY_QUE_SABER {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderCabezalPortadaGenerico(getView(R.layout.item_portada_cabezal_lo_que_hay_que_saber, parent));
        }
    },
    /**
     * A photo-less note row, so it is bound through ViewHolderNotaBaseSinFoto with the id list.
     */
    LO_QUE_HAY_QUE_SABER_NOTA_SIN_FOTO {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseSinFoto
                    (getView(R.layout.item_nota_portada_base_sin_foto,parent),listaIdNota);
        }
    },
    /**
     * The tema block: its header holder gets no ids, while NOTA_TEMA_AL_50, NOTA_TEMA_UNICA,
     * NOTA_TEMA_UNICA_PATROCINADA and NOTA_TEMA_OPINION all receive the id list.
     */
    CABEZAL_TEMA {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderCabezalTemaPortada(getView(R.layout.item_portada_bloque_temas, parent));
        }
    },
    /**
     * The only constant that builds ViewHolderNotaTemaBaseAl50; the other 50 rows use
     * ViewHolderNotaBaseAl50.
     */
    NOTA_TEMA_AL_50 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaTemaBaseAl50(getView(R.layout.item_nota_bloque_temas_base, parent),listaIdNota);
        }
    },
    /**
     * Uses ViewHolderNotaBaseUnica, not the tema-specific holder of NOTA_TEMA_AL_50.
     */
    NOTA_TEMA_UNICA {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseUnica
                    (getView(R.layout.item_nota_bloque_temas_base_al_100, parent),listaIdNota);
        }
    },
    /**
     * The sponsored single tema note differs from NOTA_TEMA_UNICA only by its layout.
     */
    NOTA_TEMA_UNICA_PATROCINADA {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseUnica(getView(R.layout.item_nota_bloque_patrocinado_una_nota_base_al_100, parent),listaIdNota);
        }
    },
    NOTA_TEMA_OPINION {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseOpinion
                    (getView(R.layout.item_nota_portada_base_al_50_opinion, parent),listaIdNota);
        }
    },
    NOTA_HISTORIA_AL_100 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent,List<String> listaIdNota) {
            return new ViewHolderNotaBaseUnica
                    (getView(R.layout.item_nota_portada_canal_destacada, parent), listaIdNota);
        }
    },
    /**
     * Identical to NOTA_BASE_AL_50 in holder and layout; NOTA_HISTORIA_INFERIOR_AL_50 keeps the
     * holder but swaps the layout.
     */
    NOTA_HISTORIA_AL_50 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseAl50
                    (getView(R.layout.item_nota_portada_base_al_50, parent),listaIdNota);
        }
    },
    NOTA_HISTORIA_INFERIOR_AL_50 {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseAl50(getView(R.layout.item_nota_portada_historia_inferior_al_50,parent),listaIdNota);
        }
    },
    CABEZAL_EDITORIAL {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderCabezalPortadaGenerico(getView(R.layout.item_portada_cabezal_editorial, parent));
        }
    },
    /**
     * NOTA_BLOQUE_OPINION and NOTA_BLOQUE_OPINION_GRIS share ViewHolderNotaBaseOpinion and pass
     * the id list; only the layout differs.
     */
    NOTA_BLOQUE_OPINION {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseOpinion(getView(R.layout.item_nota_autor_bloque_opinion_al_100,parent), listaIdNota);
        }
    },
    NOTA_BLOQUE_OPINION_GRIS {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseOpinion(getView(R.layout.item_nota_portada_bloque_opinion_gris, parent), listaIdNota);
        }
    },
    /**
     * Unlike the other bloque opinion rows, the editorial one is bound as a photo-less note
     * through ViewHolderNotaBaseSinFoto.
     */
    NOTA_BLOQUE_OPINION_EDITORIAL {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseSinFoto
                    (getView(R.layout.item_nota_portada_opinion_sin_foto, parent),listaIdNota);
        }
    },
    /**
     * Both troncal constants inflate troncal_recycler into ViewHolderTroncales, so the upper and
     * lower rows differ only in which constant the caller picks.
     */
    TRONCAL_SUPERIOR {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderTroncales(getView(R.layout.troncal_recycler, parent));
        }
    },
    TRONCAL_INFERIOR {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderTroncales(getView(R.layout.troncal_recycler, parent));
        }
    },
    CABEZAL_ESPACIO_PATROCINADO{
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderCabezalEspacioPatrocinadoPortada(getView(R.layout.item_portada_cabezal_espacio_patrocinado, parent));
        }
    },
    /**
     * Unlike BLOQUE_INDICADORES_ECONOMICOS, the clubs grid holder also receives the id list.
     */
    BLOQUE_CLUBES_ARGENTINOS{
        @Override
        public ViewHolderNotaPortada getViewHolder(ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderClubesArgentinos(getView(R.layout.item_grid_clubes_argentinos,parent), listaIdNota);
        }
    },
    BLOQUE_INDICADORES_ECONOMICOS {
        @Override
        public ViewHolderNotaPortada getViewHolder(ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderIndicadoresEconomicos(getView(R.layout.item_indicadores_economicos, parent));
        }
    },

    /**
     * Fallback row: it inflates the apertura normal layout but binds it as a 50 note through
     * ViewHolderNotaBaseAl50.
     */
    DEFAULT {
        @Override
        public ViewHolderNotaPortada getViewHolder(final ViewGroup parent, List<String> listaIdNota) {
            return new ViewHolderNotaBaseAl50
                    (getView(R.layout.item_nota_aperturas_normal, parent),listaIdNota);
        }
    };

    /**
     * Defaults to 0 and only changes through setLayout; each constant is one shared instance, so a
     * set value is visible to all its callers.
     */
    public int layout;

    public View getView(int tipoLayout, ViewGroup parent) {
        // Inflates against parent so its layout parameters apply, with attachToRoot false because
        // the RecyclerView attaches the view itself; parent must be non-null because its context
        // is read first.
        return LayoutInflater.from(parent.getContext()).inflate(tipoLayout, parent, false);
    }

    /**
     * Returns a new holder on every call; depending on the constant, the list is either passed on
     * or ignored.
     */
    public abstract ViewHolderNotaPortada getViewHolder(final ViewGroup parent,
                                                        List<String> listaIdNota);

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

}

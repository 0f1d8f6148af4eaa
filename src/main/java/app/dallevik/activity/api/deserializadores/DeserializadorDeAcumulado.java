/*
 * Builds an Acumulado, a paged list of news items, from a JSON response. The public parseAcumulado
 * reads the top-level object, and the private overload fills the Acumulado's fields and the shared
 * listaItemAcumulado in a fixed order: top banner, author header, notes with banner boxes between
 * them, then a progress bar. Banners appear only on page 1 and only when the "banners" feature is
 * on. The pagina given to the constructor and the esAcuDeOpinion flag set while reading the author
 * decide how each note is laid out.
 */
package app.dallevik.activity.api.deserializadores;

import android.content.Context;
import android.util.Log;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.Acumulado;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.TipoItemAcumulado;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ColorSeccion;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.nota.contenidos.model.Constante;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorDeAcumulado extends DeserializadorPortadaYAcumuladoBase {

    //region Constantes
    public static final String LOG_TAG = "DeserializadorDeAcumulado";
    //endregion

    //region Atributos
    public List<ItemAcumulado> listaItemAcumulado;
    public Acumulado acumulado;
    public int pagina;
    /**
     * Set to true when page 1 carries an "autor" object and read by definirVistaYRecuadro, so it
     * must be set before the notes are laid out. Nothing resets it, so it stays true for later
     * parses on the same instance.
     */
    public boolean esAcuDeOpinion = false;
    //endregion

    //region Constructor
    public DeserializadorDeAcumulado(Context context, int pagina) {
        this.context = context;
        // Page number of the request; page 1 enables banners, the author header and the special
        // first-note layout.
        this.pagina = pagina;
    }
    //endregion

    //region Metodos públicos
    public Acumulado parseAcumulado(String json) {
        try {
            // Reads one JSON value; if the body starts with a string value, that value is skipped
            // and the next one is taken as the object.
            JSONTokener tokener = new JSONTokener(json);
            Object val = tokener.nextValue();
            if (val instanceof String) {
                val = tokener.nextValue();
            }

            // A value that is not an object throws here, before a new Acumulado is made, so the
            // catch returns whatever acumulado already held: null on the first call, or the result
            // of an earlier call.
            JSONObject json_object = (JSONObject) val;
            acumulado = new Acumulado();

            // Resolves to the private JSONObject overload, which fills acumulado in place.
            parseAcumulado(json_object);

            return acumulado;
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parsePortada() " + e.toString());
            Log.e(LOG_TAG, "Failed to parse JSON.", e);
            e.printStackTrace();
        }
        return acumulado;
    }
    //endregion

    //region Metodos privados

    private void parseAcumulado(JSONObject oAcumulado) throws JSONException {
        try {
            // Started empty here because agregarPublicidad, armarInfoAutorAcumulado and
            // agregarProgressBar all append to this field.
            listaItemAcumulado = new ArrayList<>();
            acumulado.setPagina(pagina);

            if (oAcumulado.has("paginar"))
                acumulado.setPaginar(oAcumulado.getBoolean("paginar"));

            if (oAcumulado.has("titulo"))
                acumulado.setTitulo(oAcumulado.getString("titulo"));

            if (oAcumulado.has("tipoAcumulado"))
                acumulado.setTipoAcumulado(oAcumulado.getInt("tipoAcumulado"));

            if (oAcumulado.has("tema")) {
                Tag tema = parseTema(oAcumulado.getJSONObject("tema"));
                if (tema != null)
                    acumulado.setTema(tema);
            }

            // The top banner is requested unless the theme's id is 58215, and it is also requested
            // when there is no theme; agregarPublicidad still checks the page and the preference.
            if (acumulado.getTema() != null) {
                if (acumulado.getTema().getId() != 58215L)
                    agregarPublicidad("tope_internas", 0);
            } else
                agregarPublicidad("tope_internas", 0);

            // The author must be read before the notes because it sets esAcuDeOpinion, which
            // changes the first note's layout.
            armarInfoAutorAcumulado(oAcumulado);
            agregarNotas(oAcumulado, listaItemAcumulado);

            // Any exception in these steps is logged and swallowed, and the item list is then
            // never attached to acumulado.
            agregarProgressBar();
            acumulado.setListaItemAcumulado(listaItemAcumulado);
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, ex.toString());
        }
    }

    /**
     * Appends a banner item only when the "banners" feature preference is on and the page is 1;
     * the preference is read again on each call.
     */
    private void agregarPublicidad(String tipoPublicidad, int tipoRecuadro) {
        boolean bMostrarPublicidades = PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(context, "banners");

        if (bMostrarPublicidades && acumulado.getPagina() == 1) {
            ItemAcumulado itemAcumulado = new ItemAcumulado();
            itemAcumulado.setTipoItemAcumulado(TipoItemAcumulado.PUBLICIDAD);
            itemAcumulado.setTipoRecuadro(tipoRecuadro);
            itemAcumulado.setPublicidadTipo(tipoPublicidad);
            listaItemAcumulado.add(itemAcumulado);
        }
    }

    private void agregarNotas(JSONObject oAcumulado, List<ItemAcumulado> listaItemAcumulado) throws JSONException {
        if (oAcumulado.has("notas")) {
            JSONArray nodos = oAcumulado.getJSONArray("notas");
            boolean bEsDestacada = false;

            // For each index, a banner box is appended before the note at indices 4, 7, 10, 13 and
            // 16, whether or not that note parses. Example, page 1 with 6 notes and banners on:
            // notes 0 to 3, box caja1, then notes 4 and 5.
            for (int i = 0; i < nodos.length(); i++) {

                ItemAcumulado itemAcumulado = new ItemAcumulado();
                NotaItem nota = parseNota(nodos.getJSONObject(i));

                if (i == 4)
                    agregarPublicidad("caja1_internas", 3);
                else if (i == 7)
                    agregarPublicidad("caja2_internas", 3);
                else if (i == 10)
                    agregarPublicidad("caja3_internas", 3);
                else if (i == 13)
                    agregarPublicidad("caja4_internas", 3);
                else if (i == 16)
                    agregarPublicidad("caja5_internas", 3);

                // A note for which parseNota returns null is dropped, but the index passed on
                // still counts positions in the JSON array.
                if (nota != null) {
                    itemAcumulado.setNotaItem(nota);
                    listaItemAcumulado.add(itemAcumulado);
                    definirVistaYRecuadro(itemAcumulado, i, nodos.length());
                    // The first note of page 1 is skipped, so it gets no flag and does not update
                    // bEsDestacada. Each later note is told whether the note added before it was
                    // an unmodified opinion note. Example on page 1 with A and B opinion and C
                    // plain: B gets false and C gets true.
                    if (i != 0 || pagina != 1) {
                        itemAcumulado.getNotaItem().setEsDestacadaPrevia(bEsDestacada);
                        bEsDestacada = itemAcumulado.getNotaItem().esDeOpinion() && !itemAcumulado.getNotaItem().esItemDeOpinionModificado();
                    }
                }
            }
        }
    }

    /**
     * The progress bar closes the list only when the response says to paginate and at least one
     * item was added.
     */
    private void agregarProgressBar() {
        if (acumulado.isPaginar() && listaItemAcumulado.size() > 0) {
            ItemAcumulado itemAcumulado = new ItemAcumulado();
            itemAcumulado.setTipoItemAcumulado(TipoItemAcumulado.PROGRESS_BAR);
            itemAcumulado.setTipoRecuadro(3);
            listaItemAcumulado.add(itemAcumulado);
        }
    }

    private void armarInfoAutorAcumulado(JSONObject oAcumulado) throws JSONException {
        // The header appears only on page 1, and its presence marks the whole accumulation as
        // opinion for the layout rules.
        if (oAcumulado.has("autor") && pagina == 1) {
            esAcuDeOpinion = true;
            ItemAcumulado itemAcumuladoAutor = new ItemAcumulado();
            itemAcumuladoAutor.setTipoItemAcumulado(TipoItemAcumulado.INFO_AUTOR);
            itemAcumuladoAutor.setInfoAutor(DeserializadorDeAutores.parseAutor(oAcumulado.getJSONObject("autor")));
            listaItemAcumulado.add(itemAcumuladoAutor);
        }
    }

    /**
     * Chooses the view type and box style from the note's position. The first note of page 1 gets
     * box 2, unless there is an author; then it gets a normal box with its separator removed.
     * Other notes get box 3, except the last note of a non-paging list, which gets 4. Example:
     * page 1, no author, paginar false, 4 notes gives boxes 2, 3, 3, 4.
     */
    private void definirVistaYRecuadro(ItemAcumulado itemAcumulado, int indice, int largo) {
        TipoItemAcumulado tipoItemAcumulado = TipoItemAcumulado.NOTA_BASE_AL_100;

        if (pagina == 1 && indice == 0 && !esAcuDeOpinion) {
            // A note without an image source gets the imageless variant of the full-width view.
            if (itemAcumulado.getNotaItem() != null && !existeObjetoImagen(itemAcumulado))
                tipoItemAcumulado = TipoItemAcumulado.NOTA_BASE_AL_100_SIN_IMAGEN;

            itemAcumulado.setTipoRecuadro(2);
        } else {

            if (pagina == 1 && indice == 0)
                itemAcumulado.setSacarSeparador(true);

            if (itemAcumulado.getNotaItem() != null && !existeObjetoImagen(itemAcumulado))
                tipoItemAcumulado = TipoItemAcumulado.NOTA_BASE_AL_100_SIN_IMAGEN;

            if (!acumulado.isPaginar() && indice == (largo - 1))
                itemAcumulado.setTipoRecuadro(4);
            else
                itemAcumulado.setTipoRecuadro(3);
        }

        // Section colours apply only to theme accumulations that have a theme. The checks run in
        // sequence, so a later match overwrites an earlier one.
        if (acumulado.getTipoAcumulado() == Constante.ACU_TEMA && acumulado.getTema() != null && acumulado.getTema().getId() == 58215)
            itemAcumulado.setColorSeccion(ColorSeccion.ACU_LNMAS);

        //REVISTA
        if (acumulado.getTipoAcumulado() == Constante.ACU_TEMA && acumulado.getTema() != null && acumulado.getTema().getId() == Constante.ID_TAG_OHLALA)
            itemAcumulado.setColorSeccion(ColorSeccion.REVISTA_OHLALA);

        if (acumulado.getTipoAcumulado() == Constante.ACU_TEMA && acumulado.getTema() != null && acumulado.getTema().getId() == Constante.ID_TAG_BRANDO)
            itemAcumulado.setColorSeccion(ColorSeccion.REVISTA_BRANDO);

        if (acumulado.getTipoAcumulado() == Constante.ACU_TEMA && acumulado.getTema() != null && acumulado.getTema().getId() == Constante.ID_TAG_HOLA)
            itemAcumulado.setColorSeccion(ColorSeccion.REVISTA_HOLA);

        if (acumulado.getTipoAcumulado() == Constante.ACU_TEMA && acumulado.getTema() != null && acumulado.getTema().getId() == Constante.ID_TAG_JARDIN)
            itemAcumulado.setColorSeccion(ColorSeccion.REVISTA_JARDIN);

        if (acumulado.getTipoAcumulado() == Constante.ACU_TEMA && acumulado.getTema() != null && acumulado.getTema().getId() == Constante.ID_TAG_LIVING)
            itemAcumulado.setColorSeccion(ColorSeccion.REVISTA_LIVING);

        if (acumulado.getTipoAcumulado() == Constante.ACU_TEMA && acumulado.getTema() != null && acumulado.getTema().getId() == Constante.ID_TAG_LUGARES)
            itemAcumulado.setColorSeccion(ColorSeccion.REVISTA_LUGARES);

        if (acumulado.getTipoAcumulado() == Constante.ACU_TEMA && acumulado.getTema() != null && acumulado.getTema().getId() == 47112)
            itemAcumulado.setColorSeccion(ColorSeccion.CUMBRE_G20);

        if (acumulado.getTipoAcumulado() == Constante.ACU_TEMA && acumulado.getTema() != null && acumulado.getTema().getId() == Constante.ID_TAG_ROLLINGSTONE)
            itemAcumulado.setColorSeccion(ColorSeccion.REVISTA_ROLLING);

        //FIN REVISTA

        itemAcumulado.setTipoItemAcumulado(tipoItemAcumulado);
    }

    /**
     * Builds a Tag from the theme object and returns null if any field read fails, so the caller
     * keeps no theme.
     */
    public Tag parseTema(JSONObject oTema) throws JSONException {
        Tag tag = null;

        try {
            tag = new Tag();
            if (oTema.has("id"))
                tag.setId(oTema.getLong("id"));
            if (oTema.has("tipoDescripcion"))
                tag.setTipoDescripcion(oTema.getString("tipoDescripcion"));
            if (oTema.has("tipoId"))
                tag.setTipo_id(oTema.getLong("tipoId"));
            if (oTema.has("valor")) {
                String strValor = oTema.getString("valor");

                // The label gets a fixed prefix when tipoId is absent or is 10; tipoId is read
                // above, so it is known before the label is built.
                if (tag.getTipo_id() == null || tag.getTipo_id() == 10L)
                    strValor = "ContentLAB para " + strValor;

                tag.setValor(strValor);
            }

        } catch (Exception ex) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "agregarAtributosAlTag() " + ex.toString());
            CustomLog.e(LOG_TAG, "agregarAtributosAlTag(): " + ex.toString());
            tag = null;
        }
        return tag;
    }
    //endregion

    //region Metodos privados generales
    private boolean existeObjetoImagen(ItemAcumulado itemAcumulado) {
        // True only when the note has an image whose src is set; any missing link in the chain
        // gives false.
        return itemAcumulado != null && itemAcumulado.getNotaItem() != null && itemAcumulado.getNotaItem().getImagen() != null && itemAcumulado.getNotaItem().getImagen().getSrc() != null;
    }
    //endregion
}

package app.dallevik.activity.util;

import android.content.Context;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.Anexo;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.BloquePortada;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.adapters.recyclers.TipoItemPortada;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.databases.handlers.TroncalCanalesDatabaseHandler;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AnexoMobile;
import app.dallevik.activity.model.Anticipo;
import app.dallevik.activity.model.CabezalSeccion;
import app.dallevik.activity.model.ColorSeccion;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.model.encuentros.EncuentroBloque;
import app.dallevik.activity.model.encuentros.PartidoDeBasquet;
import app.dallevik.activity.model.encuentros.PartidoDeFutbol;
import app.dallevik.activity.model.encuentros.PartidoDeTenis;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.Preferencias.PreferenciasVersion;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns portada blocks and their notes into ItemPortada rows. The block parsers branch on
 * positionInGroup, which parseNotas sets, so notes that skip parseNotas keep whatever position
 * they had. Several parsers also write layout state (esAl50, tagStyle, seccionBase, cleared tags)
 * back into the NotaItem itself, so parsing the same notes again under another section does not
 * start from the original values.
 */
public class PortadasUtils
{
    public static final String LOG_TAG = "PortadasUtils";

    /**
     * Genera el tag visible de la nota
     *
     * @param notaItem nota a la que se le va a generar el tag visible
     */
    public static void generarTagVisible(NotaItem notaItem, int idSeccion)
    {
        // First step of the visible-tag rules. A featured tag of type 10 shows its own value
        // upper-cased with style 2. Type 9 shows a fixed sponsored label with style 3. Anything
        // else goes to evaluaSegundoPaso. A missing tag is mapped to -1, so tagDesacado is
        // non-null in cases 10 and 9.
        int tipo;
        //Primera evaluación si tiene tag destacado
        Tag tagDesacado = notaItem.getTagDestacado();
        if (tagDesacado != null)
        {
            tipo = tagDesacado.getTipo_id().intValue();
        }
        else
        {
            tipo = -1;
        }

        switch (tipo)
        {
            case 10:
                notaItem.setTagStyle(2);
                notaItem.setTagVisible(tagDesacado.getValor().toUpperCase());
                break;
            case 9:
                notaItem.setTagStyle(3);
                notaItem.setTagVisible("ESPACIO PATROCINADO");
                break;
            default://ninguno
                evaluaSegundoPaso(notaItem, idSeccion);
                break;
        }
    }

    /**
     * Second step, tried in priority order, and only the first match takes effect. A product tag
     * of type 7 gives a tag logo. A sitio_id other than 1 gives the site logo. Then comes the
     * marquesina text with style 1, then "Por " plus the author for template 3 notes that have
     * both image and author. When none applies, this step sets no visible tag.
     */
    public static void evaluaSegundoPaso(NotaItem notaItem, int idSeccion)
{
    String marquesina;
    //En caso de no poseer tagdestacado válido, se evalua si posee tag de producto
    if (notaItem.getTagProducto() != null && notaItem.getTagProducto().getTipo_id().longValue() == 7L)
    {
        // The logo variant passed is 1 for sections 101, 102 and 103, and 2 for every other
        // section.
        notaItem.setLogoTagVisible(
                BaseUtils.obtenerImagenTag(notaItem.getTagProducto().getId(),
                        (idSeccion == 101
                                || idSeccion == 102
                                || idSeccion == 103)
                                ? 1
                                : 2)
        );
    }
    else if (notaItem.getSitio_id() != 1)
    {
        notaItem.setLogoTagVisible(BaseUtils.obtenerImagenTagSitioId(notaItem.getSitio_id()));
    }
    else if ((marquesina = notaItem.getMarquesina()) != null)
    {
        notaItem.setTagStyle(1);
        notaItem.setTagVisible(marquesina);
    }
    else if (notaItem.getImagen() != null && notaItem.getAutor() != null && notaItem.getTipoTemplate() == 3)
    {
        notaItem.setTagStyle(1);
        notaItem.setTagVisible("Por " + notaItem.getAutor().getValor());
    }
}


    /**
     * Recorre una lista de objetos NotaItem y les setea
     * datos que se calculan en el momento de ejecucion
     *
     * @param notas           lista de objetos de tipo NotaItem recibda
     * @param idSeccionPadre  identificador de la seccion del bloque al que pertenecen las notas
     */
    public static void parseNotas(Context context, List<NotaItem> notas, int idSeccionPadre)
    {
        // Any exception aborts the rest of the list. Notes after the failing one keep no position,
        // visible tag, match or image URL from this pass, and the error is only logged.
        try
        {
            if (notas != null && notas.size() > 0)
            {
                boolean esDestacadaPrevia = false;
                int posicionNotaEnGrupo = 0;
                // Positions are counted over non-null notes only, so a null entry does not use up
                // a slot: for [a, null, b] the notes get 0 and 1. The block parsers read
                // positionInGroup rather than the list index, and their last-note test compares it
                // with notas.size() - 1; with that same list the test looks for 2 and no note
                // matches it.
                for (NotaItem notaItem : notas)
                {
                    if (notaItem != null)
                    {
                        // Set before anything else for the note, because the block parsers later
                        // branch on positionInGroup.
                        notaItem.setPositionInGroup(posicionNotaEnGrupo);
                        //Generar tag
                        PortadasUtils.generarTagVisible(notaItem, idSeccionPadre);

                        //Parseo de encuentro, si existe
                        EncuentroBloque encuentroBloque = notaItem.getEncuentroBloque();
                        if (encuentroBloque != null)
                        {
                            JSONObject jsonEncuentro = PortadasUtils.convertirModelo(encuentroBloque);
                            Encuentro encuentro = PortadasUtils.parseEncuentro(jsonEncuentro);
                            notaItem.setEncuentro(encuentro);
                        }

                        // The flag is carried one step forward: each note receives the value
                        // computed from the note before it, then computes the value handed to the
                        // next one. Swapping these two calls would make a note mark itself. In
                        // section 102 neither call runs, so notes there keep whatever
                        // esDestacadaPrevia they already had.
                        if (idSeccionPadre != 102)
                        {
                            // verificacion de nota de opinion previa
                            //A la nota actual se le asigna si la nota anterior fue destacada previa.
                            notaItem.setEsDestacadaPrevia(esDestacadaPrevia);
                            //Valido si la nota actual es cualificable como destacada previa.
                            esDestacadaPrevia = PortadasUtils.validarSiEsDestacadaPrevia(notaItem, posicionNotaEnGrupo,
                                                                                         idSeccionPadre);
                        }

                        //Generar url optima de imagen si la tuviere
                        if (notaItem.getImagen() != null)
                        {
                            // A null result would throw on the comparison below and end the loop
                            // through the catch.
                            String urlImagenOptima = ImagenesUtilsArc.obtenerURLOptima(context, notaItem.getImagen());
                            // An empty optimal URL falls back to IMAGEN_URL_BASE joined with the
                            // image src.
                            if (!urlImagenOptima.equalsIgnoreCase(""))
                            {
                                notaItem.setUrlImagen(urlImagenOptima);
                            }
                            else
                            {
                                notaItem.setUrlImagen(DalleVikAPI.IMAGEN_URL_BASE + notaItem.getImagen().getSrc());
                            }
                        }

                        //Recorro Autor si lo tuviere
                        if (notaItem.getAutor() != null)
                        {
                            // nombre is copied from valor only when valor passes validarString;
                            // otherwise the existing nombre is left as it is.
                            if(BaseUtils.validarString(notaItem.getAutor().getValor()))
                            {
                                notaItem.getAutor().setNombre(notaItem.getAutor().getValor());
                            }
                            //Generar url de imagen autor
                            notaItem.getAutor().setUrlImagenDeAutor(Long.toString(notaItem.getAutor().getId()));

                            // The HD URL needs both a valid extension and a non-zero HD id; with
                            // an id of 0 no HD URL is set.
                            if (BaseUtils.validarString(notaItem.getAutor().getAutor_imagen_hd_extension())
                                    && notaItem.getAutor().getAutor_imagen_hd_id() != 0)
                            {
                                //Generar url de imagen autor HD
                                notaItem.getAutor().setUrlImagenHDDeAutor(notaItem.getAutor().getAutor_imagen_hd_id(),notaItem.getAutor().getAutor_imagen_hd_extension());
                            }
                        }

                        // Incremented only after a non-null note is fully processed, which keeps
                        // positions contiguous.
                        posicionNotaEnGrupo ++;
                    }
                }
            }

        }
        catch (Exception ex)
        {
            CustomLog.e(LOG_TAG,"parseNotas: "+ex.getMessage());
        }
    }

    /**
     * Unmodified opinion notes qualify, except at position 0, where they qualify only in sections
     * 302 to 305 and 801. Example: an opinion note at position 0 qualifies in 304 but not in 201;
     * at position 2 it qualifies in both.
     */
    public static boolean validarSiEsDestacadaPrevia(NotaItem notaItem, int position, int idSeccion)
    {
        boolean esDestacadaPrevia;

        boolean notasDestacadasPorSeccion = (idSeccion == 302
                || idSeccion == 303
                || idSeccion == 304
                || idSeccion == 305
                || idSeccion == 801);

        esDestacadaPrevia = notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado() &&
                (position != 0 || notasDestacadasPorSeccion);

        return esDestacadaPrevia;
    }

    //Formateos de Encuentro deportivo
    public static Encuentro parseEncuentro(JSONObject jsonObject)
    {
        Encuentro encuentro = null;
        // Without a "campeonato" object the result is null and the note gets no match. jsonObject
        // itself must be non-null; the call from parseNotas meets this because convertirModelo
        // never returns null.
        JSONObject jsonObj = jsonObject.optJSONObject("campeonato");
        if(jsonObj != null)
        {
            // optInt yields 0 for a missing deporteId or one that cannot be read as a number; 0
            // and any id other than 1, 2, 3, 5 and 6 leave encuentro null. Ids 1 and 3 both build
            // a football match, 2 and 5 both build a tennis match.
            Integer idDeporte = jsonObj.optInt("deporteId");
            switch (idDeporte)
            {
                case Encuentro.TIPO_FUTBOL://Futbol
                    encuentro = PortadasUtils.parseEncuentroFutbol(jsonObject);
                    break;
                case Encuentro.TIPO_TENIS:
                case Encuentro.TIPO_VOLEY://Tenis
                    encuentro = PortadasUtils.parseEncuentroTenis(jsonObject);
                    break;
                case Encuentro.TIPO_RUGBY:
                    encuentro = PortadasUtils.parseEncuentroFutbol(jsonObject);
                    break;
                case Encuentro.TIPO_BASKET://Basket
                    encuentro = PortadasUtils.parseEncuentroBasquet(jsonObject);
                    break;
            }
        }

        return encuentro;
    }
    public static Encuentro parseEncuentroFutbol(JSONObject jsonObject)
    {
        return new PartidoDeFutbol(jsonObject);
    }
    public static Encuentro parseEncuentroTenis(JSONObject jsonObject)
    {
        return new PartidoDeTenis(jsonObject);
    }
    public static Encuentro parseEncuentroBasquet(JSONObject jsonObject)
    {
        return new PartidoDeBasquet(jsonObject);
    }

    //Convierte el EncuentroBloque en un objeto JSON
    public static JSONObject convertirModelo(EncuentroBloque encuentroBloque)
    {
        // Round-trips the POJO through Gson text to get an org.json object. On JSONException the
        // empty object created here is returned, never null, so parseEncuentro finds no
        // "campeonato" in it and returns null.
        JSONObject jsonObject = new JSONObject();
        try
        {
            //Primero pasa el POJO a String
            Gson gson = new Gson();
            String jsonString = gson.toJson(encuentroBloque);
            //Ahora convierte ese string a un objetoJSON
            jsonObject = new JSONObject(jsonString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Obtiene el bloque de portada que se le pasa, ubica la informacion
     * de acuerdo a su numero de seccion en un ItemPortada y los empaqueta
     * en una lista.
     *
     * @param bloque Bloque que se quiere procesar, se lee su ID de seccion
     * @return Lista de ItemPortada con la informacion correspondiente al bloque
     */
    public static List<ItemPortada> generarItemsPortada(BloquePortada bloque)
    {
        // Section ids not listed below give an empty list, never null. Several ids share one
        // parser, and the id is passed on so the parser can branch on it.
        List<ItemPortada> itemsSeccion = new ArrayList<>();

        switch (bloque.getIdSeccion())
        {
            case 501:
                itemsSeccion.add(parseAnticipo(bloque.getTexto()));
                break;
            case 601:
                itemsSeccion.add(parseBloqueAnexo(bloque.getSrc()));
                break;
            case 603:
                itemsSeccion.add(parseBloqueAnexoHomeMobile(bloque.getAnexo()));
                break;
            case 3001:
                itemsSeccion.add(obtenerVistaClubesArgentinos());
                break;
            case 101:
            case 102:
            case 103:
                itemsSeccion.addAll(
                        parseBloqueBomba(
                                bloque.getNotas(),
                                bloque.getIdSeccion()
                        )
                );
                break;
            case 1001:
                itemsSeccion.addAll(
                        parseBloqueOpinion(
                                bloque.getNotas(),
                                bloque.getTagDestacado(),
                                bloque.getTipoPortada()
                        )
                );
                break;
            case 701:
                itemsSeccion.addAll(
                        parseBloqueLoQueHayQueSaber(
                                bloque.getNotas(),
                                bloque.getTipoPortada()
                        )
                );
                break;
            case 801:
            case 802:
                itemsSeccion.addAll(
                        parseBloqueBreakingNews(
                                bloque.getNotas(),
                                bloque.getTipoPortada(),
                                bloque.getIdSeccion(),
                                bloque.getTroncalInferior()
                        )
                );
                break;
            case 200:
            case 201:
            case 202:
            case 203:
            case 301:
                // The portada type goes in as the third argument and is used only to pick colors.
                itemsSeccion.addAll(
                        parseBloqueSinCabezal(
                                bloque.getNotas(),
                                bloque.getIdSeccion(),
                                bloque.getTipoPortada()
                        )
                );
                break;
            case 302:
            case 303:
            case 304:
            case 305:
            case 306:
                // The section id goes in as modoTemplate and the portada type as colorSeccion. 306
                // is the only id here that switches the list to its branded variant.
                itemsSeccion.addAll(
                        parseBloqueListaTema(
                                bloque,
                                bloque.getTagDestacado(),
                                bloque.getNotas(),
                                bloque.getTipoPortada(),
                                bloque.getIdSeccion(),
                                bloque.getTroncalInferior()
                        )
                );
                break;
            case 1101:
            case 1102:
                itemsSeccion.addAll(
                        parseBloqueEspacioPatrocinado(
                                bloque.getNotas(),
                                bloque.getTagDestacado(),
                                bloque.getTagProducto(),
                                bloque.getImagen(),
                                bloque.getIdSeccion(),
                                bloque.getTipoPortada()
                        )
                );
                break;
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
            case 411:

                // Slots 401 to 411 are added only while the "banners" feature is on. With it off
                // the block yields an empty list.
                boolean ejecutarLogicaEnvio = PreferenciasFuncionalidades
                        .obtenerEstadoFuncionalidad(DalleVikApplication.getContext(), "banners");

                if (ejecutarLogicaEnvio)
                {
                    itemsSeccion.add(
                            parseBloquePublicidad(
                                    bloque.getIdSeccion()
                            )
                    );
                }
                break;
            case 307:
                itemsSeccion.addAll(
                        parseBloqueVideo(
                                bloque.getAnexoSrc(),
                                bloque.getTagDestacado()
                        )
                );
                break;
            case 4001:
                itemsSeccion.add(obtenerVistaIndicadoresEconomicos());
                break;
            case 2000:
                itemsSeccion.add(parseBloqueDolar());
                break;
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
                itemsSeccion.addAll(
                        parseBloqueCanal(
                                bloque.getNotas(),
                                bloque.getIdSeccion(),
                                bloque.getTipoPortada(),
                                bloque.getTroncalInferior(),
                                bloque.getDescripcion()
                        )
                );
                break;
            case 901:
                itemsSeccion.addAll(
                        parseBloqueHistoria(
                                bloque.getNotas(),
                                bloque.getTroncalInferior(),
                                bloque.getTipoPortada()
                        )
                );
                break;
            default:
                break;
        }

        return itemsSeccion;
    }

    public static ItemPortada parseBloqueDolar()
    {
        ItemPortada item = new ItemPortada();
        item.setTipoItemPortada(TipoItemPortada.DOLAR);
        return item;
    }

    public static ItemPortada parseBloquePublicidad(int idSeccion)
    {

        ItemPortada item = new ItemPortada();

        item.setSeccionId(idSeccion);
        item.setTipoItemPortada(TipoItemPortada.PUBLICIDAD);
        // Each id from 401 to 411 maps to its own ad position name, and any other id falls back to
        // "caja1_app". The fallback matters because parseBloqueBomba calls this with a note's own
        // section id, which need not be in that range.
        switch (idSeccion) {
            case 401:
                item.setPublicidadTipo("top");
                break;
            case 402:
                item.setPublicidadTipo("caja1_app");
                break;
            case 403:
                item.setPublicidadTipo("caja2_app");
                break;
            case 404:
                item.setPublicidadTipo("caja3_app");
                break;
            case 405:
                item.setPublicidadTipo("caja4_app");
                break;
            case 406:
                item.setPublicidadTipo("caja5_app");
                break;
            case 407:
                item.setPublicidadTipo("caja6_app");
                break;
            case 408:
                item.setPublicidadTipo("caja7_app");
                break;
            case 409:
                item.setPublicidadTipo("caja8_app");
                break;
            case 410:
                item.setPublicidadTipo("caja9_app");
                break;
            case 411:
                item.setPublicidadTipo("caja10_app");
                break;
            default:
                item.setPublicidadTipo("caja1_app");
                break;
        }

        return item;
    }
    /**
     * Procesa el bloque de video, contiene el link del anexo, entonces genera un
     * item portada de tipo ANEXO_VIDEO.
     *
     * @param anexoSrc       iframe en formato String
     * @param tagDestacado   tag que puede traer el bloque
     */
    public static List<ItemPortada> parseBloqueVideo(String anexoSrc, Tag tagDestacado)
    {
        List<ItemPortada> itemPortadaList = new ArrayList<>();
        // An anexoSrc that fails validarString gives an empty list, with no header even when a tag
        // is present.
        if (BaseUtils.validarString(anexoSrc))
        {
            ItemPortada itemCabezal;
            ItemPortada itemPortada;
            boolean existeTag = false;
            if(tagDestacado != null)
            {
                itemCabezal = new ItemPortada();
                itemCabezal.setTagSeccion(tagDestacado);
                itemCabezal.setTipoItemPortada(TipoItemPortada.CABEZAL_TEMA);
                itemCabezal.setTipoRecuadro(2);
                itemPortadaList.add(itemCabezal);

                existeTag = true;
            }
            itemPortada = new ItemPortada();
            itemPortada.setTipoItemPortada(TipoItemPortada.ANEXO_VIDEO);
            itemPortada.setSoportaBajada(true);
            itemPortada.setSoportaLNmas(true);
            itemPortada.setSoportaFotoAutor(false);
            AnexoMobile anexomobile = new AnexoMobile();
            anexomobile.setContenido(anexoSrc);
            itemPortada.setAnexoMobiles(anexomobile);

            //El tipo de recuadro cambia si existe el tag
            int tipoRecuadro = (existeTag) ? 8 : 5;

            // Box 8 when the CABEZAL_TEMA header sits above the video, 5 when the video stands
            // alone.
            itemPortada.setTipoRecuadro(tipoRecuadro);

            itemPortadaList.add(itemPortada);
        }

        return itemPortadaList;
    }

    /**
     * Este metodo procesa un bloque sin cabezal, generando una celda por cada nota
     * segun la seccion del bloque
     *
     * @param notaItems    lista de NotaItem para procesar
     * @param idSeccionABC   seccion del bloque
     * @return Lista de ItemPortada procesada
     */
    public static List<ItemPortada> parseBloqueSinCabezal(List<NotaItem> notaItems, int idSeccionABC, String tipoPortada)
    {
        // Every note yields exactly one row, and no headers or separators are added. Elements must
        // be non-null, since each one is dereferenced without a check.
        List<ItemPortada> itemsProcesados;
        ItemPortada itemPortada;

        if (notaItems == null || notaItems.size() == 0)
        {
            //Si no tenemos notas, no corremos los loops, devolvemos lista vacia
            itemsProcesados = new ArrayList<>();
        }
        else
        {
            itemsProcesados = new ArrayList<>();
            for (NotaItem notaItem : notaItems)
            {
                //Con cada nota, genero una celda que debe estar en la lista
                itemPortada = new ItemPortada();
                // Box 22 for exclusive notes and 1 otherwise. The opinion branch below overrides
                // it with 5.
                if (notaItem.getExclusivoLN())
                {
                    itemPortada.setTipoRecuadro(22);
                }
                else
                {
                    itemPortada.setTipoRecuadro(1);
                }
                // Section 301 renders every note as a single-topic item without boards or author
                // photo. All other ids here use the opening templates with summary, LN+ and the
                // destacada color.
                if (idSeccionABC == 301)
                {
                    itemPortada.setTipoItemPortada(TipoItemPortada.NOTA_TEMA_UNICA);
                    itemPortada.setSoportaTableros(false);
                    itemPortada.setSoportaFotoAutor(false);
                }
                else
                {
                    itemPortada.setPortadaApertura(true);

                    //Por default siempre vienen las noticias de apertura con bajadas
                    itemPortada.setSoportaBajada(true);
                    itemPortada.setSoportaLNmas(true);

                    itemPortada.setColorSeccion(setearColoresDefault(true, tipoPortada));

                    //Primero veo si es de opinion para cambiar el template
                    if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado() && !notaItem.esPrimeraNotaPortada)
                    {
                        // Only an unmodified opinion note that is not marked as the first of the
                        // portada takes the full-width opinion template. A first note that is
                        // opinion falls to the anexo test.
                        itemPortada.setTipoItemPortada(TipoItemPortada.NOTA_APERTURA_AL_100_OPINION);
                        itemPortada.setTipoRecuadro(5);
                    }
                    else if (existeNotaAnexo(notaItem))
                    {
                        //Si la nota tiene anexo, va al template apertura sin foto
                        itemPortada.setTipoItemPortada(TipoItemPortada.NOTA_APERTURA_NORMAL_SIN_FOTO);
                    }
                    else
                    {
                        itemPortada.setTipoItemPortada(TipoItemPortada.NOTA_APERTURA_NORMAL);
                    }
                }

                itemPortada.setNotaItem(notaItem);
                itemsProcesados.add(itemPortada);
            }
        }

        return itemsProcesados;
    }

    /**
     * Procesa un bloque de tipo lista de tema. Crea un cabezal de tipo CABEZAL_TEMA
     * si existe el tag destacado. Luego, procesa cada una de las notas segun su posicion.
     *
     * @param bloquePortada bloque completo
     * @param notas         lista de NotaItem para procesar
     * @param troncal       si tiene tematicas
     * @param modoTemplate     seccion del bloque
     * @return Lista de ItemPortada procesada para hacer display
     */
    public static List<ItemPortada> parseBloqueListaTema(BloquePortada bloquePortada,
                                                          Tag tagDestacado,
                                                          List<NotaItem> notas,
                                                          String colorSeccion,
                                                          int modoTemplate, List<Tag> troncal)
    {
        ItemPortada itemPortada;

        // Row order: an LN start header for 306, the topic header when there is a featured tag,
        // then for each note any LN headers followed by the note row, and last the lower trunk. On
        // any exception the error is reported and the rows built so far are returned.
        List<ItemPortada> itemsProcesados = new ArrayList<>();

        try
        {
            boolean isMarcasDallevik = modoTemplate == 306;

            if (isMarcasDallevik)
                itemsProcesados.add(generarCabezalSoloLN(1));

            boolean agregoCabezal = false;
            if (tagDestacado != null)
            {
                itemPortada = new ItemPortada();
                itemPortada.setImage(bloquePortada.getImage());
                itemPortada.setTagSeccion(tagDestacado);
                itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_TEMA);
                // The topic header uses box 20 in the branded 306 block and 2 otherwise.
                itemPortada.setTipoRecuadro(isMarcasDallevik ? 20 : 2);
                itemsProcesados.add(itemPortada);

                agregoCabezal = true;
            }

            if (notas != null)
            {
                if (notas.size() > 0)
                {
                    for (NotaItem notaItem : notas)
                    {
                        // Exclusive styling is switched off in 306, where the LN start header was
                        // already added above the whole block.
                        boolean esExclusivaLN = notaItem.getExclusivoLN() && !isMarcasDallevik;

                        //Limpieza de SB
                        notaItem.setSeccionBase(0L);
                        // These writes go to the NotaItem itself, not to the row. Any later use of
                        // the same note sees seccionBase 0 and, when the featured tag has type 7
                        // and shares its id with the note's product tag, no product tag.
                        if (notaItem.getTagProducto() != null && tagDestacado != null)
                        {
                            //Limpio el tag de producto si es el mismo que el destacado
                            if (tagDestacado.getTipo_id().longValue() == 7L && notaItem.getTagProducto().getId().equals(tagDestacado.getId()))
                            {
                                notaItem.setTagProducto(null);
                            }
                        }

                        //Con cada nota, genero una celda que debe estar en la lista
                        itemPortada = new ItemPortada();

                        //Si es el primer elemento, hay que ver bien qué cabezales poner.
                        if (notaItem.getPositionInGroup() == 0)
                        {
                            // On the first note an exclusive gets a blank separator plus the LN
                            // header when the topic header is already there, and only the LN start
                            // header otherwise.
                            if (esExclusivaLN)
                            {
                                if (agregoCabezal)
                                {
                                    itemsProcesados.add(generarCabezalSoloLN(2));
                                    itemsProcesados.add(generarCabezalSoloLN(0));
                                }
                                else
                                {
                                    itemsProcesados.add(generarCabezalSoloLN(1));
                                }
                            }

                            itemPortada.setSacarSeparador(true);

                        }
                        else
                        {
                            // Later exclusive notes are always preceded by the blank separator and
                            // then the LN header, in that order.
                            if (esExclusivaLN)
                            {
                                //Para el resto, deben ser dos cabezales
                                itemsProcesados.add(generarCabezalSoloLN(2));
                                itemsProcesados.add(generarCabezalSoloLN(0));
                            }
                        }

                        // Box rules, checked in this order. First note with no topic header: 23,
                        // or 20 in 306 or for an exclusive. Last note that is not also the first,
                        // with no lower trunk: 4, 8 for opinion, 21 in 306 or for an exclusive.
                        // Everything else: 20 in 306 or for an exclusive, 7 for opinion, 3
                        // otherwise. Example with three plain notes, no tag, no trunk, not 306:
                        // 23, 3, 4. With a topic header the first note falls into the last group
                        // and gets 3.
                        int tipoRecuadro;

                        if (notaItem.getPositionInGroup() == 0 && !agregoCabezal)
                        {
                            if (!isMarcasDallevik && !esExclusivaLN)
                            {
                                tipoRecuadro = 23;
                            }
                            else
                            {
                                tipoRecuadro = 20;
                            }
                        }
                        else if (notaItem.getPositionInGroup() != 0
                                && notaItem.getPositionInGroup() == (notas.size() - 1)
                                && (troncal == null || troncal.size() <= 0))
                        {
                            //Es el ultimo y no tiene troncal inferior
                            if (!isMarcasDallevik && !esExclusivaLN)
                            {
                                if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                                {
                                    tipoRecuadro = 8;
                                }
                                else
                                {
                                    tipoRecuadro = 4;
                                }
                            }
                            else
                            {
                                tipoRecuadro = 21;
                            }
                        }
                        else
                        {
                            if (isMarcasDallevik || esExclusivaLN)
                            {
                                tipoRecuadro = 20;
                            }
                            else if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                            {
                                tipoRecuadro = 7;
                            }
                            else
                            {
                                tipoRecuadro = 3;
                            }
                        }

                        //Si es exclusivo LN y tiene un tag de producto, cleareo el tag porque va en el cabezal
                        if(esExclusivaLN && notaItem.getTagProducto() != null &&
                                notaItem.getTagProducto().getId().longValue() == 58215L)
                        {
                            notaItem.setTagProducto(null);
                        }

                        // Opinion notes use the grey block template in 306 and the full-width
                        // opinion template elsewhere. Other notes use CANAL_NOTA_AL_100.
                        itemPortada.setTipoItemPortada(
                                (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ?
                                        ((modoTemplate == 306) ? TipoItemPortada.NOTA_BLOQUE_OPINION_GRIS : TipoItemPortada.NOTA_BASE_OPINION_AL_100)
                                        : (TipoItemPortada.CANAL_NOTA_AL_100)
                        );

                        itemPortada.setTipoRecuadro(tipoRecuadro);
                        itemPortada.setColorSeccion(setearColoresDefault(false, colorSeccion));

                        itemPortada.setNotaItem(notaItem);
                        itemsProcesados.add(itemPortada);
                    }
                }

                // The lower trunk is added even when notas is empty, but not when notas is null.
                if (troncal != null && troncal.size() > 0)
                {
                    itemsProcesados.add(generarTroncalInferior(troncal, setearColoresDefault(false, colorSeccion), modoTemplate));
                }
            }
        }
        catch (Exception ex)
        {
            FirebaseAnalyticsUtils.registroError("", "parseBloqueListaTema() " + ex.toString());
            CustomLog.e("", "parseBloqueListaTema(): " + ex.toString());
        }


        return itemsProcesados;
    }

    /**
     * Este metodo procesa el bloque para convertirlo en el listado de la seccion Lo Que Hay
     * Que Saber.
     * Genera un cabezal de tipo CABEZAL_LO_QUE_HAY_QUE_SABER, luego procesa
     * el resto de los items como templates de tipo LO_QUE_HAY_QUE_SABER_NOTA_SIN_FOTO.
     *
     * @param notas lista de NotaItem para procesar
     * @return Lista de ItemPortada procesada
     */
    public static List<ItemPortada> parseBloqueLoQueHayQueSaber(List<NotaItem> notas, String colorSeccion)
    {
        ItemPortada itemPortada;

        List<ItemPortada> itemsProcesados = new ArrayList<>();

        // The header is always added, so a null or empty notas list still returns one row. Example
        // with three notes: header box 2, then boxes 3, 3, 4, and the first note drops its
        // separator.
        itemPortada = new ItemPortada();
        itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_LO_QUE_HAY_QUE_SABER);
        itemPortada.setTipoRecuadro(2);
        itemsProcesados.add(itemPortada);

        if (notas != null && notas.size() > 0)
        {
            int tipoRecuadro;

            for (NotaItem notaItem : notas)
            {
                //Con cada nota, genero una celda que debe estar en la lista
                itemPortada = new ItemPortada();

                if (notaItem.getPositionInGroup() == 0)
                {
                    //Es el primero, entonces va sin separador
                    itemPortada.setSacarSeparador(true);
                }

                if (notaItem.getPositionInGroup() == (notas.size() - 1))
                {
                    //Es el ultimo
                    tipoRecuadro = 4;
                }
                else
                {
                    tipoRecuadro = 3;
                }

                itemPortada.setTipoItemPortada(TipoItemPortada.LO_QUE_HAY_QUE_SABER_NOTA_SIN_FOTO);
                itemPortada.setColorSeccion(setearColoresDefault(false, colorSeccion));

                itemPortada.setTipoRecuadro(tipoRecuadro);

                itemPortada.setNotaItem(notaItem);
                itemsProcesados.add(itemPortada);
            }
        }

        return itemsProcesados;
    }

    /**
     * Hace el parseo de un bloque con template BREAKING NEWS.
     * Genera un cabezal CABEZAL_GENERICO_CON_TITULO salvo en las portadas de deportes,
     * y el troncal superior si lo hubiera. Luego procesa cada nota segun su posicion.
     *
     * @param notas   lista de NotaItem para procesar
     * @param troncal lista con el troncal superior
     * @return Lista de ItemPortada procesada
     */
    public static List<ItemPortada> parseBloqueBreakingNews(List<NotaItem> notas,
                                                             String colorSeccion,
                                                             int modoTemplate,
                                                             List<Tag> troncal)
    {
        ItemPortada itemPortada;

        boolean tieneCabezal = false;
        List<ItemPortada> itemsProcesados = new ArrayList<>();

        // colorSeccion must be non-null. It is compared case-insensitively here but matched
        // exactly in setearColoresDefault. Sports portadas get no title header, and that also
        // changes the top trunk box and the boxes of the first note below.
        if (colorSeccion.equalsIgnoreCase("PORTADA_DEPORTES")
                || colorSeccion.equalsIgnoreCase("PORTADA_DEPORTES_ULTIMO"))
        {
            //Las portadas de deportes no llevan el cabezal con titulo
        }
        else
        {
            itemPortada = new ItemPortada();
            itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_GENERICO_CON_TITULO);
            itemPortada.setCabezalSeccion(CabezalSeccion.BLOQUE_TITULARES);
            itemPortada.setTipoRecuadro(2);

            itemsProcesados.add(itemPortada);
            tieneCabezal = true;

        }

        // The top trunk gets box 7 under the title header and 6 when it opens the block.
        if (troncal != null && troncal.size() > 0)
        {
            //Agrego la lista de troncal superior
            itemsProcesados.add(generarTroncalSuperior(troncal, setearColoresDefault(false, colorSeccion), tieneCabezal));
        }

        if (notas != null && notas.size() > 0)
        {
            for (NotaItem notaItem : notas)
            {
                //recupero si es exclusiva
                boolean esExclusivaLN = notaItem.getExclusivoLN();
                //Con cada nota, genero una celda que debe estar en la lista
                itemPortada = new ItemPortada();

                // Only section 802 gives its first note the large layout (CANAL_NOTA_AL_100 and
                // setEsAl50(false)). In 801 the first note goes through the else branch like the
                // rest and is sized at 50.
                TipoItemPortada tipoItemPortada;
                // 20 is the starting value, and some exclusive paths never overwrite it.
                int tipoRecuadro = 20;

                //Si es el primer elemento, hay que ver bien qué cabezales poner.
                if ((notaItem.getPositionInGroup() == 0) && (modoTemplate == 802))
                {
                    if (esExclusivaLN)
                    {
                        itemPortada.setSacarSeparador(true);
                        if (!tieneCabezal)
                        {
                            itemsProcesados.add(generarCabezalSoloLN(1));
                        }
                    }

                    tipoItemPortada = TipoItemPortada.CANAL_NOTA_AL_100;
                    // With nothing above it (no title header and no trunk) the first note gets 19
                    // if exclusive, 6 for opinion, 2 otherwise. With something above it gets 20, 7
                    // or 3.
                    if (!tieneCabezal && (troncal == null || troncal.size() <= 0))
                    {
                        //No tiene nada arriba
                        if (esExclusivaLN)
                        {
                            tipoRecuadro = 19;
                        }
                        else if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                        {
                            tipoRecuadro = 6;
                        }
                        else
                        {
                            tipoRecuadro = 2;
                        }
                    }
                    else
                    {
                        if (esExclusivaLN)
                        {
                            tipoRecuadro = 20;
                        }
                        else if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                        {
                            tipoRecuadro = 7;
                        }
                        else
                        {
                            tipoRecuadro = 3;
                        }
                    }

                    notaItem.setEsAl50(false); //para mayor tamaño
                }
                else
                {
                    if (esExclusivaLN)
                    {
                        //Es una exclusiva LN, lleva cabezales alrededor
                        itemPortada.setSacarSeparador(true);
                        // An exclusive at position 0 with no title header gets only the LN start
                        // header. Any other exclusive, including one at position 0 under a header,
                        // gets the blank separator and then the LN header.
                        if (!tieneCabezal && notaItem.getPositionInGroup() == 0)
                        {
                            //No tenemos cabezal, entonces vamos a ver únicamente arriba
                            itemsProcesados.add(generarCabezalSoloLN(1));
                        }
                        else
                        {
                            //Poseemos cabezal, entonces debemos poner el separador entre la nota y la caja
                            itemsProcesados.add(generarCabezalSoloLN(2));
                            itemsProcesados.add(generarCabezalSoloLN(0));
                        }
                    }

                    tipoItemPortada = (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ? TipoItemPortada.NOTA_BASE_OPINION_AL_100 : TipoItemPortada.CANAL_NOTA_AL_100;

                    if(notaItem.getPositionInGroup() == 0)
                    {
                        itemPortada.setSacarSeparador(true);
                    }

                    // A first note with nothing above it keeps 20 if exclusive, otherwise 6 for
                    // opinion or 2. Every other note gets 21, 8 or 4 when last, and 20, 7 or 3
                    // before that. Example for 801 with the title header and three plain notes: 3,
                    // 3, 4.
                    if (!tieneCabezal && notaItem.getPositionInGroup() == 0 && (troncal == null || troncal.size() <= 0))
                    {
                        if (!esExclusivaLN)
                        {
                            if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                            {
                                tipoRecuadro = 6;
                            }
                            else
                            {
                                tipoRecuadro = 2;
                            }
                        }
                    }
                    else
                    {
                        if ((notaItem.getPositionInGroup() == (notas.size() - 1)))
                        {
                            if (esExclusivaLN)
                            {
                                tipoRecuadro = 21;
                            }
                            else if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                            {
                                tipoRecuadro = 8;
                            }
                            else
                            {
                                tipoRecuadro = 4;
                            }
                        }
                        else
                        {
                            if (esExclusivaLN)
                            {
                                tipoRecuadro = 20;
                            }
                            else if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                            {
                                tipoRecuadro = 7;
                            }
                            else
                            {
                                tipoRecuadro = 3;
                            }
                        }
                    }

                    notaItem.setEsAl50(true); //para menor tamaño
                }

                itemPortada.setTipoItemPortada(tipoItemPortada);
                itemPortada.setTipoRecuadro(tipoRecuadro);

                itemPortada.setColorSeccion(setearColoresDefault(false, colorSeccion));

                itemPortada.setNotaItem(notaItem);
                itemsProcesados.add(itemPortada);
            }
        }

        return itemsProcesados;
    }

    /**
     * Proceso para los bloques de HISTORIA.
     * Genera un cabezal de tipo CABEZAL_GENERICO_CON_TITULO, luego procesa
     * cada nota segun su posicion y agrega el troncal inferior si lo hubiera.
     *
     * @param notas          lista de NotaItem para procesar
     * @param troncalInferior   tematicas inferiores
     * @return Lista de ItemPortada procesada
     */
    public static List<ItemPortada> parseBloqueHistoria(List<NotaItem> notas, List<Tag> troncalInferior, String colorSeccion)
    {
        ItemPortada itemPortada;

        List<ItemPortada> itemsProcesados = new ArrayList<>();

        itemPortada = new ItemPortada();
        itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_GENERICO_CON_TITULO);
        itemPortada.setCabezalSeccion(CabezalSeccion.BLOQUE_HISTORIAS);
        // The header with box 9 is added unconditionally, so this method never returns an empty
        // list.
        itemPortada.setTipoRecuadro(9);
        itemsProcesados.add(itemPortada);
        if (notas != null && notas.size() > 0)
        {
            //Variable auxiliar que me permitira definir el tipo de caja que voy a poner.
            int tipoRecuadro;

            for (NotaItem notaItem : notas)
            {
                boolean esExclusivaLN = notaItem.getExclusivoLN();
                //Con cada nota, genero una celda que debe estar en la lista
                itemPortada = new ItemPortada();
                TipoItemPortada tipo;
                // Starts at 20 and stays there for exclusive notes, except for the last one when
                // there is no trunk.
                tipoRecuadro = 20;
                // The first note always drops its separator and never gets LN headers, even when
                // exclusive. It gets box 10 unless it is exclusive.
                if (notaItem.getPositionInGroup() == 0)
                {
                    itemPortada.setSacarSeparador(true);
                    tipo = (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ? TipoItemPortada.NOTA_BASE_OPINION_AL_100
                            : TipoItemPortada.NOTA_HISTORIA_AL_100;
                    if (!esExclusivaLN)
                    {
                        tipoRecuadro = 10;
                    }
                }
                else
                {
                    if (esExclusivaLN)
                    {
                        //Es una exclusiva LN, lleva 2 cabezales alrededor
                        itemsProcesados.add(generarCabezalSoloLN(2));
                        itemsProcesados.add(generarCabezalSoloLN(0));
                        itemPortada.setSacarSeparador(true);
                    }

                    tipo = (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ? TipoItemPortada.NOTA_BASE_OPINION_AL_100
                            : TipoItemPortada.CANAL_NOTA_AL_100;

                    if (notaItem.getPositionInGroup() == (notas.size() - 1))
                    {
                        // The last note closes the block with 21, 8 or 4 only when there is no
                        // lower trunk. With a trunk it gets 3, or stays at 20 if exclusive, and
                        // the trunk closes the block instead.
                        if (troncalInferior == null || troncalInferior.size() <= 0)
                        {
                            tipoRecuadro = (esExclusivaLN) ? 21
                                    : (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ? 8 : 4;
                        }
                        else if (!esExclusivaLN)
                        {
                            tipoRecuadro = 3;
                        }
                    }
                    else if (!esExclusivaLN)
                    {
                        tipoRecuadro = (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ? 7 : 3;
                    }
                }

                itemPortada.setNotaItem(notaItem);
                itemPortada.setSoportaTableros(false);
                itemPortada.setTipoItemPortada(tipo);
                itemPortada.setTipoRecuadro(tipoRecuadro);
                itemsProcesados.add(itemPortada);
            }

            // Here the trunk is added only when there are notes. Passing 0 as modoTemplate gives
            // the trunk box 4.
            if (troncalInferior != null && troncalInferior.size() > 0)
            {
                //Agrego la lista de troncal inferior
                itemsProcesados.add(generarTroncalInferior(troncalInferior, setearColoresDefault(false, colorSeccion), 0));
            }
        }
        return itemsProcesados;
    }

    /**
     * Proceso para los bloques de OPINION.
     * Genera un cabezal de tema si hay tag destacado o uno CABEZAL_GENERICO_CON_TITULO
     * en caso contrario, agrega un cabezal de editorial antes de la primera nota editorial
     * y luego procesa cada una de las notas.
     *
     * @param notas           lista de NotaItem para procesar
     * @param tagDestacado        tag del cabezal del bloque
     * @return Lista de ItemPortada procesada
     */
    public static List<ItemPortada> parseBloqueOpinion(List<NotaItem> notas, Tag tagDestacado, String colorSeccion)
    {
        ItemPortada itemPortada = new ItemPortada();

        List<ItemPortada> itemsProcesados = new ArrayList<>();

        //Si tiene TAG, entonces es un cabezal de tema, sino, el titulado
        if (tagDestacado != null)
        {
            // The CABEZAL_TEMA header gets no tipoRecuadro here; only the titled header is given
            // box 2.
            itemPortada.setTagSeccion(tagDestacado);
            itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_TEMA);
        }
        else
        {
            itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_GENERICO_CON_TITULO);
            itemPortada.setCabezalSeccion(CabezalSeccion.BLOQUE_OPINION);
            itemPortada.setTipoRecuadro(2);
        }

        itemsProcesados.add(itemPortada);
        if (notas != null && notas.size() > 0)
        {
            // The CABEZAL_EDITORIAL header, with box 3, is inserted once, right before the first
            // editorial note, however many editorial notes follow.
            boolean yaAgregoSeparadorEditorialBloque = false; //se va utilizar para dibujar el separador de editorial en el bloque


            for (NotaItem notaItem : notas)
            {

                //Con cada nota, genero una celda que debe estar en la lista
                itemPortada = new ItemPortada();
                TipoItemPortada modoTemplate;
                int tipoRecuadro;

                /**
                 * en esta primera validacion se va crear el separar de editorial
                 * esto si la nota es editoral.
                 */
                if (!yaAgregoSeparadorEditorialBloque && notaItem.esEditorial())
                {
                    itemPortada = new ItemPortada();
                    itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_EDITORIAL);
                    itemPortada.setTipoRecuadro(3);
                    yaAgregoSeparadorEditorialBloque = true;
                    itemsProcesados.add(itemPortada);

                    //Luego creo el item de la nota
                    itemPortada = new ItemPortada();
                }

                //itemPortada es el que voy a setear con los distintos tipos
                itemPortada.setSoportaTableros(false);

                // Only seccionPadre "1" gets NOTA_BLOQUE_OPINION. A null or any other value gets
                // the editorial template.
                if (notaItem.getSeccionPadre() != null && notaItem.getSeccionPadre().equals("1"))
                {
                    modoTemplate = TipoItemPortada.NOTA_BLOQUE_OPINION;
                }
                else
                {
                    modoTemplate = TipoItemPortada.NOTA_BLOQUE_OPINION_EDITORIAL;
                }

                // Editorial notes and the first note drop their separator. Boxes are 3, and 4 for
                // the last note; four notes give 3, 3, 3, 4.
                if (notaItem.esEditorial() || notaItem.getPositionInGroup() == 0)
                {
                    itemPortada.setSacarSeparador(true);
                }

                if (notaItem.getPositionInGroup() == (notas.size() - 1))
                {
                    //Es el ultimo
                    tipoRecuadro = 4;
                }
                else
                {
                    tipoRecuadro = 3;
                }

                itemPortada.setBloqueOpinion(true);
                itemPortada.setColorSeccion(setearColoresDefault(false, colorSeccion));
                itemPortada.setTipoItemPortada(modoTemplate);
                itemPortada.setTipoRecuadro(tipoRecuadro);
                itemPortada.setNotaItem(notaItem);

                itemsProcesados.add(itemPortada);
            }

        }

        return itemsProcesados;
    }


    /**
     *
     * Este metodo parsea el template que se utiliza para las notas de tipo
     * ESPACIOS PATROCINADOS.
     * Genera un cabezal de tipo CABEZAL_ESPACIO_PATROCINADO.
     * El resto del bloque es procesado segun la posicion de cada nota, aplicando el template
     * correspondiente.
     *
     * @param notas         lista de NotaItem para procesar
     * @param tagDestacado      tag principal del cabezal
     * @param tagProducto       tag secundario del cabezal
     * @param idSeccionABC seccion del bloque
     * @return Lista de ItemPortada procesada
     */
    public static List<ItemPortada> parseBloqueEspacioPatrocinado(List<NotaItem> notas, Tag tagDestacado, Tag tagProducto, Imagen imagenSeccion, int idSeccionABC, String colorSeccion)
    {
        ItemPortada itemPortada;

        List<ItemPortada> itemsProcesados = new ArrayList<>();

        // The header is always added, even with no notes. Section 1101 uses a full-width channel
        // row for its first note and half-width rows after it; 1102 puts the sponsored
        // single-topic row first.
        itemPortada = new ItemPortada();
        if (imagenSeccion != null)
        {
            itemPortada.setImagenSeccion(imagenSeccion);
        }

        itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_ESPACIO_PATROCINADO);

        //Si no tiene tag destacado, se usa un tag vacio
        if (tagDestacado == null)
        {
            // Placeholder header tag with an empty value and id 10, used when the block has none.
            // The header tag is therefore never null further down.
            tagDestacado = new Tag();
            tagDestacado.setValor("");
            tagDestacado.setId(10L);
        }
        itemPortada.setTagSeccion(tagDestacado);

        if (tagProducto != null)
        {
            itemPortada.setTagProducto(tagProducto);
        }
        itemPortada.setTipoRecuadro(2);
        itemsProcesados.add(itemPortada);

        int tipoRecuadro;
        TipoItemPortada tipoItemPortada;
        boolean esPrimerNota;

        if (notas != null && notas.size() > 0)
        {
            for (NotaItem notaItem : notas)
            {
                //Con cada nota, genero una celda que debe estar en la lista
                itemPortada = new ItemPortada();

                boolean esExclusivaLN = notaItem.getExclusivoLN();

                // The first note has no separator and no author photo, and esPrimerNota gives it
                // the destacada color.
                if (notaItem.getPositionInGroup() == 0)
                {
                    itemPortada.setSacarSeparador(true);
                    itemPortada.setSoportaFotoAutor(false);

                    esPrimerNota = true;

                    if (idSeccionABC == 1101)
                    {
                        tipoItemPortada = TipoItemPortada.CANAL_NOTA_AL_100;
                    }
                    else
                    {
                        tipoItemPortada = TipoItemPortada.NOTA_TEMA_UNICA_PATROCINADA;
                    }
                }
                else
                {
                    if (idSeccionABC == 1101)
                    {
                        notaItem.setEsAl50(true);
                    }

                    if (esExclusivaLN)
                    {
                        //Es una exclusiva LN, lleva 2 cabezales alrededor
                        itemsProcesados.add(generarCabezalSoloLN(2));
                        itemsProcesados.add(generarCabezalSoloLN(0));
                        itemPortada.setSacarSeparador(true);
                    }

                    tipoItemPortada = (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ? TipoItemPortada.NOTA_BASE_OPINION_AL_50 : TipoItemPortada.NOTA_BASE_AL_50;

                    esPrimerNota = false;
                }

                // The last note gets 21 if exclusive, 8 for opinion, 4 otherwise. Middle notes get
                // 20 if exclusive, 7 for opinion except at position 0, 3 otherwise. A single note
                // is both first and last and gets the last-note box.
                if (notaItem.getPositionInGroup() == (notas.size() - 1))
                {
                    //Es el ultimo
                    tipoRecuadro = (esExclusivaLN) ? 21 : ((notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ? 8 : 4);
                }
                else
                {
                    tipoRecuadro = (esExclusivaLN) ? 20 : ((notaItem.esDeOpinion() &&
                            !notaItem.esItemDeOpinionModificado() && notaItem.getPositionInGroup() != 0) ?
                            7 : 3);
                }

                //Limpio el tag destacado de la nota si es el mismo que el del cabezal
                Tag tagTmpDestacado = notaItem.getTagDestacado();
                // A note's featured tag is dropped when it and the header tag are both type 10
                // with equal ids, so the header label is not repeated on the note. This writes to
                // the NotaItem.
                if (notaItem.getTagDestacado() != null && tagDestacado != null)
                {
                    if (tagTmpDestacado.getTipo_id().longValue() == 10L && tagDestacado.getTipo_id().longValue() == 10L)
                    {
                        if (tagTmpDestacado.getId().equals(tagDestacado.getId()))
                        {
                            notaItem.setTagDestacado(null);
                        }
                    }
                }

                itemPortada.setSoportaTableros(false);
                itemPortada.setNotaItem(notaItem);
                itemPortada.setColorSeccion(setearColoresDefault(esPrimerNota, colorSeccion));
                itemPortada.setTipoItemPortada(tipoItemPortada);
                itemPortada.setTipoRecuadro(tipoRecuadro);

                itemsProcesados.add(itemPortada);
            }
        }

        return itemsProcesados;
    }

    /**
     * Este metodo parsea los templates basicos que se utilizan
     * para los canales. Genera el cabezal del canal, el troncal superior si lo hubiera,
     * una celda por cada nota y el troncal inferior.
     *
     * @param idSeccionABC   ID de seccion del canal
     * @param notas          lista de NotaItem para procesar
     * @param tipoPortadaApertura  tipo de portada, define los colores
     * @param troncalInferior   lista de tematicas inferiores
     * @return Lista de ItemPortada procesada
     */
    public static List<ItemPortada> parseBloqueCanal(List<NotaItem> notas, int idSeccionABC, String tipoPortadaApertura, List<Tag> troncalInferior, String descripcionCategoria)
    {
        ItemPortada itemPortada;

        List<ItemPortada> itemsProcesados = new ArrayList<>();

        itemPortada = new ItemPortada();

        // Sections 2002 and 2006 use the titled header, and the other channel ids use the channel
        // header. getCabezalCanal picks each one's CabezalSeccion.
        if (idSeccionABC == 2002 || idSeccionABC == 2006)
        {
            itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_GENERICO_CON_TITULO);
        }
        else
        {
            itemPortada.setTipoItemPortada(TipoItemPortada.CABEZAL_CANALES);
        }

        itemPortada.setCabezalSeccion(getCabezalCanal(idSeccionABC));

        // Only 2006 carries a description, and null becomes an empty string.
        if(idSeccionABC == 2006)
        {
            itemPortada.setCabezalDescripcion(descripcionCategoria == null ? "" : descripcionCategoria);
        }

        itemPortada.setTipoRecuadro(2);
        itemsProcesados.add(itemPortada);

        //Proceso troncal superior
        ItemPortada itemTroncalSuperior = procesarTroncalCanal(idSeccionABC, tipoPortadaApertura);
        // The top trunk is skipped when procesarTroncalCanal returns null.
        if (itemTroncalSuperior != null)
        {
            itemsProcesados.add(itemTroncalSuperior);
        }
        if(notas !=null)
        {
            if (notas.size() > 0)
            {

                for (NotaItem notaItem : notas)
                {
                    boolean esExclusivaLN = notaItem.getExclusivoLN();

                    int tipoRecuadro;
                    //Con cada nota, genero una celda que debe estar en la lista
                    itemPortada = new ItemPortada();

                    // Only 2001 turns on boards for its notes.
                    if (idSeccionABC == 2001)
                        itemPortada.setSoportaTableros(true);

                    TipoItemPortada tipoItemPortada;

                    // The template depends only on opinion status: opinion gets
                    // NOTA_BASE_OPINION_AL_100, the rest CANAL_NOTA_AL_100. Exclusive notes after
                    // the first get the blank separator and the LN header; the first note never
                    // does.
                    if (notaItem.getPositionInGroup() == 0)
                    {
                        itemPortada.setSacarSeparador(true);
                        if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                        {
                            tipoItemPortada = TipoItemPortada.NOTA_BASE_OPINION_AL_100;
                        }
                        else {
                            tipoItemPortada = TipoItemPortada.CANAL_NOTA_AL_100;
                        }

                    }
                    else
                    {
                        if (esExclusivaLN)
                        {
                            //Muestro LNmas y separadores
                            itemsProcesados.add(generarCabezalSoloLN(2));
                            itemsProcesados.add(generarCabezalSoloLN(0));
                            itemPortada.setSacarSeparador(true);
                        }

                        //El resto de las notas, siempre son AL 100.
                        if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                        {
                            tipoItemPortada = TipoItemPortada.NOTA_BASE_OPINION_AL_100;
                        }
                        else {
                            tipoItemPortada = TipoItemPortada.CANAL_NOTA_AL_100;
                        }
                    }
                    if ((notaItem.getPositionInGroup() == (notas.size() - 1)))
                    {
                        //Es el ultimo
                        if (troncalInferior == null || troncalInferior.size() <= 0)
                        {
                            // The last note with no trunk gets 8 whether or not it is opinion, or
                            // 21 if exclusive. With a trunk it gets 3 or 20 and the trunk closes
                            // the block. Example, three plain notes and no trunk: 3, 3, 8.
                            tipoRecuadro = 8;
                            if (esExclusivaLN)
                            {
                                tipoRecuadro = 21;
                            }
                        }
                        else
                        {
                            //Tiene troncal de abajo
                            if (esExclusivaLN)
                            {
                                tipoRecuadro = 20;
                            }
                            else
                            {
                                tipoRecuadro = 3;
                            }
                        }
                    }
                    else
                    {
                        if (esExclusivaLN)
                        {
                            tipoRecuadro = 20;
                        }
                        else if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado() && notaItem.getPositionInGroup() != 0)
                        {
                            tipoRecuadro = 7;
                        }
                        else
                        {
                            tipoRecuadro = 3;
                        }
                    }

                    itemPortada.setColorSeccion(setearColoresDefault(false, tipoPortadaApertura));

                    //Determino el tipo de item a mostrar
                    itemPortada.setTipoItemPortada(tipoItemPortada);

                    itemPortada.setTipoRecuadro(tipoRecuadro);

                    itemPortada.setNotaItem(notaItem);
                    itemsProcesados.add(itemPortada);
                }
            }

            // The trunk color comes from getColorSeccionCanal, which has no entry for 2006 and
            // returns null there. The section id passed as modoTemplate is never 306 here, so the
            // trunk box is always 4. The trunk is added even when notas is empty, as long as it is
            // not null.
            if (troncalInferior != null && troncalInferior.size() > 0)
            {
                //Agrego la lista de troncal inferior
                itemsProcesados.add(
                        generarTroncalInferior(troncalInferior,
                        getColorSeccionCanal(idSeccionABC,
                                tipoPortadaApertura),
                                idSeccionABC
                        )
                );
            }
        }

        return itemsProcesados;
    }

    public static ItemPortada parseAnticipo(String anticipoTexto)
    {
        ItemPortada itemPortada = new ItemPortada();
        itemPortada.setTipoItemPortada(TipoItemPortada.ANTICIPO);
        Anticipo anticipo = new Anticipo();
        anticipo.setTexto(anticipoTexto);
        itemPortada.setAnticipo(anticipo);
        return itemPortada;
    }

    public static ItemPortada parseBloqueAnexo(String contenido)
    {
        ItemPortada itemPortada = new ItemPortada();
        itemPortada.setTipoItemPortada(TipoItemPortada.ANEXO);
        AnexoMobile anexoMobile = new AnexoMobile();
        anexoMobile.setContenido(contenido);
        itemPortada.setAnexoMobiles(anexoMobile);
        return itemPortada;
    }

    public static ItemPortada parseBloqueAnexoHomeMobile(Anexo anexo)
    {
        ItemPortada itemPortada = new ItemPortada();
        itemPortada.setTipoItemPortada(TipoItemPortada.ANEXO_HOME_MOBILE);
        itemPortada.setAnexoHomeMobile(anexo);
        return itemPortada;
    }

    /**
     * Parsea un bloque de tipo Bomba
     *
     * @param notas        Lista de notas del bloque
     * @param idSeccionABC El id de la sección
     * @return la lista de items parseados
     */
    public static List<ItemPortada> parseBloqueBomba(List<NotaItem> notas, int idSeccionABC)
    {
        List<ItemPortada> itemsProcesados = new ArrayList<>();

        ItemPortada itemPortada;
        // Null or empty notas give an empty list, with no header.
        if (notas != null && notas.size() > 0)
        {

            boolean esExclusivaLN;

            for (NotaItem notaItem : notas)
            {
                //Con cada nota, genero una celda que debe estar en la lista
                itemPortada = new ItemPortada();

                // A note whose tipoSeccion is "banner" is replaced by an ad item built from its
                // own section id. It still holds its position, so when a banner comes first the
                // first real note is not at position 0 and gets the later-note treatment.
                if (notaItem.getTipoSeccion() != null && notaItem.getTipoSeccion().equals("banner"))
                {
                    //Es una publicidad
                    itemPortada = parseBloquePublicidad(notaItem.getIdSeccion());
                }
                else
                {
                    // 15 is the default box. It stays for the first note of 101 and for
                    // non-opinion notes that reach the default branch below.
                    int tipoRecuadro = 15;
                    TipoItemPortada tipoItemPortada;
                    if (notaItem.getPositionInGroup() == 0)
                    {
                        itemPortada.setSoportaFotoAutor(false);
                        itemPortada.setSoportaBajada(true);

                        // The first note takes the photo template when it has an image base URL;
                        // in 101 it also needs to have no anexo. Otherwise it takes the no-photo
                        // template. Outside 101 its box is 12.
                        if ((existeObjetoImagen(notaItem) && idSeccionABC != 101)
                                || (existeObjetoImagen(notaItem) && !existeNotaAnexo(notaItem) && idSeccionABC == 101))
                        {
                            itemPortada.setColorSeccion(ColorSeccion.BOMBA_PRINCIPALES_DESTACADA);
                            tipoItemPortada = TipoItemPortada.NOTA_BOMBA_AL_100;
                        }
                        else
                        {
                            itemPortada.setColorSeccion(ColorSeccion.BOMBA_PRINCIPALES_DESTACADA_SIN_FOTO);
                            tipoItemPortada = TipoItemPortada.NOTA_BOMBA_AL_100_SIN_FOTO;
                        }

                        if (idSeccionABC != 101)
                        {
                            tipoRecuadro = 12;
                        }
                    }
                    else
                    {
                        // In 103 the note at position 1 always starts the timeline with box 13,
                        // even when it is also the last note, so a two-note block has no end item.
                        if (notaItem.getPositionInGroup() == 1 && idSeccionABC == 103)
                        {
                            //Primer item de la linea de tiempo
                            itemPortada.setSoportaTableros(false);
                            tipoItemPortada = TipoItemPortada.NOTA_BOMBA_LINEA_DEL_TIEMPO_INICIO;
                            tipoRecuadro = 13;
                        }
                        else
                        {
                            switch (idSeccionABC)
                            {
                                case 103:
                                    itemPortada.setSoportaTableros(false);
                                    // Later notes in 103 use the timeline row with box 13, and the
                                    // last note uses the end row with box 14.
                                    if ((notaItem.getPositionInGroup() == (notas.size() - 1)))
                                    {
                                        //Tratamos a la nota como la final de la línea del tiempo.
                                        tipoItemPortada = TipoItemPortada.NOTA_BOMBA_LINEA_DEL_TIEMPO_FIN;
                                        tipoRecuadro = 14;
                                    }
                                    else
                                    {
                                        tipoItemPortada = TipoItemPortada.NOTA_BOMBA_LINEA_DEL_TIEMPO;
                                        tipoRecuadro = 13;
                                    }
                                    break;
                                // Half-width rows for 102. An exclusive note gets an LN header
                                // before it, with no blank separator, and the plain half-width
                                // template; other notes get tag style 4. Boxes are 13, or 14 for
                                // the last note; 20 and 21 for exclusives.
                                case 102:
                                    esExclusivaLN = notaItem.getExclusivoLN();

                                    itemPortada.setColorSeccion(ColorSeccion.BOMBA_PRINCIPALES);
                                    itemPortada.setSacarSeparador(true);

                                    notaItem.setEsAl50(true);

                                    if (!esExclusivaLN)
                                    {
                                        notaItem.setTagStyle(4);
                                    }

                                    if (esExclusivaLN)
                                    {
                                        //Tengo que poner las LNmas
                                        itemsProcesados.add(generarCabezalSoloLN(0));
                                        tipoItemPortada = TipoItemPortada.NOTA_BASE_AL_50;
                                    }
                                    else {
                                        tipoItemPortada = (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ? TipoItemPortada.NOTA_BOMBA_OPINION_AL_50 : TipoItemPortada.NOTA_BOMBA_AL_50;
                                    }

                                    if ((notaItem.getPositionInGroup() == (notas.size() - 1)))
                                    {
                                        tipoRecuadro = (esExclusivaLN) ? 21 : 14;
                                    }
                                    else
                                    {
                                        tipoRecuadro = (esExclusivaLN) ? 20 : 13;
                                    }
                                    break;
                                // Reached by 101 when called from generarItemsPortada. Opinion
                                // notes use the opening opinion template with box 5, others
                                // NOTA_BOMBA_AL_100 with box 15.
                                default:
                                    tipoItemPortada = (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado()) ? TipoItemPortada.NOTA_APERTURA_AL_100_OPINION : TipoItemPortada.NOTA_BOMBA_AL_100;

                                    if (notaItem.esDeOpinion() && !notaItem.esItemDeOpinionModificado())
                                    {
                                        tipoRecuadro = 5;
                                    }
                                    break;

                            }
                        }
                    }

                    itemPortada.setTipoRecuadro(tipoRecuadro);
                    itemPortada.setTipoItemPortada(tipoItemPortada);

                    itemPortada.setNotaItem(notaItem);
                }
                //Agrego el Item que voy generando
                itemsProcesados.add(itemPortada);
            }
        }

        return itemsProcesados;
    }

    /**
     * Devuelve un ItemPortada con el template de la celda correspondiente
     * para la vista de los indicadores economicos.
     *
     * @return objeto de tipo ItemPortada
     */
    public static ItemPortada obtenerVistaIndicadoresEconomicos()
    {
        ItemPortada itemPortada = new ItemPortada();
        itemPortada.setTipoItemPortada(TipoItemPortada.BLOQUE_INDICADORES_ECONOMICOS);
        return itemPortada;
    }

    /**
     * Devuelve un ItemPortada con el template de la celda correspondiente
     * para la vista de los clubes argentinos
     *
     * @return objeto de tipo ItemPortada
     */
    public static ItemPortada obtenerVistaClubesArgentinos()
    {
        ItemPortada itemPortada = new ItemPortada();
        itemPortada.setTipoItemPortada(TipoItemPortada.BLOQUE_CLUBES_ARGENTINOS);
        return itemPortada;
    }

    /**
     * Arma el troncal inferior dentro del modelo ItemPortada
     * con los datos parseados.
     *
     * @param tags     el listado de object Tag
     * @return el ItemPortada con los datos seteados
     */
    public static ItemPortada generarTroncalInferior(List<Tag> tags,
                                                     ColorSeccion colorSeccion,
                                                     int modoTemplate)
    {
        ItemPortada troncal = new ItemPortada();
        // With null or empty tags the returned row has no type, box or trunk set; the callers in
        // this class check the list before calling.
        if (tags != null && tags.size() > 0)
        {
            troncal.setTipoItemPortada(TipoItemPortada.TRONCAL_INFERIOR);
            // Box 21 for the branded 306 block, 4 for every other modoTemplate.
            troncal.setTipoRecuadro((modoTemplate == 306) ? 21 : 4);

            // The cast needs the list to actually be an ArrayList; any other List implementation
            // throws ClassCastException here.
            troncal.setTroncalList((ArrayList<Tag>) tags);
            troncal.setColorSeccion(colorSeccion);
        }
        return troncal;
    }


    /**
     * Genera el troncal superior
     *
     * @param idSeccionABC   identificador numerico de la seccion/canal
     * @param tipoPortada el color de la seccion/canal
     */
    public static ItemPortada procesarTroncalCanal(int idSeccionABC, String tipoPortada)
    {
        List<Tag> listaTroncales;
        ItemPortada troncal = null;

        // Nothing is built until a trunk version has been stored, and the method then returns
        // null. The version must parse as an int, or Integer.parseInt throws NumberFormatException
        // out of this method.
        String version = PreferenciasVersion.obtenerVersionDeTroncalCanales(DalleVikApplication.getContext());

        if (BaseUtils.validarString(version))
        {
            TroncalCanalesDatabaseHandler troncalCanalesDatabaseHandler = new TroncalCanalesDatabaseHandler(DalleVikApplication.getContext(), Integer.parseInt(version));

            //Obtengo el troncal
            listaTroncales = troncalCanalesDatabaseHandler.obtenerTroncalesSuperiores(String.valueOf(idSeccionABC));

            // Channel trunks always use the box for a block that has a title header.
            troncal = generarTroncalSuperior(listaTroncales, getColorSeccionCanal(idSeccionABC, tipoPortada), true);
        }
        return troncal;
    }

    /**
     * Arma el troncal superior dentro del modelo ItemPortada
     * con los datos parseados.
     *
     * @param tags            el listado de object Tag
     * @param conTituloBloque define el tipo de recuadro del troncal
     * @return el ItemPortada con los datos seteados
     */
    public static ItemPortada generarTroncalSuperior(List<Tag> tags, ColorSeccion colorSeccion, Boolean conTituloBloque)
    {
        ItemPortada troncal = new ItemPortada();
        troncal.setTipoItemPortada(TipoItemPortada.TRONCAL_SUPERIOR);
        // conTituloBloque is a Boolean and is unboxed here, so null throws NullPointerException.
        // Box 7 sits below a title header, 6 when the trunk opens the block.
        if (conTituloBloque)
        {
            troncal.setTipoRecuadro(7);
        }
        else
        {
            troncal.setTipoRecuadro(6);
        }
        // Same cast rule as the lower trunk. A null list passes the cast and is stored as null.
        troncal.setTroncalList((ArrayList<Tag>) tags);
        troncal.setColorSeccion(colorSeccion);
        return troncal;
    }

    /**
     * Obtener el CabezalSeccion de acuerdo al ID seccion ABC
     *
     * @param idSeccionABC identificador numerico de seccion ABC
     * @return cabezal de la seccion
     */
    public static CabezalSeccion getCabezalCanal(int idSeccionABC)
    {
        // Ids outside 2001 to 2006 return null.
        CabezalSeccion cabezal = null;

        switch (idSeccionABC)
        {
            case 2006:
                cabezal = CabezalSeccion.CANAL_CATEGORIA;
                break;
            case 2004:
                cabezal = CabezalSeccion.CANAL_ESPECTACULOS;
                break;
            case 2005:
                cabezal = CabezalSeccion.CANAL_VIDAYOCIO;
                break;
            case 2003:
                cabezal = CabezalSeccion.CANAL_NEGOCIOS;
                break;
            case 2001:
                cabezal = CabezalSeccion.CANAL_DEPORTES;
                break;
            case 2002:
                cabezal = CabezalSeccion.BLOQUE_POLITICA;
                break;
        }

        return cabezal;
    }

    /**
     * Método que retorna el color correspondiente de acuerdo a la ID de seccion
     *
     * @param idSeccionABC          identificador numerico de seccion ABC
     * @param tipoPortadaApertura tipo de portada
     * @return color para la seccion
     */
    public static ColorSeccion getColorSeccionCanal(int idSeccionABC, String tipoPortadaApertura)
    {
        // 2006 and any id outside 2001 to 2005 return null. 2002 has no channel color of its own
        // and uses the default color for the portada type.
        ColorSeccion colorSeccion = null;

        switch (idSeccionABC)
        {
            case 2001:
                colorSeccion = ColorSeccion.CANAL_DEPORTES;
                break;
            case 2002:
                //Un solo color, usa el default.
                colorSeccion = setearColoresDefault(false, tipoPortadaApertura);
                break;
            case 2003:
                colorSeccion = ColorSeccion.CANAL_NEGOCIOS;
                break;
            case 2004:
                colorSeccion = ColorSeccion.CANAL_ESPECTACULOS;
                break;
            case 2005:
                colorSeccion = ColorSeccion.CANAL_VIDAYOCIO;
                break;
        }

        return colorSeccion;
    }

    /**
     * Metodo booleano, valida si existe o no un objeto imagen dentro del objeto notaItem.
     *
     * @param notaItem nota para validar.
     * @return verdadero si se peude obtener el baseURL de la imagen, falso cuando no se puede obtener el baseURL
     * de la imagen.
     */
    public static boolean existeObjetoImagen(NotaItem notaItem)
    {
        // Needs the image's base URL, not just the image, so an image without a base URL counts as
        // missing. A null notaItem gives false.
        return !(notaItem == null || notaItem.getImagen() == null || notaItem.getImagen().getBaseUrl() == null);
    }

    public static boolean existeNotaAnexo(NotaItem notaItem)
    {
        // Both null and empty anexoSrc count as no anexo, and a null notaItem gives false.
        return !(notaItem == null || notaItem.getAnexoSrc() == null || notaItem.getAnexoSrc().equalsIgnoreCase(""));
    }

    /**
     * Setear Colores segun corresponda para cada pagina de seccion o canal segun su tipo de portada
     *
     * @param esNotaApertura resuelve si es destacada, o un Nota común o corriente
     * @param tipoPortadaID  tipo de portada
     * @return Devuelvo objeto Color Seccion con el color del template.
     */
    public static ColorSeccion setearColoresDefault(boolean esNotaApertura, String tipoPortadaID)
    {
        ColorSeccion color = null;

        try
        {
            // Returns null when tipoPortadaID fails validarString. Strings are matched exactly and
            // case-sensitively, and any other string gets the general DEFAULT colors. Example:
            // "PORTADA_DEPORTES_ULTIMO" with esNotaApertura true gives DEFAULT_DEPORTES_DESTACADA.
            if(BaseUtils.validarString(tipoPortadaID))
            {
                int colorSeccion;
                switch(tipoPortadaID)
                {
                    case "PORTADA_DEPORTES":
                        colorSeccion = 0;
                        break;
                    case "PORTADA_DEPORTES_ULTIMO":
                        colorSeccion = 1;
                        break;
                    case "PORTADA_COMUNIDAD NEGOCIOS":
                        colorSeccion = 2;
                        break;
                    case "PORTADA_COMUNIDAD NEGOCIOS_EXTRA":
                        colorSeccion = 3;
                        break;
                    case "PORTADA_COMUNIDAD NEGOCIOS_ULTIMO":
                        colorSeccion = 4;
                        break;
                    default:
                        colorSeccion = -1;
                        break;
                }
                // Only three color families result: sports (0 and 1), negocios (2 to 4) and
                // general. esNotaApertura picks the destacada variant of each.
                switch (colorSeccion)
                {
                    case 0://portada deportes
                    case 1://portada deportes ultimo
                        color = (esNotaApertura) ? ColorSeccion.DEFAULT_DEPORTES_DESTACADA : ColorSeccion.DEFAULT_DEPORTES;
                        break;
                    case 2://portada comunidad de negocios
                    case 3://portada comunidad de negocios extra
                    case 4://portada comunidad de negocios ultimo
                        color = (esNotaApertura) ? ColorSeccion.DEFAULT_COMUNIDAD_NEGOCIOS_DESTACADA : ColorSeccion.DEFAULT_COMUNIDAD_NEGOCIOS;
                        break;
                    default:
                        color = (esNotaApertura) ? ColorSeccion.DEFAULT_DESTACADA : ColorSeccion.DEFAULT;
                        break;
                }
            }
        }
        catch (Exception ex)
        {
            FirebaseAnalyticsUtils.registroError("", "setearColoresDefault() " + ex.toString());
            CustomLog.e("", "setearColoresDefault(): " + ex.toString());
        }

        return color;
    }

    /**
     * Devuelve los tipos de separadores que existen entre notas exclusivas
     *
     * @param tipoCabezal
     *                  0 - cabezal LNmas
     *                  1 - cabezal LNmas de inicio
     *                  2 - separador en blanco
     *
     * @return ItemPortada con la info del cabezal que se necesita crear
     */
    public static ItemPortada generarCabezalSoloLN(int tipoCabezal)
    {
        ItemPortada cabezal = new ItemPortada();
        switch (tipoCabezal)
        {
            // default sits on top of case 0, so any unknown value falls through to the LNmas
            // header with box 20. Type 1 is the same header with box 19, type 2 a blank block with
            // box 3.
            default:
            case 0:
                cabezal.setTipoItemPortada(TipoItemPortada.CABEZAL_SOLO_LN);
                cabezal.setCabezalSeccion(CabezalSeccion.BLOQUE_SOLO_LN);
                cabezal.setTipoRecuadro(20);
                break;
            case 2:
                cabezal.setTipoItemPortada(TipoItemPortada.CABEZAL_SOLO_LN);
                cabezal.setCabezalSeccion(CabezalSeccion.BLOQUE_BLANCO);
                cabezal.setTipoRecuadro(3);
                break;
            case 1:
                cabezal.setTipoItemPortada(TipoItemPortada.CABEZAL_SOLO_LN);
                cabezal.setCabezalSeccion(CabezalSeccion.BLOQUE_SOLO_LN);
                cabezal.setTipoRecuadro(19);
        }

        return cabezal;
    }
}

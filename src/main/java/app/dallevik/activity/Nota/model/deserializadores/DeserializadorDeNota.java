/*
 * Turns the JSON of a news article into a Nota model. The public entry tokenizes the text, then a
 * private pass reads each top-level key and hands nested objects to small builder methods for
 * images, categories, tags, media, matches and body content. Body entries in "contenido" go
 * through a type switch, and paragraph values are walked recursively by their "_t" or "t_" markers
 * into typed paragraphs whose text may carry b, i and br markup. While parsing, the instance keeps
 * shared state in its fields: the Nota under construction, a per-entry plain-text buffer that
 * feeds the Nota's ordered reading texts, an unsupported-content flag, a counter for numbered
 * widget sources and the URL used in error reports. The key order matters because later steps read
 * what earlier ones set, such as the template, the id and the content list, and because these
 * fields are shared, one instance should run one parse at a time.
 */
package app.dallevik.activity.Nota.model.deserializadores;

import app.dallevik.activity.Nota.model.Contenido;
import app.dallevik.activity.Nota.model.ContenidoDestacado;
import app.dallevik.activity.Nota.model.ContenidoParrafo;
import app.dallevik.activity.Nota.model.ContenidoSubtitulo;
import app.dallevik.activity.Nota.model.ContenidoUnsuported;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.model.NotaApertura;
import app.dallevik.activity.Nota.model.NotaDestacado;
import app.dallevik.activity.Nota.model.NotaRelacionada;
import app.dallevik.activity.Nota.model.TipoContenido;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.deserializadores.DeserializadorDeAutores;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Categoria;
import app.dallevik.activity.model.Galeria;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ModificadorDeTemplate;
import app.dallevik.activity.model.Multimedio;
import app.dallevik.activity.model.MultimedioFile;
import app.dallevik.activity.model.MultimedioImagen;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.model.encuentros.PartidoDeBasquet;
import app.dallevik.activity.model.encuentros.PartidoDeFutbol;
import app.dallevik.activity.model.encuentros.PartidoDeTenis;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fields are public and mutable, and every instance parse method reads or writes them, so a result
 * is only consistent when one parse finishes before the next starts. The static tag parsers,
 * parseNotaAdemas and parseImagenNotaAdemas use no fields and work without an instance.
 */
public class DeserializadorDeNota {
    public static final String LOG_TAG = "DeserializadorDeNota";
    /**
     * Set to true by any branch that meets content it cannot model, which either creates a
     * ContenidoUnsuported or drops the piece. It is reset only at the start of the private
     * parseNota, so after a parse it tells whether that article held anything unsupported.
     */
    public boolean contenidoNoSoportado = false;
    /**
     * The Nota being built. It is created at the start of the private parseNota and read by later
     * steps such as parseNotaApertura, parseImagenApertura, parseRelacionados and
     * parseParrafoOpta, so those steps only make sense inside that pass.
     */
    public Nota nota;
    /**
     * Plain-text accumulator for the content entry being parsed. parseContenido replaces it with
     * an empty buffer before each entry, the nested parsers append the unformatted text of what
     * they read, and afterwards parseContenido sends its contents to
     * modificarTextosParaMejorarLectura.
     */
    public StringBuffer buffer;
    /**
     * Crashlytics client taken once in the constructor and used to record parse failures wrapped
     * with the article URL.
     */
    public FirebaseCrashlytics crashlytics;
    /**
     * URL passed to the public parseNota; it only appears in the messages of exceptions sent to
     * Crashlytics, so a report names the article whose JSON failed.
     */
    public String url;

    /**
     * Sequence number for OPTA widgets within one article; reset to 1 by the public parseNota and
     * raised by one each time parseParrafoOpta builds a source.
     */
    public int optaCount = 1;

    /**
     * Takes the FirebaseCrashlytics singleton once, so every later error report from this instance
     * uses the same client.
     */
    public DeserializadorDeNota() {
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * Returns the Nota from the last private parseNota pass. Because that pass stores the object
     * in the field before filling it, this can hold a partly filled Nota even when the public
     * parseNota failed and returned null.
     */
    public Nota getNota() {
        return this.nota;
    }

    public void setNota(Nota nota) {
        this.nota = nota;
    }

    /**
     * Entry point: tokenizes the raw text, builds the Nota and returns it, or returns null on any
     * exception after reporting it to Crashlytics with the URL in the message, to the log and to
     * analytics. No exception reaches the caller.
     */
    public Nota parseNota(String notaJSONString, String url) {
        Nota nota = null;
        this.url = url;
        try {
            // Restarts widget numbering so each article's OPTA sources begin at 1, whatever this
            // instance parsed before.
            optaCount = 1;
            JSONTokener tokenizer = new JSONTokener(notaJSONString);
            Object json = tokenizer.nextValue();

            // If the first JSON value is a bare string it is skipped and the next value is used,
            // so input made of a quoted string followed by the object still parses; only one
            // leading string is skipped.
            if (json instanceof String)
                json = tokenizer.nextValue();

            // A value that is not a JSON object, such as an array, a number or a second string,
            // fails this cast with ClassCastException, which the catch handles like any other
            // error, giving a null result.
            JSONObject object = (JSONObject) json;
            nota = parseNota(object);
        } catch (Exception exc) {
            // Wraps the cause with the URL so the recorded Crashlytics exception identifies the
            // article; the log line carries only the cause's message.
            Exception e = new Exception("Error parseando Nota url: " + url, exc);
            crashlytics.recordException(e);
            CustomLog.e(LOG_TAG, exc.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseNota() " + e.toString());
        }
        return nota;
    }

    /**
     * Reads the top-level keys one by one, each guarded by has(), so absent keys leave the Nota's
     * defaults. A present key with the wrong JSON type makes its getter throw JSONException, which
     * ends the whole pass and makes the public parseNota return null. The order of the reads
     * matters because later steps use fields set by earlier ones.
     */
    private Nota parseNota(JSONObject object) throws JSONException {
        nota = new Nota();
        // Resetting here makes the flag describe only the article now being parsed.
        contenidoNoSoportado = false;

        // Reading texts are keyed by an integer position; a TreeMap returns them in ascending key
        // order, so the opening texts and body texts come back in the order they were added.
        nota.setTextosParaLeer(new TreeMap<Integer, String>());

        // Must be read before apertura, because parseImagenApertura chooses which opening image to
        // keep from nota.getTemplate().
        if (object.has("template"))
            nota.setTemplate(object.getInt("template"));

        if (object.has("notaCerrada"))
            nota.setNotaCerrada(object.getBoolean("notaCerrada"));

        if (object.has("modificadorTemplate"))
            nota.setModificadorTemplate(parseModificadorDeTemplate(object.getJSONObject("modificadorTemplate")));

        // parseNotaApertura adds the titulo and bajada to the reading texts of this.nota, so they
        // get positions before any body text parsed later.
        if (object.has("apertura"))
            nota.setNotaApertura(parseNotaApertura(object.getJSONObject("apertura")));

        // The id has to be set before contenido is parsed, since parseParrafoOpta builds each
        // widget source from nota.getId().
        if (object.has("id"))
            nota.setId(object.getString("id"));

        if (object.has("fechaActualizacion"))
            nota.setFechaActualizacion(object.getString("fechaActualizacion"));

        if (object.has("fecha"))
            nota.setFechaPublicacion(object.getString("fecha"));

        if (object.has("externo"))
            nota.setExterno(object.getBoolean("externo"));

        if (object.has("url"))
            nota.setUrl(object.getString("url"));

        if (object.has("sitioId"))
            nota.setSitio_id(object.getString("sitioId"));

        if (object.has("categoria"))
            nota.setCategoria(parseCategoria(object.getJSONObject("categoria")));

        // Parsed before relacionados because parseRelacionados walks nota.getContenidos() to
        // derive galleries when no galerias array is given.
        if (object.has("contenido"))
            nota.setContenidos(parseContenido(object.getJSONArray("contenido")));

        if (object.has("relacionados"))
            parseRelacionados(object.getJSONObject("relacionados"));

        // Stored as the text "true" or "false". If the comentarios object below also has
        // abiertoComentarios, that later read overwrites this value.
        if (object.has("abiertoComentarios"))
            nota.setAbiertoComentarios(String.valueOf(object.getBoolean("abiertoComentarios")));

        if (object.has("comentarios")) {
            JSONObject comentarios = object.getJSONObject("comentarios");
            if (comentarios.has("permitirComentarios"))
                nota.setPermitirComentarios(comentarios.getBoolean("permitirComentarios"));
            if (comentarios.has("abiertoComentarios"))
                nota.setAbiertoComentarios(String.valueOf(comentarios.getBoolean("abiertoComentarios")));
        }

        if (object.has("tienePelicula"))
            nota.setTienePelicula(object.getBoolean("tienePelicula"));

        if (object.has("paywallStatus"))
            nota.setPaywallStatus(object.getString("paywallStatus"));

        // Read as a long and stored as its decimal text, for example 4521 becomes "4521"; a value
        // that cannot be read as a long throws and ends the pass.
        if (object.has("entradaId"))
            nota.setEntradaID(String.valueOf(object.getLong("entradaId")));

        if (object.has("HTML"))
            nota.setHTMLLibre(object.getString("HTML"));

        if (object.has("esPremium"))
            nota.setEsPremium(object.getBoolean("esPremium"));

        return nota;
    }

    /**
     * Copies id, descripcion and tipo when present; missing keys leave the ModificadorDeTemplate
     * defaults.
     */
    private ModificadorDeTemplate parseModificadorDeTemplate(JSONObject object) throws JSONException {
        ModificadorDeTemplate modificadorDeTemplate = new ModificadorDeTemplate();

        if (object.has("id"))
            modificadorDeTemplate.setId(Long.valueOf(object.getLong("id")));

        if (object.has("descripcion"))
            modificadorDeTemplate.setDescripcion(object.getString("descripcion"));

        if (object.has("tipo"))
            modificadorDeTemplate.setTipo(object.getInt("tipo"));

        return modificadorDeTemplate;
    }

    /**
     * Fills the Nota's related lists from the relacionados object. It writes into the nota field
     * instead of returning a value, and it always sets tieneEncuentroDestacado and a non-null
     * galerias list, whether or not those keys exist.
     */
    private void parseRelacionados(JSONObject object) throws JSONException {

        if (object.has("notas"))
            nota.setNotasRelacionadas(parseNotasRelacionadas(object.getJSONArray("notas")));

        if (object.has("imagenes"))
            nota.setImagenes(parseImagenes(object.getJSONArray("imagenes")));

        if (object.has("multimedios"))
            nota.setMultimedios(parseMultimedios(object.getJSONArray("multimedios")));

        // The same tags array is read twice: parseTags keeps entries whose formatoId is present
        // and not 2, and parseTagsOcultos keeps only those with formatoId 2. An entry without
        // formatoId ends up in neither list.
        if (object.has("tags")) {
            nota.setTags(parseTags(object.getJSONArray("tags"), false));

            // Extraemos los tags ocultos.
            List<Tag> listaTagsOcultos = parseTagsOcultos(object.getJSONArray("tags"));

            // tagsOcultos is only set when at least one hidden tag exists; otherwise the Nota
            // keeps whatever value it had.
            if (listaTagsOcultos != null && listaTagsOcultos.size() > 0)
                nota.setTagsOcultos(listaTagsOcultos);

        }

        // tag_destacado entries go through parseTagDestacado, which applies the same formatoId
        // filter as parseTag.
        if (object.has("tag_destacado"))
            nota.setTag_destacado(parseTags(object.getJSONArray("tag_destacado"), true));

        if (object.has("categorias"))
            nota.setCategorias(parseCategorias(object.getJSONArray("categorias")));

        // The flag only records that the key exists; it stays true even when the array is empty or
        // every entry comes back null.
        if (object.has("encuentros")) {
            nota.setEncuentros(parseEncuentros(object.getJSONArray("encuentros")));
            nota.setTieneEncuentroDestacado(true);
        } else
            nota.setTieneEncuentroDestacado(false);

        // Guarantees getGalerias() is non-null for the fallback step below and for later callers.
        if (object.has("galerias")) {
            nota.setGalerias(parseGalerias(object.getJSONArray("galerias")));
        } else {
            nota.setGalerias(new ArrayList<Galeria>());
        }

        // Fallback when no gallery came from relacionados: each body paragraph of type GALERIA
        // becomes a Galeria with the same id, epigrafe, embeber and titulo. It relies on
        // contenidos having been filled first; parseNota reads contenido before relacionados.
        if (nota.getGalerias().size() == 0) {
            List<Contenido> contenidoList = nota.getContenidos();
            for (Contenido contenido : contenidoList) {
                if (contenido instanceof ContenidoParrafo) {
                    ContenidoParrafo contenidoParrafo = (ContenidoParrafo) contenido;
                    if (contenidoParrafo.getTipoParrafo().equals(ContenidoParrafo.TipoParrafo.GALERIA)) {
                        Galeria galeria = new Galeria();
                        galeria.setId(contenidoParrafo.getGaleria().getId().toString());
                        galeria.setEpigrafe(contenidoParrafo.getGaleria().getEpigrafe());
                        galeria.setEmbeber(contenidoParrafo.getGaleria().isEmbeber());
                        galeria.setTitulo(contenidoParrafo.getGaleria().getTitulo());
                        nota.getGalerias().add(galeria);
                    }
                }
            }
        }

    }

    /**
     * Builds the opening block. Titulo and then bajada are each also sent to
     * modificarTextosParaMejorarLectura, so they are the first reading texts of the article;
     * autores and tagDestacado come from their own parsers.
     */
    private NotaApertura parseNotaApertura(JSONObject object) throws JSONException {
        NotaApertura notaApertura = new NotaApertura();

        if (object.has("titulo")) {
            notaApertura.setTitulo(object.getString("titulo"));
            modificarTextosParaMejorarLectura(this.nota, notaApertura.getTitulo());
        }

        if (object.has("bajada")) {
            notaApertura.setBajada(object.getString("bajada"));
            modificarTextosParaMejorarLectura(this.nota, notaApertura.getBajada());
        }

        if (object.has("tagDestacado")) {
            // Uses the static parseTagDestacado, so a tagDestacado with formatoId 2 or without
            // formatoId is stored as null.
            notaApertura.setTagDestacado(parseTagDestacado(object.getJSONObject("tagDestacado")));
        }

        if (object.has("autores")) {
            notaApertura.setAutores(parseAutores(object.getJSONArray("autores")));
        }

        // A NotaDestacado is only created when at least one of these five media keys exists;
        // otherwise the opening has none.
        if (object.has("imagenes") || object.has("multimedio") || object.has("encuentro") || object.has("galeria") || object.has("infografia"))
            notaApertura.setNotaDestacado(parseNotaDestacado(object));

        return notaApertura;
    }

    /**
     * One NotaRelacionada per array entry, in array order; a non-object entry throws
     * JSONException, which ends the whole parse.
     */
    private List<NotaRelacionada> parseNotasRelacionadas(JSONArray jsonArray) throws JSONException {
        List<NotaRelacionada> notas = new ArrayList<>();

        for (int i = 0, len = jsonArray.length(); i < len; i++)
            notas.add(parseNotaRelacionada(jsonArray.getJSONObject(i)));

        return notas;
    }

    /**
     * Copies id, url, titulo and an optional image read through the full parseImagen.
     */
    private NotaRelacionada parseNotaRelacionada(JSONObject object) throws JSONException {
        NotaRelacionada notaRelacionada = new NotaRelacionada();

        if (object.has("id"))
            notaRelacionada.setId(object.getString("id"));

        if (object.has("url"))
            notaRelacionada.setUrl(object.getString("url"));

        if (object.has("titulo"))
            notaRelacionada.setTitulo(object.getString("titulo"));

        if (object.has("imagen"))
            notaRelacionada.setImagen(parseImagen(object.getJSONObject("imagen")));

        return notaRelacionada;
    }

    /**
     * Only one highlight is stored, chosen by this priority: imagenes, then multimedio, encuentro,
     * galeria and infografia. If imagenes and multimedio both exist, the multimedio is not read.
     */
    private NotaDestacado parseNotaDestacado(JSONObject object) throws JSONException {
        NotaDestacado notaDestacado = new NotaDestacado();

        if (object.has("imagenes"))
            notaDestacado.setImagen(parseImagenApertura(object.getJSONArray("imagenes")));
        else if (object.has("multimedio"))
            notaDestacado.setMultimedio(parseMultimedio(object.getJSONObject("multimedio")));
        else if (object.has("encuentro"))
            notaDestacado.setEncuentro(parseEncuentro(object.getJSONObject("encuentro")));
        else if (object.has("galeria"))
            notaDestacado.setGaleria(parseGaleria(object.getJSONObject("galeria")));
        else if (object.has("infografia"))
            notaDestacado.setInfografia(object.getString("infografia"));

        return notaDestacado;
    }

    /**
     * Picks the opening image from the imagenes array. A null or empty array gives null. Errors
     * inside are logged and swallowed, so the method returns whatever was assigned before the
     * failure instead of throwing.
     */
    private Imagen parseImagenApertura(JSONArray jsonArrayImagenes) {
        Imagen imagenApertura = null;
        if (jsonArrayImagenes != null && jsonArrayImagenes.length() > 0) {
            try {
                imagenApertura = new Imagen();
                // For templates 4 and 8 every entry is scanned and the last one carrying
                // storytellingMobile wins; if none carries it, the empty Imagen created above is
                // returned, not null. Example: entries [storytelling A, plain, storytelling B]
                // give B.
                if (nota.getTemplate() == 4 || nota.getTemplate() == 8) {
                    for (int i = 0; i < jsonArrayImagenes.length(); i++) {
                        JSONObject jsonObject = jsonArrayImagenes.getJSONObject(i);
                        if (jsonObject != null && jsonObject.has("storytellingMobile")) {
                            imagenApertura = parseImagen(jsonArrayImagenes.getJSONObject(i));
                        }
                    }
                } else {
                    // Any other template takes the first entry and ignores the rest.
                    imagenApertura = parseImagen(jsonArrayImagenes.getJSONObject(0));
                }
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "parseImagenApertura(): " + e.toString());
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseImagenApertura(): " + e.toString());
            }
        }
        return imagenApertura;
    }

    /**
     * Rewrites a piece of text into spelled-out forms and stores it in the Nota's reading texts
     * under the current position, then advances the position. Null or empty text returns early, so
     * it neither adds an entry nor uses up a position.
     */
    private void modificarTextosParaMejorarLectura(Nota nota, String texto) {
        if (texto == null || texto.isEmpty())
            return;

        // The replacements run in sequence, each on the result of the previous one, and replaceAll
        // treats its first argument as a regular expression. Examples: "Av." becomes "avenida",
        // "www" becomes "doble b doble b doble b" and "US$" becomes "dólares".
        String textoMod = texto.replaceAll("LA NACION", "La Nación");
        textoMod = textoMod.replaceAll("YPF", "IPF");
        // Removes a dollar sign together with the space before it, so "precio $ 100" becomes
        // "precio 100"; "US$" is not touched by this step because its dollar sign follows a
        // letter, and the next step turns it into "dólares".
        textoMod = textoMod.replaceAll("[ ]\\$", "");
        textoMod = textoMod.replaceAll("US\\$", "dólares");
        textoMod = textoMod.replaceAll("EE.UU.", "EEUU");
        textoMod = textoMod.replaceAll("[ ]11-S", "11 de septiembre");
        textoMod = textoMod.replaceAll("FBI", "F B I");
        textoMod = textoMod.replaceAll("DDJJ", "declaración jurada");
        textoMod = textoMod.replaceAll("www", "doble b doble b doble b");
        textoMod = textoMod.replaceAll("Av\\.", "avenida");
        textoMod = textoMod.replaceAll("GEOF", "geof");
        // A 911 preceded by a space becomes " novecientos once" only when a non-digit character
        // follows, so " 9110" is left alone, and so is a 911 at the very end of the text, since
        // the lookahead needs one more character.
        textoMod = textoMod.replaceAll("[ ]911(?=[^0-9])", " novecientos once");

        // The key is the Nota's running posicionParaTexto; callers pass the nota field as the
        // first argument, so the map written and the counter read belong to the same object.
        nota.getTextosParaLeer().put(this.nota.posicionParaTexto, textoMod);

        this.nota.posicionParaTexto++;
    }

    /**
     * Turns the contenido array into Contenido objects in order. Each entry is handled in its own
     * try, so a malformed entry is logged and skipped while the rest still parse; entries that
     * produce null are also left out, so the result can be shorter than the array.
     */
    private List<Contenido> parseContenido(JSONArray jsonArray) {
        List<Contenido> list = new ArrayList<>();

        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            try {
                Contenido contenido = null;
                // JSON null entries are skipped without touching buffer or the flag.
                if (jsonArray.get(i) != JSONObject.NULL) {
                    // A fresh buffer per entry keeps each entry's reading text separate; the
                    // nested parsers only append to it.
                    buffer = new StringBuffer();
                    JSONObject object = jsonArray.getJSONObject(i);
                    String tipoObjeto = object.getString("_t");
                    // "_t" is required: an entry without it throws and the per-entry catch skips
                    // it. TipoContenido.get maps the marker to the enum value that picks the
                    // parser.
                    switch (TipoContenido.get(tipoObjeto)) {
                        case PARRAFO:
                            contenido = parseParrafo(object);
                            // Text-bearing cases send the buffer to the reading texts after the
                            // parser has filled it; if the parser added nothing, the empty text is
                            // ignored there.
                            modificarTextosParaMejorarLectura(nota, buffer.toString());
                            break;

                        case SUBTITULO2:
                            contenido = parseSubtitulo(object, TipoContenido.SUBTITULO2);
                            modificarTextosParaMejorarLectura(nota, buffer.toString());
                            break;

                        case SUBTITULO:
                            contenido = parseSubtitulo(object, TipoContenido.SUBTITULO);
                            modificarTextosParaMejorarLectura(nota, buffer.toString());
                            break;

                        // Highlights, images, galleries and videos are not sent to the reading
                        // texts, even if their parsers appended to buffer.
                        case DESTACADO:
                            contenido = parseDestacado(object);
                            break;

                        case IMAGEN:
                            contenido = parseContenidoParrafoImagen(object);
                            break;

                        case LI:
                            contenido = parseParrafoLi(object);
                            modificarTextosParaMejorarLectura(nota, buffer.toString());
                            break;

                        case LO:
                            contenido = parseParrafoLo(object);
                            modificarTextosParaMejorarLectura(nota, buffer.toString());
                            break;

                        case UL:
                        case OL:
                            contenido = parseParrafo(object);
                            modificarTextosParaMejorarLectura(nota, buffer.toString());
                            break;

                        case GALERIA:
                            contenido = parseParrafoGal(object);
                            break;

                        case VIDEO:
                            contenido = parseContenidoParrafoVideo(object);
                            break;

                        case LINK:
                            contenido = parseContenidoParrafoLink(object);
                            modificarTextosParaMejorarLectura(nota, buffer.toString());
                            break;

                        // Embed entries become a YouTube paragraph when getYoutubeId returns
                        // anything other than "0", and an unsupported item when it returns "0".
                        // The src is read with a cast before that, so an entry without a string
                        // src throws and is skipped by the per-entry catch.
                        case IFRAME:
                        case OBJECT:
                        case YOUTUBE:
                            String mensajeSrc = "parseContenido: " + (String) object.get("src");
                            if ("0".equals(getYoutubeId(object))) {
                                contenidoNoSoportado = true;
                                contenido = new ContenidoUnsuported(tipoObjeto);
                            } else {
                                contenido = parseContenidoParrafoYoutube(object);
                            }
                            break;

                        // Any marker not handled above becomes ContenidoUnsuported carrying the
                        // raw marker text, and the flag is set.
                        default:
                            contenidoNoSoportado = true;
                            contenido = new ContenidoUnsuported(tipoObjeto);
                            break;
                    }
                    if (contenido != null) {
                        list.add(contenido);
                    }
                }
            } catch (Exception e) {
                // Catching per entry is what lets the loop go on after a bad entry instead of
                // failing the whole article.
                CustomLog.e(LOG_TAG, "parseContenido() : " + e.toString());
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseContenido() : " + e.toString());
            }
        }
        return list;
    }

    /**
     * Dispatches on the JSON type of valor: a string gives a SIMPLE paragraph, an array goes to
     * parseParrafoArray, an object to parseParrafoObject, and anything else, such as a number,
     * boolean or JSON null, becomes ContenidoUnsuported labelled with the entry's JSON. Without
     * valor the result is null, which parseContenido leaves out.
     */
    private Contenido parseParrafo(JSONObject object) throws JSONException {
        Contenido contenido = null;
        if (object.has("valor")) {
            Object objectvalor = object.get("valor");
            StringBuilder textoEnBaseAObject = new StringBuilder();
            if (objectvalor instanceof String) {//El valor es un String entonces es un parrafo simple
                contenido = parseParrafoSimple(object);
                // Only this plain-string path appends here; the array and object parsers append to
                // buffer themselves.
                buffer.append(((ContenidoParrafo) contenido).getContenidoSimple());
            } else {
                if (objectvalor instanceof JSONArray) {
                    contenido = parseParrafoArray(object);
                } else {
                    if (objectvalor instanceof JSONObject) {
                        contenido = parseParrafoObject((JSONObject) objectvalor, textoEnBaseAObject, object);
                    } else {
                        contenidoNoSoportado = true;
                        contenido = new ContenidoUnsuported(textoEnBaseAObject.append("parrafoespecial ").append(object.toString()).toString());
                    }
                }
            }
        }
        return contenido;
    }

    /**
     * Builds a BOTON paragraph from href and valor; optString yields an empty string for a missing
     * key, so the button gets empty text or link instead of an exception.
     */
    private Contenido parseParrafoBoton(JSONObject object) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.BOTON);
        String href = object.optString("href");
        String nombre = object.optString("valor");
        ContenidoParrafo.BotonParrafo botonParrafo = new ContenidoParrafo.BotonParrafo(nombre, href);
        contenidoParrafo.setBoton(botonParrafo);
        return contenidoParrafo;
    }

    /**
     * getString throws if valor is absent; parseParrafo only calls this after checking that valor
     * is a string.
     */
    private ContenidoParrafo parseParrafoSimple(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.SIMPLE);

        contenidoParrafo.setContenidoSimple(object.getString("valor"));

        return contenidoParrafo;
    }

    /**
     * One Imagen per entry, in order; a non-object entry throws and ends the parse.
     */
    private List<Imagen> parseImagenes(JSONArray jsonArray) throws JSONException {
        List<Imagen> imagenes = new ArrayList<>();

        for (int i = 0, len = jsonArray.length(); i < len; i++)
            imagenes.add(parseImagen(jsonArray.getJSONObject(i)));

        return imagenes;
    }

    /**
     * Copies each known key when present. id is read with getString and converted with
     * Long.valueOf, so text that is not a decimal number throws NumberFormatException, an
     * unchecked exception that propagates like the JSON ones. A nested categoria goes through
     * parseCategoria.
     */
    private Imagen parseImagen(JSONObject object) throws JSONException {
        Imagen imagen = new Imagen();

        if (object.has("id"))
            imagen.setId(Long.valueOf(object.getString("id")));

        if (object.has("extension"))
            imagen.setExtension(object.getString("extension"));

        if (object.has("src"))
            imagen.setSrc(object.getString("src"));

        if (object.has("tipo"))
            imagen.setTipo(object.getString("tipo"));

        if (object.has("valor"))
            imagen.setValor(object.getString("valor"));

        if (object.has("orden"))
            imagen.setOrden(object.getInt("orden"));

        if (object.has("valor"))
            imagen.setValor(object.getString("valor"));

        if (object.has("visibleEnNota"))
            imagen.setVisibleEnNota(object.getBoolean("visibleEnNota"));

        if (object.has("alto"))
            imagen.setAlto(object.getInt("alto"));

        if (object.has("ancho"))
            imagen.setAncho(object.getInt("ancho"));

        if (object.has("embeber"))
            imagen.setEmbeber(object.getBoolean("embeber"));

        if (object.has("epigrafe"))
            imagen.setEpigrafe(object.getString("epigrafe"));

        if (object.has("credito"))
            imagen.setCredito(object.getString("credito"));

        if (object.has("fuente"))
            imagen.setFuenteFoto(object.getString("fuente"));

        if (object.has("colorPredominante"))
            imagen.setColorPredominante(object.getString("colorPredominante"));

        if (object.has("categoria"))
            imagen.setCategoria(parseCategoria(object.getJSONObject("categoria")));

        if (object.has("encolumnar"))
            imagen.setEncolumnar(object.getBoolean("encolumnar"));

        if (object.has("embebidoNormal"))
            imagen.setEmbebidoNormal(object.getBoolean("embebidoNormal"));

        if (object.has("embebidoLarge"))
            imagen.setEmbebidoLarge(object.getBoolean("embebidoLarge"));

        return imagen;
    }

    /**
     * Same pattern for categories: id is read as text and converted with Long.valueOf, the rest is
     * copied when present. Used by the Nota, by images and by multimedia items.
     */
    private Categoria parseCategoria(JSONObject object) throws JSONException {
        Categoria categoria = new Categoria();

        if (object.has("id"))
            categoria.setId(Long.valueOf(object.getString("id")));

        if (object.has("valor"))
            categoria.setValor(object.getString("valor"));

        if (object.has("categoriaPeso"))
            categoria.setCategoriaPeso(object.getString("categoriaPeso"));

        if (object.has("nivel"))
            categoria.setNivel(object.getInt("nivel"));

        return categoria;
    }

    private List<Multimedio> parseMultimedios(JSONArray jsonArray) throws JSONException {
        List<Multimedio> multimedios = new ArrayList<>();

        for (int i = 0, len = jsonArray.length(); i < len; i++)
            multimedios.add(parseMultimedio(jsonArray.getJSONObject(i)));

        return multimedios;
    }

    /**
     * Copies the multimedia fields, including nested multimedioImagen, multimedioFile and
     * categoria. The same builder serves the multimedios list, the opening highlight and both
     * video and audio body paragraphs.
     */
    private Multimedio parseMultimedio(JSONObject object) throws JSONException {
        Multimedio multimedio = new Multimedio();

        if (object.has("id"))
            multimedio.setId(object.getString("id"));

        if (object.has("tipo"))
            multimedio.setTipo(object.getString("tipo"));

        if (object.has("contenido"))
            multimedio.setContenido(object.getString("contenido"));

        if (object.has("fecha"))
            multimedio.setFecha(object.getString("fecha"));

        if (object.has("multimedioFecha"))
            multimedio.setMultimedioFecha(object.getString("multimedioFecha"));

        if (object.has("showAd"))
            multimedio.setShowAd(object.getString("showAd"));

        if (object.has("property"))
            multimedio.setProperty(object.getString("property"));

        if (object.has("formato"))
            multimedio.setFormato(object.getString("formato"));

        if (object.has("duracion"))
            multimedio.setDuracion(object.getString("duracion"));

        if (object.has("grupoId"))
            multimedio.setGrupo_Id(object.getInt("grupoId"));

        if (object.has("multimedioEmbebido"))
            multimedio.setMultimedioEmbebido(object.getBoolean("multimedioEmbebido"));

        if (object.has("tituloHome"))
            multimedio.setTituloHome(object.getString("tituloHome"));

        if (object.has("epigrafe"))
            multimedio.setEpigrafe(object.getString("epigrafe"));

        if (object.has("credito"))
            multimedio.setCredito(object.getString("credito"));

        if (object.has("multimedioImagen"))
            multimedio.setMultimedioImagen(parseMultimedioImagen(object.getJSONObject("multimedioImagen")));

        if (object.has("multimedioFile"))
            multimedio.setMultimedioFile(parseMultimedioFile(object.getJSONObject("multimedioFile")));

        if (object.has("categoria"))
            multimedio.setCategoria(parseCategoria(object.getJSONObject("categoria")));

        return multimedio;
    }

    /**
     * Nested image of a multimedia item: only id, extension, src and orden are read.
     */
    private MultimedioImagen parseMultimedioImagen(JSONObject object) throws JSONException {
        MultimedioImagen multimedioImagen = new MultimedioImagen();

        if (object.has("id"))
            multimedioImagen.setId(object.getString("id"));

        if (object.has("extension"))
            multimedioImagen.setExtension(object.getString("extension"));

        if (object.has("src"))
            multimedioImagen.setSrc(object.getString("src"));

        if (object.has("orden"))
            multimedioImagen.setOrden(object.getInt("orden"));

        return multimedioImagen;
    }

    /**
     * Nested file of a multimedia item; tipoContenido is stored through setTipo_contenido and
     * jwkey is copied as given.
     */
    private MultimedioFile parseMultimedioFile(JSONObject object) throws JSONException {
        MultimedioFile multimedioFile = new MultimedioFile();

        if (object.has("id"))
            multimedioFile.setId(object.getString("id"));

        if (object.has("tipo"))
            multimedioFile.setTipo(object.getString("tipo"));

        if (object.has("src"))
            multimedioFile.setSrc(object.getString("src"));

        if (object.has("url"))
            multimedioFile.setUrl(object.getString("url"));

        if (object.has("extension"))
            multimedioFile.setExtension(object.getString("extension"));

        if (object.has("orden"))
            multimedioFile.setOrden(object.getInt("orden"));

        if (object.has("peso"))
            multimedioFile.setPeso(object.getString("peso"));

        if (object.has("tipoContenido"))
            multimedioFile.setTipo_contenido(object.getString("tipoContenido"));

        if (object.has("jwkey"))
            multimedioFile.setJwkey(object.getString("jwkey"));

        return multimedioFile;
    }

    /***********************************************************/

    private List<Tag> parseTags(JSONArray jsonArray, boolean isTagDestacado) throws JSONException {
        // Builds the visible tag list. The flag only chooses between parseTagDestacado and
        // parseTag, which apply the same formatoId filter; rejected entries come back null and are
        // left out.
        List<Tag> tags = new ArrayList<>();

        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            Tag tag = null;

            if (isTagDestacado)
                tag = parseTagDestacado(object);
            else
                tag = parseTag(object);

            if (tag != null)
                tags.add(tag);
        }
        return tags;
    }

    /**
     * Collects only the hidden tags, those whose formatoId equals 2, from the same array parseTags
     * reads.
     */
    private List<Tag> parseTagsOcultos(JSONArray jsonArray) throws JSONException {
        List<Tag> tags = new ArrayList<>();

        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            JSONObject objeto = jsonArray.getJSONObject(i);
            Tag tag = parseTagOculto(objeto);
            if (tag != null)
                tags.add(tag);
        }

        return tags;
    }

    /**
     * Returns a filled Tag only when formatoId is present and is not 2; otherwise null. A
     * formatoId that cannot be read as a long throws JSONException.
     */
    public static Tag parseTag(JSONObject object) throws JSONException {
        Tag tag = new Tag();

        if (object.has("formatoId"))
            tag.setFormato_id(object.getLong("formatoId"));

        if (tag.getFormato_id() != null && tag.getFormato_id() != 2) {
            deserializarAtributosDelTag(object, tag);
        } else {
            tag = null;
        }

        return tag;
    }

    /**
     * Public static variant used for highlighted tags, here and by parseNotaApertura; its
     * acceptance rule is the same as parseTag's.
     */
    public static Tag parseTagDestacado(JSONObject object) throws JSONException {
        Tag tag = new Tag();

        if (object.has("formatoId"))
            tag.setFormato_id(object.getLong("formatoId"));

        if (tag.getFormato_id() != null && tag.getFormato_id() != 2)
            deserializarAtributosDelTag(object, tag);
        else
            tag = null;

        return tag;
    }

    /**
     * Inverse filter of parseTag: keeps only tags whose formatoId is 2, so each tag that has a
     * formatoId lands in exactly one of the visible or hidden lists.
     */
    public static Tag parseTagOculto(JSONObject object) throws JSONException {
        Tag tag = new Tag();

        if (object.has("formatoId"))
            tag.setFormato_id(object.getLong("formatoId"));

        if ((tag.getFormato_id() != null && tag.getFormato_id() == 2))
            deserializarAtributosDelTag(object, tag);
        else
            tag = null;

        return tag;
    }

    /**
     * Copies the shared tag attributes onto a Tag whose formatoId was already set. Being static,
     * it needs no parser instance.
     */
    public static void deserializarAtributosDelTag(JSONObject object, Tag tag) throws JSONException {
        if (object.has("id"))
            tag.setId(Long.valueOf(object.getLong("id")));

        if (object.has("tipoDescripcion"))
            tag.setTipoDescripcion(object.getString("tipoDescripcion"));

        if (object.has("tipoId"))
            tag.setTipo_id(Long.valueOf(object.getLong("tipoId")));

        // valor is read after tipoId because it depends on it: for tipoId 10 a fixed label is put
        // in front of the text.
        if (object.has("valor")) {
            String valor = object.getString("valor");
            if (tag.getTipo_id() == 10) {
                valor = "ContentLAB para " + valor;
            }
            tag.setValor(valor);
        }

        if (object.has("prioridad"))
            tag.setPrioridad(object.getInt("prioridad"));

        if (object.has("categoriaPeso"))
            tag.setPrioridad(object.getInt("categoriaPeso"));
    }

    /***********************************************************/

    private List<Categoria> parseCategorias(JSONArray jsonArray) throws JSONException {
        // One Categoria per entry via parseCategoria, in array order.
        List<Categoria> categorias = new ArrayList<>();

        for (int i = 0, len = jsonArray.length(); i < len; i++)
            categorias.add(parseCategoria(jsonArray.getJSONObject(i)));

        return categorias;
    }

    /**
     * One Galeria per entry via parseGaleria, in array order; used for relacionados.galerias.
     */
    private List<Galeria> parseGalerias(JSONArray jsonArray) throws JSONException {
        List<Galeria> galerias = new ArrayList<>();

        for (int i = 0, len = jsonArray.length(); i < len; i++)
            galerias.add(parseGaleria(jsonArray.getJSONObject(i)));

        return galerias;
    }

    /**
     * Copies id, titulo, embeber and epigrafe; also used for the opening highlight and, through
     * parseGaleriaParrafo, for gallery paragraphs.
     */
    private Galeria parseGaleria(JSONObject object) throws JSONException {
        Galeria galeria = new Galeria();

        if (object.has("id"))
            galeria.setId(object.getString("id"));

        if (object.has("titulo"))
            galeria.setTitulo(object.getString("titulo"));

        if (object.has("embeber"))
            galeria.setEmbeber(object.getBoolean("embeber"));

        if (object.has("epigrafe"))
            galeria.setEpigrafe(object.getString("epigrafe"));

        return galeria;
    }

    /**
     * Returns the src text of an infographic object, or an empty string when src is absent.
     */
    private String parseInfografia(JSONObject object) throws JSONException {
        String src = "";

        if (object.has("src"))
            src = object.getString("src");

        return src;
    }

    /**
     * Builds one Encuentro per array entry, choosing the class by campeonato.deporteId: football
     * and rugby share PartidoDeFutbol, tennis and volley share PartidoDeTenis, and basketball uses
     * PartidoDeBasquet. An entry with no campeonato or an unlisted deporteId is added as null, so
     * the list always has the array's length and positions line up.
     */
    private List<Encuentro> parseEncuentros(JSONArray jsonArray) throws JSONException {
        List<Encuentro> encuentros = new ArrayList<>();
        Encuentro encuentro;
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            encuentro = null;

            JSONObject jsonObject = object.optJSONObject("campeonato");
            if (jsonObject != null) {
                // optInt returns 0 for a missing or non-numeric deporteId instead of throwing.
                int deporteId = jsonObject.optInt("deporteId");
                switch (deporteId) {
                    case Encuentro.TIPO_FUTBOL:
                        encuentro = parseEncuentroFutbol(object);
                        break;
                    case Encuentro.TIPO_TENIS:
                        encuentro = parseEncuentroTenis(object);
                        break;
                    case Encuentro.TIPO_RUGBY:
                        encuentro = parseEncuentroFutbol(object);
                        break;
                    case Encuentro.TIPO_VOLEY:
                        encuentro = parseEncuentroTenis(object);
                        break;
                    case Encuentro.TIPO_BASKET:
                        encuentro = parseEncuentroBasquet(object);
                        break;
                }
            }
            encuentros.add(encuentro);
        }

        return encuentros;
    }

    /**
     * Single-object version of the same dispatch, used for opening highlights and match
     * paragraphs; it returns null when campeonato is missing or the sport is not listed.
     */
    private Encuentro parseEncuentro(JSONObject object) {
        JSONObject jsonObject = object.optJSONObject("campeonato");
        if (jsonObject != null) {
            int deporteId = jsonObject.optInt("deporteId");
            switch (deporteId) {
                case Encuentro.TIPO_FUTBOL:
                    return parseEncuentroFutbol(object);
                case Encuentro.TIPO_TENIS:
                    return parseEncuentroTenis(object);
                case Encuentro.TIPO_RUGBY:
                    return parseEncuentroFutbol(object);
                case Encuentro.TIPO_VOLEY:
                    return parseEncuentroTenis(object);
                case Encuentro.TIPO_BASKET:
                    return parseEncuentroBasquet(object);
            }

        }
        return null;
    }

    /**
     * The Encuentro subclasses read the JSON in their constructors; these helpers only choose the
     * class.
     */
    private Encuentro parseEncuentroTenis(JSONObject object) {
        return new PartidoDeTenis(object);
    }

    private Encuentro parseEncuentroFutbol(JSONObject object) {
        return new PartidoDeFutbol(object);
    }

    private Encuentro parseEncuentroBasquet(JSONObject object) {
        return new PartidoDeBasquet(object);
    }

    /**
     * Uses optJSONObject so entries that are not objects are skipped instead of throwing; each
     * remaining entry goes to DeserializadorDeAutores.parseAutor.
     */
    private List<Autor> parseAutores(JSONArray jsonArrayAutores) {

        List<Autor> autores = new ArrayList<>();
        JSONObject jsonObject;
        int len = jsonArrayAutores.length();
        for (int i = 0; i < len; i++) {
            jsonObject = jsonArrayAutores.optJSONObject(i);
            if (jsonObject != null)
                autores.add(DeserializadorDeAutores.parseAutor(jsonObject));
        }
        return autores;
    }

    /**
     * Builds a ContenidoSubtitulo of the given level. valor may be a string, an array mixing
     * strings with b, i or other marked objects, or an object carrying its own valor. The subtitle
     * keeps b and i as HTML tags while buffer gets the same text without tags. Any exception
     * yields null, which parseContenido then leaves out.
     */
    private Contenido parseSubtitulo(JSONObject object, TipoContenido tipoSubtitulo) {
        String valor = "";
        try {
            Contenido contenido;
            if (object.has("valor")) {
                Object objectvalor = object.get("valor");
                if (objectvalor instanceof String) {
                    valor = objectvalor.toString();
                    buffer.append(valor);
                } else {
                    // Example: ["Hola ", {"_t":"b","valor":"mundo"}] gives the subtitle "Hola
                    // <b>mundo</b>" and appends "Hola mundo" to buffer. Array items that are
                    // neither strings nor objects are ignored.
                    if (objectvalor instanceof JSONArray) {
                        StringBuilder sb = new StringBuilder();
                        JSONArray array = (JSONArray) objectvalor;
                        for (int i = 0, len = array.length(); i < len; i++) {
                            Object itemInterno = array.get(i);
                            if (itemInterno instanceof String) {
                                valor = itemInterno.toString();
                                buffer.append(valor);
                                sb.append(valor);
                            } else {
                                if (itemInterno instanceof JSONObject) {
                                    JSONObject o = (JSONObject) itemInterno;
                                    String tipo = o.getString("_t");
                                    // For b and i the value goes through getTagValue, so it must
                                    // be a plain string or a tag object; any other shape
                                    // contributes an empty string.
                                    if ("b".equalsIgnoreCase(tipo)) {
                                        valor = getTagValue(o.get("valor"));
                                        buffer.append(valor);
                                        sb.append("<b>").append(valor).append("</b>");
                                    } else if ("i".equalsIgnoreCase(tipo)) {
                                        valor = getTagValue(o.get("valor"));
                                        buffer.append(valor);
                                        sb.append("<i>").append(valor).append("</i>");
                                    } else {
                                        // Objects with any other marker must carry a valor
                                        // readable as text; otherwise getString throws and the
                                        // whole subtitle becomes null.
                                        valor = o.getString("valor");
                                        buffer.append(valor);
                                        sb.append(o.getString("valor"));
                                    }
                                }
                            }
                            // Reassigned on every pass, so after the loop valor holds the complete
                            // markup built in sb.
                            valor = sb.toString();
                        }
                    } else {
                        if (objectvalor instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) objectvalor;
                            valor = jsonObject.getString("valor");
                            buffer.append(valor);
                        }
                    }
                }
                contenido = new ContenidoSubtitulo(valor, tipoSubtitulo);
            } else {
                // Without valor the result is an empty SIMPLE paragraph rather than a subtitle.
                contenido = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.SIMPLE);
            }
            return contenido;
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseSubtitulo() " + e.toString());
            return null;
        }
    }

    /**
     * Extracts the text of a b or i value: a string is returned as is; an object whose "_t", or
     * "t_" when "_t" is absent, equals tag ignoring case yields its valor; every other case yields
     * an empty string.
     */
    private String getTagValue(Object objectvalor) throws JSONException {
        String string = "";
        if (objectvalor instanceof String) {
            string = objectvalor.toString();
        } else {
            if (objectvalor instanceof JSONObject) {
                JSONObject object = (JSONObject) objectvalor;
                String tipoInterno = "";
                if (object.has("_t"))
                    tipoInterno = object.getString("_t");
                else if (object.has("t_"))
                    tipoInterno = object.getString("t_");

                if ("tag".equalsIgnoreCase(tipoInterno)) {
                    string = object.getString("valor");
                }
            }
        }
        return string;
    }

    /**
     * Builds a ContenidoDestacado from valor of any shape, flattening arrays and marked objects
     * into one HTML string. The text is only set when non-empty, so an empty result leaves
     * contenidoSimple at its default. A missing valor gives an unsupported item labelled des and
     * sets the flag.
     */
    private Contenido parseDestacado(JSONObject object) throws JSONException {
        String contenido;
        if (object.has("valor")) {
            Object json = object.get("valor");
            ContenidoDestacado contenidoDestacado = new ContenidoDestacado();
            if (json instanceof String) {
                contenido = json.toString();
            } else {
                if (json instanceof JSONArray) {
                    contenido = parseContentFromJSONArray((JSONArray) json);
                } else {
                    if (json instanceof JSONObject) {
                        contenido = parseContentFromJSONObject((JSONObject) json);
                    } else {
                        contenido = "";
                    }
                }
            }
            if (!"".equals(contenido)) {
                contenidoDestacado.setContenidoSimple(contenido);
            }
            return contenidoDestacado;
        } else {
            contenidoNoSoportado = true;
            return new ContenidoUnsuported("des");
        }
    }

    /**
     * Concatenates an array's pieces in order, recursing into nested arrays and passing objects to
     * parseContentFromJSONObject. Plain strings go to the result only; buffer receives text
     * through the object branches. Numbers and booleans are skipped.
     */
    private String parseContentFromJSONArray(JSONArray array) throws JSONException {
        StringBuilder stringBuilder = new StringBuilder();
        int len = array.length();
        String contenido;
        for (int i = 0; i < len; i++) {
            Object item = array.get(i);
            if (item instanceof String) {
                contenido = item.toString();
                stringBuilder.append(contenido);
            } else {
                if (item instanceof JSONObject) {
                    contenido = parseContentFromJSONObject((JSONObject) item);
                    stringBuilder.append(contenido);
                } else {
                    if (item instanceof JSONArray) {
                        contenido = parseContentFromJSONArray((JSONArray) item);
                        stringBuilder.append(contenido);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Turns one marked object into HTML: b and i wrap their extracted value, a contributes its
     * link text without an anchor, and br becomes <br>. Any other marker, or none, gives an empty
     * string. "_t" wins over "t_" when both exist.
     */
    private String parseContentFromJSONObject(JSONObject object) throws JSONException {
        StringBuilder stringBuilder = new StringBuilder();
        String tipoInterno = "";
        String contenido;

        if (object.has("_t"))
            tipoInterno = object.getString("_t");
        else if (object.has("t_"))
            tipoInterno = object.getString("t_");

        // Example: {"_t":"b","valor":{"_t":"i","valor":"x"}} returns "<b><i>x</i></b>", because
        // extractValor recurses into the inner object.
        if ("b".equalsIgnoreCase(tipoInterno)) {
            contenido = extractValor(object);
            buffer.append(contenido);
            stringBuilder.append("<b>").append(contenido).append("</b>");
        } else if ("i".equalsIgnoreCase(tipoInterno)) {
            contenido = extractValor(object);
            buffer.append(contenido);
            stringBuilder.append("<i>").append(contenido).append("</i>");
        } else if ("a".equalsIgnoreCase(tipoInterno)) {
            ContenidoParrafo.ElementoParrafoLink link = parseLink(object);
            contenido = link.getContenido();
            stringBuilder.append(contenido);
            buffer.append(contenido);
        } else if ("br".equalsIgnoreCase(tipoInterno)) {
            // A br object adds markup only, nothing to buffer.
            stringBuilder.append("<br>");
        }
        return stringBuilder.toString();
    }

    /**
     * Reads valor of any shape: a string directly, an object or array through the recursive
     * content parsers; a number, boolean or null gives an empty string. A missing valor throws
     * JSONException.
     */
    private String extractValor(JSONObject object) throws JSONException {
        Object value = object.get("valor");
        if (value instanceof String) {
            return object.getString("valor");
        } else {
            if (value instanceof JSONObject) {
                return parseContentFromJSONObject((JSONObject) value);
            } else {
                if (value instanceof JSONArray) {
                    return parseContentFromJSONArray((JSONArray) value);
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Builds a normal link element from valor, which may be a string, an object with a string
     * valor, or an array flattened by parseContentFromJSONArray, plus href and tercera. Each
     * missing key becomes an empty string. The callers in this class append the returned text to
     * buffer themselves.
     */
    private ContenidoParrafo.ElementoParrafoLink parseLink(JSONObject object) throws JSONException {
        String contenido = "";
        if (object.has("valor")) {
            Object objectvalor = object.get("valor");
            if (objectvalor instanceof String) {
                contenido = object.getString("valor");
            } else {
                if (objectvalor instanceof JSONObject) {
                    contenido = ((JSONObject) objectvalor).getString("valor");
                } else {
                    if (objectvalor instanceof JSONArray) {
                        contenido = parseContentFromJSONArray((JSONArray) objectvalor);
                    }
                }
            }
        }

        String href = "";
        if (object.has("href"))
            href = object.getString("href");

        String tercera = "";
        if (object.has("tercera"))
            tercera = object.getString("tercera");

        return new ContenidoParrafo.ElementoParrafoLink(contenido, href, tercera, ContenidoParrafo.ElementoParrafoLink.TIPO_LINK_NORMAL);
    }

    /**
     * An IMAGEN paragraph whose image is read from the content entry itself, so the entry carries
     * the image keys such as src, ancho and alto directly.
     */
    private ContenidoParrafo parseContenidoParrafoImagen(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.IMAGEN);

        contenidoParrafo.setImagen(parseImagenParrafo(object));

        return contenidoParrafo;
    }

    /**
     * Wrapper used both for IMAGEN paragraphs and for img items inside paragraph arrays.
     */
    private ContenidoParrafo.ImagenParrafo parseImagenParrafo(JSONObject object) throws JSONException {
        ContenidoParrafo.ImagenParrafo imagenParrafo = new ContenidoParrafo.ImagenParrafo();

        imagenParrafo.setImagen(parseImagen(object));

        return imagenParrafo;
    }


    /**
     * Ordered-list paragraph; shares all parsing with the LI variant and differs only in the
     * TipoParrafo passed in.
     */
    private ContenidoParrafo parseParrafoLo(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.LO);
        return parseParrafoJSONLi(object, contenidoParrafo);
    }


    private ContenidoParrafo parseParrafoLi(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.LI);
        return parseParrafoJSONLi(object, contenidoParrafo);
    }

    /**
     * Fills a list paragraph with one ElementoParrafoCadena holding the item's HTML, while buffer
     * gets the same text without markup. Three shapes of valor are handled: an object whose own
     * valor is an array, object or scalar; a plain string; and an array of strings and marked
     * objects. Any exception is logged and the paragraph is returned with whatever was added so
     * far, possibly empty; nothing is thrown.
     */
    private ContenidoParrafo parseParrafoJSONLi(JSONObject object, ContenidoParrafo contenidoParrafo) {
        try {
            if (object.has("valor")) {
                Object objectvalor = object.get("valor");
                if (objectvalor instanceof JSONObject) {
                    JSONObject objectStr = object.getJSONObject("valor");
                    // Inside this nested array, b items wrap strings in <b>, each string of a b
                    // array separately; a items contribute link text; tag items contribute their
                    // text or the text of a nested b object; other markers are ignored.
                    if (objectStr.get("valor") instanceof JSONArray) {
                        StringBuilder sb = new StringBuilder();
                        JSONArray array = objectStr.getJSONArray("valor");
                        for (int i = 0, len = array.length(); i < len; i++) {
                            Object oblistitem = array.get(i);
                            if (oblistitem instanceof String) {
                                buffer.append(oblistitem.toString());
                                sb.append(oblistitem.toString());
                            } else {
                                if (oblistitem instanceof JSONObject) {
                                    JSONObject elemento = (JSONObject) oblistitem;
                                    String tipo = elemento.getString("_t");
                                    if ("b".equalsIgnoreCase(tipo)) {

                                        Object ob = elemento.get("valor");

                                        if (ob instanceof String) {
                                            buffer.append(ob.toString());
                                            sb.append("<b>").append(ob.toString()).append("</b>");
                                        } else {
                                            if (ob instanceof JSONArray) {
                                                JSONArray arrayBold = (JSONArray) ob;
                                                int lenBold = arrayBold.length();
                                                for (int j = 0; j < lenBold; j++) {
                                                    Object itemBold = arrayBold.get(j);
                                                    if (itemBold instanceof String) {
                                                        buffer.append(itemBold.toString());
                                                        sb.append("<b>").append(itemBold.toString()).append("</b>");
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if ("a".equalsIgnoreCase(tipo)) {
                                            // parseLink is called twice, once for buffer and once
                                            // for the markup; both calls read the same object and
                                            // return the same text.
                                            buffer.append(parseLink(elemento).getContenido());
                                            sb.append(parseLink(elemento).getContenido());
                                        } else {
                                            if ("tag".equalsIgnoreCase(tipo)) {
                                                String tagValor = "";
                                                Object objectValorTag = elemento.get("valor");
                                                if (objectValorTag instanceof String) {
                                                    tagValor = elemento.getString("valor");
                                                    buffer.append(tagValor);
                                                } else {
                                                    if (objectValorTag instanceof JSONObject) {
                                                        JSONObject elementoBold = (JSONObject) objectValorTag;
                                                        String tipoValor = "";
                                                        if (elementoBold.has("_t"))
                                                            tipoValor = elementoBold.getString("_t");
                                                        else if (elementoBold.has("t_"))
                                                            tipoValor = elementoBold.getString("t_");
                                                        if ("b".equalsIgnoreCase(tipoValor)) {
                                                            tagValor = elementoBold.getString("valor");
                                                            buffer.append(tagValor);
                                                        }
                                                    }
                                                }
                                                // A tag whose value is neither a string nor a nested
                                                // b object contributes an empty string.
                                                sb.append(tagValor);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        contenidoParrafo.getContenidoArray().add(new ContenidoParrafo.ElementoParrafoCadena(sb.toString()));

                    } else {
                        // An object in the inner valor is flattened by parseContentFromJSONObject,
                        // which writes to buffer on its own; a scalar is used as text through
                        // toString.
                        if (objectStr.get("valor") instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) objectStr.get("valor");
                            contenidoParrafo.getContenidoArray().add(new ContenidoParrafo.ElementoParrafoCadena(parseContentFromJSONObject(jsonObject)));
                        } else {
                            String valor = objectStr.get("valor").toString();
                            buffer.append(valor);
                            contenidoParrafo.getContenidoArray().add(new ContenidoParrafo.ElementoParrafoCadena(valor));
                        }
                    }
                } else if (objectvalor instanceof String) {
                    buffer.append((String) objectvalor);
                    contenidoParrafo.getContenidoArray().add(new ContenidoParrafo.ElementoParrafoCadena(objectvalor.toString()));
                } else if (objectvalor instanceof JSONArray) {
                    // Array shape. Example: ["Paso ", {"_t":"b","valor":"uno"}, {"_t":"br"}]
                    // yields the single element "Paso <b>uno</b><br>" and appends "Paso uno" to
                    // buffer. Each object needs "_t" here; "t_" is not consulted, so an object
                    // with only "t_" throws and the catch ends this item.
                    JSONArray array = (JSONArray) objectvalor;
                    int len = array.length();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < len; i++) {
                        Object valorCadena = array.get(i);
                        if (valorCadena instanceof JSONObject) {
                            JSONObject elemento = array.getJSONObject(i);
                            String tipo = elemento.getString("_t");
                            if ("b".equalsIgnoreCase(tipo)) {

                                Object objectvalor1 = elemento.get("valor");

                                if (objectvalor1 instanceof String) {
                                    buffer.append(elemento.getString("valor"));
                                    sb.append("<b>").append(elemento.getString("valor")).append("</b>");
                                } else if (objectvalor1 instanceof JSONObject) {
                                    JSONObject jsonObject = (JSONObject) objectvalor1;
                                    buffer.append(jsonObject.getString("valor"));
                                    sb.append("<b>").append(jsonObject.getString("valor")).append("</b>");
                                } else if (objectvalor1 instanceof JSONArray) {

                                    JSONArray jsonArray = (JSONArray) objectvalor1;
                                    int lengthArray = jsonArray.length();

                                    StringBuilder sb1 = new StringBuilder();
                                    for (int j = 0; j < lengthArray; j++) {
                                        Object ob3 = jsonArray.get(j);
                                        if (ob3 instanceof String) {
                                            buffer.append(ob3.toString());
                                            sb1.append(ob3.toString());
                                        } else if (ob3 instanceof JSONObject) {
                                            JSONObject jsonObject = (JSONObject) ob3;
                                            if (jsonObject.has("valor")) {
                                                buffer.append(jsonObject.getString("valor"));
                                                sb1.append(jsonObject.getString("valor"));
                                            } else {
                                                // Inside a bold array, an object without valor
                                                // stands for a line break and emits two <br> tags.
                                                sb1.append("<br><br>");
                                            }
                                        }
                                    }
                                    sb.append("<b>").append(sb1.toString()).append("</b>");
                                }

                            } else if ("i".equalsIgnoreCase(tipo)) {
                                objectvalor = elemento.get("valor");
                                if (objectvalor instanceof String) {
                                    String text = elemento.getString("valor");
                                    buffer.append(text);
                                    sb.append("<i>").append(text).append("</i>");
                                } else if (objectvalor instanceof JSONObject) {
                                    JSONObject jsonObject = (JSONObject) objectvalor;
                                    String text = jsonObject.getString("valor");
                                    buffer.append(text);
                                    sb.append("<i>").append(text).append("</i>");
                                } else if (objectvalor instanceof JSONArray) {
                                    JSONArray jsonArray = (JSONArray) objectvalor;
                                    int arrayLen = jsonArray.length();
                                    // Unlike the bold case, each piece of an italic array gets its
                                    // own <i> pair, so ["a","b"] gives "<i>a</i><i>b</i>".
                                    for (int j = 0; j < arrayLen; j++) {
                                        Object ob2 = jsonArray.get(j);
                                        StringBuilder sb1 = new StringBuilder();
                                        if (ob2 instanceof String) {
                                            sb1.append(ob2.toString());
                                            buffer.append(ob2.toString());
                                        } else if (ob2 instanceof JSONObject) {
                                            JSONObject jsonObject = (JSONObject) ob2;
                                            if (jsonObject.has("valor")) {
                                                String text = jsonObject.getString("valor");
                                                buffer.append(text);
                                                sb1.append(text);
                                            } else {
                                                sb1.append("<br><br>");
                                            }
                                        }
                                        sb.append("<i>").append(sb1.toString()).append("</i>");
                                    }
                                }
                            } else if ("a".equalsIgnoreCase(tipo)) {
                                String contenido = parseLink(elemento).getContenido();
                                sb.append(contenido);
                                buffer.append(contenido);
                            } else if ("br".equalsIgnoreCase(tipo)) {
                                sb.append("<br>");
                            } else if ("tag".equalsIgnoreCase(tipo)) {
                                Object objectValorTag = elemento.get("valor");
                                String tagValor = "";
                                if (objectValorTag instanceof String) {
                                    tagValor = elemento.getString("valor");
                                    buffer.append(tagValor);
                                } else if (objectValorTag instanceof JSONObject) {
                                    elemento = (JSONObject) objectValorTag;
                                    String tipoValor = "";
                                    if (elemento.has("_t"))
                                        tipoValor = elemento.getString("_t");
                                    else if (elemento.has("t_"))
                                        tipoValor = elemento.getString("t_");

                                    if ("b".equalsIgnoreCase(tipoValor)) {
                                        tagValor = elemento.getString("valor");
                                        buffer.append(tagValor);
                                    }
                                }
                                sb.append(tagValor);
                            }
                        } else if (valorCadena instanceof String) {
                            sb.append(valorCadena.toString());
                            buffer.append(valorCadena.toString());
                        }
                    }
                    contenidoParrafo.getContenidoArray().add(new ContenidoParrafo.ElementoParrafoCadena(sb.toString()));
                }
            }
        } catch (Exception e) {
            // The catch makes list parsing best-effort: callers always get a ContenidoParrafo
            // back.
            CustomLog.e(LOG_TAG, "Exception en parseParrafoJsonLi(): " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Exception en parseParrafoJsonLi(): " + e.getMessage());
        }
        return contenidoParrafo;
    }

    /**
     * GALERIA paragraph built from the content entry with parseGaleria; parseRelacionados later
     * reads these paragraphs when no gallery list is supplied.
     */
    private ContenidoParrafo parseParrafoGal(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.GALERIA);

        contenidoParrafo.setGaleria(parseGaleriaParrafo(object));

        return contenidoParrafo;
    }

    private ContenidoParrafo.GaleriaParrafo parseGaleriaParrafo(JSONObject object) throws JSONException {
        ContenidoParrafo.GaleriaParrafo galeriaParrafo = new ContenidoParrafo.GaleriaParrafo();

        galeriaParrafo.setGaleria(parseGaleria(object));

        return galeriaParrafo;
    }

    /**
     * ENCUENTRO paragraph; the match is null when parseEncuentro does not recognise the sport or
     * finds no campeonato.
     */
    private ContenidoParrafo parseParrafoEncuentro(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.ENCUENTRO);

        contenidoParrafo.setEncuentro(parseEncuentroParrafo(object));

        return contenidoParrafo;
    }

    private ContenidoParrafo.EncuentroParrafo parseEncuentroParrafo(JSONObject object) {
        ContenidoParrafo.EncuentroParrafo encuentroParrafo = new ContenidoParrafo.EncuentroParrafo();

        encuentroParrafo.setEncuentro(parseEncuentro(object));

        return encuentroParrafo;
    }

    /**
     * VIDEO and AUDIO paragraphs both wrap a Multimedio read by parseMultimedio from the entry
     * itself.
     */
    private ContenidoParrafo parseContenidoParrafoVideo(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.VIDEO);

        contenidoParrafo.setVideo(parseVideoParrafo(object));

        return contenidoParrafo;
    }

    private ContenidoParrafo.VideoParrafo parseVideoParrafo(JSONObject object) throws JSONException {
        ContenidoParrafo.VideoParrafo videoParrafo = new ContenidoParrafo.VideoParrafo();

        videoParrafo.setMultimedio(parseMultimedio(object));

        return videoParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoAudio(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.AUDIO);

        contenidoParrafo.setAudio(parseAudioParrafo(object));

        return contenidoParrafo;
    }

    private ContenidoParrafo.AudioParrafo parseAudioParrafo(JSONObject object) throws JSONException {
        ContenidoParrafo.AudioParrafo audioParrafo = new ContenidoParrafo.AudioParrafo();

        audioParrafo.setMultimedio(parseMultimedio(object));

        return audioParrafo;
    }

    /**
     * Builds a SIMPLE paragraph holding only the link text; href and tercera are not kept. On
     * failure the paragraph stays without text and the error is logged, sent to analytics and
     * recorded in Crashlytics with the article URL.
     */
    private ContenidoParrafo parseContenidoParrafoLink(JSONObject object) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.SIMPLE);
        try {
            String parseada = parseLink(object).getContenido();
            contenidoParrafo.setContenidoSimple(parseada);
            buffer.append(parseada);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseContenidoParrafoLink() " + e.toString());
            Exception ex = new Exception("Error parseando Nota url: " + url, e);
            crashlytics.log(e.toString());
            crashlytics.recordException(ex);
        }
        return contenidoParrafo;
    }

    /**
     * Returns the embed id for an embed object. When "_t" is not ext, or anything throws, the
     * result is "0", which callers treat as unsupported. For ext with a YouTube or
     * youtube-nocookie host, the id is the text after "embed/" up to any "?".
     */
    private String getYoutubeId(JSONObject object) {
        String id = "0";

        try {
            String t = (String) object.get("_t");
            String src = "";
            if (object.has("src"))
                src = object.getString("src");

            if ("ext".equalsIgnoreCase(t)) {
                String subSrcEmbed = "embed/";
                if (src.contains("www.youtube.com") || src.contains("www.youtube-nocookie.com")) {
                    // Example: a src ending in "embed/abc123?rel=0" gives "abc123"; without a "?"
                    // everything after "embed/" is kept.
                    src = src.substring(src.indexOf(subSrcEmbed) + subSrcEmbed.length());
                    if (src.contains("?")) {
                        src = src.substring(0, src.indexOf("?"));
                    }
                    id = src;
                } else {
                    CustomLog.i(LOG_TAG, "La URL no matchea con el patrón especifico, " + src);
                    // The raw src is returned here, and callers treat any value other than "0" as
                    // an id for a YouTube paragraph.
                    return src;
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "getYoutubeId() " + e.toString());
        }
        return id;
    }

    /**
     * YOUTUBE paragraph whose only data is the id computed by getYoutubeId; parseYoutubeParrafo is
     * also used directly for embeds inside paragraph arrays.
     */
    private ContenidoParrafo parseContenidoParrafoYoutube(JSONObject object) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.YOUTUBE);

        contenidoParrafo.setYoutube(parseYoutubeParrafo(object));

        return contenidoParrafo;
    }

    private ContenidoParrafo.YoutubeParrafo parseYoutubeParrafo(JSONObject object) {
        ContenidoParrafo.YoutubeParrafo youtubeParrafo = new ContenidoParrafo.YoutubeParrafo();

        youtubeParrafo.setId(getYoutubeId(object));

        return youtubeParrafo;
    }


    /**
     * Builds an ARRAY paragraph with one element per valor entry, in order: strings become text
     * elements and marked objects are mapped by their lowercased "_t" or "t_". Objects with an
     * unknown or empty marker, and items of other JSON types, are dropped without a trace. Text
     * reaches buffer either here or inside the called parser.
     */
    private ContenidoParrafo parseParrafoArray(JSONObject objectItem) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.ARRAY);

        JSONArray jsonArray = objectItem.getJSONArray("valor");
        int len = jsonArray.length();
        for (int j = 0; j < len; j++) {
            Object parrafoobject = jsonArray.get(j);
            if (parrafoobject instanceof String) {
                contenidoParrafo
                        .getContenidoArray()
                        .add(new ContenidoParrafo.ElementoParrafoCadena(parrafoobject.toString()));

                buffer.append(parrafoobject.toString());
            } else {
                if (parrafoobject instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) parrafoobject;
                    String tipoElemento = "";
                    if (jsonObject.has("_t"))
                        tipoElemento = jsonObject.getString("_t");
                    else if (jsonObject.has("t_"))
                        tipoElemento = jsonObject.getString("t_");

                    // An object lacking both markers switches on the empty string and falls into
                    // default, where it is dropped.
                    switch (tipoElemento.toLowerCase()) {
                        case "a":
                            ContenidoParrafo.ElementoParrafoLink elementoParrafoLink = parseLink(jsonObject);
                            contenidoParrafo.getContenidoArray().add(elementoParrafoLink);
                            buffer.append(elementoParrafoLink.getContenido());
                            break;

                        case "b":
                            contenidoParrafo.getContenidoArray().add(parseBold(jsonObject));
                            break;

                        case "i":
                            contenidoParrafo.getContenidoArray().add(parseCursiva(jsonObject));
                            break;

                        case "tag":
                            ContenidoParrafo.ElementoParrafoLink elementoParrafoLinkTag = parseParrafoTag(jsonObject);
                            contenidoParrafo.getContenidoArray().add(elementoParrafoLinkTag);
                            break;

                        case "textual":
                            contenidoParrafo.getContenidoArray().add(parseTextual(jsonObject));
                            break;

                        case "li":
                            ContenidoParrafo contenidoParrafoLi = parseParrafoLi(jsonObject);
                            ContenidoParrafo.ElementoParrafoLi parrafoLi = new ContenidoParrafo.ElementoParrafoLi(ContenidoParrafo.TipoElemento.LI, contenidoParrafoLi);
                            contenidoParrafo.getContenidoArray().add(parrafoLi);
                            break;

                        case "lo":
                            ContenidoParrafo contenidoParrafoLo = parseParrafoLo(jsonObject);
                            // The number passed is the item's position in this array plus one,
                            // counting every entry before it, not only lo items. Example:
                            // ["Intro", {lo}, {lo}] numbers the items 2 and 3.
                            ContenidoParrafo.ElementoParrafoLo parrafoLo = new ContenidoParrafo.ElementoParrafoLo(ContenidoParrafo.TipoElemento.LO, contenidoParrafoLo, j + 1);
                            contenidoParrafo.getContenidoArray().add(parrafoLo);
                            break;

                        case "br":
                            contenidoParrafo.getContenidoArray().add(new ContenidoParrafo.ElementoParrafoCadena("<br>"));
                            break;
                        // notasrel, pelicula, vid, img and ingredientes add their inner model
                        // objects directly to the array, not wrapped in a ContenidoParrafo.
                        case "notasrel":
                            contenidoParrafo.getContenidoArray().add(parseNotasAdemasParrafo(jsonObject));
                            break;
                        case "pelicula":
                            contenidoParrafo.getContenidoArray().add(parsePeliculaParrafo(jsonObject));
                            break;
                        case "vid":
                            contenidoParrafo.getContenidoArray().add(parseVideoParrafo(jsonObject));
                            break;
                        case "img":
                            contenidoParrafo.getContenidoArray().add(parseImagenParrafo(jsonObject));
                            break;
                        case "ingredientes":
                            contenidoParrafo.getContenidoArray().add(parseIngredientesParrafo(jsonObject));
                            break;
                        case "mail":
                            contenidoParrafo.getContenidoArray().add(parseMailTo(jsonObject));
                            break;
                        default:
                            // Embeds with a usable id become YouTube elements; a "0" id sets the
                            // unsupported flag and leaves the item out, but the rest of the
                            // paragraph is kept.
                            if ("ext".equalsIgnoreCase(tipoElemento) || "obj".equalsIgnoreCase(tipoElemento) || "ifr".equalsIgnoreCase(tipoElemento)) {
                                if ("0".equals(getYoutubeId(jsonObject))) {
                                    contenidoNoSoportado = true;
                                } else {
                                    contenidoParrafo.getContenidoArray().add(parseYoutubeParrafo(jsonObject));
                                }
                            }
                    }
                }
            }
        }
        return contenidoParrafo;
    }

    /**
     * Handles valor given as a single marked object and returns one Contenido chosen by the
     * object's "_t" or "t_". Links and list items are parsed from the outer entry, because their
     * parsers read the outer valor; the other branches get the inner object. stringBuilder is only
     * used to build replacement JSON text or an unsupported label. Any exception is logged,
     * reported with the URL and turned into null.
     */
    private Contenido parseParrafoObject(JSONObject jsonObjectInterno, StringBuilder stringBuilder, JSONObject objectItem) {
        // The inner object's id selects the kind of external embed in the ext branch below; it is
        // empty when absent.
        String idTag = jsonObjectInterno.has("id") ? jsonObjectInterno.optString("id") : "";

        try {
            String tipo = null;
            if (jsonObjectInterno.has("_t"))
                tipo = jsonObjectInterno.optString("_t");
            else if (jsonObjectInterno.has("t_"))
                tipo = jsonObjectInterno.optString("t_");

            // If neither marker is present, tipo stays null and toLowerCase throws; the catch
            // below turns that into a null result.
            switch (tipo.toLowerCase()) {
                case "a":
                    return parseContenidoParrafoLink(objectItem);
                case "b":
                    return parseParrafoBold(jsonObjectInterno);
                case "img":
                    return parseContenidoParrafoImagen(jsonObjectInterno);
                case "gal":
                    return parseParrafoGal(jsonObjectInterno);
                case "li":
                    return parseParrafoLi(objectItem);
                case "i":
                    return parseParrafoCursiva(jsonObjectInterno);
                case "lo":
                    return parseParrafoLo(objectItem);
                case "ol": {
                    // Los items de una lista ordenada se tratan como "lo"
                    String strCastJsonObject = jsonObjectInterno.toString();
                    // Renames by plain text replacement on the serialized object, so every JSON
                    // string exactly equal to li, whether key or value, becomes lo; the rewritten
                    // text is then parsed again.
                    strCastJsonObject = strCastJsonObject.replaceAll("\"li\"", "\"lo\"");

                    JSONObject objectInterno2 = new JSONObject(strCastJsonObject);
                    Object objectValor2 = objectInterno2.get("valor");
                    if (objectValor2 instanceof String) {
                        // The inner valor is wrapped as {valor: ...} and reparsed so the regular
                        // paragraph parsers can handle it as a top-level entry; JSONObject.quote
                        // escapes a string value so the wrapper stays valid JSON. A valor of any
                        // other type gives null.
                        stringBuilder.append("{valor:").append(JSONObject.quote((String) objectValor2)).append("}");
                        strCastJsonObject = stringBuilder.toString();
                        return parseParrafo(new JSONObject(strCastJsonObject));
                    } else if (objectValor2 instanceof JSONArray) {
                        stringBuilder.append("{valor:").append(objectValor2).append("}");
                        strCastJsonObject = stringBuilder.toString();
                        return parseParrafoArray(new JSONObject(strCastJsonObject));
                    } else if (objectValor2 instanceof JSONObject) {
                        stringBuilder.append("{valor:").append(objectValor2).append("}");
                        strCastJsonObject = stringBuilder.toString();

                        return parseParrafo(new JSONObject(strCastJsonObject));
                    } else
                        return null;

                }
                // Unordered lists use the same wrap-and-reparse path as ol, without renaming
                // items.
                case "ul": {
                    Object objectValor = jsonObjectInterno.get("valor");
                    if (objectValor instanceof String) {
                        stringBuilder.append("{valor:").append(JSONObject.quote((String) objectValor)).append("}");
                        String strJSon = stringBuilder.toString();
                        return parseParrafo(new JSONObject(strJSon));
                    } else if (objectValor instanceof JSONArray) {
                        stringBuilder.append("{valor:").append(objectValor).append("}");
                        String strJSon = stringBuilder.toString();
                        return parseParrafoArray(new JSONObject(strJSon));
                    } else if (objectValor instanceof JSONObject) {
                        stringBuilder.append("{valor:").append(objectValor).append("}");
                        String strJSon = stringBuilder.toString();
                        return parseParrafo(new JSONObject(strJSon));
                    } else
                        return null;

                }
                case "vid":
                    return parseContenidoParrafoVideo(jsonObjectInterno);
                case "notasrel":
                    return parseParrafoNotasAdemas(jsonObjectInterno);
                case "pelicula":
                    return parseParrafoPelicula(jsonObjectInterno);
                case "enc":
                    return parseParrafoEncuentro(jsonObjectInterno);
                case "aud":
                    return parseContenidoParrafoAudio(jsonObjectInterno);
                // textual and tag objects are wrapped in a new ARRAY paragraph holding that single
                // element.
                case "textual":
                    ContenidoParrafo contenidoParrafoObjectTextual = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.ARRAY);
                    contenidoParrafoObjectTextual.getContenidoArray().add(parseTextual(jsonObjectInterno));
                    return contenidoParrafoObjectTextual;
                case "tag":
                    ContenidoParrafo contenidoParrafoObjectTag = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.ARRAY);
                    contenidoParrafoObjectTag.getContenidoArray().add(parseParrafoTag(jsonObjectInterno));
                    return contenidoParrafoObjectTag;
                case "mail":
                    return parseParrafoMailTo(jsonObjectInterno);
                case "ingredientes":
                    return parseParrafoIngredientes(jsonObjectInterno);
                case "sub2":
                    return parseSubtitulo(jsonObjectInterno, TipoContenido.SUBTITULO2);
                case "boton":
                    return parseParrafoBoton(jsonObjectInterno);
                default:
                    // Embed markers: an id other than "0" becomes a YouTube paragraph; for "0"
                    // with ext, the inner id chooses a specific embed builder, and anything not
                    // matched falls through to an unsupported item with the flag set.
                    if ("ext".equalsIgnoreCase(tipo) || "obj".equalsIgnoreCase(tipo) || "ifr".equalsIgnoreCase(tipo)) {
                        if ("0".equals(getYoutubeId(jsonObjectInterno))) {
                            if ("ext".equalsIgnoreCase(tipo)) {
                                // These ids only select a specific embed builder for ext objects;
                                // an id not listed falls through to the unsupported result after
                                // the switch.
                                switch (idTag.toLowerCase()) {
                                    case "ifrme":
                                    case "html":
                                        Contenido contenido = parseContenidoParrafoIframe(jsonObjectInterno, idTag);
                                        // An iframe or html embed is only kept when it has a src;
                                        // parseIframeParrafo leaves src unset otherwise, and the
                                        // item becomes unsupported.
                                        if (((ContenidoParrafo) contenido).getIframe().getSrc() != null) {
                                            return contenido;
                                        }
                                        contenidoNoSoportado = true;
                                        stringBuilder.append("parrafospecial ").append(tipo);
                                        return new ContenidoUnsuported(stringBuilder.toString());
                                    case "twitter":
                                        return parseContenidoParrafoTwitter(jsonObjectInterno);
                                    case "mapas":
                                        return parseContenidoParrafoMapas(jsonObjectInterno);
                                    case "vine":
                                        return parseContenidoParrafoVine(jsonObjectInterno);
                                    case "streamable":
                                        return parseContenidoParrafoStreamable(jsonObjectInterno);
                                    case "gifyoutube":
                                        return parseContenidoParrafoGifYoutube(jsonObjectInterno);
                                    case "tumblr":
                                        return parseContenidoParrafoTumblr(jsonObjectInterno);
                                    case "spotify":
                                        return parseContenidoParrafoSpotify(jsonObjectInterno);
                                    case "vimeo":
                                        return parseContenidoParrafoVimeo(jsonObjectInterno);
                                    case "espn":
                                        return parseContenidoParrafoEspn(jsonObjectInterno);
                                    case "instagram":
                                        return parseContenidoParrafoInstagram(jsonObjectInterno);
                                    case "facebookpost":
                                        return parseContenidoParrafoFacebook(jsonObjectInterno);
                                    case "audioboom":
                                        return parseContenidoParrafoAudioBoom(jsonObjectInterno);
                                    case "opta":
                                        return parseContenidoParrafoOpta(jsonObjectInterno);
                                    case "dailymotion":
                                        return parseContenidoParrafoDailymotion(jsonObjectInterno);
                                    case "street-view":
                                        return parseContenidoParrafoStreetView(jsonObjectInterno);
                                    case "storify":
                                        return parseContenidoParrafoStorify(jsonObjectInterno);
                                    case "document-cloud":
                                        return parseContenidoParrafoDocumentCloud(jsonObjectInterno);
                                }
                            }
                            contenidoNoSoportado = true;
                            stringBuilder.append("parrafospecial ").append(tipo);
                            return new ContenidoUnsuported(stringBuilder.toString());
                        }
                        return parseContenidoParrafoYoutube(jsonObjectInterno);
                    }
                    // Any marker not handled above becomes an unsupported item and sets the flag.
                    contenidoNoSoportado = true;
                    stringBuilder.append("parrafoespecial ").append(tipo);
                    return new ContenidoUnsuported(stringBuilder.toString());
            }

        } catch (Exception e) {
            // Wrapping with the URL lets the Crashlytics record point to the article; the null
            // returned is left out by parseContenido.
            CustomLog.e(LOG_TAG, "Exception en parseParrafoObject: " + e.toString());
            Exception ex = new Exception("Error parseando Nota url: " + url, e);
            crashlytics.recordException(ex);
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseParrafoObject() " + ex.toString());
            return null;
        }
    }

    /**
     * INGREDIENTES paragraph: valor must be an array whose entries are read as strings, in order;
     * without valor the list is empty.
     */
    private ContenidoParrafo parseParrafoIngredientes(JSONObject jsonObjectInterno) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.INGREDIENTES);
        contenidoParrafo.setIngredientes(parseIngredientesParrafo(jsonObjectInterno));
        return contenidoParrafo;
    }

    private ContenidoParrafo.IngredientesParrafo parseIngredientesParrafo(JSONObject jsonObjectInterno) throws JSONException {
        ContenidoParrafo.IngredientesParrafo ingredientesParrafo = new ContenidoParrafo.IngredientesParrafo();

        List<String> listaIngredientes = new ArrayList<>();

        if (jsonObjectInterno.has("valor")) {
            JSONArray jsonArray = jsonObjectInterno.getJSONArray("valor");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An entry that cannot be read as a string throws and ends this item.
                    listaIngredientes.add(jsonArray.getString(i));
                }
            }
        }
        ingredientesParrafo.setListaIngredientes(listaIngredientes);
        return ingredientesParrafo;
    }


    /**
     * PELICULA paragraph wrapping the film data read by parsePeliculaParrafo.
     */
    private ContenidoParrafo parseParrafoPelicula(JSONObject jsonObject) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.PELICULA);
        contenidoParrafo.setPeliculaParrafo(parsePeliculaParrafo(jsonObject));
        return contenidoParrafo;
    }

    /**
     * Reads film data from the valor object: id, titulo, estreno, duracion, an optional
     * calificacion with abreviatura and nombre, a genre list, and actors, directors and producers
     * under personas. Each key is optional; a present key of the wrong type throws JSONException
     * to the caller.
     */
    private ContenidoParrafo.PeliculaParrafo parsePeliculaParrafo(JSONObject jsonObjectInterno) throws JSONException {

        ContenidoParrafo.PeliculaParrafo peliculaParrafo = new ContenidoParrafo.PeliculaParrafo();

        if (jsonObjectInterno.has("valor")) {
            JSONObject jsonObjectValor = jsonObjectInterno.getJSONObject("valor");
            if (jsonObjectValor.has("id")) {
                peliculaParrafo.setId(jsonObjectValor.getInt("id"));
            }
            if (jsonObjectValor.has("titulo")) {
                peliculaParrafo.setTitulo(jsonObjectValor.getString("titulo"));
            }
            if (jsonObjectValor.has("estreno")) {
                peliculaParrafo.setEstreno(jsonObjectValor.getString("estreno"));
            }
            if (jsonObjectValor.has("duracion")) {
                peliculaParrafo.setDuracion(jsonObjectValor.getInt("duracion"));
            }
            if (jsonObjectValor.has("calificacion")) {
                JSONObject calificacionJson = jsonObjectValor.getJSONObject("calificacion");
                if (calificacionJson != null) {
                    ContenidoParrafo.PeliculaParrafo.Calificacion calificacion = new ContenidoParrafo.PeliculaParrafo.Calificacion();
                    if (calificacionJson.has("abreviatura")) {
                        calificacion.setAbreviatura(calificacionJson.getString("abreviatura"));
                    }
                    if (calificacionJson.has("nombre")) {
                        calificacion.setNombre(calificacionJson.getString("nombre"));
                    }
                    peliculaParrafo.setCalificacion(calificacion);
                }
            }
            if (jsonObjectValor.has("generos")) {
                JSONArray jsonArrayGeneros = jsonObjectValor.getJSONArray("generos");
                if (jsonArrayGeneros != null) {
                    peliculaParrafo.setGeneroList(parseGeneros(jsonArrayGeneros));
                }
            }
            if (jsonObjectValor.has("personas")) {
                JSONObject jsonObjectPersonas = jsonObjectValor.getJSONObject("personas");
                if (jsonObjectPersonas.has("actores")) {
                    JSONArray jsonArray = jsonObjectPersonas.getJSONArray("actores");
                    if (jsonArray != null) {
                        peliculaParrafo.setActores(parsePersonas(jsonArray));
                    }
                }
                if (jsonObjectPersonas.has("directores")) {
                    JSONArray jsonArray = jsonObjectPersonas.getJSONArray("directores");
                    if (jsonArray != null) {
                        peliculaParrafo.setDirectores(parsePersonas(jsonArray));
                    }
                }
                if (jsonObjectPersonas.has("productores")) {
                    JSONArray jsonArray = jsonObjectPersonas.getJSONArray("productores");
                    if (jsonArray != null) {
                        peliculaParrafo.setProductores(parsePersonas(jsonArray));
                    }
                }
            }
        }
        return peliculaParrafo;
    }

    /**
     * Keeps only entries that have nombre; each becomes a Persona holding just that name, in array
     * order.
     */
    private List<ContenidoParrafo.PeliculaParrafo.Persona> parsePersonas(JSONArray jsonArray) throws JSONException {
        List<ContenidoParrafo.PeliculaParrafo.Persona> listaPersonas = new ArrayList<>();
        ContenidoParrafo.PeliculaParrafo.Persona persona;
        JSONObject jsonObject;

        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null && jsonObject.has("nombre")) {
                persona = new ContenidoParrafo.PeliculaParrafo.Persona();
                persona.setNombre(jsonObject.getString("nombre"));
                listaPersonas.add(persona);
            }
        }
        return listaPersonas;
    }

    /**
     * Same filter for genres: entries without descripcion are skipped.
     */
    private List<ContenidoParrafo.PeliculaParrafo.Genero> parseGeneros(JSONArray jsonArray) throws JSONException {
        List<ContenidoParrafo.PeliculaParrafo.Genero> listaGeneros = new ArrayList<>();
        ContenidoParrafo.PeliculaParrafo.Genero genero;
        JSONObject jsonObject;

        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null && jsonObject.has("descripcion")) {
                genero = new ContenidoParrafo.PeliculaParrafo.Genero();
                genero.setDescripcion(jsonObject.getString("descripcion"));
                listaGeneros.add(genero);
            }
        }
        return listaGeneros;
    }


    /**
     * NOTAS_ADEMAS paragraph listing extra notes built by the static parseNotaAdemas.
     */
    private ContenidoParrafo parseParrafoNotasAdemas(JSONObject jsonObject) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.NOTAS_ADEMAS);
        contenidoParrafo.setNotasAdemas(parseNotasAdemasParrafo(jsonObject));
        return contenidoParrafo;
    }

    /**
     * Each entry of valor is cast to JSONObject and turned into a small Nota; an entry of another
     * type fails the cast and throws ClassCastException to the caller. Without valor the list is
     * empty.
     */
    private ContenidoParrafo.NotasAdemasParrafo parseNotasAdemasParrafo(JSONObject jsonObjectInterno) throws JSONException {
        ContenidoParrafo.NotasAdemasParrafo nubotasParrafo = new ContenidoParrafo.NotasAdemasParrafo();

        List<Nota> listaNotas = new ArrayList<>();
        if (jsonObjectInterno.has("valor")) {
            JSONArray jsonArray = jsonObjectInterno.getJSONArray("valor");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    listaNotas.add(parseNotaAdemas((JSONObject) jsonArray.get(i)));
                }
            }
        }
        nubotasParrafo.setListaItemNota(listaNotas);
        return nubotasParrafo;
    }

    /**
     * Builds a tag link element: the text comes from a string valor or from a nested object's
     * valor, and the tag id is stored in the link's href slot with TIPO_LINK_TAG. The text is
     * appended to buffer whenever valor exists, even when it ends up empty.
     */
    private ContenidoParrafo.ElementoParrafoLink parseParrafoTag(JSONObject jobject) throws JSONException {

        String texto = "";
        if (jobject.has("valor")) {
            Object objectvalor = jobject.get("valor");
            if (objectvalor instanceof String) {
                texto = jobject.getString("valor");
            } else {
                if (objectvalor instanceof JSONObject) {
                    texto = ((JSONObject) objectvalor).getString("valor");
                }
            }
            buffer.append(texto);
        }
        String id = jobject.has("id") ? jobject.getString("id") : "";

        return new ContenidoParrafo.ElementoParrafoLink(texto, id, "", ContenidoParrafo.ElementoParrafoLink.TIPO_LINK_TAG);
    }

    /**
     * Builds an italic text element, wrapping the collected text in <i>...</i> at the end. A
     * nested b object is handed to parseBold and returned without the italic wrapper. A tag object
     * contributes its text or the text of a nested b object, and an unmarked nested object
     * contributes its own valor. Other markers produce "<i></i>".
     */
    private ContenidoParrafo.ElementoParrafo parseCursiva(JSONObject jobject) throws JSONException {

        Object objectvalor = jobject.get("valor");
        String texto;
        StringBuilder stringBuilder = new StringBuilder();
        if (objectvalor instanceof String) {
            texto = jobject.getString("valor");
            stringBuilder.append(texto);
            buffer.append(texto);
        } else {
            if (objectvalor instanceof JSONObject) {
                JSONObject object = (JSONObject) objectvalor;
                String tipo = "";
                if (object.has("_t"))
                    tipo = object.getString("_t");
                else if (object.has("t_"))
                    tipo = object.getString("t_");

                if ("b".equalsIgnoreCase(tipo)) {
                    return parseBold(object);
                } else {
                    if ("tag".equalsIgnoreCase(tipo)) {
                        objectvalor = object.get("valor");
                        if (objectvalor instanceof String) {
                            texto = object.getString("valor");
                            stringBuilder.append(texto);
                            buffer.append(texto);
                        } else {
                            if (objectvalor instanceof JSONObject) {
                                object = (JSONObject) objectvalor;
                                tipo = "";
                                if (object.has("_t"))
                                    tipo = object.getString("_t");
                                else if (object.has("t_"))
                                    tipo = object.getString("t_");

                                if ("b".equalsIgnoreCase(tipo)) {
                                    texto = object.getString("valor");
                                    stringBuilder.append(texto);
                                    buffer.append(texto);
                                }
                            }
                        }
                    } else if ("".equalsIgnoreCase(tipo)) {
                        // The unmarked case reads the object again from jobject; it is the same
                        // object already held in object at this point.
                        object = jobject.getJSONObject("valor");
                        texto = object.getString("valor");
                        buffer.append(texto);
                        stringBuilder.append(texto);
                    }
                }
            }
        }

        stringBuilder.insert(0, "<i>").append("</i>");
        return new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.toString());
    }

    /**
     * Builds a bold element from valor. For an object: a gives a link, i goes to parseCursiva, tag
     * goes to parseTextTag, and li or lo give "<b>text</b>". For an array, strings and the string
     * valor of objects are joined inside one <b> pair. A plain string, or an object with another
     * marker, falls through to the last statement.
     */
    private ContenidoParrafo.ElementoParrafo parseBold(JSONObject object) throws JSONException {

        Object objectvalor = object.get("valor");
        StringBuilder stringBuilder = new StringBuilder();
        if (objectvalor instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) objectvalor;
            // The nested object must have "_t"; "t_" is not consulted here and a missing marker
            // throws.
            String tipo = jsonObject.getString("_t");
            if ("a".equalsIgnoreCase(tipo)) {
                ContenidoParrafo.ElementoParrafoLink linkParrafo = parseLink(jsonObject);
                buffer.append(linkParrafo.getContenido());
                return linkParrafo;
            } else {
                if ("i".equalsIgnoreCase(tipo)) {
                    return parseCursiva(jsonObject);
                } else {
                    if ("tag".equalsIgnoreCase(tipo)) {
                        ContenidoParrafo.ElementoParrafo elementoParrafo = parseTextTag(jsonObject);
                        String contenido = ((ContenidoParrafo.ElementoParrafoCadena) elementoParrafo).getContenido();
                        buffer.append(contenido);
                        return elementoParrafo;
                    } else {
                        if ("li".equalsIgnoreCase(tipo)) {
                            objectvalor = jsonObject.get("valor");
                            stringBuilder.append("<b>");
                            if (objectvalor instanceof String) {
                                String text = jsonObject.getString("valor");
                                stringBuilder.append(text);
                                buffer.append(text);
                            }
                            stringBuilder.append("</b>");
                            return new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.toString());
                        }
                        if ("lo".equalsIgnoreCase(tipo)) {
                            objectvalor = jsonObject.get("valor");
                            stringBuilder.append("<b>");
                            if (objectvalor instanceof String) {
                                String text = jsonObject.getString("valor");
                                stringBuilder.append(text);
                                buffer.append(text);
                            }
                            stringBuilder.append("</b>");
                            return new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.toString());
                        }
                    }
                }

            }

        } else {
            if (objectvalor instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) objectvalor;
                int lenArray = jsonArray.length();
                for (int i = 0; i < lenArray; i++) {
                    Object ob = jsonArray.get(i);
                    if (ob instanceof String) {
                        String str = ob.toString();
                        buffer.append(str);
                        stringBuilder.append(str);
                    } else {
                        if (ob instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) ob;
                            if (jsonObject.has("valor")) {
                                objectvalor = jsonObject.get("valor");
                                if (objectvalor instanceof String) {
                                    String str = objectvalor.toString();
                                    buffer.append(str);
                                    stringBuilder.append(str);
                                }
                            }
                        }

                    }
                }
                // Example: ["Hola ", {"valor":"mundo"}] gives "<b>Hola mundo</b>"; objects without
                // a string valor are skipped.
                return new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.insert(0, "<b>").append("</b>").toString());

            }
        }
        // A string valor is appended to buffer and returned as "<b>text</b>".
        buffer.append(object.getString("valor"));
        return new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.append("<b>").append(object.getString("valor")).append("</b>").toString());
    }

    /**
     * Returns the text of a tag as a plain element, from a string valor or a nested object's
     * valor; any other shape gives an empty element. Unlike parseParrafoTag it keeps no id and
     * does not write to buffer.
     */
    private ContenidoParrafo.ElementoParrafo parseTextTag(JSONObject object) throws JSONException {
        String texto = "";

        Object objectvalor = object.get("valor");

        if (objectvalor instanceof String) {
            texto = object.getString("valor");
        } else {
            if (objectvalor instanceof JSONObject) {
                texto = object.getJSONObject("valor").getString("valor");
            }
        }

        return new ContenidoParrafo.ElementoParrafoCadena(texto);
    }

    /**
     * Builds a textual element with a main and a secondary text. A string is the main text and an
     * object is flattened by parseContentFromJSONObject; an array supplies its first item as the
     * main text and, when its second item is an object, that object's valor as the secondary text.
     */
    private ContenidoParrafo.ElementoParrafo parseTextual(JSONObject object) throws JSONException {
        Object json = object.get("valor");
        String texto = "";
        String textoSegundario = "";
        if (json instanceof String) {
            texto = json.toString();
        } else {
            if (json instanceof JSONObject) {
                texto = parseContentFromJSONObject((JSONObject) json);
            } else {
                if (json instanceof JSONArray) {
                    JSONArray array = (JSONArray) json;
                    texto = array.opt(0).toString();
                    JSONObject obj = array.optJSONObject(1);
                    textoSegundario = obj != null ? obj.optString("valor") : "";
                }
            }
        }
        return new ContenidoParrafo.ElementoParrafoTextual(texto, textoSegundario);
    }

    /**
     * Builds a BOLD paragraph. A string valor is stored without markup, the paragraph type
     * carrying the bold. For an object: a keeps the link text, i stores "<b><i>text</i></b>", and
     * li or lo replace the paragraph with an LI or LO paragraph holding "<b>text</b>". For an
     * array, strings and link texts are joined and br becomes <br>.
     */
    private ContenidoParrafo parseParrafoBold(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.BOLD);
        Object objectvalor = object.get("valor");
        if (objectvalor instanceof String) {
            contenidoParrafo.setContenidoSimple(objectvalor.toString());
            buffer.append(objectvalor.toString());
        } else {
            if (objectvalor instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) objectvalor;
                // Requires "_t" on the nested object; an object with only "t_" throws
                // JSONException to the caller.
                String tipo = jsonObject.getString("_t");
                if ("a".equalsIgnoreCase(tipo)) {
                    contenidoParrafo.setContenidoSimple((parseLink(jsonObject)).getContenido());
                    // Calls parseLink a second time for the buffer; both calls return the same
                    // text.
                    buffer.append(parseLink(jsonObject).getContenido());
                }
                if ("i".equalsIgnoreCase(tipo)) {
                    objectvalor = jsonObject.get("valor");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<b>");
                    if (objectvalor instanceof String) {
                        buffer.append(jsonObject.getString("valor"));
                        stringBuilder.append("<i>").append(jsonObject.getString("valor")).append("</i>");
                    }
                    stringBuilder.append("</b>");
                    contenidoParrafo.setContenidoSimple(stringBuilder.toString());
                }
                if ("li".equalsIgnoreCase(tipo)) {
                    objectvalor = jsonObject.get("valor");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<b>");
                    if (objectvalor instanceof String) {
                        String text = jsonObject.getString("valor");
                        stringBuilder.append(text);
                        buffer.append(text);
                    }
                    stringBuilder.append("</b>");
                    contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.LI);
                    contenidoParrafo
                            .getContenidoArray()
                            .add(new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.toString()));
                }
                if ("lo".equalsIgnoreCase(tipo)) {
                    objectvalor = jsonObject.get("valor");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<b>");
                    if (objectvalor instanceof String) {
                        String text = jsonObject.getString("valor");
                        stringBuilder.append(text);
                        buffer.append(text);
                    }
                    stringBuilder.append("</b>");
                    contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.LO);
                    contenidoParrafo
                            .getContenidoArray()
                            .add(new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.toString()));
                }
            } else {
                if (objectvalor instanceof JSONArray) {
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONArray jsonArray = (JSONArray) objectvalor;
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        objectvalor = jsonArray.get(i);
                        if (objectvalor instanceof String) {
                            buffer.append(objectvalor.toString());
                            stringBuilder.append(objectvalor.toString());
                        } else {
                            if (objectvalor instanceof JSONObject) {
                                JSONObject jsonObjectInterno = (JSONObject) objectvalor;
                                String tipo = jsonObjectInterno.getString("_t");
                                if ("a".equalsIgnoreCase(tipo)) {
                                    String contenido = parseLink(jsonObjectInterno).getContenido();
                                    stringBuilder.append(contenido);
                                    buffer.append(contenido);
                                } else {
                                    if ("br".equalsIgnoreCase(tipo)) {
                                        stringBuilder.append("<br>");
                                    }
                                }
                            }
                        }
                    }
                    contenidoParrafo.setContenidoSimple(stringBuilder.toString());
                }
            }
        }
        return contenidoParrafo;
    }

    /**
     * Italic counterpart of parseParrafoBold: a string is stored plain, a nested a keeps the link
     * text, b gives "<i><b>text</b></i>", li or lo swap in an LI or LO paragraph holding
     * "<i>text</i>", and arrays join strings and link texts with br as <br>. A missing valor
     * stores an empty string.
     */
    private ContenidoParrafo parseParrafoCursiva(JSONObject object) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.CURSIVA);
        if (object.has("valor")) {
            Object objectvalor = object.get("valor");
            if (objectvalor instanceof String) {
                buffer.append(objectvalor.toString());
                contenidoParrafo.setContenidoSimple(objectvalor.toString());
            } else {
                if (objectvalor instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) objectvalor;
                    String tipo = jsonObject.getString("_t");
                    if ("a".equalsIgnoreCase(tipo)) {
                        String contenido = parseLink(jsonObject).getContenido();
                        buffer.append(contenido);
                        contenidoParrafo.setContenidoSimple(contenido);
                    }
                    if ("b".equalsIgnoreCase(tipo)) {
                        objectvalor = jsonObject.get("valor");
                        // When the b value is not a string, the stored text is just "<i></i>".
                        String text = "<i>";
                        if (objectvalor instanceof String) {
                            text = jsonObject.getString("valor");
                            buffer.append(text);
                            text = "<i><b>" + text + "</b>";
                        }
                        contenidoParrafo.setContenidoSimple(text + "</i>");
                    }
                    if ("li".equalsIgnoreCase(tipo)) {
                        objectvalor = jsonObject.get("valor");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("<i>");
                        if (objectvalor instanceof String) {
                            String text = jsonObject.getString("valor");
                            buffer.append(text);
                            stringBuilder.append(text);
                        }
                        stringBuilder.append("</i>");
                        contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.LI);
                        contenidoParrafo
                                .getContenidoArray()
                                .add(new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.toString()));
                    }
                    if ("lo".equalsIgnoreCase(tipo)) {
                        objectvalor = jsonObject.get("valor");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("<i>");
                        if (objectvalor instanceof String) {
                            String text = jsonObject.getString("valor");
                            buffer.append(text);
                            stringBuilder.append(text);
                        }
                        stringBuilder.append("</i>");
                        contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.LO);
                        contenidoParrafo
                                .getContenidoArray()
                                .add(new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.toString()));
                    }
                } else {
                    if (objectvalor instanceof JSONArray) {
                        StringBuilder stringBuilder = new StringBuilder();
                        JSONArray jsonArray = (JSONArray) objectvalor;
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            objectvalor = jsonArray.get(i);
                            if (objectvalor instanceof String) {
                                stringBuilder.append(objectvalor.toString());
                                buffer.append(objectvalor.toString());
                            } else {
                                if (objectvalor instanceof JSONObject) {
                                    JSONObject jsonObjectInterno = (JSONObject) objectvalor;
                                    String tipo = jsonObjectInterno.getString("_t");
                                    if ("a".equalsIgnoreCase(tipo)) {
                                        String contenido = parseLink(jsonObjectInterno).getContenido();
                                        buffer.append(contenido);
                                        stringBuilder.append(contenido);
                                    } else {
                                        if ("br".equalsIgnoreCase(tipo)) {
                                            stringBuilder.append("<br>");
                                        }
                                    }
                                }
                            }
                        }
                        contenidoParrafo.setContenidoSimple(stringBuilder.toString());
                    }
                }
            }
        } else {
            contenidoParrafo.setContenidoSimple("");
        }
        return contenidoParrafo;
    }

    /**
     * IFRAME paragraph; tipo is the embed id from the caller (ifrme or html) and is stored only
     * when src exists.
     */
    private ContenidoParrafo parseContenidoParrafoIframe(JSONObject jsonObjectInterno, String tipo) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.IFRAME);
        contenidoParrafo.setIframe(parseIframeParrafo(jsonObjectInterno, tipo));
        return contenidoParrafo;
    }

    private ContenidoParrafo.IframeParrafo parseIframeParrafo(JSONObject jsonObjectInterno, String tipo) throws JSONException {
        ContenidoParrafo.IframeParrafo iframeParrafo = new ContenidoParrafo.IframeParrafo();
        if (jsonObjectInterno.has("src")) {
            iframeParrafo.setTipoIframe(tipo);
            iframeParrafo.setSrc(jsonObjectInterno.getString("src"));
        }
        return iframeParrafo;
    }

    /**
     * TWITTER paragraph holding only the src of the embed.
     */
    private ContenidoParrafo parseContenidoParrafoTwitter(JSONObject jsonObjectInterno) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.TWITTER);
        contenidoParrafo.setTwitter(parseTwitterParrafo(jsonObjectInterno));
        return contenidoParrafo;
    }

    private ContenidoParrafo.TwitterParrafo parseTwitterParrafo(JSONObject jsonObjectInterno) throws JSONException {
        ContenidoParrafo.TwitterParrafo twitterParrafo = new ContenidoParrafo.TwitterParrafo();
        if (jsonObjectInterno.has("src")) {
            twitterParrafo.setSrc(jsonObjectInterno.getString("src"));
        }
        return twitterParrafo;
    }

    /**
     * Reports whether the last parse met unsupported content; see contenidoNoSoportado.
     */
    public boolean isContenidoNoSoportado() {
        return contenidoNoSoportado;
    }

    /**
     * Builds a mail element whose HTML is a mailto: anchor showing the address. Example: valor "x"
     * gives "<a href='mailto:x'>x</a>". A nested mail object is passed to parseBold and returned
     * as a bold element, not as a mail anchor. A tag object contributes its text or that of a
     * nested mail object, and an unmarked object contributes its valor.
     */
    private ContenidoParrafo.ElementoParrafo parseMailTo(JSONObject jsonObject) throws JSONException {
        Object objectvalor = jsonObject.get("valor");
        StringBuilder stringBuilder = new StringBuilder();
        if (objectvalor instanceof String) {
            stringBuilder.append(jsonObject.getString("valor"));
        } else {
            if (objectvalor instanceof JSONObject) {
                JSONObject object = (JSONObject) objectvalor;
                String tipo = "";
                if (object.has("_t"))
                    tipo = object.getString("_t");
                else if (object.has("t_"))
                    tipo = object.getString("t_");

                if ("mail".equalsIgnoreCase(tipo)) {
                    return parseBold(object);
                } else {
                    if ("tag".equalsIgnoreCase(tipo)) {
                        objectvalor = object.get("valor");
                        if (objectvalor instanceof String) {
                            stringBuilder.append(object.getString("valor"));
                        } else {
                            if (objectvalor instanceof JSONObject) {
                                object = (JSONObject) objectvalor;
                                tipo = "";
                                if (object.has("_t"))
                                    tipo = object.getString("_t");
                                else if (object.has("t_"))
                                    tipo = object.getString("t_");
                                if ("mail".equalsIgnoreCase(tipo)) {
                                    stringBuilder.append(object.getString("valor"));
                                }
                            }
                        }
                    } else {
                        if ("".equals(tipo)) {
                            stringBuilder.append(jsonObject.getJSONObject("valor").getString("valor"));
                        }
                    }
                }
            }
        }
        // If nothing was collected, the anchor is still built, with an empty target and text.
        return new ContenidoParrafo.MailParrafo("<a href='mailto:" + stringBuilder.toString() + "'>" + stringBuilder.toString() + "</a>");
    }

    /**
     * Builds a MAIL paragraph. A string valor is stored as is, without an anchor. A nested mail
     * object gives a bold anchor; li or lo replace the paragraph with an LI or LO paragraph
     * holding a plain anchor; an array keeps strings and turns br into <br>. Nothing here writes
     * to buffer, so mail text does not reach the reading texts.
     */
    private ContenidoParrafo parseParrafoMailTo(JSONObject jsonObject) throws JSONException {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.MAIL);
        Object objectvalor = jsonObject.get("valor");
        if (objectvalor instanceof String) {
            contenidoParrafo.setContenidoSimple(objectvalor.toString());
        } else {
            if (objectvalor instanceof JSONObject) {
                JSONObject object = (JSONObject) objectvalor;
                // The nested object must have "_t"; a missing marker throws JSONException to the
                // caller.
                String tipo = object.getString("_t");
                if ("mail".equalsIgnoreCase(tipo)) {
                    objectvalor = object.get("valor");
                    String text = "";

                    if (objectvalor instanceof String) {
                        text = "<a href='mailto:" + object.getString("valor") + "'><b>" + object.getString("valor") + "</b></a>";
                    }
                    contenidoParrafo.setContenidoSimple(text);
                }
                if ("li".equalsIgnoreCase(tipo)) {
                    objectvalor = object.get("valor");
                    StringBuilder stringBuilder = new StringBuilder();
                    if (objectvalor instanceof String) {
                        stringBuilder.append("<a href='mailto:");
                        stringBuilder.append(object.getString("valor"));
                        stringBuilder.append("'>").append(object.getString("valor")).append("</a>");
                    }
                    contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.LI);
                    contenidoParrafo
                            .getContenidoArray()
                            .add(new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.toString()));
                }
                if ("lo".equalsIgnoreCase(tipo)) {
                    objectvalor = object.get("valor");
                    StringBuilder stringBuilder = new StringBuilder();
                    if (objectvalor instanceof String) {
                        stringBuilder.append("<a href='mailto:");
                        stringBuilder.append(object.getString("valor"));
                        stringBuilder.append("'>").append(object.getString("valor")).append("</a>");
                    }
                    contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.LO);
                    contenidoParrafo
                            .getContenidoArray()
                            .add(new ContenidoParrafo.ElementoParrafoCadena(stringBuilder.toString()));
                }
            } else {
                if (objectvalor instanceof JSONArray) {
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONArray jsonArray = (JSONArray) objectvalor;
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        objectvalor = jsonArray.get(i);
                        if (objectvalor instanceof String) {
                            stringBuilder.append(objectvalor.toString());
                        } else {
                            if (objectvalor instanceof JSONObject) {
                                JSONObject object = (JSONObject) objectvalor;
                                String tipo = object.getString("_t");
                                if ("br".equalsIgnoreCase(tipo)) {
                                    stringBuilder.append("<br>");
                                }
                            }
                        }
                    }
                    contenidoParrafo.setContenidoSimple(stringBuilder.toString());
                }
            }
        }
        return contenidoParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoVine(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.VINE);
        contenidoParrafo.setExternoIframe(parseVineParrafo(jsonObjectInterno));
        return contenidoParrafo;
    }

    /**
     * Most embed builders from here on follow one pattern: an ExternoIframeParrafo of the matching
     * TipoElemento with src copied when present. Errors are logged and sent to analytics, and the
     * element is still returned, possibly without src.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseVineParrafo(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo vineParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.VINE);
        try {

            if (jsonObjectInterno.has("src")) {
                vineParrafo.setSrc(jsonObjectInterno.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseVineParrafo", "Hubo un problema en el parseo del json de Vine: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de Vine: " + e.getMessage());
        }

        return vineParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoStreamable(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.STREAMABLE);
        contenidoParrafo.setExternoIframe(parseStreamableParrafo(jsonObjectInterno));
        return contenidoParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseStreamableParrafo(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo streamableParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.STREAMABLE);
        try {

            if (jsonObjectInterno.has("src")) {
                streamableParrafo.setSrc(jsonObjectInterno.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseStreamableParrafo", "Hubo un problema en el parseo del json de streamable: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de streamable: " + e.getMessage());
        }

        return streamableParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoGifYoutube(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.GIFYOUTUBE);
        contenidoParrafo.setExternoIframe(parseParrafoGifYoutube(jsonObjectInterno));
        return contenidoParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoGifYoutube(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo gifYoutubeParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.GIFYOUTUBE);
        try {

            if (jsonObjectInterno.has("src")) {
                gifYoutubeParrafo.setSrc(jsonObjectInterno.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoGifYoutube", "Hubo un problema en el parseo del json de gifYoutube: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de gifYoutube: " + e.getMessage());
        }

        return gifYoutubeParrafo;
    }


    private ContenidoParrafo parseContenidoParrafoTumblr(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.TUMBLR);
        contenidoParrafo.setExternoIframe(parseParrafoTumblr(jsonObjectInterno));
        return contenidoParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoTumblr(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo tumblr = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.TUMBLR);
        try {

            if (jsonObjectInterno.has("src")) {
                tumblr.setSrc(jsonObjectInterno.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoTumblr", "Hubo un problema en el parseo del json de Tumblr: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de Tumblr: " + e.getMessage());
        }

        return tumblr;
    }

    private ContenidoParrafo parseContenidoParrafoVimeo(JSONObject jsonObject) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.VIMEO);
        contenidoParrafo.setExternoIframe(parseParrafoVimeo(jsonObject));
        return contenidoParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoEspn(JSONObject jsonObject) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.ESPN);
        contenidoParrafo.setExternoIframe(parseParrafoEspn(jsonObject));
        return contenidoParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoVimeo(JSONObject jsonObject) {
        ContenidoParrafo.ExternoIframeParrafo vimeoParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.VIMEO);
        try {

            if (jsonObject.has("src")) {
                vimeoParrafo.setSrc(jsonObject.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoVimeo", "Hubo un problema en el parseo del json de Vimeo: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de Vimeo: " + e.getMessage());
        }

        return vimeoParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoEspn(JSONObject jsonObject) {
        ContenidoParrafo.ExternoIframeParrafo espnParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.ESPN);
        // Some builders also set a fixed type label through setTipoExternoIframe before reading
        // src.
        espnParrafo.setTipoExternoIframe("ESPN");
        try {

            if (jsonObject.has("src")) {
                espnParrafo.setSrc(jsonObject.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoEspn", "Hubo un problema en el parseo del json de ESPN: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de ESPN: " + e.getMessage());
        }

        return espnParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoSpotify(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.SPOTIFY);
        contenidoParrafo.setExternoIframe(parseParrafoSpotify(jsonObjectInterno));
        return contenidoParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoSpotify(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo streamableParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.SPOTIFY);
        try {

            if (jsonObjectInterno.has("src")) {
                streamableParrafo.setSrc(jsonObjectInterno.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoSpotify", "Hubo un problema en el parseo del json de Spotify: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de Spotify: " + e.getMessage());
        }

        return streamableParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoInstagram(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.INSTAGRAM);
        contenidoParrafo.setExternoIframe(parseParrafoInstagram(jsonObjectInterno));
        return contenidoParrafo;
    }

    /**
     * Besides the type label, touch is turned off on this embed with setDeshabilitarTouch(true),
     * as parseParrafoFacebook also does.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoInstagram(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo streamableParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.INSTAGRAM);
        streamableParrafo.setTipoExternoIframe("INSTAGRAM");
        streamableParrafo.setDeshabilitarTouch(true);
        try {

            if (jsonObjectInterno.has("src")) {
                streamableParrafo.setSrc(jsonObjectInterno.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoInstagram", "Hubo un problema en el parseo del json de Instagram: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de Instagram: " + e.getMessage());
        }

        return streamableParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoFacebook(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.FACEBOOK);
        contenidoParrafo.setExternoIframe(parseParrafoFacebook(jsonObjectInterno));
        return contenidoParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoAudioBoom(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.AUDIOBOOM);
        contenidoParrafo.setExternoIframe(parseParrafoAudioBoom(jsonObjectInterno));
        return contenidoParrafo;
    }

    /**
     * The JSON object is not read: the OPTA source depends only on the article id and the running
     * counter.
     */
    private ContenidoParrafo parseContenidoParrafoOpta(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.OPTA);
        contenidoParrafo.setExternoIframe(parseParrafoOpta());
        return contenidoParrafo;
    }

    /**
     * Example: with article id "123", the first widget gets JSON_NOTA_URL_BASE_OPTA + "123-1" and
     * the second JSON_NOTA_URL_BASE_OPTA + "123-2". The id is already set at this point because
     * parseNota reads id before contenido.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoOpta() {
        ContenidoParrafo.ExternoIframeParrafo streamableParrafo =
                new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.OPTA);

        streamableParrafo.setTipoExternoIframe("OPTA");
        try {
            // Cada widget OPTA de la nota se numera con un contador correlativo
            streamableParrafo.setSrc(DalleVikAPI.JSON_NOTA_URL_BASE_OPTA + nota.getId() + "-" + optaCount);
            // The counter only advances after setSrc returns, so a failure does not consume a
            // number.
            optaCount++;
        } catch (Exception e) {
            CustomLog.e("parseParrafoOpta", "Hubo un problema en el parseo del json de OPTA: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de OPTA: " + e.getMessage());
        }

        return streamableParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoFacebook(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo facebookParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.FACEBOOK);
        facebookParrafo.setTipoExternoIframe("FACEBOOK");
        facebookParrafo.setDeshabilitarTouch(true);
        try {

            if (jsonObjectInterno.has("src")) {
                facebookParrafo.setSrc(jsonObjectInterno.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoFacebook", "Hubo un problema en el parseo del json de Facebook: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de Facebook: " + e.getMessage());
        }

        return facebookParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoAudioBoom(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo audioBoomParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.AUDIOBOOM);
        audioBoomParrafo.setTipoExternoIframe("AUDIOBOOM");
        try {

            if (jsonObjectInterno.has("src")) {
                audioBoomParrafo.setSrc(jsonObjectInterno.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoFacebook", "Hubo un problema en el parseo del json de Facebook: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de Facebook: " + e.getMessage());
        }

        return audioBoomParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoDailymotion(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.DAILYMOTION);
        contenidoParrafo.setExternoIframe(parseParrafoDailymotion(jsonObjectInterno));
        return contenidoParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoDailymotion(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo daileymotionParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.DAILYMOTION);
        try {

            if (jsonObjectInterno.has("src")) {
                daileymotionParrafo.setSrc(jsonObjectInterno.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoDailymotion", "Hubo un problema en el parseo del json de Dailymotion:" + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de Dailymotion:" + e.getMessage());
        }

        return daileymotionParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoStreetView(JSONObject jsonObjectInterno) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.STREETVIEW);
        contenidoParrafo.setExternoIframe(parseParrafoStreetView(jsonObjectInterno));
        return contenidoParrafo;
    }

    /**
     * Street view embeds store a complete HTML page instead of a src: the src is placed in an
     * iframe that fills the page, and that HTML goes to setHtml. Without src the element has
     * neither html nor src.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoStreetView(JSONObject jsonObjectInterno) {
        ContenidoParrafo.ExternoIframeParrafo streetViewParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.STREETVIEW);
        try {

            if (jsonObjectInterno.has("src")) {
                // The 100% width and height let the iframe fill the body, whose margin is set to
                // 0.
                String iframe = "<iframe src='" + jsonObjectInterno.getString("src") + "' width='100%' height='100%' />";
                streetViewParrafo.setHtml("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"></head><body style='margin:0; pading:0;'>" + iframe + "</body></html>");
            }

        } catch (Exception e) {
            CustomLog.e("parseContenidoParrafoStreetView", "Hubo un problema en el parseo del json de StreetView: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de StreetView: " + e.getMessage());
        }

        return streetViewParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoStorify(JSONObject jsonObject) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.STORIFY);
        contenidoParrafo.setExternoIframe(parseParrafoStorify(jsonObject));
        return contenidoParrafo;
    }

    private ContenidoParrafo.ExternoIframeParrafo parseParrafoStorify(JSONObject jsonObject) {
        ContenidoParrafo.ExternoIframeParrafo storifyParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.STORIFY);
        try {

            if (jsonObject.has("src")) {
                storifyParrafo.setSrc(jsonObject.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoStorify", "Hubo un problema en el parseo del json de Storify: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de Storify: " + e.getMessage());
        }

        return storifyParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoDocumentCloud(JSONObject jsonObject) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.DOCUMENT_CLOUD);
        contenidoParrafo.setExternoIframe(parseParrafoDocumentCloud(jsonObject));
        return contenidoParrafo;
    }


    private ContenidoParrafo.ExternoIframeParrafo parseParrafoDocumentCloud(JSONObject jsonObject) {
        ContenidoParrafo.ExternoIframeParrafo docCloudParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.DOCUMENT_CLOUD);
        try {

            if (jsonObject.has("src")) {
                docCloudParrafo.setSrc(jsonObject.getString("src"));
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoDocumentCloud", "Hubo un problema en el parseo del json de document cloud: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de document cloud: " + e.getMessage());
        }

        return docCloudParrafo;
    }

    private ContenidoParrafo parseContenidoParrafoMapas(JSONObject jsonObject) {
        ContenidoParrafo contenidoParrafo = new ContenidoParrafo(ContenidoParrafo.TipoParrafo.MAPAS);
        contenidoParrafo.setExternoIframe(parseParrafoMapas(jsonObject));
        return contenidoParrafo;
    }


    /**
     * Unlike the other embed builders, this starts from null: without src, or on error, it returns
     * null, and the caller stores that null as the paragraph's embed.
     */
    private ContenidoParrafo.ExternoIframeParrafo parseParrafoMapas(JSONObject jsonObject) {
        ContenidoParrafo.ExternoIframeParrafo mapasParrafo = null;
        try {

            if (jsonObject.has("src")) {
                String src = jsonObject.getString("src");
                // los mapas embebidos de Google se arman como iframe dentro de un HTML
                if (src.contains("www.google.com/maps/embed")) {
                    mapasParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.MAPA_IFRAME);
                    String iframe = "<iframe src='" + src + "' width='100%' height='100%' />";
                    mapasParrafo.setHtml("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"></head><body style='margin:0; pading:0'>" + iframe + "</body></html>");
                } else { // el resto se guarda con su src
                    mapasParrafo = new ContenidoParrafo.ExternoIframeParrafo(ContenidoParrafo.TipoElemento.MAPAS);
                    mapasParrafo.setSrc(src);
                }
            }

        } catch (Exception e) {
            CustomLog.e("parseParrafoMapas", "Hubo un problema en el parseo del json de mapas: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo del json de mapas: " + e.getMessage());
        }
        return mapasParrafo;
    }

    /**
     * Builds a minimal Nota for lists of extra notes: id, url, titulo and, when present, a
     * one-element image list read by parseImagenNotaAdemas. Errors are logged and the partly
     * filled Nota is returned, so the result is never null.
     */
    public static Nota parseNotaAdemas(JSONObject jsonObjectInterno) {
        Nota nota = new Nota();
        List<Imagen> imagenes;
        try {
            if (jsonObjectInterno.has("id"))
                nota.setId(jsonObjectInterno.getString("id"));

            if (jsonObjectInterno.has("url"))
                nota.setUrl(jsonObjectInterno.getString("url"));

            if (jsonObjectInterno.has("titulo"))
                nota.setTitulo(jsonObjectInterno.getString("titulo"));

            if (jsonObjectInterno.has("imagen")) {
                imagenes = new ArrayList<>();
                imagenes.add(parseImagenNotaAdemas(jsonObjectInterno.getJSONObject("imagen")));
                nota.setImagenes(imagenes);
            }
        } catch (Exception e) {
            CustomLog.e("parseNotaAdemas", "Hubo un problema en el parseo del json de NotaAdemas: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Hubo un problema en el parseo de Nota Ademas: " + e.getMessage());
        }
        return nota;
    }

    /**
     * Reads only id, extension and src. Unlike parseImagen, id is read with getLong directly, and
     * JSON errors are thrown to the caller.
     */
    public static Imagen parseImagenNotaAdemas(JSONObject jsonObject) throws JSONException {
        Imagen imagen = new Imagen();

        if (jsonObject.has("id"))
            imagen.setId(jsonObject.getLong("id"));

        if (jsonObject.has("extension"))
            imagen.setExtension(jsonObject.getString("extension"));

        if (jsonObject.has("src"))
            imagen.setSrc(jsonObject.getString("src"));

        return imagen;
    }
}

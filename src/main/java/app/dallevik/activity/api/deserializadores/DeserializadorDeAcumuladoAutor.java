/*
 * Turns an author's accumulation response into a flat list of Nota objects: an optional header
 * note built from the "info" author, then one Nota per entry in notas.items with its display image
 * URL filled in. Static helpers read the parts of a note (parameters, titles, images, tags,
 * categories and authors). They also derive the label shown on the cover, trying a topic tag, then
 * a tag by priority, then the first category. Visible and hidden tags come from the same arrays
 * and are split by formato_id.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Categoria;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.Parametro;
import app.dallevik.activity.model.Persona;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.ImagenesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorDeAcumuladoAutor extends DeserializadorAcumulado {

    public static final String LOG_TAG = "DeserializadorDeAcumuladoAutor";

    //region Public methods
    @Override
    public List<Nota> parseAcumulado(String json) {
        // Returned even on failure, so a parse error after the header or after some notes leaves a
        // partial list.
        List<Nota> notas = new ArrayList<>();

        try {
            JSONTokener tokener = new JSONTokener(json);
            Object val = tokener.nextValue();
            // A leading string value is skipped and the next value is taken as the object; a
            // non-object throws and leaves the list empty.
            if (val instanceof String)
                val = tokener.nextValue();

            JSONObject json_object = (JSONObject) val;

            List<Nota> notasAntiguas = new ArrayList<>();

            if (json_object.has("info")) {
                // The "info" object is the author shown in the header; it is wrapped in a
                // one-element list because the header note and ImagenesUtil take author lists.
                JSONObject oAutor = json_object.getJSONObject("info");
                if (oAutor != null) {
                    List<Autor> autores = new ArrayList<>();
                    autores.add(DeserializadorDeAutores.parseAutor(oAutor));
                    Nota nCabezalAutor = parseCabezalAutor(autores);
                    notas.add(nCabezalAutor);
                }
            }

            // "notas" and its "items" array are required; if either is missing, the exception ends
            // parsing with only the header, if any.
            JSONObject oNotas = json_object.getJSONObject("notas");
            JSONArray nodos = oNotas.getJSONArray("items");

            for (int i = 0; i < nodos.length(); i++) {
                Nota nota = parseNotaAcu(nodos.getJSONObject(i));
                notasAntiguas.add(nota);

                // The image URL is derived from the first image after parsing, because
                // parseNotaAcu itself does not set it.
                String strUrlImagen = obtenerImagen(nota);
                nota.setUrlImagen(strUrlImagen);

                notas.add(nota);
            }

        } catch (Exception e) {
            CustomLog.e("JSON", "Failed to parse JSON.", e);
            e.printStackTrace();
        }

        return notas;
    }
    //endregion

    //region Private methods
    private Nota parseCabezalAutor(List<Autor> autores) {
        // Synthetic note typed "autor_header" that puts the author at the top of the list; the
        // author image URL is stored both as its only image and as urlImagenAutor.
        Nota nota = new Nota();
        nota.setAutores(autores);
        nota.setTipo("autor_header");
        Imagen imagen = new Imagen();
        String url = ImagenesUtil.obtenerImagenAutor(autores, context);
        imagen.setSrc(url);
        nota.setUrlImagenAutor(url);
        List<Imagen> listaImagenes = new ArrayList<>();
        listaImagenes.add(imagen);
        nota.setImagenes(listaImagenes);
        return nota;
    }

    /**
     * Reads a note key by key and skips absent keys. Tags and the category are read before
     * obtenerTagPortada runs, because the cover label is derived from them. Authors are read after
     * that, and the first author's name and image fill the author fields.
     */
    public static Nota parseNotaAcu(JSONObject o) throws JSONException {
        Nota n = new Nota();

        if (o.has("id"))
            n.setId(o.getString("id"));
        if (o.has("url"))
            n.setUrl(o.getString("url"));

        if (o.has("origen"))
            n.setOrigen(o.getString("origen"));

        if (o.has("parametros")) {
            n.setParametros(new ArrayList<Parametro>());

            for (int i = 0; i < o.getJSONArray("parametros").length(); i++) {
                Parametro param = parseParametro(o.getJSONArray("parametros").getJSONObject(i), LOG_TAG);
                n.getParametros().add(param);
            }
        }

        // Para el titulo, primero miro los mobile, si no, los normales
        if (o.has("titulo_mobile") && !o.getJSONArray("titulo_mobile").getJSONObject(0).getString("valor").equals("") && !o.getJSONArray("titulo_mobile").getJSONObject(0).getString("valor").equals("INGRESE EL TITULO MOBILE")) {
            // Reached only when the first mobile title is neither empty nor the placeholder text;
            // only the first element of each title array is read.
            n.setTitulo(o.getJSONArray("titulo_mobile").getJSONObject(0).getString("valor"));
        } else if (o.has("titulo"))
            n.setTitulo(o.getJSONArray("titulo").getJSONObject(0).getString("valor"));

        if (o.has("bajada"))
            n.setBajada(o.getJSONArray("bajada").getJSONObject(0).getString("valor"));

        if (o.has("imagenes")) {
            List<Imagen> imagenes = parseImagenes(o.getJSONArray("imagenes"));
            n.setImagenes(imagenes);
        }

        if (o.has("tags")) {
            List<Tag> tags = parseTags(o.getJSONArray("tags"));
            n.setTags(tags);
        }

        if (o.has("categoria")) {
            n.setCategorias(new ArrayList<Categoria>());
            n.getCategorias().add(parseCategoria(o.getJSONObject("categoria")));
        }

        n.setTagPortada(obtenerTagPortada(n));

        if (o.has("autores")) {
            List<Autor> autores = parseAutores(o.getJSONArray("autores"));
            n.setAutores(autores);
            n.setNombreAutor(obtenerAutor(n));
            n.setUrlImagenAutor(ImagenesUtil.obtenerImagenAutor(n.getAutores(), context));
        }

        if (o.has("seccionPadre"))
            n.setSeccionPadre(o.getString("seccionPadre"));

        return n;
    }

    /**
     * Prefers the first parameter's home title and falls back to the note title when there are no
     * parameters or that title is empty.
     */
    public static String obtenerTituloPortada(Nota nota) {
        String strTituloPortada = "";
        List<Parametro> parametros = nota.getParametros();

        if (parametros != null && !parametros.isEmpty())
            strTituloPortada = parametros.get(0).getTitulo_home();

        if (strTituloPortada.isEmpty())
            strTituloPortada = nota.getTitulo();

        return strTituloPortada;
    }

    public static List<Autor> parseAutores(JSONArray ja) throws JSONException {
        // Delegates each element to DeserializadorDeAutores.parseAutor and keeps the array order.
        List<Autor> autores = new ArrayList<>();

        int largo = ja.length();
        for (int i = 0; i < largo; i++) {
            Autor autor = DeserializadorDeAutores.parseAutor(ja.getJSONObject(i));
            autores.add(autor);
        }

        return autores;
    }

    /**
     * Returns the first author's value, or an empty string when the note has no authors.
     */
    public static String obtenerAutor(Nota nota) {
        List<Autor> autores = nota.getAutores();
        String autor = "";

        if (autores != null && !autores.isEmpty())
            autor = autores.get(0).getValor();

        return autor;
    }

    public static List<Imagen> parseImagenes(JSONArray ja) throws JSONException {
        List<Imagen> imagenes = new ArrayList<>();

        int largo = ja.length();
        for (int i = 0; i < largo; i++)
            imagenes.add(parseImagen(ja.getJSONObject(i)));

        return imagenes;
    }

    /**
     * Each field is set only when its key is present; the caption is read from the nested object's
     * "valor".
     */
    public static Imagen parseImagen(JSONObject jo) throws JSONException {
        Imagen imagen = new Imagen();
        if (jo.has("id"))
            imagen.setId(jo.getLong("id"));
        if (jo.has("extension"))
            imagen.setExtension(jo.getString("extension"));
        if (jo.has("src"))
            imagen.setSrc(jo.getString("src"));
        if (jo.has("visibleEnNota"))
            imagen.setVisibleEnNota(jo.getBoolean("visibleEnNota"));
        if (jo.has("alto"))
            imagen.setAlto(jo.getInt("alto"));
        if (jo.has("ancho"))
            imagen.setAncho(jo.getInt("ancho"));
        if (jo.has("epigrafe"))
            imagen.setEpigrafe(jo.getJSONObject("epigrafe").getString("valor"));
        if (jo.has("credito"))
            imagen.setCredito(jo.getString("credito"));

        return imagen;
    }

    public static Persona parsePersonaAcu(JSONObject jo) throws JSONException {
        Persona persona = new Persona();

        if (jo.has("id"))
            persona.setId(jo.getString("id"));
        if (jo.has("imagen_id"))
            persona.setImagen_id(jo.getString("imagen_id"));
        if (jo.has("cantidad"))
            persona.setCantidad(jo.getInt("cantidad"));
        if (jo.has("valor"))
            persona.setValor(jo.getString("valor"));

        return persona;
    }

    /**
     * Tags with formato_id 2, or with no formato_id, come back null from parseTag and are left
     * out.
     */
    public static List<Tag> parseTags(JSONArray ja) throws JSONException {
        List<Tag> tags = new ArrayList<>();

        int largo = ja.length();
        for (int i = 0; i < largo; i++) {
            Tag tag = parseTag(ja.getJSONObject(i));
            if (tag != null)
                tags.add(tag);
        }

        return tags;
    }

    /**
     * Uses only the first image. Its src is appended to the API image base URL and sized to the
     * width ImagenesUtil gives for this context; without images the result is an empty string.
     */
    public static String obtenerImagen(Nota nota) {
        String strUrlImagenCompleta = "";
        List<Imagen> listaImagenes = nota.getImagenes();

        if (listaImagenes != null && !listaImagenes.isEmpty()) {
            Imagen imagen = listaImagenes.get(0);
            int ancho = ImagenesUtil.obtenerAnchoOptimo(context);
            strUrlImagenCompleta = ImagenesUtil.obtenerURLCompletaImagen(DalleVikAPI.IMAGEN_URL_BASE + imagen.getSrc(), ancho);
        }
        return strUrlImagenCompleta;
    }

    /**
     * Returns null before reading anything else when formato_id is missing or is 2. This keeps the
     * hidden tags read by parseTagOculto out of the visible list, and tags without formato_id are
     * kept by neither method.
     */
    public static Tag parseTag(JSONObject jo) throws JSONException {
        Tag t = new Tag();

        if (jo.has("formato_id"))
            t.setFormato_id(jo.getLong("formato_id"));

        if (t.getFormato_id() == null || t.getFormato_id() == 2)
            return null;

        if (jo.has("id"))
            t.setId(jo.getLong("id"));

        if (jo.has("tipoDescripcion"))
            t.setTipoDescripcion(jo.getString("tipoDescripcion"));

        if (jo.has("tipo_id"))
            t.setTipo_id(jo.getLong("tipo_id"));

        if (jo.has("valor")) {
            String strValor = jo.getString("valor");

            // Type 10 labels get the same fixed prefix that DeserializadorDeAcumulado adds to
            // themes.
            if (t.getTipo_id() == 10L)
                strValor = "ContentLAB para " + strValor;

            t.setValor(strValor);
        }

        // categoriaPeso becomes the priority, and obtenerTagPorPrioridad prefers lower values.
        if (jo.has("categoriaPeso"))
            t.setPrioridad(jo.getInt("categoriaPeso"));

        return t;
    }

    /**
     * The chosen tag is used only if its type is 1, 2, 6 or 10. Otherwise, or with no tags, the
     * first category's value is used, or an empty string if there is none. Example: tags [type 3
     * priority 5, type 1 priority 7], neither with id 1, get the type 3 tag from
     * obtenerTagPorPrioridad; it fails the type check, so the category is used.
     */
    public static String obtenerTagPortada(Nota nota) {
        String strTag = "";
        List<Tag> tags = nota.getTags();

        if (tags != null && !tags.isEmpty()) {
            Tag t = obtenerTagTopico(nota);
            if (t == null) {
                t = obtenerTagPorPrioridad(nota);
            }

            if (t != null) {
                if (t.getTipo_id() == 1L || t.getTipo_id() == 6L || t.getTipo_id() == 2L || t.getTipo_id() == 10L)
                {
                    strTag = t.getValor();
                }
            }
        }

        if (strTag.equals(""))
            strTag = obtenerCategoria(nota);

        return strTag;
    }

    public static String obtenerCategoria(Nota nota) {
        String strCategoria = "";
        List<Categoria> categorias = nota.getCategorias();

        if (categorias != null && !categorias.isEmpty())
            strCategoria = categorias.get(0).getValor();

        return strCategoria;
    }

    // Si el primer tag no es de tipo 1, 2, 6 o 10 se parte de él; entre los de esos tipos se toma el de menor prioridad
    public static Tag obtenerTagPorPrioridad(Nota nota) {
        // Any exception, including one from a null tag list, is printed and leaves the result
        // null.
        Tag t = null;
        Tag tagResultado = null;

        try {
            List<Tag> tags = nota.getTags();
            int tam = tags.size();
            // Compara todos los tags
            if (tam > 0) {
                // Reservo la prioridad de partida

                int mayorPrioridad = tags.get(0).getTipo_id() != 1L && tags.get(0).getTipo_id() != 2L && tags.get(0).getTipo_id() != 6L && tags.get(0).getTipo_id() != 10L ? tags.get(0).getPrioridad() : 99999;
                // A first tag of any other type becomes the default result, and its priority is
                // the value to beat; otherwise the value to beat is 99999 and there is no default.
                // Example: [type 1 priority 7, type 2 priority 3] picks priority 7, then 3, and
                // returns the type 2 tag.
                tagResultado = tags.get(0).getTipo_id() != 1L && tags.get(0).getTipo_id() != 2L && tags.get(0).getTipo_id() != 6L && tags.get(0).getTipo_id() != 10L ? tags.get(0) : null;

                for (Tag tagActual : tags) {
                    int prioridadActual = tagActual.getPrioridad();
                    // Strict less-than keeps the earlier tag when two priorities are equal.
                    if (prioridadActual < mayorPrioridad && (tagActual.getTipo_id() == 1L || tagActual.getTipo_id() == 6L || tagActual.getTipo_id() == 2L || tagActual.getTipo_id() == 10L)) {
                        tagResultado = tagActual;
                        mayorPrioridad = prioridadActual;
                    }
                }
            }

            t = tagResultado;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    // Busca el primer tag con id 1
    public static Tag obtenerTagTopico(Nota nota) {
        List<Tag> tags = nota.getTags();
        boolean bEsTopico = false;
        int indice = 0;
        Tag tagTopico = null;

        // Stops at the first match; obtenerTagPortada calls it only after checking that the list
        // is non-null and non-empty.
        while (bEsTopico == false && indice < tags.size()) {
            Tag tagActual = tags.get(indice);
            bEsTopico = tagActual.getId() == 1L ? true : false;
            if (bEsTopico) {
                tagTopico = tagActual;
            } else
                indice++;
        }

        return tagTopico;
    }

    public static List<Categoria> parseCategorias(JSONArray ja) throws JSONException {
        List<Categoria> categorias = new ArrayList<>();

        int largo = ja.length();
        for (int i = 0; i < largo; i++)
            categorias.add(parseCategoria(ja.getJSONObject(i)));

        return categorias;
    }

    /**
     * The id arrives as a string and is parsed to a long; a non-numeric id throws
     * NumberFormatException out of this method.
     */
    public static Categoria parseCategoria(JSONObject jo) throws JSONException {
        Categoria categoria = new Categoria();

        if (jo.has("id"))
            categoria.setId(Long.parseLong(jo.getString("id")));
        if (jo.has("valor"))
            categoria.setValor(jo.getString("valor"));

        return categoria;
    }

    /**
     * Collects only the tags that parseTagOculto accepts, keeping array order.
     */
    public static List<Tag> parseTagsOcultos(JSONArray ja) throws JSONException {
        List<Tag> tags = new ArrayList<>();
        Tag t = null;
        int largo = ja.length();

        for (int i = 0; i < largo; i++) {
            t = parseTagOculto(ja.getJSONObject(i));
            if (t != null)
                tags.add(t);
        }

        return tags;
    }

    public static Tag parseTagOculto(JSONObject jo) throws JSONException {
        Tag t = new Tag();

        if (jo.has("formato_id"))
            t.setFormato_id(jo.getLong("formato_id"));

        // Mirror of parseTag: only formato_id 2 is kept, and unlike parseTag the label gets no
        // prefix.
        if (t.getFormato_id() == null || t.getFormato_id() != 2)
            return null;

        if (jo.has("id"))
            t.setId(jo.getLong("id"));
        if (jo.has("valor"))
            t.setValor(jo.getString("valor"));
        if (jo.has("tipoDescripcion"))
            t.setTipoDescripcion(jo.getString("tipoDescripcion"));
        if (jo.has("tipo_id"))
            t.setTipo_id(jo.getLong("tipo_id"));

        if (jo.has("categoriaPeso"))
            t.setPrioridad(jo.getInt("categoriaPeso"));

        return t;
    }
    //endregion
}

/*
 * Turns a topic-grouping JSON response into a flat list of Nota objects, and offers static helpers
 * that pick images, authors, categories and tags from the parsed notes. parseAcumulado reads the
 * optional "info" header into the shared static cabezal, which goes first in the list. It then
 * parses each "items" entry with parseNotaAcu, which hands the parts to parseImagenes, the tag
 * parsers, parseCategoria and parseAutores. obtenerTagPorPrioridad reads cabezal's id, so it
 * depends on parseAcumulado having already run on a response that has "info".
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
import app.dallevik.activity.util.Preferencias.PreferenciasRepositorios;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Deserializador JSON de los acumulados por tema
 */

public class DeserializadorDeAcumuladoTema extends DeserializadorAcumulado {

    public static final String LOG_TAG = DeserializadorDeAcumuladoTema.class.getSimpleName();

    /**
     * Header of the last parsed grouping, shared by all callers through this static field. It is
     * only assigned when a response has "info", so a response without that key leaves the previous
     * header in place.
     */
    public static Nota cabezal;

    @Override
    public List<Nota> parseAcumulado(String json) {
        JSONObject jsonData;
        // La respuesta json trae el ID del tópico y las notas en objetos separados.
        List<Nota> notas = new ArrayList<Nota>();
        // Any failure is logged and the notes gathered so far are returned, so the list can be
        // partial or hold only the header. Failures include a top-level value that is not an
        // object or a missing "items" array.
        try {
            JSONTokener tokener = new JSONTokener(json);
            // If the first token is a string, it is skipped and the next value is taken as the
            // object. Anything other than a JSONObject then fails the cast below.
            Object val = tokener.nextValue();
            if (val instanceof String) {
                val = tokener.nextValue();
            }
            jsonData = (JSONObject) val;

            List<Nota> notasAcumulado = new ArrayList<Nota>();

            // Datos adicionales del agrupador
            if ( jsonData.has("info") ) {
                JSONObject infoAgrupador = jsonData.getJSONObject("info");
                if ( infoAgrupador != null ) {
                    // The header carries the grouping's id, value and type as a Nota flagged with
                    // setEsInformacionDelAcumulado, so consumers of the list can tell it apart
                    // from real notes.
                    cabezal = new Nota();
                    cabezal.setValor_acu(infoAgrupador.optString("valor"));
                    cabezal.setTipo_id_acu(infoAgrupador.optLong("tipo_id"));
                    cabezal.setId(infoAgrupador.optString("id"));
                    cabezal.setTipo_descripcion_acu(infoAgrupador.optString("tipoDescripcion"));
                    cabezal.setEsInformacionDelAcumulado(true);
                    notas.add(cabezal); // La 1er posicion es el cabezal del acumulado
                }
            }

            JSONArray jsonNotas = jsonData.getJSONArray("items");

            for (int i = 0; i < jsonNotas.length(); i++) {

                Nota nota = parseNotaAcu(jsonNotas.getJSONObject(i)); // Las restantes son las notas del acumulado
                notasAcumulado.add(nota);

                // The first item gets a full-width image and the rest get half-width ones. For
                // example, three items get widths from obtenerAnchoOptimo, then twice from
                // obtenerAnchoOptimoParaImagenesAl50.
                if ( i == 0 ) {
                    nota.setUrlImagen(obtenerImagen(nota)); // Imagen del agrupador al 100%
                } else {
                    nota.setUrlImagen(obtenerImagenAl50(nota)); // Imagen al 50%
                }

                notas.add(nota);
            }

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Failed to parse JSON.", e);
            e.printStackTrace();
        }
        return notas;
    }

    /**
     * Builds one Nota from an item object, setting each field only when its key exists.
     * Array-valued fields such as titulo and bajada take the "valor" of their first element. A key
     * holding the wrong JSON type throws JSONException, which ends parseAcumulado's loop.
     */
    public static Nota parseNotaAcu(JSONObject json) throws JSONException {

        Nota nota = new Nota();

        if (json.has("id"))
            nota.setId(json.getString("id"));

        if (json.has("url"))
            nota.setUrl(json.getString("url"));

        if (json.has("origen"))
            nota.setOrigen(json.getString("origen"));

        if (json.has("parametros")) {
            nota.setParametros(new ArrayList<Parametro>());
            for (int i = 0; i < json.getJSONArray("parametros").length() ; i++) {
                Parametro parametro = DeserializadorAcumulado.parseParametro(json.getJSONArray("parametros").getJSONObject(i), LOG_TAG);
                nota.getParametros().add(parametro);
            }
        }

        // The mobile title is used unless its first value is empty or equals the placeholder text
        // compared here; in that case the regular titulo is used. If neither key qualifies, the
        // title stays unset.
        if (json.has("titulo_mobile") && !json.getJSONArray("titulo_mobile").getJSONObject(0).getString("valor").equals("") && !json.getJSONArray("titulo_mobile").getJSONObject(0).getString("valor").equals("INGRESE EL TITULO MOBILE")) {
            nota.setTitulo(json.getJSONArray("titulo_mobile").getJSONObject(0).getString("valor"));
        } else if (json.has("titulo")) {
            nota.setTitulo(json.getJSONArray("titulo").getJSONObject(0).getString("valor"));
        }

        if (json.has("bajada"))
            nota.setBajada(json.getJSONArray("bajada").getJSONObject(0).getString("valor"));

        if (json.has("imagenes"))
            nota.setImagenes(parseImagenes(json.getJSONArray("imagenes")));

        if (json.has("tags")) {
            nota.setTags(parseTags(json.getJSONArray("tags"), false));

            // Hidden tags are stored only when at least one is found; otherwise the note keeps its
            // default for that field.
            List<Tag> tagsOcultos = parseTagsOcultos(json.getJSONArray("tags"));
            if ( tagsOcultos != null && tagsOcultos.size() > 0) {
                nota.setTagsOcultos(tagsOcultos);
            }
        }

        if (json.has("tag_destacado"))
            nota.setTag_destacado(parseTags(json.getJSONArray("tag_destacado"), true));

        if (json.has("categoria")) {
            nota.setCategorias(new ArrayList<Categoria>());
            nota.getCategorias().add(parseCategoria(json.getJSONObject("categoria")));
        }

        // The order matters: obtenerAutor and ImagenesUtil.obtenerImagenAutor read the author list
        // stored just before. The display name is the first author's valor.
        if (json.has("autores")) {
            nota.setAutores(parseAutores(json.getJSONArray("autores")));
            nota.setNombreAutor(obtenerAutor(nota));
            nota.setUrlImagenAutor(ImagenesUtil.obtenerImagenAutor(nota.getAutores(), context));
        }

        if (json.has("seccionPadre"))
            nota.setSeccionPadre(json.getString("seccionPadre"));

        return nota;
    }

    /**
     * Each element must be an author info object, which is parsed by
     * DeserializadorDeAutores.parseAutor; a non-object element throws JSONException.
     */
    public static List<Autor> parseAutores(JSONArray json) throws JSONException {
        List<Autor> autores = new ArrayList<Autor>();

        int length = json.length();
        for (int i = 0; i < length; i++) {
            JSONObject aut = json.getJSONObject(i);
            autores.add(DeserializadorDeAutores.parseAutor(aut));
        }

        return autores;
    }

    /**
     * Obtiene el autor de la noticia. Si hay más de un autor, retorna solo el primero.
     * @param nota
     * @return String
     */
    public static String obtenerAutor(Nota nota) {
        // The result is an empty string, not null, when the note has no authors.
        String autor = "";
        List<Autor> autores = nota.getAutores();

        if ( autores != null && !autores.isEmpty() ) {
            autor = autores.get(0).getValor();
        }

        return autor;
    }

    public static List<Imagen> parseImagenes(JSONArray json) throws JSONException {
        List<Imagen> imagenes = new ArrayList<Imagen>();

        int length = json.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonImagen = json.getJSONObject(i);
            imagenes.add(parseImagen(jsonImagen));
        }

        return imagenes;
    }

    /**
     * Unlike most note fields, epigrafe is an object whose "valor" becomes the caption, and alto
     * and ancho are read as ints.
     */
    public static Imagen parseImagen(JSONObject json) throws JSONException {
        Imagen imagen = new Imagen();

        if (json.has("id"))
            imagen.setId(json.getLong("id"));

        if (json.has("extension"))
            imagen.setExtension(json.getString("extension"));

        if (json.has("src"))
            imagen.setSrc(json.getString("src"));

        if (json.has("visibleEnNota"))
            imagen.setVisibleEnNota(json.getBoolean("visibleEnNota"));

        if (json.has("alto"))
            imagen.setAlto(json.getInt("alto"));

        if (json.has("ancho"))
            imagen.setAncho(json.getInt("ancho"));

        if (json.has("epigrafe")) {
            JSONObject epigrafe = json.getJSONObject("epigrafe");
            imagen.setEpigrafe(epigrafe.getString("valor"));
        }

        if (json.has("credito"))
            imagen.setCredito(json.getString("credito"));

        return imagen;
    }

    /**
     * Reads a Persona, setting only the keys present; cantidad is read as an int.
     */
    public static Persona parsePersonaAcu(JSONObject json) throws JSONException {
        Persona persona = new Persona();

        if (json.has("id"))
            persona.setId(json.getString("id"));

        if (json.has("imagen_id"))
            persona.setImagen_id(json.getString("imagen_id"));

        if (json.has("cantidad"))
            persona.setCantidad(json.getInt("cantidad"));

        if (json.has("valor"))
            persona.setValor(json.getString("valor"));

        return persona;
    }

    /**
     * Obtiene la imagen de la noticia. En caso de tener más de una imagen, agarra la primera. Y devuelve el optimo para imagen 100%
     * @param nota
     * @return String
     */
    public static String obtenerImagen(Nota nota) {
        List<Imagen> imagenes = nota.getImagenes();
        String urlCompleta;

        if (imagenes != null && !imagenes.isEmpty()) {
            Imagen img = imagenes.get(0);
            // The first image's src is appended to the fixed base URL, and then the
            // screen-dependent width is applied. The result is "" when the note has no images,
            // never null.
            String urlImagen = DalleVikAPI.IMAGEN_URL_BASE + img.getSrc();

            int anchoOptimo = ImagenesUtil.obtenerAnchoOptimo(context);
            urlCompleta = ImagenesUtil.obtenerURLCompletaImagen(urlImagen, anchoOptimo);
        } else {
            urlCompleta = "";
        }

        return urlCompleta;
    }

    /**
     * Obtiene la imagen de la noticia con tamaño para el 50% de la pantalla. En caso de tener más de una imagen, agarra la primera
     * @param nota
     * @return String
     */
    public static String obtenerImagenAl50(Nota nota) {
        List<Imagen> imagenes = nota.getImagenes();
        String urlCompleta;

        if (imagenes != null && !imagenes.isEmpty()) {
            Imagen img = imagenes.get(0);
            String urlImagen = DalleVikAPI.IMAGEN_URL_BASE + img.getSrc();

            // Works like obtenerImagen, except the width comes from the half-screen helper.
            int anchoAL50 = ImagenesUtil.obtenerAnchoOptimoParaImagenesAl50(context);
            urlCompleta = ImagenesUtil.obtenerURLCompletaImagen(urlImagen, anchoAL50);
        } else {
            urlCompleta = "";
        }

        return urlCompleta;
    }

    public static String obtenerCategoria(Nota nota) {
        String categoria = "";
        List<Categoria> categorias = nota.getCategorias();

        if ( categorias != null && !categorias.isEmpty() ) {
            categoria = categorias.get(0).getValor();
        }

        return categoria;
    }

    /**
     * Devuelve el tag a mostrar, excluyendo el tema del acumulado y dando preferencia,
     * por prioridad, a los tags de tipo 1, 2, 6 o 10.
     * @param nota
     */
    public static Tag obtenerTagPorPrioridad(Nota nota) {

        Tag tag = null;
        try {
            List<Tag> tags = nota.getTags();
            int prioridad = Integer.MAX_VALUE;

            if (tags.size() > 0) {

                // With no header the method returns null. A header id that is not a number, or a
                // null tag list, is caught and also gives null.
                if (cabezal != null) {
                    long idTemaAcumulado = Long.parseLong(cabezal.getId());

                    // The first tag is the starting candidate only when it is not the topic itself
                    // and not of type 1, 2, 6 or 10; otherwise the start is no tag with priority
                    // 99999. Example with topic id 100 and tags A(type 3, priority 4), B(type 2,
                    // priority 10), C(type 6, priority 2): the start is A with 4, B is not lower,
                    // C is, so C is returned.
                    prioridad = (tags.get(0).getId() != idTemaAcumulado && tags.get(0).getTipo_id() != 1 && tags.get(0).getTipo_id() != 2 && tags.get(0).getTipo_id() != 6 && tags.get(0).getTipo_id() != 10) ? tags.get(0).getPrioridad() : 99999 ;
                    tag = (tags.get(0).getId() != idTemaAcumulado && tags.get(0).getTipo_id() != 1 && tags.get(0).getTipo_id() != 2 && tags.get(0).getTipo_id() != 6 && tags.get(0).getTipo_id() != 10) ? tags.get(0) : null ;

                    // Only tags of the listed types can replace the candidate, and a lower
                    // priority number wins. On a tie the earlier tag is kept.
                    for (Tag t : tags) {

                        if (t.getId() != idTemaAcumulado) {
                            if ( t.getPrioridad() < prioridad && (t.getTipo_id() == 1 || t.getTipo_id() == 2 || t.getTipo_id() == 6 || t.getTipo_id() == 10) ) {
                                prioridad = t.getPrioridad();
                                tag = t;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return tag;
    }

    public static Tag obtenerTagTopico(Nota nota) {
        Tag tagTopico = null;
        List<Tag> tags = nota.getTags();
        boolean encontrado = false;

        int i = 0;
        // Returns the first tag whose id is 1, or null when none matches; the loop stops as soon
        // as a match is found.
        while ((encontrado == false) && (i < tags.size())) {
            Tag t = tags.get(i);

            if (t.getId() == 1) { // TOPICO
                encontrado = true;
            }

            if (encontrado) {
                tagTopico = t;
            } else {
                i++;
            }

        }

        return tagTopico;
    }

    public static String obtenerImagenAutor(Nota nota) {
        String imagenAutor = "";
        List<Autor> autores = nota.getAutores();

        if ( autores != null && !autores.isEmpty() ) {
            try {
                // A URL is built only for a positive id. For example, id 42 gives the stored base
                // URL followed by "/autor/42w200.jpg"; otherwise "" is returned.
                if ( autores.get(0).getId() > 0 ) {
                    imagenAutor = PreferenciasRepositorios.obtenerUrlBaseDeImagenes(context);
                    imagenAutor += "/autor/"+String.valueOf(autores.get(0).getId()) + "w200.jpg";
                }
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, e.getMessage());
            }
        }

        return imagenAutor;
    }

    public static List<Categoria> parseCategorias(JSONArray json) throws JSONException {
        List<Categoria> categorias = new ArrayList<Categoria>();
        int length = json.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonCategoria = json.getJSONObject(i);
            categorias.add(parseCategoria(jsonCategoria));
        }
        return categorias;
    }

    public static Categoria parseCategoria(JSONObject json) throws JSONException {
        Categoria categoria = new Categoria();

        // The category id arrives as a string and is parsed to long, so a non-numeric id throws
        // NumberFormatException rather than JSONException.
        if (json.has("id"))
            categoria.setId(Long.parseLong(json.getString("id")));

        if (json.has("valor"))
            categoria.setValor(json.getString("valor"));

        return categoria;
    }
}

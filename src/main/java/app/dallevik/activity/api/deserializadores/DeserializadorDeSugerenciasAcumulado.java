/*
 * Turns a suggestions response into a list of feed items and holds helpers that read notes,
 * images, tags and categories from JSON or from an already built Nota. parseAcumulado walks the
 * "items" array, sends each entry through parseNotaAcu, which calls parseImagenes and parseTags,
 * then shuffles the items, keeps at most ten and puts a header item first. The URL helpers use the
 * static context, so setContext must run before obtenerImagen, obtenerImagenAl50 or
 * obtenerImagenAutor. Every tag parser fills fields through deserializarAtributosDelTag, and the
 * three of them differ only in which formato_id values they keep.
 */
package app.dallevik.activity.api.deserializadores;

import android.content.Context;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.adapters.recyclers.TipoItemNota;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Categoria;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.Preferencias.PreferenciasRepositorios;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorDeSugerenciasAcumulado {
    public static final String LOG_TAG = DeserializadorDeSugerenciasAcumulado.class.getSimpleName();
    /**
     * Shared by every instance and by the static helpers; it stays null until setContext is
     * called.
     */
    public static Context context;

    public DeserializadorDeSugerenciasAcumulado() {
    }

    public static void setContext(Context context) {
        DeserializadorDeSugerenciasAcumulado.context = context;
    }

    /**
     * Never throws: any failure is logged and the list built so far is returned, which is empty
     * when the failure happens before the copy loop.
     */
    public List<ItemNota> parseAcumulado(String response){
        List<ItemNota> notas = new ArrayList<>();
        List<ItemNota> salida = new ArrayList<>();
        JSONArray items;
        try {
            JSONTokener token = new JSONTokener(response);
            Object aux = token.nextValue();
            // When the first value the tokener reads is a string, the object is taken from the
            // next value in the same text instead.
            JSONObject acumulado = (JSONObject) (aux instanceof String ? token.nextValue() : aux);
            items = acumulado.getJSONArray("items");
            // An empty "items" array gives an empty result with no header item.
            if (items != null && items.length()>0) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject sugerenciaNota = items.getJSONObject(i);
                    ItemNota item = new ItemNota();
                    item.setTipo(TipoItemNota.NOTA_SUGERENCIAS);
                    Nota nota = parseNotaAcu(sugerenciaNota);
                    item.setNota(nota);
                    notas.add(item);
                }
                // The order is random, so repeated calls with the same response can pick different
                // notes.
                Collections.shuffle(notas);
                // Caps the result at ten notes; for example 15 items give 10 notes plus the header
                // (11 entries), and 3 items give 4 entries.
                int cantidadMaxima = notas.size()<10?notas.size():10;
                for (int i = 0; i < cantidadMaxima; i++) {
                    salida.add(notas.get(i));
                }
                //Agregado cabezal de sugerencias al principio
                ItemNota item = new ItemNota();
                item.setTipo(TipoItemNota.CABEZAL_NOTA_SUGERENCIAS);
                // The header goes in at index 0 after the copy, so the note count stays at most
                // ten.
                salida.add(0,item);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.toString());
            e.printStackTrace();
        }
        return salida;
    }

    /**
     * Reads only the fields that are present; "titulo_mobile" wins over "titulo" when both exist.
     * A present field of the wrong JSON type throws JSONException to the caller.
     */
    public static Nota parseNotaAcu(JSONObject response) throws JSONException {
        JSONArray jsonArray = null;
        Nota nota = new Nota();
        if (response.has("id"))
            nota.setId(response.getString("id"));
        if (response.has("url"))
            nota.setUrl(response.getString("url"));
        if (response.has("titulo_mobile"))
            nota.setTitulo(response.getString("titulo_mobile"));
        else if (response.has("titulo"))
            nota.setTitulo(response.getString("titulo"));
        if (response.has("imagenes")) {
            jsonArray = response.getJSONArray("imagenes");
            nota.setImagenes(parseImagenes(jsonArray));
        }
        if (response.has("tags")) {
            jsonArray = response.getJSONArray("tags");
            nota.setTags(parseTags(jsonArray, false));
        }
        return nota;
    }


    public static List<Autor> parseAutores(JSONArray response) throws JSONException {
        List<Autor> autores = new ArrayList<Autor>();

        for (int i = 0; i < response.length(); i++)
            autores.add(DeserializadorDeAutores.parseAutor(response.getJSONObject(i)));

        return autores;
    }

    public static String obtenerAutor(Nota nota) {
        String salida;
        List<Autor> autores = nota.getAutores();
        // Returns the first author's valor, or "" when the list is null or empty.
        salida = (autores == null || autores.isEmpty()) ? "" : autores.get(0).getValor();
        return salida;
    }

    public static List<Imagen> parseImagenes(JSONArray jsonArray) throws JSONException {
        List<Imagen> imgs = new ArrayList<Imagen>();

        for (int i = 0; i < jsonArray.length(); i++)
            imgs.add(parseImagen(jsonArray.getJSONObject(i)));

        return imgs;
    }

    /**
     * Absent keys leave the matching Imagen fields at their defaults.
     */
    public static Imagen parseImagen(JSONObject jsonObject) throws JSONException {
        Imagen imagen = new Imagen();

        if (jsonObject.has("id"))
            imagen.setId(jsonObject.getLong("id"));

        if (jsonObject.has("extension"))
            imagen.setExtension(jsonObject.getString("extension"));

        if (jsonObject.has("src"))
            imagen.setSrc(jsonObject.getString("src"));

        if (jsonObject.has("alto"))
            imagen.setAlto(jsonObject.getInt("alto"));

        if (jsonObject.has("ancho"))
            imagen.setAncho(jsonObject.getInt("ancho"));

        return imagen;
    }

    /**
     * The URL joins DalleVikAPI.IMAGEN_URL_BASE with the first image's src, and ImagenesUtil then
     * completes it for a width computed from the static context. Gives "" when the note has no
     * images.
     */
    public static String obtenerImagen(Nota nota) {
        String URLImagen = "";

        if (nota.getImagenes() != null && !nota.getImagenes().isEmpty()) {
            Imagen img = nota.getImagenes().get(0);
            int anchoImagen = ImagenesUtil.obtenerAnchoOptimo(context);
            String URLBaseImagen = DalleVikAPI.IMAGEN_URL_BASE + img.getSrc();
            URLImagen = ImagenesUtil.obtenerURLCompletaImagen(URLBaseImagen,anchoImagen);
        }
        return URLImagen;
    }

    /**
     * Same as obtenerImagen except the width comes from obtenerAnchoOptimoParaImagenesAl50.
     */
    public static String obtenerImagenAl50(Nota nota) {
        String URLImagen = "";

        if (nota.getImagenes() != null && !nota.getImagenes().isEmpty()) {
            Imagen img = nota.getImagenes().get(0);
            int anchoImagen = ImagenesUtil.obtenerAnchoOptimoParaImagenesAl50(context);
            String URLBaseImagen = DalleVikAPI.IMAGEN_URL_BASE + img.getSrc();
            URLImagen = ImagenesUtil.obtenerURLCompletaImagen(URLBaseImagen,anchoImagen);
        }

        return URLImagen;
    }

    /**
     * Picks the tag whose id is 1, otherwise the tag with the lowest prioridad. Its valor is used
     * only when its tipo_id is 1, 6, 2 or 10. Otherwise, and when the tag's valor is "", the first
     * category is returned, or "" when there are none.
     */
    public static String obtenerTagPortada(Nota nota) {
        String salida = "";
        if (nota.getTags() != null && !nota.getTags().isEmpty()) {
            Tag tag = obtenerTagTopico(nota);

            if (tag == null)
                tag = obtenerTagPorPrioridad(nota);

            if (tag != null && (tag.getTipo_id() == 1 || tag.getTipo_id() == 6 || tag.getTipo_id() == 2 || tag.getTipo_id() == 10)) {
                salida = tag.getValor();
            }

        }

        return (salida.equals(""))? obtenerCategoria(nota) : salida;
    }

    public static String obtenerCategoria(Nota nota) {
        return (nota.getCategorias() == null || nota.getCategorias().isEmpty()) ? "" : nota.getCategorias().get(0).getValor();
    }

    /**
     * Expects a non-empty tag list, since it reads element 0 first. On ties the earliest tag is
     * kept because the comparison is strict.
     */
    public static Tag obtenerTagPorPrioridad(Nota nota) {
        List<Tag> tags = nota.getTags();

        int menorPrioridad = tags.get(0).getPrioridad();
        Tag tag = tags.get(0);

        for (Tag t : tags) {
            if (t.getPrioridad() < menorPrioridad) {
                tag = t;
                menorPrioridad = t.getPrioridad();
            }
        }

        return tag;
    }

    /**
     * Returns the first tag whose id is 1, or null. The note's tag list must not be null.
     */
    public static Tag obtenerTagTopico(Nota nota) {
        List<Tag> tags = nota.getTags();
        Tag tag = null;

        boolean encontrado = false;
        int i = 0;
        while (!encontrado && i < tags.size()) {
            tag = tags.get(i);
            encontrado = (tag.getId() == 1);
            if (!encontrado)
                i++;
        }

        if (!encontrado)
            tag = null;

        return tag;
    }

    /**
     * For an author with id 42 the URL is the stored image base, then "/autor/", then
     * "42w200.jpg". An id of 0 or less gives "". Exceptions are logged and the value built up to
     * that point is returned.
     */
    public static String obtenerImagenAutor(Nota nota){
        String url="";
        List<Autor> autores = nota.getAutores();
        if (autores != null && !autores.isEmpty()) {
            try {
                if (autores.get(0).getId() > 0) {
                    url = PreferenciasRepositorios.obtenerUrlBaseDeImagenes(context);
                    url += "/autor/";
                    url += String.valueOf(autores.get(0).getId()) + "w200.jpg";
                } else {
                    url = "";
                }
            } catch (Exception fn) {
                CustomLog.e(LOG_TAG, fn.getMessage());
            }
        }
        return url;
    }

    public static List<Categoria> parseCategorias(JSONArray response) throws JSONException {
        List<Categoria> categoriasResult = new ArrayList<Categoria>();

        for (int i = 0; i < response.length(); i++)
            categoriasResult.add(parseCategoria(response.getJSONObject(i)));

        return categoriasResult;
    }

    /**
     * The id is read as a string and parsed, so a non-numeric id throws NumberFormatException
     * rather than JSONException.
     */
    public static Categoria parseCategoria(JSONObject response) throws JSONException {
        Categoria categoria = new Categoria();

        if (response.has("id"))
            categoria.setId(Long.parseLong(response.getString("id")));

        if (response.has("valor"))
            categoria.setValor(response.getString("valor"));

        return categoria;
    }

    /**
     * destacados chooses between parseTag and parseTagDestacado. Null results are left out, so the
     * list can be shorter than the array.
     */
    public static List<Tag> parseTags(JSONArray response, boolean destacados) throws JSONException {
        List<Tag> tagsResult = new ArrayList<Tag>();

        for (int i = 0; i < response.length(); i++) {
            JSONObject tagJSON = response.getJSONObject(i);
            Tag tag = (!destacados) ? parseTag(tagJSON) : parseTagDestacado(tagJSON);

            if (tag != null)
                tagsResult.add(tag);
        }

        return tagsResult;
    }

    public static List<Tag> parseTagsOcultos(JSONArray response) throws JSONException {
        List<Tag> tagsResult = new ArrayList<Tag>();

        for (int i = 0; i < response.length(); i++) {
            JSONObject tagJSON = response.getJSONObject(i);
            Tag tag = (parseTagOculto(tagJSON));

            if (tag != null)
                tagsResult.add(tag);
        }

        return tagsResult;
    }

    /**
     * Keeps only tags with a formato_id that is not 2. A tag with no formato_id gives null.
     */
    public static Tag parseTag(JSONObject jsonObject) throws JSONException {
        Tag tag = new Tag();

        if (jsonObject.has("formato_id"))
            tag.setFormato_id(jsonObject.getLong("formato_id"));

        if (tag.getFormato_id() != null && tag.getFormato_id() != 2)
            deserializarAtributosDelTag(jsonObject, tag);
        else
            tag = null;

        return tag;
    }

    /**
     * Keeps any tag that has a formato_id, whatever its value.
     */
    public static Tag parseTagDestacado(JSONObject jsonObject) throws JSONException {
        Tag tag = new Tag();

        if (jsonObject.has("formato_id"))
            tag.setFormato_id(jsonObject.getLong("formato_id"));

        if (tag.getFormato_id() != null )
            deserializarAtributosDelTag(jsonObject, tag);
        else
            tag = null;

        return tag;
    }

    /**
     * The opposite of parseTag: only tags with formato_id 2 are kept.
     */
    public static Tag parseTagOculto(JSONObject jsonObject) throws JSONException {
        Tag tag = new Tag();

        if (jsonObject.has("formato_id"))
            tag.setFormato_id(jsonObject.getLong("formato_id"));

        if (tag.getFormato_id() != null && tag.getFormato_id() == 2)
            deserializarAtributosDelTag(jsonObject, tag);
        else
            tag = null;

        return tag;
    }

    /**
     * tipo_id must be read before valor because the valor prefix depends on it. When tipo_id is
     * 10, valor gets a fixed text prefix.
     */
    public static void deserializarAtributosDelTag(JSONObject jsonObject, Tag tag) throws JSONException {
        if (jsonObject.has("id"))
            tag.setId(jsonObject.getLong("id"));

        if (jsonObject.has("tipoDescripcion"))
            tag.setTipoDescripcion(jsonObject.getString("tipoDescripcion"));

        if (jsonObject.has("tipo_id"))
            tag.setTipo_id(jsonObject.getLong("tipo_id"));

        if (jsonObject.has("valor")) {
            String valor = jsonObject.getString("valor");
            valor = (tag.getTipo_id() == 10) ? "ContentLAB para " + valor : valor;
            tag.setValor(valor);
        }

        if (jsonObject.has("prioridad"))
            tag.setPrioridad(jsonObject.getInt("prioridad"));

        // When both keys are present, categoriaPeso overrides prioridad because it is written
        // last.
        if (jsonObject.has("categoriaPeso"))
            tag.setPrioridad(jsonObject.getInt("categoriaPeso"));
    }
}

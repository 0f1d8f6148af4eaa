/*
 * Builds a Nota of type "tags_relacionados" that carries up to four related tags, chosen from the
 * tags of every entry in a related-notes response. parseTagsRelacionados reads "items" and the
 * origin id from "info", and cargarTemasRelacionados then merges all the item tags, parses them
 * through parseTemas and parseTags, and picks tags by tipo_id in a fixed order of priority. Unlike
 * the parsers in the suggestions deserializer, parseTag here keeps every tag whatever its formato.
 */
package app.dallevik.activity.api.deserializadores;

import android.content.Context;
import android.util.Log;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Categoria;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.model.TipoTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorDeTagsRelacionados {
    public static final String LOG_TAG = DeserializadorDeTagsRelacionados.class.getSimpleName();
    public static Context context;

    public DeserializadorDeTagsRelacionados() {
    }

    public static void setContext(Context context) {
        DeserializadorDeTagsRelacionados.context = context;
    }

    /**
     * Never throws; on any failure it logs the error and returns a Nota whose tipo and tags were
     * not set.
     */
    public static Nota parseTagsRelacionados(String response) {
        Nota salida = new Nota();
        JSONArray items;
        JSONObject notasRelacionadesJSON;
        try {
            JSONTokener token = new JSONTokener(response);
            Object aux = token.nextValue();
            // When the first value the tokener reads is a string, the object is taken from the
            // next value in the text.
            notasRelacionadesJSON = (JSONObject) (aux instanceof String ? token.nextValue() : aux);
            List<TipoTag> tags = new ArrayList<>();
            items = notasRelacionadesJSON.getJSONArray("items");
            JSONObject infoJSON = notasRelacionadesJSON.getJSONObject("info");
            for (int i = 0; i < items.length(); i++){
                tags.add(parseTipoTag((JSONObject) items.get(i)));
            }
            String notaDeOrigen = infoJSON.getString("id");
            List<Tag> topicosRelacionados = cargarTemasRelacionados(items, notaDeOrigen);

            salida.setTipo("tags_relacionados");
            salida.setTags(topicosRelacionados);
        } catch (Exception e) {
            Log.e("JSON", "Failed to parse JSON.", e);
            e.printStackTrace();
        }
        return salida;
    }

    /**
     * Selection order: at most two tags of tipo 2, then tipo 1 tags until there are four, then
     * more tipo 2 tags, then tipo 3, then tipo 4, skipping any tag whose id matches the origin id.
     * For example, tipo 2 tags 5, 6 and 7, tipo 1 tag 8 and tipo 3 tag 9 give 5, 6, 8 and 7; tag 9
     * is left out because the limit is reached. An exception returns what was collected so far.
     */
    public static List<Tag> cargarTemasRelacionados(JSONArray items, String notaDeOrigen) {
        List<Tag> resultado = new ArrayList<>();
        try {
            int cantidad = items.length();
            JSONArray tags = new JSONArray();
            // Only the first two passes record ids here, and only the third pass checks against
            // them.
            ArrayList<String> repetidos = new ArrayList<>();
            for (int i = 0; i < cantidad; i++){
                // Every item must have a "tags" array; if one is missing, an exception is thrown
                // and caught below, so the selection is skipped.
                for (int j = 0; j < items.getJSONObject(i).getJSONArray("tags").length(); j++)
                    tags.put(items.getJSONObject(i).getJSONArray("tags").getJSONObject(j));
            }
            // The merged tags are wrapped in a "tags" object so that parseTemas can read them.
            JSONObject auxTags = new JSONObject();
            auxTags.put("tags", tags);
            List<Tag> listaDeTags = DeserializadorDeTagsRelacionados.parseTemas(auxTags);
            for (Tag t: listaDeTags){
                if ((t.getTipo_id() == 2 && resultado.size() < 2)) {
                    if (!notaDeOrigen.equals(Long.toString(t.getId()))) {
                        resultado.add(t);
                        repetidos.add(Long.toString(t.getId()));
                    }
                }
            }
            for (Tag t: listaDeTags){
                if (t.getTipo_id() == 1 && resultado.size() < 4) {
                    if (!notaDeOrigen.equals(Long.toString(t.getId()))) {
                        resultado.add(t);
                        repetidos.add(Long.toString(t.getId()));
                    }
                }
            }
            if (resultado.size() < 4) {
                for (Tag t : listaDeTags) {
                    if ((t.getTipo_id() == 2 && resultado.size() < 4)) {
                        if (!notaDeOrigen.equals(Long.toString(t.getId())) && !repetidos.contains(Long.toString(t.getId())) ) {
                            resultado.add(t);
                        }
                    }
                }
                if (resultado.size() < 4){
                    for (Tag t: listaDeTags){
                        if (t.getTipo_id() == 3 && resultado.size() < 4) {
                            if (!notaDeOrigen.equals(Long.toString(t.getId()))) {
                                resultado.add(t);
                            }
                        }
                    }
                    for (Tag t: listaDeTags){
                        if (t.getTipo_id() == 4 && resultado.size() < 4) {
                            if (!notaDeOrigen.equals(Long.toString(t.getId()))) {
                                resultado.add(t);
                            }
                        }
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return resultado;
    }

    public static List<Tag> parseTemas(JSONObject response) throws JSONException {
        return parseTags(response.getJSONArray("tags"));
    }

    public static TipoTag parseTipoTag(JSONObject grupoNotaJSON) {
        TipoTag tipoTag = new TipoTag();

        tipoTag.setTipo(grupoNotaJSON.optString("_t"));

        try {
            tipoTag.setTags(parseTags(grupoNotaJSON.getJSONArray("tags")));
        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.getMessage());
        }

        return tipoTag;
    }

    public static List<Tag> parseTags(JSONArray response) throws JSONException {
        List<Tag> tagsResult = new ArrayList<>();

        for (int i = 0; i < response.length(); i++) {
            JSONObject tagJSON = response.getJSONObject(i);
            Tag tag = parseTag(tagJSON);
            if (tag != null)
                tagsResult.add(tag);
        }
        return tagsResult;
    }

    /**
     * Accepts both formato_id and formatoId; formatoId wins when both exist. tipo_id is read
     * before valor because tipo_id 10 adds a fixed prefix to valor.
     */
    public static Tag parseTag(JSONObject jsonObject) throws JSONException {
        Tag tag = new Tag();

        if (jsonObject.has("formato_id"))
            tag.setFormato_id(jsonObject.getLong("formato_id"));
        if (jsonObject.has("formatoId"))
            tag.setFormato_id(jsonObject.getLong("formatoId"));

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

        if (jsonObject.has("categoriaPeso"))
            tag.setPrioridad(jsonObject.getInt("categoriaPeso"));

        return tag;
    }

    public static String obtenerCategoria(Nota nota) {
        return (nota.getCategorias() == null || nota.getCategorias().isEmpty()) ? "" : nota.getCategorias().get(0).getValor();
    }

    /**
     * The first tag whose id is 1, or null. The note's tag list must not be null.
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
}

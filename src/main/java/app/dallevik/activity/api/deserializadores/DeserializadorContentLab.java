/*
 * Parses a JSON object whose items array holds notes into Nota models with title, url, images and
 * tags. It drops the note whose id equals a given one and returns at most one of the rest at
 * random, wrapped as a NOTA_CONTENT_LAB ItemNota. parseAcumuladoContentLab drives parseContentLab,
 * which uses the static image and tag helpers; tag parsing here filters on the camelCase formatoId
 * key. Any exception during parsing ends in an empty list, and a static Context set through
 * setContext is shared by all instances.
 */
package app.dallevik.activity.api.deserializadores;

import android.content.Context;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.adapters.recyclers.TipoItemNota;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorContentLab {
    /**
     * Static, so one value serves every instance; the last setContext call wins.
     */
    public static Context context;
    public static final String LOG_TAG = "DeserializadorContentLab";

    public static void setContext(Context context){
        DeserializadorContentLab.context = context;
    }

    /**
     * With items A, B and C and idNotaExcluida equal to B's id, A and C are shuffled and one of
     * them is returned. When items is empty or every item is excluded, the list is empty.
     */
    public List<ItemNota> parseAcumuladoContentLab(String jsonString, String idNotaExcluida) {
        List<ItemNota> itemsContentLab = new ArrayList<ItemNota>();
        List<ItemNota> itemsSeleccionados = new ArrayList<ItemNota>();
        try{
            JSONTokener tokener = new JSONTokener(jsonString);
            Object objetoDeRespuestaDeLaAPI = tokener.nextValue();
            //A veces el objetoDeRespuestaDeLaAPI hay que parsearlo por ser String y a veces no.
            // No se porque pasa. Asi que lo hago de forma dinamica segun lo que llega en cada ocacion.
            if (objetoDeRespuestaDeLaAPI instanceof String){
                // When the first value read is a String, the tokener advances and the next value
                // is used as the response object.
                objetoDeRespuestaDeLaAPI = tokener.nextValue();
            }

            // A top-level array instead of an object makes this cast throw, and getJSONArray
            // throws when items is missing; both end in the empty result below.
            JSONObject respuestaJSON = (JSONObject) objetoDeRespuestaDeLaAPI;
            JSONArray notasContentLabJSON = respuestaJSON.getJSONArray("items");
            if(notasContentLabJSON != null && notasContentLabJSON.length() > 0) {
                Nota notaContentLab;
                for(int i = 0; i < notasContentLabJSON.length(); i++){
                    JSONObject notaJSON = notasContentLabJSON.getJSONObject(i);
                    notaContentLab = parseContentLab(notaJSON);
                    // Uses String equality on the note's id, so a null idNotaExcluida excludes
                    // nothing.
                    if(!notaContentLab.getId().equals(idNotaExcluida)){
                        ItemNota itemNotaContentLab = new ItemNota();
                        itemNotaContentLab.setTipo(TipoItemNota.NOTA_CONTENT_LAB);
                        itemNotaContentLab.setNota(notaContentLab);
                        itemsContentLab.add(itemNotaContentLab);
                    }

                }
                //Eligo de forma aleatoria una nota de la lista de notas de ContentLab. por ahora solo necesito una.
                Collections.shuffle(itemsContentLab);
                // The bound is min(size, 1), so the loop copies the first shuffled note or
                // nothing.
                for(int i = 0; i < (itemsContentLab.size() < 1 ? itemsContentLab.size() : 1); i++){
                    itemsSeleccionados.add(itemsContentLab.get(i));
                }
            }
        }
        catch(Exception e){
            // All exception types land here, so a malformed feed and an empty one look the same to
            // the caller.
            CustomLog.e(LOG_TAG, e.toString());
            e.printStackTrace();
        }
        return itemsSeleccionados;
    }

    private Nota parseContentLab(JSONObject contentLabJSON) throws JSONException{
        Nota contentLab = new Nota();
        if(contentLabJSON.has("id")){
            contentLab.setId(contentLabJSON.getString("id"));
        }

        if(contentLabJSON.has("url")){
            contentLab.setUrl(contentLabJSON.getString("url"));
        }

        // titulo_mobile takes precedence and titulo is used only when it is absent; with neither
        // key, the title stays unset.
        if(contentLabJSON.has("titulo_mobile")){
            contentLab.setTitulo(contentLabJSON.getString("titulo_mobile"));
        }else if(contentLabJSON.has("titulo")){
            contentLab.setTitulo(contentLabJSON.getString("titulo"));
        }

        if (contentLabJSON.has("imagenes")) {
            contentLab.setImagenes(parseImagenes(contentLabJSON.getJSONArray("imagenes")));
        }

        if (contentLabJSON.has("tags")) {
            // false sends the tags through parseTag, which keeps only tags with a formatoId other
            // than 2.
            contentLab.setTags(parseTags(contentLabJSON.getJSONArray("tags"), false));
        }
        return contentLab;
    }

    /**
     * Absent keys leave Imagen's defaults; a present key of an incompatible type throws
     * JSONException up to parseAcumuladoContentLab.
     */
    public static Imagen parseImagen(JSONObject json) throws JSONException {
        Imagen imagen = new Imagen();
        if (json.has("id")) {
            imagen.setId(json.getLong("id"));
        }

        if (json.has("extension")) {
            imagen.setExtension(json.getString("extension"));
        }

        if (json.has("src")) {
            imagen.setSrc(json.getString("src"));
        }

        if (json.has("alto")) {
            imagen.setAlto(json.getInt("alto"));
        }

        if (json.has("ancho")) {
            imagen.setAncho(json.getInt("ancho"));
        }

        return imagen;
    }

    public static List<Imagen> parseImagenes(JSONArray imagenesJSON) throws JSONException {
        List<Imagen> imagenes = new ArrayList<Imagen>();
        int imagenesLenght = imagenesJSON.length();
        for (int i = 0; i < imagenesLenght; i++) {
            JSONObject imagenJSON = imagenesJSON.getJSONObject(i);
            Imagen imagen = parseImagen(imagenJSON);
            imagenes.add(imagen);
        }
        return imagenes;
    }

    /**
     * Reads formatoId, not formato_id; a missing value or format 2 drops the tag by returning
     * null.
     */
    public static Tag parseTag(JSONObject json) throws JSONException {
        Tag tag = new Tag();

        if(json.has("formatoId")){
            tag.setFormato_id(json.getLong("formatoId"));
        }

        if(tag.getFormato_id() != null && tag.getFormato_id().longValue() != 2L) {
            deserializarAtributosDelTag(json, tag);
        }else{
            tag = null;
        }
        return tag;
    }

    /**
     * Null results from the chosen tag parser are skipped, so the list holds only accepted tags in
     * array order.
     */
    public static List<Tag> parseTags(JSONArray tagsJSON, boolean hayDestacados) throws JSONException {
        List<Tag> tags = new ArrayList<Tag>();
        Tag tag;
        int tagsLenght = tagsJSON.length();
        for (int i = 0; i < tagsLenght; i++) {
            JSONObject tagJSON = tagsJSON.getJSONObject(i);
            if(!hayDestacados){
                tag = parseTag(tagJSON);
            }else{
                tag = parseTagDestacado(tagJSON);
            }
            if (tag != null) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Uses the snake_case formato_id key, accepts every format and returns null only when the key
     * is absent.
     */
    public static Tag parseTagDestacado(JSONObject json) throws JSONException{
        Tag tag = new Tag();

        if (json.has("formato_id")) {
            tag.setFormato_id(json.getLong("formato_id"));
        }

        if (tag.getFormato_id() != null) {
            deserializarAtributosDelTag(json, tag);
        }
        else{
            tag = null;
        }
        return tag;
    }

    public static void deserializarAtributosDelTag(JSONObject fuenteDeDatosJSON, Tag etiqueta) throws JSONException{
        if (fuenteDeDatosJSON.has("id")) {
            etiqueta.setId(fuenteDeDatosJSON.getLong("id"));
        }

        if (fuenteDeDatosJSON.has("tipoDescripcion")) {
            etiqueta.setTipoDescripcion(fuenteDeDatosJSON.getString("tipoDescripcion"));
        }

        //Este acumulado viene con 'tipoId' en vez de 'tipo_id'
        if (fuenteDeDatosJSON.has("tipoId")) {
            etiqueta.setTipo_id(fuenteDeDatosJSON.getLong("tipoId"));
        }

        // Stored unchanged, without the tipo-based prefix that DeserializadorAcumulado applies.
        if (fuenteDeDatosJSON.has("valor")) {
            String valor = fuenteDeDatosJSON.getString("valor");
            etiqueta.setValor(valor);
        }

        if (fuenteDeDatosJSON.has("prioridad")) {
            etiqueta.setPrioridad(fuenteDeDatosJSON.getInt("prioridad"));
        }

        // Read after prioridad, so when both exist categoriaPeso is the priority kept.
        if (fuenteDeDatosJSON.has("categoriaPeso")) {
            etiqueta.setPrioridad(fuenteDeDatosJSON.getInt("categoriaPeso"));
        }
    }


}

/*
 * Static helpers that turn org.json objects into the app's Parametro and Tag models, plus an
 * abstract parseAcumulado that turns a whole feed into Nota items. Tag lists are filtered by
 * formato_id. parseTags keeps every format except 2 unless hayDestacados is set, and
 * parseTagsOcultos keeps only format 2. Every path drops tags that lack formato_id before
 * deserializarAtributosDelTag fills the remaining fields. A static Context is shared by all users
 * and set through setContext.
 */
package app.dallevik.activity.api.deserializadores;

import android.content.Context;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Parametro;
import app.dallevik.activity.model.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeserializadorAcumulado {

    /**
     * Static, so one value serves every caller; the most recent setContext wins.
     */
    public static Context context;

    public static void setContext(Context context) {
        DeserializadorAcumulado.context = context;
    }

    /**
     * Each key is copied only when it is present and not JSON null; otherwise the Parametro
     * default stays. A type mismatch, such as a non-numeric imagen_destacar, throws JSONException
     * and makes the whole result null rather than a partly filled object, so callers must check
     * for null.
     */
    public static Parametro parseParametro(JSONObject jsonObject, String logTag) {
        Parametro parametro = new Parametro();
        try {
            if (jsonObject.has("titulo_home")
                    && !jsonObject.isNull("titulo_home")) {
                parametro.setTitulo_home(
                        jsonObject.getString("titulo_home"));
            }

            if (jsonObject.has("imagen_destacar")
                    && !jsonObject.isNull("imagen_destacar")) {

                parametro.setImagen_destacar(
                        jsonObject.getLong("imagen_destacar"));
            }

            if (jsonObject.has("encuentro_destacar")
                    && !jsonObject.isNull("encuentro_destacar")) {

                parametro.setEncuentro_destacar(
                        jsonObject.getLong("encuentro_destacar"));
            }

            if (jsonObject.has("resumen_home")
                    && !jsonObject.isNull("resumen_home")) {

                parametro.setResumen_home(
                        jsonObject.getString("resumen_home"));
            }

            if (jsonObject.has("mostrar_play")
                    && !jsonObject.isNull("mostrar_play")) {

                parametro.setMostrar_play(
                        jsonObject.getBoolean("mostrar_play"));
            }

        } catch (JSONException je) {
            CustomLog.e(logTag, je.getMessage());
            parametro = null;
        }
        return parametro;

    }

    /**
     * With tags of formato_id 1, 2 and 3, false returns tags 1 and 3 and true returns all three.
     * Order follows the array, and skipped tags leave no gaps. A non-object element makes
     * getJSONObject throw to the caller.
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
     * Complement of parseTags with false: from formats 1, 2 and 3, only the format 2 tag is
     * returned.
     */
    public static List<Tag> parseTagsOcultos(JSONArray tagsJSON) throws JSONException {
        List<Tag> tags = new ArrayList<Tag>();
        Tag tag;
        int tagsLenght = tagsJSON.length();
        for (int i = 0; i < tagsLenght; i++) {
            JSONObject tagJSON = tagsJSON.getJSONObject(i);
            tag = parseTagOculto(tagJSON);
            if (tag != null) {
                tags.add(tag);
            }
        }
        return tags;
    }

    public static Tag parseTag(JSONObject json) throws JSONException {
        Tag tag = new Tag();

        if (json.has("formato_id")) {
            tag.setFormato_id(json.getLong("formato_id"));
        }

        // Rejects both a missing formato_id and format 2, so those tags never reach the attribute
        // copy.
        if(tag.getFormato_id() != null && tag.getFormato_id().longValue() != 2L){
            deserializarAtributosDelTag(json, tag);
        }else{
            tag = null;
        }
        return tag;

    }

    public static Tag parseTagDestacado(JSONObject json) throws JSONException{
        Tag tag = new Tag();

        if (json.has("formato_id")) {
            tag.setFormato_id(json.getLong("formato_id"));
        }

        // Any formato_id is accepted, including 2; only its absence drops the tag.
        if (tag.getFormato_id() != null) {
            deserializarAtributosDelTag(json, tag);
        }
        else{
            tag = null;
        }
        return tag;
    }

    public static Tag parseTagOculto(JSONObject json) throws JSONException {
        Tag tag = new Tag();

        if (json.has("formato_id")) {
            tag.setFormato_id(json.getLong("formato_id"));
        }

        if(tag.getFormato_id() != null && tag.getFormato_id().longValue() == 2L){
            deserializarAtributosDelTag(json, tag);
        }else{
            tag = null;
        }
        return tag;
    }

    /**
     * Copies optional keys into a Tag whose formato_id the caller has already set; a present key
     * of the wrong type throws JSONException.
     */
    public static void deserializarAtributosDelTag(JSONObject fuenteDeDatosJSON, Tag etiqueta) throws JSONException{
        if (fuenteDeDatosJSON.has("id")) {
            etiqueta.setId(fuenteDeDatosJSON.getLong("id"));
        }

        if (fuenteDeDatosJSON.has("tipoDescripcion")) {
            etiqueta.setTipoDescripcion(fuenteDeDatosJSON.getString("tipoDescripcion"));
        }

        if (fuenteDeDatosJSON.has("tipo_id")) {
            etiqueta.setTipo_id(fuenteDeDatosJSON.getLong("tipo_id"));
        }

        if (fuenteDeDatosJSON.has("valor")) {
            String valor = fuenteDeDatosJSON.getString("valor");
            // Relies on tipo_id having been set just above, so this block must stay after it. Tags
            // of tipo 10 get a fixed text prefixed to their value.
            if(etiqueta.getTipo_id() == 10){
                valor = "ContentLAB para " + valor;
            }
            etiqueta.setValor(valor);
        }

        if (fuenteDeDatosJSON.has("prioridad")) {
            etiqueta.setPrioridad(fuenteDeDatosJSON.getInt("prioridad"));
        }

        // Both keys write the priority; when both are present, categoriaPeso wins because it is
        // applied last.
        if (fuenteDeDatosJSON.has("categoriaPeso")) {
            etiqueta.setPrioridad(fuenteDeDatosJSON.getInt("categoriaPeso"));
        }
    }

    /**
     * Each concrete subclass supplies this; UltimasNoticiasRequest calls it on the worker thread
     * right after setContext.
     */
    public abstract List<Nota> parseAcumulado(String jsonString);
}

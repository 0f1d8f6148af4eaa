/*
 * Parses the user-personalisation responses: saved preferences, notes tied to those preferences,
 * the count of new items, and suggested notes for a recycler list. The list responses all have the
 * same wrapper, a root JSON array whose first element is itself the array of entries. Each note
 * entry goes through parseNotaPreferenciasUsuario, which also serves the suggestions list, and
 * that method uses parseAutor and parseTema for the nested "datos" block. Parse errors are logged
 * through CustomLog rather than thrown, so callers get null, 0 or a partly filled object.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.adapters.recyclers.TipoItemNota;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.model.personalizacion.PreferenciaUsuario;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeserializadorDePersonalizacion {

    public static final String LOG_TAG = "DeserializadorDePersonalizacion";

    /**
     * Only raiz.get(0) is read; an empty root array makes get(0) throw, so the method returns
     * null. A first element that is not an array gives an empty list.
     */
    public static List<PreferenciaUsuario> parsePreferenciasUsuarioList(String jsonPreferenciaUsuario) throws JSONException {
        List<PreferenciaUsuario> lista = new ArrayList<PreferenciaUsuario>();
        try {
            JSONArray raiz = new JSONArray(jsonPreferenciaUsuario);
            JSONArray jpreferencias = null;
            if (raiz.get(0) != null) {
                jpreferencias = raiz.optJSONArray(0);
                if (jpreferencias != null && jpreferencias.length() > 0) {
                    for (int i = 0; i < jpreferencias.length(); i++) {
                        JSONObject jpreferencia = jpreferencias.optJSONObject(i);
                        // A non-object entry becomes null here and parsePreferenciasUsuario then
                        // returns an empty PreferenciaUsuario, so positions line up with the
                        // input.
                        PreferenciaUsuario preferenciaUsuario = parsePreferenciasUsuario(jpreferencia);
                        lista.add(preferenciaUsuario);
                    }
                }
            }
        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.toString());
            lista = null;
        }
        return lista;
    }

    /**
     * Every field is copied as text and set only when its key exists; a JSONException stops the
     * copy but keeps what was already set.
     */
    public static PreferenciaUsuario parsePreferenciasUsuario(JSONObject jPersonalizacion) {
        PreferenciaUsuario preferenciaUsuario = new PreferenciaUsuario();
        if (jPersonalizacion != null) {
            try {
                if (jPersonalizacion.has("id"))
                    preferenciaUsuario.setPreferibleId(jPersonalizacion.getString("id"));
                if (jPersonalizacion.has("desc"))
                    preferenciaUsuario.setDescripcion(jPersonalizacion.getString("desc"));
                if (jPersonalizacion.has("tipoId"))
                    preferenciaUsuario.setPreferibleTipoId(jPersonalizacion.getString("tipoId"));
                if (jPersonalizacion.has("subTipoId"))
                    preferenciaUsuario.setSubTipoId(jPersonalizacion.getString("subTipoId"));

            } catch (JSONException e) {
                CustomLog.e(LOG_TAG, e.toString());
            }
        }
        return preferenciaUsuario;
    }

    /**
     * On a JSONException this returns null only if no note had been added yet; otherwise the notes
     * gathered so far are returned.
     */
    public static List<Nota> parseNotasPreferenciasUsuarioList(String jsonNotasPreferenciasUsuario) throws JSONException {
        List<Nota> lista = new ArrayList<Nota>();
        try {
            JSONArray raiz = new JSONArray(jsonNotasPreferenciasUsuario);
            JSONArray jnotasPreferenciasUsuario = null;
            if (raiz.get(0) != null) {
                jnotasPreferenciasUsuario = raiz.optJSONArray(0);
                if (jnotasPreferenciasUsuario != null && jnotasPreferenciasUsuario.length() > 0) {
                    for (int i = 0; i < jnotasPreferenciasUsuario.length(); i++) {
                        JSONObject jnotaPreferenciasUsuario = jnotasPreferenciasUsuario.optJSONObject(i);
                        Nota nota = parseNotaPreferenciasUsuario(jnotaPreferenciasUsuario);
                        lista.add(nota);
                    }
                }
            }
        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.toString());
            if (lista.size() == 0) {
                lista = null;
            }
        }
        return lista;
    }

    /**
     * Catches every Exception, not just JSONException, so a bad nested value leaves the note
     * partly filled instead of failing the list. The type is set to "normal" first, so it is set
     * even then.
     */
    public static Nota parseNotaPreferenciasUsuario(JSONObject jNota) {
        Nota nota = new Nota();
        if (jNota != null) {
            try {

                /** Siempre van a ser de Tipo Normal */
                nota.setTipo("normal");

                if (jNota.has("contenido_id"))
                    nota.setId(jNota.getString("contenido_id"));
                if (jNota.has("titulo"))
                    nota.setTitulo(jNota.getString("titulo"));
                if (jNota.has("fecha_generacion"))
                    nota.setFechaActualizacion(jNota.getString("fecha_generacion"));
                if(jNota.has("leido"))
                    nota.setEstadoLeido(jNota.getBoolean("leido") ? 1 : 0);
                if (jNota.has("datos")) {
                    JSONObject jDatos = jNota.getJSONObject("datos");
                    if (jDatos.has("autores")) {
                        JSONArray jAutores = jDatos.getJSONArray("autores");
                        List<Autor> autores = new ArrayList<>();

                        for (int i = 0; i < jAutores.length(); i++)
                            autores.add(parseAutor(jAutores.optJSONObject(i)));

                        // Author and topic lists are set only when non-empty, so an empty JSON
                        // array leaves the note's existing value in place.
                        if (autores.size() > 0)
                            nota.setAutores(autores);
                    }
                    if (jDatos.has("temas")) {
                        JSONArray jTemas = jDatos.getJSONArray("temas");
                        List<Tag> temas = new ArrayList<>();

                        for (int i = 0; i < jTemas.length(); i++)
                            temas.add(parseTema(jTemas.optJSONObject(i)));

                        if (temas.size() > 0)
                            nota.setTags(temas);
                    }
                    // A present "imagen" always yields a one-element list. Its id and extension
                    // are set only when given.
                    if (jDatos.has("imagen")) {
                        JSONObject jImagenObjeto = jDatos.optJSONObject("imagen");
                        Imagen img = new Imagen();
                        if (jImagenObjeto.has("id")) {
                            img.setId(jImagenObjeto.getLong("id"));
                        }
                        if (jImagenObjeto.has("extension")) {
                            img.setExtension(jImagenObjeto.getString("extension"));
                        }
                        List<Imagen> imagenes = new ArrayList<>();
                        imagenes.add(img);
                        nota.setImagenes(imagenes);
                    }
                }
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, e.toString());
            }
        }
        return nota;
    }

    /**
     * Precondition: jAutor must not be null. Missing keys just leave the fields unset, and a
     * non-numeric "id" throws JSONException.
     */
    public static Autor parseAutor(JSONObject jAutor) throws JSONException {
        Autor autor = new Autor();
        if (jAutor.has("id"))
            autor.setId(jAutor.getLong("id"));
        if (jAutor.has("nombre"))
            autor.setNombre(jAutor.getString("nombre"));

        return autor;
    }

    /**
     * Maps "descripcion" into the tag's value field; the same null precondition as parseAutor
     * applies.
     */
    public static Tag parseTema(JSONObject jTag) throws JSONException {
        Tag tag = new Tag();
        if (jTag.has("id"))
            tag.setId(jTag.getLong("id"));
        if (jTag.has("descripcion"))
            tag.setValor(jTag.getString("descripcion"));

        return tag;
    }

    /**
     * Gives 0 on bad JSON or when no entry has "cantidad". When several do, the last one wins. For
     * example, [[{"cantidad":2},{"cantidad":5}]] returns 5.
     */
    public static int parseNovedadesUsuario(String jsonNovedadesUsuario) throws JSONException {
        int novedadesUsuario = 0;
        try {
            JSONArray raiz = new JSONArray(jsonNovedadesUsuario);
            JSONArray jnovedadesUsuario = null;
            if (raiz.get(0) != null) {
                jnovedadesUsuario = raiz.optJSONArray(0);
                if (jnovedadesUsuario != null && jnovedadesUsuario.length() > 0) {
                    for (int i = 0; i < jnovedadesUsuario.length(); i++) {
                        JSONObject jNovedadesUsuario = jnovedadesUsuario.optJSONObject(i);
                        if (jNovedadesUsuario != null && jNovedadesUsuario.has("cantidad"))
                            novedadesUsuario = jNovedadesUsuario.getInt("cantidad");
                    }
                }
            }
        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.toString());
        }
        return novedadesUsuario;
    }


    /**
     * Produces the recycler rows for suggestions: one CABEZAL_NOTA_SUGERENCIAS header followed by
     * one NOTA_SUGERENCIAS row per entry. Three notes give four items, while an empty inner array
     * gives an empty list with no header.
     */
    public static List<ItemNota> parseNotasSugerenciasUsuarioList(String jsonNotasSugerenciasUsuario) throws JSONException {
        List<ItemNota> lista = new ArrayList<ItemNota>();
        try {
            JSONArray raiz = new JSONArray(jsonNotasSugerenciasUsuario);
            JSONArray jnotasSugerenciasUsuario = null;
            if (raiz.get(0) != null) {
                jnotasSugerenciasUsuario = raiz.optJSONArray(0);
                if (jnotasSugerenciasUsuario != null && jnotasSugerenciasUsuario.length() > 0) {
                    ItemNota itemNota = new ItemNota();
                    itemNota.setTipo(TipoItemNota.CABEZAL_NOTA_SUGERENCIAS);
                    lista.add(itemNota);

                    for (int i = 0; i < jnotasSugerenciasUsuario.length(); i++) {
                        JSONObject jNota = jnotasSugerenciasUsuario.optJSONObject(i);
                        itemNota = new ItemNota();
                        itemNota.setTipo(TipoItemNota.NOTA_SUGERENCIAS);
                        itemNota.setNota(parseNotaPreferenciasUsuario(jNota));
                        lista.add(itemNota);
                    }
                }
            }

        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.toString());
            // The header is added before the loop, so after a JSONException the list is non-empty
            // and is returned as it is instead of null.
            if (lista.size() == 0) {
                lista = null;
            }
        }
        return lista;
    }
}

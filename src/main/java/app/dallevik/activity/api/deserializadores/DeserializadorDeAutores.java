/*
 * Converts author JSON into Autor objects. The string entry point expects a top-level "autores"
 * array whose entries wrap the data as autor.info, while the JSONArray overload takes info objects
 * directly. Both hand each object to parseAutor. parseAutor accepts two naming styles for most
 * fields, lets the later-checked key win when both appear, and then derives the image URLs from
 * the collected values.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Autor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorDeAutores {

    public static final String LOG_TAG = DeserializadorDeAcumuladoAutor.class.getSimpleName();

    /*---------------------------------------------------------------------------------------------
    - parseAutores(String json)
        Parsea un JSON a una lista de autores.
    --------------------------------------------------------------------------------------------*/
    public static List<Autor> parseAutores(String json) {
        JSONObject jsonData;

        List<Autor> autores = new ArrayList<Autor>();
        // Any failure is logged and the authors parsed before it are returned, so a bad response
        // yields a shorter or empty list instead of an exception.
        try {
            JSONTokener tokener = new JSONTokener(json);
            Object val = tokener.nextValue();
            if (val instanceof String) {
                val = tokener.nextValue();
            }
            jsonData = (JSONObject) val;

            if ( jsonData.has("autores") ) {

                JSONArray jsonAutores = jsonData.optJSONArray("autores");

                if ( jsonAutores != null ) {
                    if ( jsonAutores.length() > 0 ) {

                        for (int i = 0; i < jsonAutores.length(); i++) {
                            // Entries that are not objects, or whose "autor" is missing or JSON
                            // null, are skipped without stopping the loop.
                            boolean debeAgregar = (
                                    jsonAutores.optJSONObject(i)!=null &&
                                            jsonAutores.getJSONObject(i).has("autor") &&
                                            (!jsonAutores.getJSONObject(i).isNull("autor"))
                            );

                            if ( debeAgregar ) {
                                // An "autor" that is not an object, or that has no "info" object,
                                // is skipped.
                                JSONObject autObj = jsonAutores.optJSONObject(i).optJSONObject("autor");
                                JSONObject aut = autObj != null ? autObj.optJSONObject("info") : null;
                                if (aut != null) {
                                    autores.add(parseAutor(aut));
                                }
                            }
                        }

                    }
                }

            }


        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en parseAutores(): Failed to parse JSON.", e);
            e.printStackTrace();
        }


        return autores;
    }

    /*---------------------------------------------------------------------------------------------
    - parseAutor(JSONObject json)
        Parsea un JSONObject a un objeto de autor.
    --------------------------------------------------------------------------------------------*/
    public static Autor parseAutor(JSONObject json) {

        Autor autor = new Autor();

        // optLong yields 0 when "id" is absent or not numeric, so every author gets an id.
        autor.setId(json.optLong("id"));

        if (json.has("tipo"))
            autor.setTipo_autor(json.optInt("tipo"));

        // Each pair of keys is checked in order, so the second, prefixed key overrides the first.
        // For example, "tipo": 1 together with "autor_tipo": 3 leaves tipo_autor at 3.
        if (json.has("autor_tipo"))
            autor.setTipo_autor(json.optInt("autor_tipo"));

        if (json.has("tipoDescripcion"))
            autor.setTipo(json.optString("tipoDescripcion"));

        if (json.has("autor_tipo_descripcion"))
            autor.setTipo(json.optString("autor_tipo_descripcion"));

        if (json.has("externo"))
            autor.setExterno(json.optBoolean("externo"));

        // The prefixed flags arrive as numbers, and only the value 1 counts as true.
        if (json.has("autor_externo"))
            autor.setExterno(json.optInt("autor_externo")==1);

        if (json.has("comentable"))
            autor.setComentable(json.optBoolean("comentable"));

        if (json.has("autor_comentable"))
            autor.setComentable(json.optInt("autor_comentable")==1);

        if (json.has("mail"))
            autor.setAutor_mail(json.optString("mail"));

        if (json.has("autor_mail"))
            autor.setAutor_mail(json.optString("autor_mail"));

        if (json.has("twitter"))
            autor.setAutor_twitter(json.optString("twitter"));

        if (json.has("autor_twitter"))
            autor.setAutor_twitter(json.optString("autor_twitter"));

        if (json.has("nombre")) {
            autor.setNombre(json.optString("nombre"));
            autor.setValor(json.optString("nombre"));
        }

        // valor overrides nombre, and whichever one wins is stored as both the name and the value.
        if (json.has("valor")) {
            autor.setNombre(json.optString("valor"));
            autor.setValor(json.optString("valor"));
        }

        if (json.has("permanente"))
            autor.setPermanente(json.optBoolean("permanente"));

        if (json.has("autor_perfil"))
            autor.setAutor_perfil(json.optString("autor_perfil"));

        if (json.has("imagen") && !json.isNull("imagen")) {
            autor.setImagenId(json.optString("imagen"));
            autor.setAutor_imagen_id(json.optInt("imagen"));
        }

        if (json.has("imagen_id") && !json.isNull("imagen_id")) {
            autor.setImagenId(json.optString("imagen_id"));
            autor.setAutor_imagen_id(json.optInt("imagen_id"));
        }

        if (json.has("imagenId") && !json.isNull("imagenId")) {
            autor.setImagenId(json.optString("imagenId"));
            autor.setAutor_imagen_id(json.optInt("imagenId"));
        }

        // Of the four image-id keys, the last non-null one checked wins. optInt gives 0 when the
        // value is not numeric, while the string form is kept exactly as given.
        if (json.has("autor_imagen_id") && !json.isNull("autor_imagen_id")) {
            autor.setImagenId(json.optString("autor_imagen_id"));
            autor.setAutor_imagen_id(json.optInt("autor_imagen_id"));
        }

        if (json.has("imagen_extension") && !json.isNull("imagen_extension")) {
            autor.setAutor_imagen_extension(json.optString("imagen_extension"));
        }

        if (json.has("imagenHdId") && !json.isNull("imagenHdId")) {
            autor.setAutor_imagen_hd_id(json.optInt("imagenHdId"));
        }

        if (json.has("hd_imagen_id") && !json.isNull("hd_imagen_id")) {
            autor.setAutor_imagen_hd_id(json.optInt("hd_imagen_id"));
        }

        if (json.has("hd_imagen_extension") && !json.isNull("hd_imagen_extension")) {
            autor.setAutor_imagen_hd_extension(json.optString("hd_imagen_extension"));
        }

        if (json.has("hdImagenId") && !json.isNull("hdImagenId")) {
            autor.setAutor_imagen_hd_id(json.optInt("hdImagenId"));
        }

        if (json.has("hdImagenExtension") && !json.isNull("hdImagenExtension")) {
            autor.setAutor_imagen_hd_extension(json.optString("hdImagenExtension"));
        }


        // The plain image URL is set from the id alone, before the HD branch runs.
        autor.setUrlImagenDeAutor(Long.toString(autor.getId()));

        // A nonzero HD id forces an extension: hd_imagen_extension if it is non-empty, else "png".
        // For example, hdImagenId 77 with hdImagenExtension "jpg" and no hd_imagen_extension ends
        // with "png".
        if (autor.getAutor_imagen_hd_id() != 0) {
            // Si tiene imagen en HD seteamos la extension (por defecto png)
            if ( json.has("hd_imagen_extension") && !json.optString("hd_imagen_extension").isEmpty() ) {
                autor.setAutor_imagen_hd_extension(json.optString("hd_imagen_extension"));
            } else {
                autor.setAutor_imagen_hd_extension("png");
            }
        }

        // This URL uses the HD extension after the default above is applied.
        autor.setUrlImagenHDDeAutor(autor.getAutor_imagen_hd_id(), autor.getAutor_imagen_hd_extension());

        if (json.has("medio")) {
            // Each optional field below catches its own JSONException, so one malformed value does
            // not stop the rest; the prefixed key again overrides.
            try {
                autor.setMedio(json.getString("medio"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json.has("autor_medio")) {
            try {
                autor.setMedio(json.getString("autor_medio"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Here "url" must be an object holding "valor", while "autor_url" is a plain string that
        // overrides it when both exist.
        if (json.has("url")) {
            try {
                autor.setUrl(json.getJSONObject("url").getString("valor"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json.has("autor_url")) {
            try {
                autor.setUrl(json.getString("autor_url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return autor;
    }

    /*---------------------------------------------------------------------------------------------
    - parseAutores(JSONArray json)
        Parsea un JSONArray a una lista de autores.
    --------------------------------------------------------------------------------------------*/
    public static List<Autor> parseAutores(JSONArray json) throws JSONException {
        // A non-object element throws JSONException to the caller, whereas the string overload
        // skips such elements.
        List<Autor> autores = new ArrayList<Autor>();

        int length = json.length();
        for (int i = 0; i < length; i++) {
            JSONObject aut = json.getJSONObject(i);
            autores.add(parseAutor(aut));
        }

        return autores;
    }
}

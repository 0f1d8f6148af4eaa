/*
 * Builds a Galeria from a JSON object, with its id, title, caption and images. parseGaleria copies
 * the simple fields and hands the "imagenes" array to parseImagenes, which calls parseImagen for
 * each element.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.model.Galeria;
import app.dallevik.activity.model.Imagen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeserializadorGaleriaJSON {
    public static final String LOG_TAG = DeserializadorGaleriaJSON.class.getSimpleName();

    /**
     * Never throws; if the images cannot be parsed, the error is printed and the gallery is
     * returned without images.
     */
    public static Galeria parseGaleria(JSONObject response) {
        Galeria galeria = new Galeria();

        galeria.setId(response.optString("id"));

        if (response.has("titulo"))
            galeria.setTitulo(response.optString("titulo"));

        if (response.has("epigrafe"))
            galeria.setEpigrafe(response.optString("epigrafe"));

        if (response.has("imagenes")) {
            try {
                galeria.setImagenes(parseImagenes(response.getJSONArray("imagenes")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return galeria;
    }

    public static List<Imagen> parseImagenes(JSONArray jsonArray) throws JSONException {
        List<Imagen> imgs = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++)
            imgs.add(parseImagen(jsonArray.getJSONObject(i)));

        return imgs;
    }

    /**
     * Fields missing from the JSON stay at their defaults. A field of the wrong type throws
     * JSONException, which parseGaleria catches for the whole image list.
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

        if (jsonObject.has("epigrafe"))
            imagen.setEpigrafe(jsonObject.getString("epigrafe"));

        return imagen;
    }


}

/*
 * Maps a JW playlist JSON into JWItem objects, taking only mediaid, image and title from each
 * entry.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.JWItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeserializadorDeJWPlaylist {

    public static final String LOG_TAG = "DeserializadorDeJWPlaylist";

    /*
    Devuelve un objeto de tipo JWItem dado un JSON
     */
    public static JWItem parseJWItem(JSONObject jObject) {
        // A new item is always returned; a null object or missing keys leave the matching fields
        // at their defaults.
        JWItem jwItem = new JWItem();
        if (jObject != null) {
            try {
                if(jObject.has("mediaid"))
                    jwItem.setMediaid(jObject.getString("mediaid"));
                if(jObject.has("image"))
                    jwItem.setImage(jObject.getString("image"));
                if(jObject.has("title"))
                    jwItem.setTitle(jObject.getString("title"));

            } catch (JSONException e) {
                CustomLog.e(LOG_TAG, e.toString());
            }
        }
        return jwItem;
    }

    /*
    Devuelve lista de objetos JWItem dado un JSON de una playlist de JW.
     */
    public static List<JWItem> parseJwPlaylist(String jsonJwPlaylist) throws JSONException {
        List<JWItem> listJwItem = new ArrayList<JWItem>();
        try {
            JSONObject raiz = new JSONObject(jsonJwPlaylist);
            JSONArray lista = raiz.optJSONArray("playlist");
            if (lista != null && lista.length() > 0) {
                for(int i=0; i <lista.length(); ++i){
                    // An element that is not an object yields null here, and parseJWItem(null)
                    // returns an empty item, so the result has one item per playlist entry.
                    JSONObject jtema = lista.optJSONObject(i);
                    listJwItem.add(parseJWItem(jtema));
                }
            }
        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.toString());
            listJwItem = null;
        }
        return listJwItem;
    }
}

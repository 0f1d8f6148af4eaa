/*
 * Reads the list of note ids from a cover JSON object holding a "notas" array, or gives null when
 * there is nothing to read.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeserializadorDeIdsDeNotasEnPortada {

    public static final String LOG_TAG = "DeserializadorDeIdsDeNotasEnPortada";

    /**
     * Returns null for unparsable JSON, a missing or non-array "notas", or an empty array.
     * Otherwise the list may still be empty, since entries that are not objects or have no "id"
     * (or a JSON null one) are skipped.
     */
    public List<String> parsearIds(String json) {
        List<String> ids = null;
        try {
            JSONObject raiz = new JSONObject(json);
            JSONArray jnotas = raiz.optJSONArray("notas");

            if (jnotas != null && jnotas.length() > 0) {
                ids = new ArrayList<String>();

                for (int i = 0; i < jnotas.length(); i++) {
                    JSONObject jnota = jnotas.optJSONObject(i);

                    if (jnota != null && !jnota.isNull("id")) {
                        ids.add(jnota.optString("id"));
                    }
                }
            }
        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.toString());
        }

        return ids;
    }
}

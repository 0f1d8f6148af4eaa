/*
 * Callback for raw JSON responses: object or array success overloads, plus a Volley error.
 */
package app.dallevik.activity.api;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DalleVikAPIListener
{
    void onSuccess(JSONObject respuesta);
    void onSuccess(JSONArray respuesta);
    void onError(VolleyError error);
}

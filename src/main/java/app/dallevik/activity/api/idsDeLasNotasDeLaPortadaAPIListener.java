/*
 * Callback pair receiving either a list of note id strings or a Volley error.
 */
package app.dallevik.activity.api;

import com.android.volley.VolleyError;

import java.util.List;

public interface idsDeLasNotasDeLaPortadaAPIListener {
    void onSuccess(List<String> idsNotas);
    void onError(VolleyError error);
}

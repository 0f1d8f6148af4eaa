/*
 * Callback pair receiving either the parsed list of Nota items or a Volley error.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.Nota.model.Nota;

import com.android.volley.VolleyError;

import java.util.List;

public interface UltimasNoticiasAPIListener {
    void onSuccess(List<Nota> notas);
    void onError(VolleyError error);
}

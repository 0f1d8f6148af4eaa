/*
 * Callback that delivers one parsed Encuentro on success, or the VolleyError on failure.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.model.encuentros.Encuentro;

import com.android.volley.VolleyError;

public interface TableroAPIListener {
    void onSuccess(Encuentro responseEncuentro);

    void onError(VolleyError error);
}

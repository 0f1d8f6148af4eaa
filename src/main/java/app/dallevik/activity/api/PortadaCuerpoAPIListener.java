/*
 * Callback for the front page's body items: the ItemPortada list on success, or the VolleyError on
 * failure.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.model.ItemPortada;

import com.android.volley.VolleyError;

import java.util.List;

public interface PortadaCuerpoAPIListener {
    void onSuccess(List<ItemPortada> listaItems);

    void onError(VolleyError e);
}

/*
 * Callback used by the three downloads in PersonalizacionUtils: the parsed ItemNota list on
 * success, or the VolleyError on failure.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.model.ItemNota;

import com.android.volley.VolleyError;

import java.util.List;

public interface SugerenciaAcumuladoAPIListener {
    void onSuccess(List<ItemNota> listaItems);

    void onError(VolleyError e);
}

package app.dallevik.activity.api;

import com.android.volley.VolleyError;

/**
 * Receives the formatted comment count text or the Volley error.
 */
public interface CantidadComentariosLFListener {

    void onSuccess(String response);

    void onError(VolleyError error);

}

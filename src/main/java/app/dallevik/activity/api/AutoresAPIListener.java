/*
 * Callback contract for a request that yields a list of Autor items or a Volley error.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.model.Autor;

import com.android.volley.VolleyError;

import java.util.List;

public interface AutoresAPIListener {

    void onSuccess(List<Autor> listaAutor);

    void onError(VolleyError error);


}

/*
 * Callback contract for a request that yields a list of Nota items or a Volley error.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.Nota.model.Nota;

import com.android.volley.VolleyError;

import java.util.List;

public interface AcumuladoAPIListener{

    void onSuccess(List<Nota> listaNota);

    void onError(VolleyError error);

}

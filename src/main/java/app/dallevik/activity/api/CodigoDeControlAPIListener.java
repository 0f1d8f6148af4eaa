/*
 * Callback contract for a request that yields a control code string or a Volley error.
 */
package app.dallevik.activity.api;

import com.android.volley.VolleyError;

public interface CodigoDeControlAPIListener {

    void onSuccess(String response);

    void onError(VolleyError error);

}

/*
 * Callback that receives the parsed paywall access headers on success, or the VolleyError on
 * failure.
 */
package app.dallevik.activity.api;

import com.android.volley.VolleyError;

public interface PayWallAPIListener {
    void onSuccess(SignInHeaders singInHeaders);

    void onError(VolleyError e);
}

/*
 * Callback receiving the JWItem list of a downloaded playlist, or the VolleyError on failure.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.model.JWItem;

import com.android.volley.VolleyError;

import java.util.List;

public interface JWPlaylistAPIListener {
    void onSuccess(List<JWItem> jwPlaylists);

    void onError(VolleyError error);
}

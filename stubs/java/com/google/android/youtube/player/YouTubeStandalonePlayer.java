// Stand-in for the YouTube Android Player API 1.2 (YouTubeAndroidPlayerApi.jar), which no registry serves: a plain video-player stand-in; playback is handed to whatever app opens the video's web address.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        Uri.Builder uri = Uri.parse("https://www.youtube.com/watch").buildUpon().appendQueryParameter("v", videoId);
        if (timeMillis > 0) {
            uri.appendQueryParameter("t", (timeMillis / 1000) + "s");
        }
        return new Intent(Intent.ACTION_VIEW, uri.build());
    }
}

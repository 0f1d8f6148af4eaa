// Stand-in for the YouTube Android Player API 1.2 (YouTubeAndroidPlayerApi.jar), which no registry serves: a plain video-player stand-in; playback is handed to whatever app opens the video's web address.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    enum ErrorReason {
        NETWORK_ERROR
    }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void setVideo(String videoId);
}

// Stand-in for the YouTube Android Player API 1.2 (YouTubeAndroidPlayerApi.jar), which no registry serves: a plain video-player stand-in; playback is handed to whatever app opens the video's web address.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Keeps the image the layout gives it: no thumbnail is fetched. A loader reports each video set as loaded. */
public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Loader());
    }

    private final class Loader implements YouTubeThumbnailLoader {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnThumbnailLoadedListener listener;

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setVideo(final String videoId) {
            setContentDescription(videoId);
            handler.post(() -> {
                if (listener != null) {
                    listener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
                }
            });
        }
    }
}

/*
 * Load callback for a YouTube thumbnail loader.
 */
package app.dallevik.nota.contenidos.model

import app.dallevik.activity.log.CustomLog

import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView

class ThumbnailLoadedListener(val youTubeThumbnailLoader: YouTubeThumbnailLoader) :
        YouTubeThumbnailLoader.OnThumbnailLoadedListener {
    /**
     * A finished thumbnail is passed to ContenidoParrafo.addYouTubeThumbnail, together with the
     * loader given to this listener's constructor.
     */
    override fun onThumbnailLoaded(youTubeThumbnailView: YouTubeThumbnailView, videoId: String) {
        ContenidoParrafo.addYouTubeThumbnail(youTubeThumbnailView, youTubeThumbnailLoader)
    }

    /**
     * A failure only logs an error under ContenidoParrafo's log tag, so no thumbnail is added.
     */
    override fun onThumbnailError(
            youTubeThumbnailView: YouTubeThumbnailView,
            errorReason: YouTubeThumbnailLoader.ErrorReason
    ) {
        CustomLog.e(ContenidoParrafo.LOG_TAG, "YouTube onThumbnailError")
    }
}

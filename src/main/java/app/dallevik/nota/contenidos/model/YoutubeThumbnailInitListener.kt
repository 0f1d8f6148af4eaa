/*
 * Init callback for a YouTube thumbnail view.
 */
package app.dallevik.nota.contenidos.model

import app.dallevik.activity.log.CustomLog

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView

class YoutubeThumbnailInitListener(val youtubeId: String) :
        YouTubeThumbnailView.OnInitializedListener {

    /**
     * On success, the stored video id is set on the supplied loader, and the loader is then handed
     * to ContenidoParrafo.inicializarThumbnailLoader.
     */
    override fun onInitializationSuccess(
            youTubeThumbnailView: YouTubeThumbnailView,
            youTubeThumbnailLoader: YouTubeThumbnailLoader
    ) {
        val message = "onInitializationSuccess: YOUTUBE_ID $youtubeId"
        // The video is set before the handoff, so the loader already has its video id when
        // ContenidoParrafo receives it.
        youTubeThumbnailLoader.setVideo(youtubeId)
        ContenidoParrafo.inicializarThumbnailLoader(youTubeThumbnailLoader)
    }

    /**
     * A failure only logs an error under ContenidoParrafo's log tag, so no loader is set up.
     */
    override fun onInitializationFailure(
            youTubeThumbnailView: YouTubeThumbnailView,
            youTubeInitializationResult: YouTubeInitializationResult
    ) {
        CustomLog.e(
                ContenidoParrafo.LOG_TAG,
                "onInitializationFailure de YouTubeThumbnail en mostrarYoutube()"
        )
    }
}

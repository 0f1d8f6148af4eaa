/*
 * Function object that, when invoked, builds a view intent for the YouTube watch page of the
 * stored video id.
 */
package app.dallevik.nota.contenidos.model

import android.content.Intent
import android.net.Uri

class YoutubeIntentProvider(
        val youtubeId: String
) : () -> Intent {
    override fun invoke() : Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=$youtubeId"))
    }
}

/*
 * Rx observer that receives a Twitter embed response and renders its HTML inside the given
 * WebView, using the Twitter site as base URL.
 */
package app.dallevik.nota.contenidos.model

import android.webkit.WebView

import app.dallevik.nota.contenidos.utils.FirebaseAnalyticsUtils

import io.reactivex.observers.DisposableObserver

class TwitterEmbedObserver(val ifrWebView: WebView) : DisposableObserver<TwitterEmbed>() {
    override fun onNext(resp: TwitterEmbed) {
        try {
            // A null HTML becomes an empty page. A NullPointerException while loading is sent to
            // FirebaseAnalyticsUtils and does not propagate.
            ifrWebView.loadDataWithBaseURL("http://www.twitter.com", resp.html ?: "", "text/html",
                    "UTF-8", null)

        } catch (e: NullPointerException) {
            FirebaseAnalyticsUtils.registroError(ContenidoParrafo.LOG_TAG, "loadEmbedTwitter(): $e")
        }
    }

    /**
     * A stream error only prints its stack trace.
     */
    override fun onError(e: Throwable) {
        val message = "Error$e"
        e.printStackTrace()
    }

    override fun onComplete() {}

}

/*
 * Rx observer that receives an Instagram embed response and renders its HTML inside the given
 * WebView, using the Instagram site as base URL.
 */
package app.dallevik.nota.contenidos.model

import android.webkit.WebView

import app.dallevik.nota.contenidos.utils.FirebaseAnalyticsUtils

import io.reactivex.observers.DisposableObserver

class InstagramEmbedObserver(val ifrWebView: WebView) : DisposableObserver<InstagramEmbed>() {
    override fun onNext(resp: InstagramEmbed) {
        try {
            // A null HTML is loaded as an empty string, which leaves the WebView blank. A
            // NullPointerException thrown while loading is reported through FirebaseAnalyticsUtils
            // and does not propagate.
            ifrWebView.loadDataWithBaseURL("http://www.instagram.com", resp.getHtml() ?: "", "text/html",
                    "UTF-8", null)

        } catch (e: NullPointerException) {
            FirebaseAnalyticsUtils.registroError(ContenidoParrafo.LOG_TAG,
                        "loadEmbedInstagram(): $e")
        }
    }

    /**
     * A stream error only prints its stack trace and leaves the WebView unchanged.
     */
    override fun onError(e: Throwable) {
        val message = "Error$e"
        e.printStackTrace()
    }

    override fun onComplete() {
    }
}

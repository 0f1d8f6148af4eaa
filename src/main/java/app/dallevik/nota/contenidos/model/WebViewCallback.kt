/*
 * WebViewClient that switches between a progress wheel and the WebView: the wheel shows while a
 * page loads, and the WebView shows once the page finishes. On a load error both are hidden. URLs
 * that mention Twitter or Google are opened in an external viewer and not inside the WebView.
 */
package app.dallevik.nota.contenidos.model

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import app.dallevik.activity.util.logs.printInfo

import com.pnikosis.materialishprogress.ProgressWheel

class WebViewCallback(
        val progressBar: ProgressWheel,
        val ifrWebView: WebView
) : WebViewClient() {
    /**
     * This callback hides the view argument, while the others change the stored ifrWebView. The
     * two are the same only if this client is set on ifrWebView.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        view.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun onPageFinished(view: WebView, url: String) {
        progressBar.visibility = View.GONE
        ifrWebView.visibility = View.VISIBLE
        val message = "onPageFinished: ContenidoParrafo.kt linea 365 $url"
    }

    /**
     * The WebView stays hidden during loading, so only the wheel is visible until onPageFinished.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        progressBar.visibility = View.VISIBLE
        ifrWebView.visibility = View.GONE
        val message = "onPageStarted: ContenidoParrafo.kt linea 365 $url"
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        printInfo("shouldOverrideUrlLoading for URL: $url")
        // A null URL returns false, so the WebView handles the load itself.
        if (url == null) return false
        return if ((url.contains("twitter") || url.contains("google")) && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } else {
            false
        }
    }
}

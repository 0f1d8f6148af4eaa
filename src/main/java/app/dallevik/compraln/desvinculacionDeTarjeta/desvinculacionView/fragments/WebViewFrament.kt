/*
 * Shows a web page in a WebView, sets its cookies and settings first, and handles events the page
 * sends back through a JavaScript bridge named "android". Each step looks up the WebView from the
 * inflated layout, so init runs from onViewCreated, once the view exists, in this order: cookies,
 * settings, client, load, bridge. Each bridge event is a JSON string. On the main thread it
 * decides whether this fragment is removed and whether the host activity then shows
 * DesvincularTarjetaFragment.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.fragments

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.fragment.app.Fragment

import app.dallevik.compraln.R
import app.dallevik.activity.util.CookieUtils
import app.dallevik.activity.CoreMVP.Models.ModelObjects.EventWebViewClub
import app.dallevik.compraln.Utils.Preferencias
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.DesvincularTarjetaActivity

import com.google.gson.Gson

class WebViewFrament : Fragment() {

    val USER_AGENT_FAKE = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"

    companion object {
        /**
         * The address lives in the companion object, so every instance shares it. It keeps its
         * last value until newInstance gets a non-null argument; a null argument leaves the
         * previous address in place.
         */
        var url = ""

        fun newInstance(url: String?): WebViewFrament {
            if (url != null) WebViewFrament.url = url
            return WebViewFrament()
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onResume() {
        super.onResume()
        // The bridge is registered again on every resume; adding an interface under the same name
        // "android" replaces the earlier object.
        addListenerEvents()
    }

    /**
     * Cookies are set before loadUrl so the first request can carry them, and the client is set
     * before loading so errors from the first load reach it.
     */
    private fun init() {
        cookies()
        setWebViewSettings()
        setWebViewClient()
        loadUrl()
        addListenerEvents()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewSettings() {
        // If the fragment has no view, settings is null and every assignment below is skipped.
        val settings = view?.findViewById<WebView>(R.id.webView)?.settings
        settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            userAgentString = USER_AGENT_FAKE
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Lets cookies from domains other than the page's own be stored and sent from this
            // WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(view?.findViewById(R.id.webView), true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun cookies() {
        // Remote debugging of page contents is turned on only when the installed app is flagged
        // debuggable.
        val debuggable = ((context?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        WebView.setWebContentsDebuggingEnabled(debuggable)
        // Cookies are set for the page's own address and for two fixed domains.
        CookieUtils.setCookies(context,url)
        CookieUtils.setCookies(context,".news.example")
        CookieUtils.setCookies(context,"https://club.news.example")
    }

    private fun loadUrl() = view?.findViewById<WebView>(R.id.webView)?.loadUrl(url)

    private fun setWebViewClient() = view?.findViewById<WebView>(R.id.webView)?.run {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // This overload is also called for failed subresources, not only the main page, so
                // one page load can show several toasts.
                Toast.makeText(this@WebViewFrament.context, "Ocurrió un error", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun addListenerEvents() = view?.findViewById<WebView>(R.id.webView)?.run {
        addJavascriptInterface(object {
            @JavascriptInterface
            fun performClick(event: String?) {
                // The typeEvent field of the parsed JSON selects the branch below; the types that
                // have empty branches leave the fragment as it is.
                val result = Gson().fromJson(event, EventWebViewClub::class.java)
                // The bridge calls in on its own thread; screens and toasts change on the main one.
                activity?.runOnUiThread { when (result.typeEvent) {
                    "VENTA-OK" -> {
                        // A completed sale stores "2" as the terms state, closes the web page and
                        // shows DesvincularTarjetaFragment; the cast assumes the host is
                        // DesvincularTarjetaActivity.
                        Preferencias.guardarEstadoTerminosYCondiciones(this@WebViewFrament.context!!, "2")
                        (activity as DesvincularTarjetaActivity).run{
                            removeFragment(this@WebViewFrament, 0, 0)
                            setUpViewFragment(DesvincularTarjetaFragment(),R.id.content_frame,false, 0, 0, "")
                        }
                    }
                    "YA-TENIA-PP" ->{
                    }
                    "PLAN-INSUFICENTE" ->{

                    }
                    "DNI-ASOCIADO-A-OTRO" ->{

                    }
                    "FLOW_OK" ->{

                    }
                    "CERRO"-> (activity as DesvincularTarjetaActivity).removeFragment(this@WebViewFrament, 0, 0)

                    "ERROR" ->{
                        // An error closes the fragment without showing another one in its place.
                        Toast.makeText(this@WebViewFrament.context, "Ocurrió un error", Toast.LENGTH_LONG).show()
                        (activity as DesvincularTarjetaActivity).removeFragment(this@WebViewFrament, 0, 0)
                    }


                    else -> (activity as DesvincularTarjetaActivity).run {
                        // An unlisted type swaps fragments like "VENTA-OK", but without saving the
                        // terms state.
                        removeFragment(this@WebViewFrament, 0, 0)
                        setUpViewFragment(DesvincularTarjetaFragment(), R.id.content_frame, false, 0, 0, "")
                    }
                } }
            }
        }, "android")
    }
}

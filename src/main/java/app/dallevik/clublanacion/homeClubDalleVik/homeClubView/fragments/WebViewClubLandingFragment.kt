/*
 * Shows a web page in the fragment's WebView under a titled toolbar owned by the host activity.
 * onViewCreated runs a fixed order: it gets a location, reads url and title from the arguments,
 * sets up the toolbar, sets cookies for that url with the location's coordinates, turns on the web
 * settings, then loads the page. Cookies need the url and location gathered before them, and
 * loading comes last so the page sees both cookies and settings. The companion's webViewClub lets
 * other code reach the WebView that loaded last.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.fragments

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.activities.WebViewClubLandingActivity
import app.dallevik.clublanacion.utils.CookieClubUtils
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.clublanacion.utils.widgets.Constans
import com.google.android.material.appbar.AppBarLayout

class WebViewClubLandingFragment : Fragment() {
    /**
     * Stays empty until getArgumentStrings fills it; setCookies and cargarUrl both read it
     * afterwards.
     */
    var url = ""
    var title = ""
    /**
     * May stay null, and then setCookies passes null latitude and longitude.
     */
    var location: Location? = null

    companion object{

        /**
         * Set in cargarUrl and cleared in onDestroyView, it holds the WebView of the fragment that loaded most recently.
         */
        var webViewClub : WebView? = null
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.web_view_landing_club_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
        getArgumentStrings()
        setToolbar()
        setCookies()
        setWebSettings()
        cargarUrl(url)
    }

    private fun getArgumentStrings() {
        // getString with a default gives back that default when the key is missing, so this fails
        // only when arguments is null, which leaves url and title empty; a missing url key yields
        // Constans.URL_CLUB_LA_NACION_HOME.
        if (arguments?.getString("url", Constans.URL_CLUB_LA_NACION_HOME) != null && arguments?.getString("title", "") != null) {
            url = arguments?.getString("url", Constans.URL_CLUB_LA_NACION_HOME)!!
            title = arguments?.getString("title", "")!!
        }
    }

    private fun setToolbar() {
        // The casts below require the host to be WebViewClubLandingActivity and throw a
        // ClassCastException under any other activity.
        requireView().findViewById<AppBarLayout>(R.id.appbar_webview_landing).setBackgroundColor(resources.getColor(R.color.white))
        (activity as WebViewClubLandingActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar_webview_landing))

        (activity as WebViewClubLandingActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as WebViewClubLandingActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as WebViewClubLandingActivity).supportActionBar?.setDisplayShowTitleEnabled(true)

        (activity as WebViewClubLandingActivity).supportActionBar?.setTitle(title)

    }

    private fun init(view: View) {
        location = UtilsHomeClub.permissionLocation(context,activity)
    }

    fun setCookies(){
        CookieClubUtils.setCookiesClubDalleVik(context,url,location?.latitude,location?.longitude)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebSettings() {
        val webSettings = requireView().findViewById<WebView>(R.id.webViewLandingsClub).settings
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.javaScriptEnabled = true
    }

    private fun cargarUrl(url : String){
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        requireView().findViewById<WebView>(R.id.webViewLandingsClub).webViewClient = WebViewClient()
        requireView().findViewById<WebView>(R.id.webViewLandingsClub).loadUrl(url)
        webViewClub = requireView().findViewById<WebView>(R.id.webViewLandingsClub)
    }

    override fun onDestroyView() {
        // The identity check stops this fragment from clearing a WebView that a newer fragment has
        // stored since.
        if (webViewClub === view?.findViewById<WebView>(R.id.webViewLandingsClub)) {
            webViewClub = null
        }
        super.onDestroyView()
    }

}

/*
 * Hosts a WebViewClubLandingFragment that shows a web page and passes it the url and title
 * received in the launching Intent. onCreate binds the container, reads the extras and then
 * attaches the fragment, so the fragment gets values that are already read. Back navigation and
 * result handling act on the WebView the fragment exposes through its companion webViewClub, not
 * on a reference held here.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.activities

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.fragments.WebViewClubLandingFragment
import app.dallevik.clublanacion.utils.ClubBaseActivity

class WebViewClubLandingActivity : ClubBaseActivity() {

    private var webViewLandingClubFragment: WebViewClubLandingFragment? = null
    private lateinit var contenedorWebViewLandingClub: FrameLayout
    /**
     * Stays empty when the Intent lacks the url extra, and is forwarded unchanged to the fragment.
     */
    private var url: String = ""
    private var title: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_club_landing)
        init()
        getUrlIntent()
        setWebView()
    }

    private fun init() {
        contenedorWebViewLandingClub = findViewById(R.id.contenedorWebViewLandingClub)
    }

    private fun getUrlIntent() {
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url")!!
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title")!!
        }
    }

    private fun setWebView() {
        webViewLandingClubFragment = WebViewClubLandingFragment()
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", title)
        webViewLandingClubFragment?.arguments = bundle
        setUpViewFragment(webViewLandingClubFragment!!, R.id.contenedorWebViewLandingClub, false, R.anim.slide_empty_animation, R.anim.slide_empty_animation)
    }

    /**
     * Steps back through the page history first and finishes only when no history is left; if
     * webViewClub is null, a back press does nothing.
     */
    override fun onBackPressed() {
        if (WebViewClubLandingFragment.webViewClub != null) {
            val webViewClub: WebView = WebViewClubLandingFragment.webViewClub!!
            if (webViewClub.canGoBack()) {
                WebViewClubLandingFragment.webViewClub?.goBack()
            } else {
                finish()
            }
        }
    }

    /**
     * On RESULT_OK the page is reloaded and cookies are set again; the !! relies on setWebView
     * having already run in onCreate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            WebViewClubLandingFragment.webViewClub?.reload()
            webViewLandingClubFragment!!.setCookies()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }


}

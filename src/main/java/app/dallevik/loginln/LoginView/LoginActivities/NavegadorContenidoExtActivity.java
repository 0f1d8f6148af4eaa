/*
 * Shows an external page named by the launching intent in a WebView, under a toolbar titled from
 * the intent. onCreate binds the views, hides the WebView behind a progress bar, sets up the
 * toolbar, then starts loading. The WebViewClient swaps the two views once the page finishes. The
 * lifecycle callbacks pause, resume and finally destroy the WebView, and any menu item, including
 * the up arrow, closes the activity.
 */
package app.dallevik.loginln.LoginView.LoginActivities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dallevik.loginln.R;
import app.dallevik.activity.widgets.CustomTextView;

public class NavegadorContenidoExtActivity extends AppCompatActivity {

    public WebView webView;
    public View progressBar;
    public Toolbar toolbar;
    public CustomTextView tituloToolbar;
    public View logoToolbar;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_navegador_contenido_externo);
        // Views must be bound before setVisinility and setSupportActionBar, which use these
        // fields.
        setInitilizeView();
        setVisinility();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitleString(getIntent().getStringExtra("titulo_contenido_externo"));

        callbackWebView(getIntent().getStringExtra("url_contenido_externo"));
    }

    private void setToolbarTitleString(String titulo) {
        // A missing or empty title still goes through setToolbarTitle with an empty string, which
        // clears the text and swaps the logo for the title view.
        if (titulo != null && !titulo.isEmpty()) {
            setToolbarTitle(titulo);
        }
        else {
            setToolbarTitle("");
        }
    }

    private void setInitilizeView() {
        webView = (WebView) findViewById(R.id.contenido_externo_webview);
        progressBar = findViewById(R.id.contenido_externo_progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        tituloToolbar = (CustomTextView) findViewById(R.id.toolbar_titulo_nuevo);
        logoToolbar = findViewById(R.id.toolbar_logo);

    }

    private void setVisinility() {
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    private void callbackWebView(String url){
        // With a null or empty URL, nothing loads and no client is set, so the progress bar stays
        // visible and the WebView stays hidden.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Reveals the page and hides the progress bar only once loading ends.
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                    // On a load error, only the WebView is hidden; the progress bar is left as it
                    // was.
                    view.setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes for any selected item, so the up arrow enabled in onCreate acts like back.
        finish();
        return true;
    }

    @Override
    public void onPause ()
    {
        super.onPause();
        webView.onPause();
        // pauseTimers is process-wide, pausing JavaScript timers for every WebView, and onResume
        // calls resumeTimers to undo it.
        webView.pauseTimers();
    }

    @Override
    public void onResume ()
    {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        webView.destroy();
        // Released after destroy so the activity no longer holds the destroyed WebView.
        webView = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setToolbarTitle(String title) {
        // Proceeds only once setInitilizeView has bound the toolbar views. Setting any title, even
        // an empty one, hides the logo and shows the title text.
        if (toolbar != null) {
            tituloToolbar.setText(title);
            logoToolbar.setVisibility(View.INVISIBLE);
            tituloToolbar.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarTitle(int resourceTitle) {
        // Resolves a string resource id and goes through the same path as the text overload.
        setToolbarTitle(this.getString(resourceTitle));
    }
}

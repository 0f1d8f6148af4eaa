/*
 * Shows the URL passed in the intent inside a WebView, with a toolbar title taken from the intent
 * or a default help string. onCreate reads both extras and then runs setToolbar and initWebView;
 * onResume loads the same URL again after refreshing its cookies. Links to hosts other than the
 * starting host and two allowed domain suffixes go to an external app, and so do downloads. Page
 * JavaScript sends JSON events through the "android" bridge, which can open info pages in new
 * instances of this activity, start the PDF viewer, clear user data, or go to login or card
 * linking.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.EventWebViewClub;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.EdicionImpresaPDFActivity;
import app.dallevik.activity.api.login.APICallback;
import app.dallevik.activity.api.login.LoginAPI;
import app.dallevik.activity.api.login.respuestas.RespuestaPerfilUsuario;
import app.dallevik.activity.util.CookieUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.compraln.paywall.utils.PaywallUtils;
import app.dallevik.loginln.loginUtils.LoginUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;

public class WebViewActivity_MVP extends BaseActivity {

    @BindView(R.id.toolbar_webview)
    public Toolbar toolbar;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.progressWheel)
    public ProgressWheel progressWheel;
    /**
     * Empty unless the intent carries BUNDLE_URL_PARA_WEBVIEW; if it is empty, initWebView skips
     * all web view setup.
     */
    public String url = "";;
    public String title = "";;
    /**
     * Static, so one value is shared by every instance of this activity; vienenDeVincular reads it
     * and resets it to false.
     */
    public static boolean vieneDeVincularTarjetaClubDalleVik = false;


    @Override
    public int getLayout() {
        return R.layout.activity_web_view__mvp;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.ayuda;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("BUNDLE_URL_PARA_WEBVIEW")) {
            url = getIntent().getStringExtra("BUNDLE_URL_PARA_WEBVIEW");
        }

        if (getIntent().hasExtra("BUNDLE_TITLE_PARA_WEBVIEW")) {
            title = getIntent().getStringExtra("BUNDLE_TITLE_PARA_WEBVIEW");
        }
        setToolbar();
        // Runs after the extras are read because all of its setup depends on url.
        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate on first launch, so the page is loaded once in
        // initWebView and again here.
        reloadWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (!url.isEmpty()) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The progress wheel is shown when each page starts and hidden when it
                    // finishes, redirects included.
                    progressWheel.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressWheel.setVisibility(View.INVISIBLE);
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the web view load allowed URLs itself; any other URL
                    // goes to an ACTION_VIEW intent, and true stops the web view from loading it.
                    // If no app can handle it, the exception is only logged.
                    if (esHostPermitido(url)) {
                        return false;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });


            // Cookies are set for the page URL only when it doesn't contain the shared domain, and
            // then always for that domain.
            if (!url.contains(".news.example")) {
                CookieUtils.setCookies(this, url);
            }

            CookieUtils.setCookies(this, ".news.example");

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            // Downloads are not handled in the web view; the file URL is passed to whatever app
            // handles ACTION_VIEW.
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            });
            // Bridge for events sent as JSON by the page's JavaScript
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void performClick(String jsonEvent) {

                    // The event type chooses the action, and a type with no matching case is
                    // ignored; TYC-GENERAL and TYC open the same terms screen.
                    EventWebViewClub event = new Gson().fromJson(jsonEvent, EventWebViewClub.class);
                    switch (event.getTypeEvent()) {
                        case "TYC-GENERAL": {
                            dispacherInfo(getString(R.string.terminos_y_condiciones), event.getData());
                            break;
                        }
                        case "TYC": {
                            dispacherInfo(getString(R.string.terminos_y_condiciones), event.getData());
                            break;
                        }
                        case "AYUDA": {
                            dispacherInfo(getString(R.string.ayuda), event.getData());
                            break;
                        }
                        case "REGLAMENTO": {
                            dispacherInfo(getString(R.string.reglamento), event.getData());
                            break;
                        }
                        case "PRIVACIDAD": {
                            dispacherInfo(getString(R.string.politica_de_privacidad), event.getData());
                            break;
                        }
                        case "PDF": {
                            dispacherToPDF();
                            break;
                        }
                        case "LOGOUT": {
                            LoginUtils.borrarDatosDeUsuario(WebViewActivity_MVP.this);
                            break;
                        }
                        case "MICLUB": {
                            dispacherInfo(getString(R.string.miclub), event.getData());
                            break;
                        }
                        case "ASOCIARTARJETA": {
                            irAVincularTarjeta();
                            break;
                        }
                        case "LOGIN": {
                            PaywallUtils.INSTANCE.irALogin(WebViewActivity_MVP.this);
                            break;
                        }
                    }

                }
            }, "android");

            // Clears stored web data for all origins before the first load, so the page starts
            // with empty storage.
            WebStorage.getInstance().deleteAllData();

            webView.loadUrl(url);
        }
    }


    private boolean esHostPermitido(String destino) {
        String host = Uri.parse(destino).getHost();
        String hostInicial = Uri.parse(url).getHost();
        return host != null && (host.equals(hostInicial) || host.endsWith(".news.example") || host.endsWith(".diario.example"));
    }

    private void reloadWebView() {
        // Unlike initWebView, only the page URL's cookies are set again, and no cookies are set
        // for the shared domain itself.
        if (!url.contains(".news.example")) {
            CookieUtils.setCookies(this, url);
        }
        webView.loadUrl(url);
    }


    private void dispacherToPDF(){
        Intent intent = new Intent(this, EdicionImpresaPDFActivity.class);
        // Always opens the same fixed PDF address, no matter what data the event carried.
        intent.putExtra("url", "https://pdf.news.example/");
        intent.putExtra("flag", false);
        this.startActivity(intent);
    }

    private void setToolbar() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // An empty title falls back to the same help string that getToolbarTitle returns.
        if (title.isEmpty()) {
            toolbar.setTitle(R.string.ayuda);
        } else {
            toolbar.setTitle(title);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through vienenDeVincular, which either refreshes the profile first or
                // goes back at once.
                vienenDeVincular();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Opens another instance of this activity on top of the current one, using the event data as
     * the page URL.
     */
    public void dispacherInfo(String title, String data) {
        Intent intent = new Intent(this, WebViewActivity_MVP.class);
        intent.putExtra("BUNDLE_URL_PARA_WEBVIEW", data);
        intent.putExtra("BUNDLE_TITLE_PARA_WEBVIEW", title);
        startActivity(intent);
    }

    private void obtenerPerfilUsuario(){
        // Uses the stored token. On success the response is parsed and the premium product id is
        // saved before going back. On error it goes back anyway. With no connection nothing
        // happens, and the screen stays open.
        LoginAPI.getInstance().obtenerPerfilMobile(PreferenciasLogin.obtenerToken(this), new APICallback<RespuestaPerfilUsuario>() {
            @Override
            public void exito(RespuestaPerfilUsuario respuesta) {
                respuesta.parsear(WebViewActivity_MVP.this, PreferenciasLogin.obtenerToken(WebViewActivity_MVP.this), PreferenciasLogin.obtenerXValue(WebViewActivity_MVP.this));
                PreferenciasLogin.guardarProductoPremiumId(WebViewActivity_MVP.this, respuesta.getProductoPremiumId());
                onBackPressed();
            }

            @Override
            public void error() {
               onBackPressed();
            }

            @Override
            public void noHayConexion() {

            }
        },this);

    }


    private void vienenDeVincular(){
        if(vieneDeVincularTarjetaClubDalleVik){
            obtenerPerfilUsuario();
            // The flag is cleared as soon as the request is sent, so a second Up press before the
            // reply goes straight back.
            vieneDeVincularTarjetaClubDalleVik = false;
        }else{
            onBackPressed();
        }
    }

    private void irAVincularTarjeta(){
        try {
            // The activity class is looked up by name at run time; if it can't be found, the
            // exception is logged and nothing opens.
            Intent intent = new Intent(this, Class.forName("app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity"));
            intent.setType("Mi_CUENTA");
            startActivity(intent);
        } catch (ClassNotFoundException e) {
           e.printStackTrace();
        }

    }
}

/*
 * Help screen whose four menu entries each open a page under the account URL in a dialog-hosted
 * WebView. The click handlers only build the URL. abrirEnWebView sets cookies for it, inflates the
 * web view layout and sizes the dialog from the screen. It keeps link navigation inside the same
 * WebView and cancels loading on SSL errors. The back button and the toolbar's home arrow both
 * just finish the activity.
 */
package app.dallevik.activity.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import app.dallevik.activity.R;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.CookieUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Objects;

public class AyudaActivity extends BaseActivity {

    /**
     * Bound by the generated binding during setup, so it is non-null by the time onCreate hides
     * it.
     */
    @BindView(R.id.contenedor_novedades)
    public RelativeLayout contenedor;

    @Override
    public int getLayout() {
        return R.layout.activity_ayuda;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.ayuda;
    }

    @OnClick(R.id.MenuAyudaPreguntasFrecuentes)
    public void clickMenuAyudaPreguntasFrecuentes() {
        // Each handler appends a fixed path to DalleVikAPI.MI_CUENTA_URL, so all four pages share
        // that base address.
        String urlWeb = DalleVikAPI.MI_CUENTA_URL + "/ayuda-app";
        abrirEnWebView(urlWeb);
    }

    @OnClick(R.id.MenuAyudaReglamentoDeParticipacion)
    public void clickMenuAyudaReglamentoDeParticipacion() {
        String urlWeb = DalleVikAPI.MI_CUENTA_URL + "/reglamento";
        abrirEnWebView(urlWeb);
    }

    @OnClick(R.id.MenuAyudaTerminoYCondiciones)
    public void clickMenuAyudaMenuAyudaTerminoYCondiciones() {
        String urlWeb = DalleVikAPI.MI_CUENTA_URL + "/tyc-app";
        abrirEnWebView(urlWeb);
    }

    @OnClick(R.id.MenuAyudaPoliticaDePrivacidad)
    public void clickMenuAyudaMenuAyudaPoliticaDePrivacidad() {
        String urlWeb = DalleVikAPI.MI_CUENTA_URL + "/privacidad-app";
        abrirEnWebView(urlWeb);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Habilito el comportamiento del botón Home.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        //Cargo el título
        setToolbarTitle(getResources().getString(R.string.ayuda), false);

        // The container is hidden on every creation, and nothing shown here makes it visible
        // again.
        contenedor.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void abrirEnWebView(String url) {
        final Dialog dialog = new Dialog(this);
        // Cookies are set for this exact URL before loadUrl, so the first request already carries
        // them.
        CookieUtils.setCookies(this, url);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The dialog is the screen size minus 50 in each dimension, truncated to int. For example,
        // a 1080 x 1920 screen gives a 1030 x 1870 dialog.
        int alto = (int) BaseUtils.obtenerAltoDePantalla(this.getApplicationContext()) - 50;
        int ancho = (int) BaseUtils.obtenerAnchoDePantalla(this.getApplicationContext()) - 50;

        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.webview, null);

        final WebView webView = (WebView) view.findViewById(R.id.webview);
        final View progressBar = view.findViewById(2131363121);

        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished page load, so the page is revealed and the progress
                // view hidden once the first page completes.
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError (WebView webView, SslErrorHandler handler, SslError sslError)
            {
                // Ante un certificado inválido no se continúa la carga
                handler.cancel();
            }
        });

        // The explicit layout params apply the computed width and height to the dialog's content.
        // Each call creates and shows a new dialog.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ancho, alto));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly rather than relying on the default back handling alone.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate finishes the activity instead of navigating to a
        // parent screen. Other menu items fall through to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

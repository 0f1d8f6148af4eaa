/*
 * Shows a print-edition page in a WebView, but only for users who pass the login and premium
 * checks or when the launching Intent sets the boolean extra "flag", which skips both checks;
 * everyone else is sent to the paywall and this screen closes. The WebView client switches between
 * the page, a progress wheel and an offline layout, and errorDeConexion carries an error from
 * onReceivedError to onPageFinished. onResume repeats the access check and restores the section
 * captured in onCreate.
 */
package app.dallevik.activity.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemMenu;
import app.dallevik.activity.util.CookieUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class EdicionImpresaPDFActivity extends BaseActivity {

    public static final String LOG_TAG = EdicionImpresaPDFActivity.class.getSimpleName();

    // VIEWS

    @BindView( R.id.web_view_edicion_impresa_pdf )
    public WebView web_view_edicion_impresa_pdf;
    @BindView( R.id.toolbarLN )
    public View toolbarLN;
    @BindView( R.id.layout_sin_conexion )
    public View layout_sin_conexion;
    @BindView( R.id.progress_bar )
    public ProgressWheel progressBar;

    // VARS

    public boolean flag = false;
    /**
     * Set by onReceivedError and cleared by the next onPageFinished, so a failed load keeps the
     * WebView hidden.
     */
    public boolean errorDeConexion = false;
    public String url;
    public String seccionActual;

    @OnClick( R.id.button_reintentar_sin_conexion )
    public void reintentar() {
        // Reruns the whole load, including the access checks, so a retry can also end on the
        // paywall.
        progressBar.setVisibility( View.VISIBLE );
        web_view_edicion_impresa_pdf.setVisibility( View.GONE );
        layout_sin_conexion.setVisibility( View.GONE );
        cargarServicio();
    }

    @Override
    public int getToolbarTitle() {
        return R.string.edicionImpresaPDF;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edicion_impresa_pdf;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        ButterKnife.bind( this );

        if ( getIntent() != null ) {
            // Extras are read whenever an Intent exists; url is the page to load, and flag skips
            // the access checks.
            url = (String) getIntent().getExtras().get("url");
            flag = getIntent().getExtras().getBoolean("flag");
        }

        CustomLog.i(
                LOG_TAG,
                "Se crea el activity de edicion impresa pdf..."
        );

        // Captured here so onResume can put it back if another screen changed the application's
        // current section.
        seccionActual = getDalleVikApplication().getSeccionActual();

        cargarServicio();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Access is checked again on every resume, and without it and without flag the screen
        // closes.
        if ( !PreferenciasLogin.obtenerAccesoEdicionImpresaPDF( this ) && !flag ) {
            finish();
        } else {
            List<ItemMenu> itemMenu = PreferenciasMenu.obtener( this );

            if ( itemMenu != null ) {
                marcarPosicionMenu(itemMenu, "Edición Impresa en PDF", null, null, null);
            }

            DalleVikApplication dalleVikApplicat = getDalleVikApplication();
            if ( !dalleVikApplicat.getSeccionActual().equalsIgnoreCase(seccionActual) ) {
                dalleVikApplicat.setSeccionActual( seccionActual );
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void cargarServicio() {
        WebSettings ws = web_view_edicion_impresa_pdf.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled( true );
        ws.setAllowFileAccess( true );

        web_view_edicion_impresa_pdf.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
                errorDeConexion = true;
                layout_sin_conexion.setVisibility( View.VISIBLE );
                progressBar.setVisibility( View.GONE );
                web_view_edicion_impresa_pdf.setVisibility( View.GONE );
            }

            @Override
            public void onPageFinished( WebView view, String url ) {
                // After an error, the finished callback keeps the offline layout visible and only
                // resets the error mark for the next load.
                if ( !errorDeConexion ) {
                    web_view_edicion_impresa_pdf.setVisibility( View.VISIBLE );
                    progressBar.setVisibility( View.GONE );
                } else {
                    errorDeConexion = false;
                }

            }

            @Override
            public void onPageStarted( WebView view, String url, Bitmap icon ) {
                super.onPageStarted( view, url, icon );
            }

        });

        //cargo las cookies al webview
        CookieUtils.setCookiesKioscos(this);

        // Java evaluates && before ||, so the page loads when flag is set, or when a logged-in
        // user has a stored premium id that is neither empty nor "1"; a logged-in user with id "1"
        // goes to the paywall. Cookies are set just before this, so the request carries them.
        if ( PreferenciasLogin.obtenerEstado( this ) || flag ) {
            if ( !PreferenciasLogin.obtenerProductoPremiumId(this).isEmpty()  && !PreferenciasLogin.obtenerProductoPremiumId(this).equals("1") || flag ) {
                web_view_edicion_impresa_pdf.loadUrl(url);
            } else {
                irApaywall();
                finish();
            }
        } else {
            irApaywall();
            finish();
        }
    }

    private void irApaywall() {
        try {
            // The paywall is loaded by class name; if it can't be found the error is only printed,
            // and the callers still finish this screen.
            final Intent paywallActivity = new Intent(this, Class.forName("app.dallevik.compraln.paywall.paywallView.PaywallActivity"));
            paywallActivity.setType("PDF");
            paywallActivity.putExtra("URL", url);
            // A negative request code makes this behave like startActivity, so no result comes
            // back here.
            startActivityForResult(paywallActivity, -1);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }

}

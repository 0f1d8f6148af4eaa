/*
 * Shows a paywall web page in a WebView and reacts to JSON events that the page sends through a
 * JavaScript bridge named "android". onCreate picks the URL from the intent extras and registers
 * the bridge. onResume loads that URL, with login cookies attached, only while the stored login
 * state is true. Bridge events set static flags on PaywallActivityFragment, finish the activity,
 * open login, or, after a sale, fetch the user profile and then the subscriber type and store
 * both. arrayListEvents is filled on VENTA-OK and cleared on every load. dispacherCloseActivity
 * reads it to decide whether closing shows the progress wheel or finishes.
 */
package app.dallevik.activity.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dallevik.activity.CoreMVP.Interfaces.ResultListener;
import app.dallevik.activity.CoreMVP.Interfaces.UpdateView;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.EventWebViewClub;
import app.dallevik.activity.R;
import app.dallevik.activity.api.login.APICallback;
import app.dallevik.activity.api.login.LoginAPI;
import app.dallevik.activity.api.login.respuestas.RespuestaPerfilUsuario;
import app.dallevik.activity.util.CookieUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasPayWall;
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment;
import app.dallevik.loginln.LoginInterfaces.ContratoSuscriptorType;
import app.dallevik.loginln.LoginPresenters.SuscryptorTypePresenter;
import app.dallevik.loginln.instractors.GetSuscryptorTypeInteractor;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;

import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Serves as the UpdateView (showProgress/hideProgress) and the ResultListener (onSuccess/onError)
 * for callers that are handed this activity, such as the profile request.
 */
public class PaywallActivity_MVP extends AppCompatActivity implements UpdateView, ResultListener {

    public static final String USER_AGENT_FAKE = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19";
    /**
     * onActivityResult acts only on this request code; results for any other code go straight to
     * super.
     */
    public static final int PAYWALL_ACTIVITY_REQUEST = 1299;
    /**
     * Used as an intent extra key in two places: onCreate reads it as the page URL, and
     * mostrarTeaser copies it into URL_PAYWALL when the intent type is TEASER.
     */
    public static final String URL_CONTINUA_SIN_CARGO = "URL_CONTINUA_SIN_CARGO";

    public WebView webView;
    public ProgressWheel progressWheel;
    public Toolbar toolbar_webView;
    /**
     * Starts empty, but getStringExtra can put null here; onResume skips loading only when it is
     * null.
     */
    public String url = "";
    /**
     * Static, so every instance shares it. mostrarTeaser sets it and onActivityResult reloads it
     * when the result is not RESULT_OK.
     */
    public static String URL_PAYWALL = "";
    /**
     * The bridge thread appends to this list through runOnUiThread, and loadWebView clears it, so
     * it only holds events from the current page.
     */
    public ArrayList<String> arrayListEvents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paywall_activity_webview_mvp);
        setInitialize();
        setToolbarAction();
        arrayListEvents = new ArrayList<>();
        if (getIntent().hasExtra("BUNDLE_URL_PARA_WEBVIEW")) {
            url = getIntent().getStringExtra("BUNDLE_URL_PARA_WEBVIEW");
        }
        // This check runs second, so an intent carrying both extras loads the
        // URL_CONTINUA_SIN_CARGO value.
        if (getIntent().hasExtra(URL_CONTINUA_SIN_CARGO)) {
            url = getIntent().getStringExtra(URL_CONTINUA_SIN_CARGO);
        }
        // The bridge is registered before the first onResume load, so the first page already sees
        // window.android.
        addListenerEvents();
    }

    /**
     * Define de úna vez las vistas y variables que se inicializan.
     */
    private void setInitialize() {
        webView = findViewById(R.id.webView);
        toolbar_webView = findViewById(R.id.toolbar_webView);
        progressWheel = findViewById(R.id.progressWheelWebview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out nothing is loaded. mostrarTeaser runs after the load, so the URL_PAYWALL
        // it sets only matters for a later onActivityResult.
        if (PreferenciasLogin.obtenerEstado(this)) {
            if (url != null)
                loadWebView(url);
        }
        mostrarTeaser();
        addListenerEvents();
    }

    /**
     * Pasa el request de login.
     *
     * @param url url de la webview.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void cookies(String url) {
        // Remote debugging follows the app's debuggable flag: a nonzero AND with FLAG_DEBUGGABLE
        // turns it on.
        WebView.setWebContentsDebuggingEnabled(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        CookieUtils.setCookies(PaywallActivity_MVP.this, url);
        // The login cookie from armarCookieLogin is attached to this exact URL, so it must be set
        // before loadUrl for the first request to carry it.
        String cookie = CookieUtils.armarCookieLogin(PaywallActivity_MVP.this);
        CookieManager.getInstance().setCookie(url, cookie);
        // Any WebViewClient makes link navigation stay inside this WebView instead of opening
        // another app.
        webView.setWebViewClient(new WebViewClient() {
        });
        settingWebView();
    }

    /**
     * Configura los ajustes de la webview.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void settingWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setUserAgentString(USER_AGENT_FAKE);
        // On API 21 and above, third-party cookies are also accepted for this WebView, so cookies
        // from other domains the page uses are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Cargar la url de la webview con la cookie.
     *
     * @param url .
     */
    private void loadWebView(String url) {
        // Order matters: events from the previous page are dropped, then the cookies and settings
        // are applied, then the page is requested.
        arrayListEvents.clear();
        cookies(url);
        webView.loadUrl(url);
    }

    /**
     * Registra la interfaz javascript que recibe los eventos de la webview.
     */
    private void addListenerEvents() {
        // The page calls android.performClick(json). WebView runs @JavascriptInterface methods on
        // its own background thread, which is why the list is updated through runOnUiThread.
        class MyJavaScriptInterface {
            @JavascriptInterface
            public void performClick(String stringFromChrome) {
                EventWebViewClub ev = new Gson().fromJson(stringFromChrome, EventWebViewClub.class);
                String typeEvent = ev.getTypeEvent();
                int optionSwitch = -1;

                // Maps the event name to a number. A name not listed here keeps -1, which matches
                // no case below, so nothing happens.
                switch (typeEvent) {
                    case "FLOW_OK":
                        optionSwitch = 0;
                        break;
                    case "YA-TENIA-PP":
                        optionSwitch = 1;
                        break;
                    case "VENTA-OK":
                        optionSwitch = 2;
                        break;
                    case "PLAN-INSUFICENTE":
                        optionSwitch = 3;
                        break;
                    case "DNI-ASOCIADO-A-OTRO":
                        optionSwitch = 4;
                        break;
                    case "CERRO":
                        optionSwitch = 5;
                        break;
                    case "LOGINTO":
                        optionSwitch = 6;
                        break;
                    case "ERROR":
                        optionSwitch = 7;
                        break;
                }
                switch (optionSwitch) {
                    case 0:
                        // FLOW_OK only sets the shared flag; it is not recorded in
                        // arrayListEvents.
                        PaywallActivityFragment.ventaOK = true;
                        break;
                    case 1:
                        // YA-TENIA-PP returns RESULT_OK to the caller and closes.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 2:
                        // The profile request runs asynchronously, and the event name is recorded
                        // so dispacherCloseActivity can see it.
                        PaywallActivity_MVP.this.obtenerPerfilUsuario();
                        PaywallActivityFragment.ventaOK = true;
                        runOnUiThread(() -> arrayListEvents.add(ev.getTypeEvent()));
                        break;
                    case 3:
                        // Sets the insufficient-plan flag, then closes with RESULT_OK.
                        PaywallActivityFragment.planInsuficiente = true;
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 5:
                        // CERRO closes without calling setResult, so the caller receives the
                        // default RESULT_CANCELED.
                        finish();
                        break;
                    case 6:
                        goToLogin();
                        break;
                    case 7:
                        // ERROR closes the screen unless a CERRO event is in the list.
                        if (arrayListEvents == null || !arrayListEvents.contains("CERRO")) {
                            finish();
                        }
                        break;
                }
            }
        }
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "android");
    }

    /**
     * Abri el Login activity.
     */
    private void goToLogin() {
        try {
            // LoginActivity is resolved by class name at runtime. If the lookup fails, the
            // exception message is shown as a toast and the paywall stays open.
            Intent intent = new Intent(PaywallActivity_MVP.this, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(PaywallActivity_MVP.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cerrar la webview o mostrar el progreso según los eventos recibidos.
     */
    private void dispacherCloseActivity() {
        // Shows progress instead of closing when both VENTA-OK and FLOW_OK are recorded, or when
        // YA-TENIA-PP is. For example, a list holding only VENTA-OK finishes the activity.
        if ((arrayListEvents.contains("VENTA-OK") && arrayListEvents.contains("FLOW_OK")) || (arrayListEvents.contains("YA-TENIA-PP"))) {
            showProgress();
        } else {
            finish();
        }
    }

    /**
     * Settear el toolbar.
     */
    private void setToolbarAction() {
        setSupportActionBar(toolbar_webView);
        // requireNonNull throws if no action bar was set. The close icon then stands in for the up
        // arrow.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.baseline_close_24px);
        toolbar_webView.setTitle(R.string.suscribete);
        // showProgress removes this listener and hideProgress puts it back, so the close button is
        // dead while progress is shown.
        toolbar_webView.setNavigationOnClickListener(view -> dispacherCloseActivity());
    }

    /**
     * Cierra la webview al presionar atrás.
     */
    @Override
    public void onBackPressed() {
        // dispacherCloseActivity may already call finish; RESULT_CANCELED is then set and super
        // performs the default back handling.
        dispacherCloseActivity();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PAYWALL_ACTIVITY_REQUEST) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK loads an empty URL, while any other result reloads the teaser URL.
                // Progress is hidden in both cases.
                loadWebView("");
            } else {
                loadWebView(URL_PAYWALL);
            }
            hideProgress();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onSuccess(Object data) {
    }

    /**
     * Mostrar porcess
     */
    @Override
    public void showProgress() {
        // Posted to the UI thread so the views can be changed when this is called off the main
        // thread.
        runOnUiThread(() -> {
            toolbar_webView.setNavigationOnClickListener(null);
            webView.setVisibility(View.INVISIBLE);
            if (progressWheel != null)
                progressWheel.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideProgress() {
        runOnUiThread(() -> {
            toolbar_webView.setNavigationOnClickListener(view -> dispacherCloseActivity());
            webView.setVisibility(View.VISIBLE);
            if (progressWheel != null)
                progressWheel.setVisibility(View.INVISIBLE);
        });
    }
    @Override
    public void onError(String message) {
        // Stores a flag asking for a re-login message, then opens login and closes. If the class
        // lookup fails, only a stack trace is printed and the activity stays open.
        PreferenciasPayWall.guardarMessageReLogin(this, true);
        try {
            Intent intent = new Intent(PaywallActivity_MVP.this, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    private void mostrarTeaser() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            // The TEASER type is compared ignoring case; only then is the extra copied into the
            // static URL_PAYWALL.
            if (getIntent().getType() != null && Objects.requireNonNull(getIntent().getType()).equalsIgnoreCase("TEASER")) {
                URL_PAYWALL = intent.getStringExtra(URL_CONTINUA_SIN_CARGO);
            }
        }
    }

    private void obtenerPerfilUsuario() {

        // Uses the stored token. On success it sets the flag, parses the profile with the token
        // and XValue, saves the premium product id, and then requests the subscriber type. Errors
        // and lost connections are ignored.
        LoginAPI.getInstance().obtenerPerfilMobile(PreferenciasLogin.obtenerToken(this), new APICallback<RespuestaPerfilUsuario>() {
            @Override
            public void exito(RespuestaPerfilUsuario loginResponse) {
                PaywallActivityFragment.ventaOK = true;
                loginResponse.parsear(PaywallActivity_MVP.this, PreferenciasLogin.obtenerToken(PaywallActivity_MVP.this),
                        PreferenciasLogin.obtenerXValue(PaywallActivity_MVP.this));
                PreferenciasLogin.guardarProductoPremiumId(PaywallActivity_MVP.this, loginResponse.getProductoPremiumId());
                obtenerSuscryptorType(PaywallActivity_MVP.this.getBaseContext(), loginResponse.getToken());

            }

            @Override
            public void error() {

            }

            @Override
            public void noHayConexion() {

            }
        }, PaywallActivity_MVP.this);
    }

    /**
     * Static so it can run with any Context. Success stores the type and updates the analytics
     * user property; failure stores an empty string.
     */
    public static void obtenerSuscryptorType(Context mContext, String token) {
        SuscryptorTypePresenter presenter = new SuscryptorTypePresenter(new ContratoSuscriptorType.MainView<String>() {
            @Override
            public void OnResponseSuccess(String suscryptorTypeResponse) {
                app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin.guardarPreferenciasSuscryptorType(mContext, suscryptorTypeResponse);
                FirebaseAnalyticsUtils.setUserPropertySuscripcionUsuario(mContext);
            }

            @Override
            public void onResponseFailure(String message) {
                app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin.guardarPreferenciasSuscryptorType(mContext, "");
            }
        }, new GetSuscryptorTypeInteractor(mContext), mContext);

        presenter.getSuscryptorType(token);
    }
}

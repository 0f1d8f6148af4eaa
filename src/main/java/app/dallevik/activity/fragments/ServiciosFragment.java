/*
 * Shows one service page, described by the AcumuladoInfo in its arguments, inside a WebView, and
 * turns click events from that page into native share and browser intents. newInstance stores the
 * info in a Bundle, onCreate reads it back into acumulado, and onViewCreated sets cookies,
 * configures and loads the WebView, then registers the JavaScript bridge. The WebView sits in a
 * static field seen by every instance, so teardown clears it only when it still belongs to this
 * fragment's view. Visibility hints and resumes mark the side menu entry and record a screen-view
 * metric.
 */
package app.dallevik.activity.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.EventWebViewClub;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.ItemMenu;
import app.dallevik.activity.util.CookieUtils;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasMenu;
import app.dallevik.activity.webviewclient.ServiciosLnWebViewClient;

import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;
import java.util.Objects;

public class ServiciosFragment extends BaseFragment {

    public static final String LOG_TAG = ServiciosFragment.class.getSimpleName();
    /**
     * Static, so it outlives the fragment and is visible to every other instance; onDestroyView
     * clears it only when it still points at this fragment's own view.
     */
    public static WebView serviciosWeView;
    /**
     * Filled from the arguments in onCreate; stays null when the fragment was built with a null
     * info.
     */
    public AcumuladoInfo acumulado;
    public ProgressWheel progressBar;

    /**
     * Both values are stored only when acumuladoInfo is non-null; otherwise the Bundle stays empty
     * and obtenerValoresDesdeArgumentos leaves acumulado unset.
     */
    public static ServiciosFragment newInstance(AcumuladoInfo acumuladoInfo, String temaPantallaParam) {
        ServiciosFragment fragment = new ServiciosFragment();
        Bundle args = new Bundle();
        if (acumuladoInfo != null) {
            args.putSerializable("acumulado", acumuladoInfo);
            args.putString("tracking_pantalla_tema", temaPantallaParam);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, so acumulado is ready when the view starts loading its URL.
        obtenerValoresDesdeArgumentos();
    }

    @Override
    public int getLayout() {
        return R.layout.servicio_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.acumulado);
    }

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }

    @Override
    public void inicializarFAB() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Cookies for the service URL are set before cargarServicio loads the page, so the first
        // request can carry them.
        CookieUtils.setCookiesPlatformMobile(acumulado.getUrlAcumulado());
        super.onViewCreated(view, savedInstanceState);
        serviciosWeView = (WebView) getView().findViewById(R.id.serviciosWV);
        progressBar = (ProgressWheel) getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        cargarServicio();
        // Covers a visibility hint that arrived before the view existed, when setUserVisibleHint
        // skipped the metric because getView() was null.
        if (estaVisibleAlUsuario) {
            medirPantalla();
        }
        addListenerEvents();
    }

    /**
     * May be called before the view exists, so the flag is kept for onViewCreated and the metric
     * is recorded here only once a view is present. This method only ever sets the flag to true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            estaVisibleAlUsuario = true;
            marcarMenu();
            if (getView() != null) {
                medirPantalla();
            }
        }
    }

    /**
     * isAdded() guards the getActivity() calls; the saved menu items come from preferences and,
     * when some are stored, the activity highlights the Servicios entry for this fragment's URL.
     */
    private void marcarMenu() {
        if (isAdded()) {
            BaseActivity activity = ((BaseActivity) getActivity());
            List<ItemMenu> items = PreferenciasMenu.obtener(getActivity());
            if (items != null)
                activity.marcarPosicionMenu(items, "Servicios", acumulado.getUrlAcumulado(), null, null);
        }
    }

    @Override
    public void onDestroyView() {
        // Compares by identity with this fragment's own WebView, so destroying one instance does
        // not null out a static reference another instance has since taken over.
        if (getView() != null && serviciosWeView == getView().findViewById(R.id.serviciosWV)) {
            serviciosWeView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Re-marks the menu when returning to a fragment already known to be visible.
        if (estaVisibleAlUsuario) {
            marcarMenu();
        }
        super.onResume();
    }

    /**
     * Builds the screen name from the upper-cased title, e.g. a title of Clima becomes Servicio:
     * CLIMA, tagged with the class name and the service URL.
     */
    private void medirPantalla() {
        MetricasUtils.medirEventoView("-", "Servicio: " + acumulado.getTitulo().toUpperCase(), LOG_TAG, acumulado.getUrlAcumulado());
    }

    private void obtenerValoresDesdeArgumentos() {
        if (getArguments() != null && !getArguments().isEmpty()) {
            acumulado = (AcumuladoInfo) getArguments().getSerializable("acumulado");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void cargarServicio() {
        // JavaScript must be on for the page to reach the bridge registered in addListenerEvents.
        WebSettings webSettings = serviciosWeView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Sets a platform cookie directly on the shared CookieManager for a fixed domain, in
        // addition to the CookieUtils call made in onViewCreated.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".newsportal.example", "platform = mobile");
        serviciosWeView.setWebViewClient(new ServiciosLnWebViewClient(null, getActivity()));
        serviciosWeView.loadUrl(acumulado.getUrlAcumulado());
    }

    private void addListenerEvents() {
        // Exposes an anonymous object whose annotated method page scripts can call as
        // android.performClick with a JSON string. The JSON is parsed into an EventWebViewClub and
        // dispatched on its type: the three sharing types send the event data as plain text to a
        // specific app package, and the purchase type opens a web link.
        serviciosWeView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void performClick(String string) {
                Gson gson = new Gson();
                Intent intent;
                EventWebViewClub eventWebViewClub = gson.fromJson(string, EventWebViewClub.class);
                // Types matching no case fall through the switch and are ignored. Methods
                // annotated with JavascriptInterface run on a WebView background thread, not on
                // the UI thread.
                switch (eventWebViewClub.getTypeEvent()) {
                    case "FACEBOOK":
                        final String facebookPkg = "com.facebook.katana";
                        final String facebookPkgLite = "com.facebook.lite";
                        PackageManager packageManagerFace = getActivity().getPackageManager();
                        // Checks the full app first; NameNotFoundException means it is absent, so
                        // the lite package is tried next, and a toast says so when neither is
                        // installed.
                        try {
                            packageManagerFace.getPackageInfo(facebookPkg, PackageManager.GET_META_DATA);
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, eventWebViewClub.getData());
                            intent.setType("text/plain");
                            intent.setPackage(facebookPkg);
                            Objects.requireNonNull(getActivity()).startActivity(intent);
                        } catch (PackageManager.NameNotFoundException e) {
                            try {
                                packageManagerFace.getPackageInfo(facebookPkgLite, PackageManager.GET_META_DATA);
                                intent = new Intent(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, eventWebViewClub.getData());
                                intent.setType("text/plain");
                                intent.setPackage(facebookPkgLite);
                                Objects.requireNonNull(getActivity()).startActivity(intent);
                            } catch (PackageManager.NameNotFoundException er) {
                                Toast.makeText(getActivity(), "No ten\u00E9s la aplicaci\u00F3n instalada", Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    // Same two-step lookup as the case above: full app first, then lite, then the
                    // toast.
                    case "TWITTER":
                        final String twitterPkg = "com.twitter.android";
                        final String twitterPkgLite = "com.twitter.android.lite";
                        PackageManager packageManagerTwitter = getActivity().getPackageManager();
                        try {
                            packageManagerTwitter.getPackageInfo(twitterPkg, PackageManager.GET_META_DATA);
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, eventWebViewClub.getData());
                            intent.setType("text/plain");
                            intent.setPackage(twitterPkg);
                            Objects.requireNonNull(getActivity()).startActivity(intent);
                        } catch (PackageManager.NameNotFoundException e) {
                            try {
                                packageManagerTwitter.getPackageInfo(twitterPkgLite, PackageManager.GET_META_DATA);
                                intent = new Intent(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, eventWebViewClub.getData());
                                intent.setType("text/plain");
                                intent.setPackage(twitterPkgLite);
                                Objects.requireNonNull(getActivity()).startActivity(intent);
                            } catch (PackageManager.NameNotFoundException er) {
                                Toast.makeText(getActivity(), "No ten\u00E9s la aplicaci\u00F3n instalada", Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    // Only one package is tried here, so a missing app goes straight to the toast.
                    case "WHATSAPP":
                        final String whastAppPkg = "com.whatsapp";
                        PackageManager packageManagerW = getActivity().getPackageManager();
                        try {
                            packageManagerW.getPackageInfo(whastAppPkg, PackageManager.GET_META_DATA);
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, eventWebViewClub.getData());
                            intent.setType("text/plain");
                            intent.setPackage(whastAppPkg);
                            Objects.requireNonNull(getActivity()).startActivity(intent);
                        } catch (PackageManager.NameNotFoundException e) {
                            Toast.makeText(getActivity(), "No ten\u00E9s la aplicaci\u00F3n instalada", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "COMPRAR_ENTRADAS":
                        String url = eventWebViewClub.getData();
                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        // Only http and https links are opened; any other scheme, or a string with
                        // no scheme, is dropped without feedback. CATEGORY_BROWSABLE limits the
                        // targets to activities that accept browser links.
                        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            Objects.requireNonNull(getActivity()).startActivity(intent);
                        }
                        break;
                }
            }
        }, "android");
    }
}

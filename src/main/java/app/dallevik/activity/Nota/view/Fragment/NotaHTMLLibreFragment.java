package app.dallevik.activity.Nota.view.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.listeners.ScrollViewListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.CookieUtils;
import app.dallevik.activity.widgets.CustomScrollViewExt;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;
import butterknife.OnClick;

import im.delight.android.webview.AdvancedWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows a note whose body is a web page in an AdvancedWebView. onViewCreated sets up base state
 * and the header category, hides the audio container, shows the spinner and loads a page whose
 * address ends in notaActual's id. The WebViewClient hides the spinner once the page finishes and
 * hides the web view on an error. onResume sets cookies for the site and loads the same address
 * again, so the page is requested at creation and on each resume. Most listener callbacks are
 * empty.
 */
public class NotaHTMLLibreFragment extends NotaBaseFragment implements ScrollViewListener, AdvancedWebView.Listener {

    public static final String LOG_TAG = NotaHTMLLibreFragment.class.getSimpleName();

    @BindView(R.id.toolbarLayout) public View toolbarLayout;
    @BindView(R.id.nota_noticia_toolbar_categoria) public CustomTextView notaNoticiaToolbarCategoria;
    @BindView(R.id.nota_audionews_image_view) public ImageView notaAudioNewsImageView;
    @BindView(R.id.contenido_externo_progressbar) public View progressBar;
    @BindView(R.id.contenido_externo_webview) public AdvancedWebView webView;

    public NotaHTMLLibreFragment()
    {
        // Required empty public constructor
    }

    @Override public int getLayout()
    {
        return R.layout.nota_html_libre_fragment;
    }

    @Override public String getToolbarTitle()
    {
        return null;
    }

    @Override public boolean muestraLogoEnLaToolbar()
    {
        return false;
    }

    @OnClick(R.id.nota_contenedor_back_button)
    public void btn_back_pressed()
    {
        getActivity().onBackPressed();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fills the base state read by the following lines, including notaActual.
        initVariablesImportantes();
        setearCategoriaCabezal(notaNoticiaToolbarCategoria);

        // Registers this fragment for AdvancedWebView callbacks; the ones implemented below do
        // nothing.
        webView.setListener(getActivity(), this);
        // Audio news is never offered for this kind of note.
        notaContenedorAudioNews.setVisibility(View.GONE);
        // The spinner stays visible until onPageFinished of the WebViewClient hides it.
        progressBar.setVisibility(View.VISIBLE);

        try
        {
            cargarWebViewHTMLLibre();
        }
        catch (Exception e)
        {
            CustomLog.e(LOG_TAG, "onViewCreated(): " + e.toString());
        }
    }

    @Override public RecyclerView.Adapter getAdapterForRecyclerView()
    {
        return null;
    }

    @Override public void inicializarFAB()
    {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void cargarWebViewHTMLLibre()
    {
        // JavaScript, DOM storage and file access are enabled before the first load.
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        // The address is a fixed path followed by notaActual's id; onResume builds the same
        // address.
        String url = "https://www.diario.example/nota/solocuerpo/" + notaActual.getId();

        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Both are checked so a callback without a view, or after the spinner field was
                // cleared, does nothing.
                if(view!= null && progressBar != null)
                {
                    view.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the web view is hidden; the spinner keeps whatever visibility it had.
                view.setVisibility(View.GONE);
            }
        });

        BaseUtils.addListenerEvents(webView, getActivity());
    }


    /**
     * Scroll events are received but not used by this fragment.
     */
    @Override public void onScrollChanged(CustomScrollViewExt scrollViewExt, int i, int i1, int i2, int i3)
    {

    }

    @Override public void onPageStarted(String url, Bitmap favicon)
    {

    }

    @Override public void onPageFinished(String url)
    {

    }

    @Override public void onPageError(int errorCode, String description, String failingUrl)
    {

    }

    @Override public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent)
    {

    }

    @Override public void onExternalPageRequest(String url)
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Cookies are set for the site before the page is requested again.
        CookieUtils.setCookies(contexto, "https://www.diario.example/");

        String url = "https://www.diario.example/nota/solocuerpo/" + notaActual.getId();

        webView.loadUrl(url);
    }

    private String obtenerHTMLLocal()
    {
        // Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; since
        // any exception is swallowed, a failed read returns the initial value.
        String HTML = "";
        InputStream is;

        try
        {
            is = getActivity().getAssets().open("notaHTMLLibre.html");

            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            HTML = new String(buffer, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {

        }

        return HTML;
    }
}

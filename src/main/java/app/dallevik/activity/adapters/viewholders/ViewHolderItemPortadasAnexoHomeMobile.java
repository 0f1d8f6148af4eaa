/*
 * Shows a web embed on the home cover. render sizes the row from the embed's height in dp and
 * loads its URL in a WebView with JavaScript and DOM storage on and file access off. It then
 * routes each link the page tries to open: links containing the site host go to a link helper
 * reached by reflection, and all others are dropped.
 */
package app.dallevik.activity.adapters.viewholders;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.model.ItemPortada;

import butterknife.BindView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ViewHolderItemPortadasAnexoHomeMobile extends ViewHolderNotaPortada {

    @BindView(R.id.item_portada_anexo_iframe)
    public WebView iFrameWebView;

    public ViewHolderItemPortadasAnexoHomeMobile(View view) {
        super(view);
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void render(ItemPortada itemPortada, int posicion) {
        // When there is no embed, nothing here runs, so the height and content stay as the last
        // bind set them.
        if(itemPortada.getAnexoHomeMobile()!=null ) {
            // The height is in dp scaled by the system density; for example, 250 at density 2.0
            // gives 500 px, and the cast truncates any fraction.
            final int alto = (int) (itemPortada.getAnexoHomeMobile().getAlto() * Resources.getSystem().getDisplayMetrics().density);

            // Changes the existing layout params in place rather than setting new ones.
            itemView.getLayoutParams().height = alto;

            final String contenido=itemPortada.getAnexoHomeMobile().getUrl();

            iFrameWebView.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Matching is a substring test on the whole URL.
                    if (url.contains("dallevik.com.ar")){
                        try {
                            // The helper class is loaded by name at runtime; if it or its method
                            // is absent, the error is only printed and the link does nothing.
                            Class<?> cls = Class.forName("app.dallevik.nota.contenidos.utils.BaseUtils");
                            Method method = cls.getMethod("manejarLink", new Class[]{String.class, DalleVikApplication.class, String.class});
                            // A static method, so the receiver is null; the item's context must be
                            // a BottonNavegationMainActivity or the cast throws.
                            method.invoke(null, url, ((BottonNavegationMainActivity) itemView.getContext()).app, "Interna");
                        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning true for every URL keeps the WebView from navigating away from the
                    // embed, including for links that are not routed.
                    return true;
                }
            });

            WebSettings settings = iFrameWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);

            // The client and settings are set before loading, so the first page already uses them.
            iFrameWebView.loadUrl(contenido);
        }
    }
}

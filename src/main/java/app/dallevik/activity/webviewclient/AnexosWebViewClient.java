/*
 * Watches navigations in an annex WebView and sends any page other than the annex itself to a
 * native screen or the external browser. shouldOverrideUrlLoading only posts CLICK_ON_URL to the
 * Handler and lets the WebView keep loading, so the rerouting happens in onPageStarted. That only
 * acts once fueClick has been set through onClickEvent. The patterns are tried in order: article,
 * then theme, then author.
 */
package app.dallevik.activity.webviewclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.loginln.LoginView.LoginActivities.NavegadorContenidoExtActivity;
import app.dallevik.activity.util.BaseUtils;

/**
 * Routes link taps inside an annex page: article, theme and author URLs on dallevik/lnol hosts (or
 * localhost) open native screens, and any other URL opens the in-app external browser.
 */
public class AnexosWebViewClient extends WebViewClient {


    public String urlAnexo;
    public Context contexto;
    public Handler handler;

    /**
     * Cleared at the end of every onPageStarted, so it is true only until the first page start.
     */
    public boolean esPrimerCarga = true;

    /**
     * Gate for onPageStarted; while false, no navigation is intercepted, including the initial
     * load.
     */
    public boolean fueClick = false;

    public static final int CLICK_ON_WEBVIEW = 1;


    public static final int CLICK_ON_URL = 2;

    public AnexosWebViewClient(Context contexto, String urlAnexo, Handler mHandler) {
        this.urlAnexo = urlAnexo;
        this.contexto = contexto;
        this.handler = mHandler;
    }

    public void onClickEvent(boolean fueClick)
    {
        this.fueClick = fueClick;
    }




    @Override
    public void onPageStarted(final WebView view, String url, Bitmap favicon) {

        Bundle extras = new Bundle();

        if (fueClick) {

            // Skipping the annex URL itself leaves its own loads in the WebView.
            if (!urlAnexo.equals(url)) {

                if (url.matches("^https?:\\/\\/(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)\\/(?:.*)\\-(nid)([0-9]*)")) {

                    String idNota = BaseUtils.parsearIdMedianteExpresionRegular("^https?:\\/\\/(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)\\/(?:.*)\\-(nid)([0-9]*)", url, 6);
                    // With no parsed id nothing is stopped or launched, so the page keeps loading
                    // in place.
                    if (idNota != null) {
                        extras = BaseUtils.generarExtrasParaNota(idNota);
                        // Stopping before the launch keeps the WebView from rendering the page
                        // behind the native screen.
                        view.stopLoading();
                        BaseUtils.lanzarActivityAsociada(contexto, NotaActivity.class, extras);
                    }
                } else if (url.matches("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/(.*)-t([0-9]+)$")) {

                    String idNotaTematica = BaseUtils.parsearIdMedianteExpresionRegular("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/(.*)-t([0-9]+)$", url, 7);
                    if (idNotaTematica != null) {
                        extras = BaseUtils.genearExtrasParaAcumulado(idNotaTematica, "tema", 0, "");
                        view.stopLoading();
                        BaseUtils.lanzarActivityAsociada(contexto, AcumuladoActivity_MVP.class, extras);
                    }
                }
                // URL AUTOR
                else if (url.matches("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/autor/?((.*)-([0-9]+))$")) {

                    String idAutor = BaseUtils.parsearIdMedianteExpresionRegular("^https?://(([a-z0-9\\-]*\\.)?(lanacion|lnol)\\.com(\\.ar)?|localhost)(:[0-9]+)?/autor/?((.*)-([0-9]+))$", url, 8);
                    if (idAutor != null) {
                        extras = BaseUtils.genearExtrasParaAcumulado(idAutor, "autor", 0, "");
                        view.stopLoading();
                        BaseUtils.lanzarActivityAsociada(contexto, AcumuladoActivity_MVP.class, extras);
                    }
                }
                // URLs DESTINOS EXTERNOS

                else {
                    view.stopLoading();
                    extras.putString("url_contenido_externo", url);
                    BaseUtils.lanzarActivityAsociada(contexto, NavegadorContenidoExtActivity.class, extras);
                }

            }
        }

        esPrimerCarga = false;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL, which is what fires onPageStarted.
        handler.sendEmptyMessage(CLICK_ON_URL);
        return false;
    }

}

/*
 * Places Mobile Ads PublisherAdView banners into screen containers and decides where they may
 * appear. Each banner is identified by a frame string ("PORTADA", "ACUMULADO" or "NOTA") and a
 * position key. generarPublisherAdView first asks esSuscriptor whether to hide it, then resolves
 * the unit id with getAdUnitIdPublish and the sizes with getAdSizesPublish, and toggles container
 * visibility from the ad callbacks. setSizePlaceholders reserves space before an ad loads, using
 * dpToPx to convert dp sizes to pixels. evaluarBanner, aceptaBanner and tipoBannerNota let article
 * screens decide which content types and notes get banners and which position key a slot receives.
 */
package app.dallevik.activity.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.model.TipoContenido;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.logs.Logger;
import app.dallevik.nota.contenidos.model.Constante;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class BannersUtils {


    public final static String LOG_TAG = "BannersUtils";

    /**
     * Builds and starts loading one banner inside frameAd, or hides frameAd when the reader counts
     * as a subscriber for this frame and position. Exceptions thrown during setup are caught and
     * logged, so a bad position or missing view leaves the screen without that banner rather than
     * crashing.
     */
    public static void generarPublisherAdView(Context context, String position, FrameLayout frameAd, String frame_name){
        try {
            if(!esSuscriptor(frame_name, position)) {
                final PublisherAdView publisherAdView = new PublisherAdView(context);
                // The ad view is attached before loading so the callbacks only have to switch the
                // container between GONE and VISIBLE.
                frameAd.addView(publisherAdView);
                // Both the unit id and the sizes must be set before loadAd; an unmatched frame or
                // position makes either getter return null.
                publisherAdView.setAdUnitId(getAdUnitIdPublish(frame_name, position, context));
                publisherAdView.setAdSizes(getAdSizesPublish(frame_name, position));

                PublisherAdRequest adRequest = null;
                adRequest = new PublisherAdRequest.Builder().build();

                publisherAdView.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    // Both failure overloads do the same work, since the library invokes one or
                    // the other depending on its version. Each hides the container and, for NOTA,
                    // also its parent, which must then be a LinearLayout. These callbacks run
                    // after this method has returned, so they are outside the surrounding try.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        frameAd.setVisibility(View.GONE);
                        if (frame_name.equals("NOTA")) {
                            ((LinearLayout) frameAd.getParent()).setVisibility(View.GONE);
                        }
                        super.onAdFailedToLoad(errorCode);
                        // The unit id is looked up again only so the log line identifies which
                        // slot failed.
                        Logger.error("Banner falló al cargar. " + getAdUnitIdPublish(frame_name, position, context));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        frameAd.setVisibility(View.GONE);
                        if (frame_name.equals("NOTA")) {
                            ((LinearLayout) frameAd.getParent()).setVisibility(View.GONE);
                        }
                        super.onAdFailedToLoad(loadAdError);
                        Logger.error("Banner falló al cargar. " + getAdUnitIdPublish(frame_name, position, context));

                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        // position is only logged here; the null check keeps the log line from
                        // being written for a banner with no position key.
                        if (position != null) {
                            CustomLog.d(LOG_TAG, "Click en " + position);
                        }
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        // On success the container, and for NOTA its parent, is made visible
                        // again, undoing a GONE left by an earlier failed load.
                        if (frameAd != null) {
                            frameAd.setVisibility(View.VISIBLE);
                            if (frame_name.equals("NOTA")) {
                                ((LinearLayout) frameAd.getParent()).setVisibility(View.VISIBLE);
                            }
                            CustomLog.d(LOG_TAG, "Se creo la publicidad de " + frame_name + " del tipo: " + position);
                        }
                    }
                });
                publisherAdView.loadAd(adRequest);
            }else{
                // Subscribers get the same collapse as a failed load: the container and, for NOTA,
                // its LinearLayout parent become GONE and no ad request is made.
                if (frameAd != null) {
                    frameAd.setVisibility(View.GONE);
                    if (frame_name.equals("NOTA")) {
                        ((LinearLayout) frameAd.getParent()).setVisibility(View.GONE);
                    }
                }
                CustomLog.d(LOG_TAG, "Se ocultará publicidad de " + frame_name + " del tipo: " + position
                          + " por ser suscriptor digital");
            }
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "generarPublisherAdView(): " + e.toString());
        }
    }

    /**
     * Maps a frame and position to the sizes passed to setAdSizes in two steps: the position
     * string picks a local index, and the index picks a size. For example, PORTADA with caja3_app
     * gives index 1 and one fixed-width size with the ALTO_PUBLICIDAD_CHICO height, while
     * caja2_app gives index 3 and the ALTO_PUBLICIDAD_GRANDE height. An unknown frame or position
     * leaves adUnit at -1 and returns null. A null frame or position throws inside the try and
     * also returns null.
     */
    public static AdSize[] getAdSizesPublish(String frame, String position){
        AdSize adSizes[] = null;
        int adUnit = -1;
        try {
            // These indices are local to each method; the same position gets a different number in
            // setSizePlaceholders and getAdUnitIdPublish, so they cannot be shared between
            // methods.
            if(frame.equals("PORTADA")){
                switch (position){
                    case "caja1_app":
                        adUnit = 0;
                        break;
                    case "caja3_app":
                        adUnit = 1;
                        break;
                    case "caja6_app":
                        adUnit = 2;
                        break;
                    case "caja2_app":
                        adUnit = 3;
                        break;
                    case "caja4_app":
                        adUnit = 4;
                        break;
                    case "caja5_app":
                        adUnit = 5;
                        break;
                }
                switch (adUnit){
                    case 0:
                    case 1:
                    case 2:
                        adSizes = new AdSize[] { new AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_CHICO) };
                        break;
                    case 3:
                    case 4:
                    case 5:
                        adSizes = new AdSize[] { new AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_GRANDE) };
                        break;
                }
            }else if(frame.equals("ACUMULADO") || frame.equals("NOTA")){
                switch (position){
                    case "tope_internas":
                        adUnit = 0;
                        break;
                    case "caja1_internas":
                        adUnit = 1;
                        break;
                    case "caja3_internas":
                        adUnit = 2;
                        break;
                    case "caja2_internas":
                        adUnit = 3;
                        break;
                    case "caja4_internas":
                        adUnit = 4;
                        break;
                    case "caja5_internas":
                        adUnit = 5;
                        break;
                }
                switch (adUnit){
                    case 0:
                        adSizes = new AdSize[] { new AdSize(0, 0), new AdSize(0, 0) };
                        break;
                    case 1:
                    case 2:
                        adSizes = new AdSize[] { new AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_GRANDE) };
                        break;
                    case 3:
                    case 4:
                    case 5:
                        adSizes = new AdSize[] { new AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_CHICO) };
                        break;
                }
            }
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "getAdSizesPublish(): " + e.toString());
        }
        return adSizes;
    }

    /**
     * Reserves space for a banner by rewriting frameAd's existing layout params to the pixel size
     * the ad at this position will need. Top positions collapse to 0 by 0. Other positions use the
     * fixed width with a small or large height, converted by dpToPx. Unknown positions leave the
     * params untouched, and a null frame, position or layout params is caught and logged.
     */
    public static void setSizePlaceholders(String frame, String position, LinearLayout frameAd){
        int adUnit = -1;
        try {
            if(frame.equals("PORTADA")){
                switch (position){
                    case "top":
                        adUnit = 0;
                        break;
                    case "caja1_app":
                        adUnit = 1;
                        break;
                    case "caja2_app":
                        adUnit = 2;
                        break;
                    case "caja3_app":
                        adUnit = 3;
                        break;
                    case "caja4_app":
                        adUnit = 4;
                        break;
                    case "caja5_app":
                        adUnit = 5;
                        break;
                    case "caja6_app":
                        adUnit = 6;
                        break;
                }
                // For PORTADA, caja2_app and caja4_app reserve the large height, the remaining
                // caja positions reserve the small one, and top reserves nothing.
                switch (adUnit){
                    case 0:
                        //placeholder gris legal
                        frameAd.getLayoutParams().width = 0;
                        frameAd.getLayoutParams().height = 0;
                        break;
                    case 1: // tamaño 250
                        //placeholder gris 250
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO);
                        break;
                    case 2: // 450 900?
                        //placeholder gris 450
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_GRANDE);
                        break;
                    case 3: // tamaño 250
                        //placeholder gris 250
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO);
                        break;
                    case 4:// 450 900?
                        //placeholder gris 450
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_GRANDE);
                        break;
                    case 5:// tamaño 250
                        //placeholder gris 250
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO);
                        break;
                    case 6: // tamaño 250
                        //placeholder gris 250
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO);
                        break;
                }
            }else if(frame.equals("ACUMULADO") || frame.equals("NOTA")){
                switch (position){
                    case "tope_internas":
                        adUnit = 0;
                        break;
                    case "caja1_internas":
                        adUnit = 1;
                        break;
                    case "caja2_internas":
                        adUnit = 2;
                        break;
                    case "caja3_internas":
                        adUnit = 3;
                        break;
                    case "caja4_internas":
                        adUnit = 4;
                        break;
                    case "caja5_internas":
                        adUnit = 5;
                        break;
                }
                // These interior heights match what getAdSizesPublish requests for the same
                // positions; for example, caja1_internas both reserves and requests the large
                // height.
                switch (adUnit){
                    case 0:
                        //placeholder gris legal
                        frameAd.getLayoutParams().width = 0;
                        frameAd.getLayoutParams().height = 0;
                        break;
                    case 1:// 450 900?
                        //placeholder gris 450
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_GRANDE);
                        break;
                    case 2:// tamaño 250
                        //placeholder gris 250
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO);
                        break;
                    case 3:// 450 900?
                        //placeholder gris 450
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_GRANDE);
                        break;
                    case 4:// tamaño 250
                        //placeholder gris 250
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO);
                        break;
                    case 5: // tamaño 250
                        //placeholder gris 250
                        frameAd.getLayoutParams().width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO);
                        frameAd.getLayoutParams().height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO);
                        break;
                }
            }
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "getAdSizesPublish(): " + e.toString());
        }
    }

    /**
     * Resolves the ad unit id for a frame and position from string resources. PORTADA supports top
     * and caja1_app through caja10_app: cajaN_app becomes index N-1 and top becomes 10, so
     * caja7_app gives index 6 and R.string.dfp_publicidad_home_caja7. ACUMULADO and NOTA share the
     * six interior ids. An unmatched position returns null, as does any caught exception such as a
     * null context.
     */
    public static String getAdUnitIdPublish(String frame, String position, Context context ){
        String adUnitid = null;
        int adUnit = -1;
        try {
            if(frame.equals("PORTADA")){
                switch (position){
                    case "top":
                        adUnit = 10;
                        break;
                    case "caja1_app":
                        adUnit = 0;
                        break;
                    case "caja2_app":
                        adUnit = 1;
                        break;
                    case "caja3_app":
                        adUnit = 2;
                        break;
                    case "caja4_app":
                        adUnit = 3;
                        break;
                    case "caja5_app":
                        adUnit = 4;
                        break;
                    case "caja6_app":
                        adUnit = 5;
                        break;
                    case "caja7_app":
                        adUnit = 6;
                        break;
                    case "caja8_app":
                        adUnit = 7;
                        break;
                    case "caja9_app":
                        adUnit = 8;
                        break;
                    case "caja10_app":
                        adUnit = 9;
                        break;
                }
                switch (adUnit){
                    case 0:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja1);
                        break;
                    case 1:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja2);
                        break;
                    case 2:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja3);
                        break;
                    case 3:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja4);
                        break;
                    case 4:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja5);
                        break;
                    case 5:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja6);
                        break;
                    case 6:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja7);
                        break;
                    case 7:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja8);
                        break;
                    case 8:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja9);
                        break;
                    case 9:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_caja10);
                        break;
                    case 10:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_home_top);
                        break;
                }
            }else if(frame.equals("ACUMULADO") || frame.equals("NOTA")){
                switch (position){
                    case "tope_internas":
                        adUnit = 0;
                        break;
                    case "caja1_internas":
                        adUnit = 1;
                        break;
                    case "caja2_internas":
                        adUnit = 2;
                        break;
                    case "caja3_internas":
                        adUnit = 3;
                        break;
                    case "caja4_internas":
                        adUnit = 4;
                        break;
                    case "caja5_internas":
                        adUnit = 5;
                        break;
                }
                switch (adUnit){
                    case 0:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_internas_top);
                        break;
                    case 1:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_internas_caja1);
                        break;
                    case 2:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_internas_caja2);
                        break;
                    case 3:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_internas_caja3);
                        break;
                    case 4:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_internas_caja4);
                        break;
                    case 5:
                        adUnitid = context.getResources().getString(R.string.dfp_publicidad_internas_caja5);
                        break;
                }
            }

        }catch (Exception e){
            CustomLog.e(LOG_TAG, "getAdUnitIdPublish(): " + e.toString());
        }
        return adUnitid;
    }

    /**
     * Classifies a content type: true for the eight listed types and false for every other value.
     * A null argument throws NullPointerException from the enum switch, since nothing here catches
     * it.
     */
    public static Boolean evaluarBanner(TipoContenido tipoContenido) {
        Boolean bannerOk;
        switch (tipoContenido) {
            case PARRAFO:
            case IMAGEN:
            case GALERIA:
            case VIDEO:
            case IFRAME:
            case DESTACADO:
            case AUDIO:
            case YOUTUBE:
                bannerOk = true;
                break;
            default:
                bannerOk = false;
                break;
        }
        return bannerOk;
    }

    /**
     * Combines three conditions: the "banners" feature flag must be on, the opening note's
     * highlight tag must not have tipo_id 10, and the note must not be premium. For example, a
     * note whose tag has tipo_id 10 gets puedeSerPublicada 0 and returns false even with the flag
     * on. The Boolean values are unboxed, so a null flag or a null premium value throws
     * NullPointerException.
     */
    public static Boolean aceptaBanner(Nota nota) {
        Boolean banners = PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(DalleVikApplication.getContext(), "banners");
        // A note whose opening has no highlight tag passes the null check and counts as
        // publishable (1).
        int puedeSerPublicada = nota.getNotaApertura().getTagDestacado()!=null && nota.getNotaApertura().getTagDestacado().getTipo_id().longValue() == 10L ? 0 : 1;
        Boolean esPremium = nota.getEsPremium();
        return banners && (puedeSerPublicada == 1) && !esPremium;
    }

    /**
     * Decides whether a banner is hidden because the reader is a subscriber, which requires being
     * logged in and having a non-empty premium product id stored. Even then, every PORTADA and
     * ACUMULADO position returns false. Only NOTA with caja3_internas, caja4_internas or
     * caja5_internas returns true, and any other frame falls through to false.
     */
    public static boolean esSuscriptor(String frame, String position) {
        final boolean logueado = PreferenciasLogin.obtenerEstado(DalleVikApplication.getContext());
        if (logueado && !PreferenciasLogin.obtenerProductoPremiumId(DalleVikApplication.getContext()).isEmpty()) {
            switch (frame) {
                case "PORTADA":
                    switch (position) {
                        case "caja4_app":
                        case "caja5_app":
                        case "caja6_app":
                            // Subscribers still see these home banners
                            return false;
                        default: return false;
                    }
                case "ACUMULADO":
                    switch (position) {
                        case "caja4_internas":
                        case "caja5_internas":
                            // Subscribers still see these banners
                            return false;
                        default: return false;
                    }
                case "NOTA":
                    switch (position) {
                        case "caja3_internas":
                        case "caja4_internas":
                        case "caja5_internas":
                            return true;
                        default: return false;
                    }
            }
        }
        return false;
    }

    /**
     * Converts dp to pixels with the application's display density, rounding to the nearest
     * integer. For example, 300 dp at density 2.5 gives 750 px, and 10 dp at density 1.75 gives
     * 17.5, which rounds to 18.
     */
    public static int dpToPx(int dp) {
        float density = DalleVikApplication.getContext().getResources().getDisplayMetrics().density;
        return Math.round((float)dp * density);
    }

    /**
     * Maps an in-article slot number to an interior position key. Slots 4, 7, 9 and 11 become
     * caja2 through caja5, and any other number becomes caja1_internas. Combined with
     * esSuscriptor, this means slots 7, 9 and 11 in NOTA are the ones hidden from subscribers.
     */
    public static String tipoBannerNota(int posicion) {
        switch (posicion) {
            case 4:
                return "caja2_internas";
            case 7:
                return "caja3_internas";
            case 9:
                return "caja4_internas";
            case 11:
                return "caja5_internas";
            default:
                return "caja1_internas";
        }
    }
}

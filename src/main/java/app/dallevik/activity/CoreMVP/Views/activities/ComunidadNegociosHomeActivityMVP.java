/*
 * On create, titles the toolbar with a fixed label and puts a new business community cover
 * fragment into the base container. On every resume it does four things in order: it sets the
 * shared flag allowing background requests, logs a page view, marks ComunidadNegocios as the app's
 * current section, and registers this screen with analytics.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.os.Bundle;

import app.dallevik.activity.CoreMVP.Views.fragments.portada.PortadaComunidadNegociosFragmentMVP;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

/**
 * Business community home screen. It shows the business community cover fragment.
 */
public class ComunidadNegociosHomeActivityMVP extends BaseHomeActivityMVP {

    public static final String LOG_TAG = ComunidadNegociosHomeActivityMVP.class.getSimpleName();

    @Override
    public int getToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The literal text replaces, for this screen, the app_name resource that getToolbarTitle
        // returns.
        this.setToolbarTitle("Comunidad de negocios", false);
        CustomLog.i(LOG_TAG, "Se crea el activity....");
        // After a re-creation the fragment manager may already hold a restored fragment, and
        // replace swaps it for a fresh one.
        reemplazarFragmento(new PortadaComunidadNegociosFragmentMVP());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static flag on BaseActivity, shared by every activity that reads it.
        BaseActivity.hacerRequestsEnBackground = true;
        // The page view is logged before setSeccionActual runs, so its second argument is the
        // section that was current before this screen resumed.
        FirebaseAnalyticsUtils.trackearPageView("acumulados", getDalleVikApplication().getSeccionActual(), "ComunidadNegocios");
        DalleVikApplication applicationContext = getDalleVikApplication();
        if (applicationContext != null) {
            applicationContext.setSeccionActual("ComunidadNegocios");
        }
        FirebaseAnalyticsUtils.registrarPantallaActual(this, "ComunidadNegocios/index");
    }
}

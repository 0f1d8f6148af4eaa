/*
 * Shows a services page. On creation it notes whether it was opened through a deep link and
 * remembers the application's current section. It reads a serialized list of AcumuladoInfo from
 * the intent and uses the first entry to title the toolbar, add a ServiciosFragment and log a
 * Firebase event. The home button steps back inside the fragment's shared WebView where it can and
 * otherwise leaves through onBackPressed; after a deep link it opens the bottom-navigation main
 * activity instead. onResume puts the remembered section back into the application.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.fragments.ServiciosFragment;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ServiciosActivity_MVP extends BaseActivity {


    public static final String LOG_TAG =ServiciosActivity_MVP.class.getSimpleName() ;

    @BindView(R.id.serviciosFrameLayout)
    public FrameLayout container;

    public Toolbar toolbar;
    public ServiciosFragment mFragment;
    public String seccionActual;
    public List<AcumuladoInfo> acumulados;
    /**
     * Set only by siVieneDeepLink, and cleared once the home button has acted on it.
     */
    public boolean vieneDeDepLink;

    @Override
    public int getLayout() {
        return  R.layout.activity_servicios__mvp;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.servicios;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        CustomLog.i(LOG_TAG,"Se crea el activity de servicios...");

        siVieneDeepLink(getIntent());

        // Captured before the fragment is added, so onResume can restore it if the application's
        // section changes later.
        seccionActual = getDalleVikApplication().getSeccionActual();

        if (getIntent().getExtras() != null) {
            acumulados = (List<AcumuladoInfo>) getIntent().getSerializableExtra("acumulado_info");
        }
        // Only the first element is used. With no extras, or a missing or empty list, no fragment
        // is added and the default title stays.
        if (acumulados != null && acumulados.size()!= 0) {
            setToolbarTitle(acumulados.get(0).getTitulo(), false);
            mFragment = ServiciosFragment.newInstance(acumulados.get(0),seccionActual);
            getSupportFragmentManager().beginTransaction().add(R.id.serviciosFrameLayout,mFragment).commit();
            setFirebaseEvent(acumulados.get(0).getTitulo());
        }

    }
    private void siVieneDeepLink(Intent intent) {

        // Matches an intent type of "DeepLink" in any letter case. An intent without a type leaves
        // the flag false.
        if (intent.getType() != null) {

            if (getIntent().getType().equalsIgnoreCase("DeepLink")) {
                vieneDeDepLink = true;
            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // Returning false here skips the super call, so on this path the activity only opens
            // the main activity and finishes.
            if(vieneDeDepLink){

                backPressHome();
                vieneDeDepLink = false;
                return  false;

            }

            // Read from a static field on ServiciosFragment. If that WebView has history, the
            // press steps back one page and the activity stays open.
            WebView webView = ServiciosFragment.serviciosWeView;

            if (webView != null) {
                if(webView.canGoBack()){

                    ServiciosFragment.serviciosWeView.goBack();

                } else{
                    onBackPressed();
                }
            }else {
                onBackPressed();
            }


        }

        // Reached after either back action for the home item, and for every other item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalyticsUtils.registrarPantallaActual(this, "servicios" + "/" + getIntent().getStringExtra("seccion_nombre"));

        DalleVikApplication applicationContext = getDalleVikApplication();
        // If the application's section differs from the value captured in onCreate, it is reset to
        // that value; the comparison ignores letter case.
        if (!applicationContext.getSeccionActual().equalsIgnoreCase(seccionActual)) {
            applicationContext.setSeccionActual(seccionActual);
        }
    }


    //Integración de marcación Firebase analytics para Servicios
    private void setFirebaseEvent(String titulo){

        // Only the exact titles "Cartelera de cine" and "Cartelera de teatro" send an event, and
        // both go through carteleraEvent. Any other title sends nothing.
        if(titulo.equals("Cartelera de cine"))
            FirebaseAnalyticsUtils.carteleraEvent(titulo);
        else{
            if(titulo.equals("Cartelera de teatro"))
                FirebaseAnalyticsUtils.carteleraEvent(titulo);
        }
    }

    /**
     * Finishes this activity after starting the main one, so going back from the main activity
     * does not return here.
     */
    public void backPressHome(){

        this.startActivity(new Intent(this, BottonNavegationMainActivity.class));
        finish();
    }
}

/*
 * Shows a three-image tutorial in a ViewPager, with a skip button and a button that opens login.
 * Skipping or pressing back clears the first-time tutorial flag and finishes with result code 150.
 * For a logged-in user with no saved preferences, or on the first showing, the login button area
 * is hidden and the pager takes its space. onResume finishes at once for a logged-in user seeing
 * the tutorial for the first time, after clearing the flag.
 */
package app.dallevik.activity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.viewpagers.TutorialPagerAdapter;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.Preferencias.PreferenciasLN;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;

import java.util.ArrayList;
import java.util.List;

public class PreferenciasTutorialActivity extends BaseActivity {

    public static final String LOG_TAG = PreferenciasTutorialActivity.class.getSimpleName();

    public ViewPager tutorialViewPager;

    /*
     *
     * (non-Javadoc)
     * @see app.dallevik.activity.activities.BaseActivity#getLayout()
     */
    @Override
    public int getLayout() {
        return R.layout.activity_preferencias_tutorial;
    }

    /*
     *
     * (non-Javadoc)
     * @see app.dallevik.activity.activities.BaseActivity#getToolbarTitle()
     */
    @Override
    public int getToolbarTitle() {
        return R.string.tutorial_preferencias;
    }

    /*
     *
     * (non-Javadoc)
     * @see app.dallevik.activity.activities.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button btnOmitir = (Button) this.findViewById(R.id.btn_omitir);
        btnOmitir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cambiarMostrarTutorial();
            }
        });

        // Slides appear in the order added; the adapter receives drawable resource ids.
        List<Integer> slides = new ArrayList<>();
        slides.add(R.drawable.tutorial_slider01);
        slides.add(R.drawable.tutorial_slider02);
        slides.add(R.drawable.tutorial_slider03);
        tutorialViewPager = this.findViewById(R.id.tutorial_view_pager);
        tutorialViewPager.setAdapter(new TutorialPagerAdapter(this, slides));

        tutorialViewPager.setCurrentItem(0);

        // The inherited trackearPantalla reports this screen name.
        trackearPantalla("acu/personalizacion/ayuda");

        final Button btnConfigConnect = (Button) findViewById(R.id.btn_config_connect);
        RelativeLayout layoutContenedor = findViewById(R.id.contenedor_btn_config_connect);

        // Effectively: logged in AND (no saved preferences OR first-time flag, default true). For
        // example, a logged-in user with 0 preferences gets the hidden layout, while a logged-out
        // user always sees the button.
        if ((PreferenciasLN.obtenerPreferenciasUsuarioCount(getApplicationContext()) <= 0 && PreferenciasLogin
                .obtenerEstado(this))
                || (PreferenciasLogin.obtenerEstado(this) &&
                PreferenciasLN.obtenerPreferenciasMostrarTutorialPrimeraVez(this, true))) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // setMargins takes pixels, so the -70 top offset pulls the pager up by 70 px
            // regardless of screen density.
            layoutParams.setMargins(0, -70, 0, 0);
            tutorialViewPager.setLayoutParams(layoutParams);
            layoutContenedor.setVisibility(View.GONE);
            btnConfigConnect.setVisibility(View.GONE);
        }

        btnConfigConnect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // LoginActivity is resolved by class name; a failure is only logged.
                    Intent i = new Intent(getApplicationContext(), Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
                    startActivity(i);
                } catch (Exception e) {
                    CustomLog.i(LOG_TAG, e.toString());
                }
            }
        });
    }

    /*
     *
     * (non-Javadoc)
     * @see app.dallevik.activity.activities.BaseActivity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Finishes without a result code, unlike cambiarMostrarTutorial.
        if (PreferenciasLN.obtenerPreferenciasMostrarTutorialPrimeraVez(this, true) && PreferenciasLogin.obtenerEstado(this)) {
            PreferenciasLN.guardarPreferenciasMostrarTutorialPrimeraVez(this, false);
            this.finish();
        }
    }

    /*
     *
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // super is not called; cambiarMostrarTutorial does the finish itself, so back always
        // returns code 150.
        cambiarMostrarTutorial();
    }

    private void cambiarMostrarTutorial() {
        if (PreferenciasLN.obtenerPreferenciasMostrarTutorialPrimeraVez(this, true)) {
            PreferenciasLN.guardarPreferenciasMostrarTutorialPrimeraVez(this, false);
        }

        // 150 is the result code the caller receives for both skip and back.
        setResult(150);
        finish();
    }
}

/*
 * Runs the splash screen. It first asks ForceUpdateChecker whether an update is forced. Only when
 * no update is forced does it bind views, reset the WebView cookies, create the
 * SplashScreenPresenter, and ask it to apply patches and fetch the version. As the
 * MainView<Version>, the activity receives the presenter's result: a failure shows the offline
 * layout, and the retry button hides it and repeats the fetch. When an update is needed, the
 * checker calls onUpdateNeeded, which blocks the screen with a dialog; exceptions in onCreate, the
 * failure handler and retry are caught and logged.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoConfiguracion;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Models.Instractors.GetSplashScreenInteractor;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Version;
import app.dallevik.activity.CoreMVP.Presenters.SplashScreenPresenter;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Constante;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.firebase.ForceUpdateChecker;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;
import app.dallevik.loginln.loginUtils.metricas.LNFirebaseAnalyticsSingleton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SplashScreenActivity extends AppCompatActivity implements MainView<Version>, ForceUpdateChecker.OnUpdateNeededListener {

    public  static final String LOG_TAG = SplashScreenActivity.class.getSimpleName();

    @BindView(R.id.layout) public RelativeLayout layout;
    @BindView(R.id.layout_sin_conexion) public LinearLayout layoutSinConexion;

    /**
     * Created only on the no-forced-update path of onCreate and null until then.
     */
    public ContratoConfiguracion.presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            LNFirebaseAnalyticsSingleton.setmFirebaseAnalytics(this);

            // This activity is registered as the update listener before check() runs, so the
            // checker can reach onUpdateNeeded.
            if(!ForceUpdateChecker.with(SplashScreenActivity.this).onUpdateNeeded(SplashScreenActivity.this).check().isRequiredForce()){
                ButterKnife.bind(this);

                setCookiesClubLN();

                // The screen starts with a transparent background and the offline layout hidden;
                // OnResponseFailure switches both.
                layout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
                layoutSinConexion.setVisibility(View.GONE);

                presenter = new SplashScreenPresenter(this, SplashScreenActivity.this, new GetSplashScreenInteractor(this));

                presenter.aplicarParches();
                presenter.getVersionFromServer();
            }


            // The property receives the negation of the stored first-install flag, so it is true
            // when this is not the first installation.
            FirebaseAnalyticsUtils.setUserPropertyAperturaUsuario(this,!PreferenciasNotificaciones.obtenerEsPrimeraInstalacion(this));
            // The offline-layout toast appears only when the intent carries "crashed" set to true.
            // A missing intent or extra shows nothing.
            if (getIntent() != null && getIntent().getBooleanExtra("crashed", false)) {
                Toast.makeText(this, R.string.ocurrio_un_error, Toast.LENGTH_SHORT).show();
            }
            presenter.evdeNorSetup();
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "onCreate(): " + e.toString());
        }
    }

    @Override
    public void OnResponseFailure(String messageError) {
        try {
            // Makes the offline layout visible on a white background, undoing the state set in
            // onCreate.
            layout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
            layoutSinConexion.setVisibility(View.VISIBLE);
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "OnResponseFailure(): " + e.toString());
        }
    }

    @Override
    public void OnResponseSuccess(Version data) {

    }

    @Override
    public void onUpdateNeeded(String buttonText, String title, String message, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so its button is the only way out; the button opens url
        // and finishes this activity.
        builder.setCancelable(false);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText,
                    (dialog, which) -> {
                        redirectStore(url);
                        finish();
                 }).show();
    }

    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(updateUrl));
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task, apart from this activity,
        // which finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.reintentar)
    public void reintentar (){
        try {
            layout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
            layoutSinConexion.setVisibility(View.GONE);

            presenter.getVersionFromServer();
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "reintentar(): " + e.toString());
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Clears all WebView cookies first, then writes the login values from PreferenciasLogin as
     * cookies for the same home URL constant.
     */
    private void setCookiesClubLN() {
        CookieManager cookieManager = CookieManager.getInstance();

        // removeAllCookies needs API 21 (LOLLIPOP), and passing null means no completion callback;
        // older versions use removeAllCookie.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }

        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(Constante.URL_CLUB_LA_NACION_HOME, "platform = mobile");
        // The GUID is wrapped in braces inside the cookie value.
        cookieManager.setCookie(Constante.URL_CLUB_LA_NACION_HOME, "usuario%5Fdetalle%5Fguid={" +  PreferenciasLogin.obtenerGUID(this) + "}");
        cookieManager.setCookie(Constante.URL_CLUB_LA_NACION_HOME, "usuario%5Fdetalle%5Fnick=" +  PreferenciasLogin.obtenerNickname(this));
        cookieManager.setCookie(Constante.URL_CLUB_LA_NACION_HOME, "usuario%5Fid=" +  PreferenciasLogin.obtenerId(this));
        cookieManager.setCookie(Constante.URL_CLUB_LA_NACION_HOME, "PersoTKN=" +  PreferenciasLogin.obtenerUsuarioTokenJWT(this));
        cookieManager.setCookie(Constante.URL_CLUB_LA_NACION_HOME, "usuarioemail=" + PreferenciasLogin.obtenerEmail(this));
        // tieneClub is always written, as 1 or 0, from the stored flag.
        if(PreferenciasLogin.obtenerTieneClub(this)){
            cookieManager.setCookie(Constante.URL_CLUB_LA_NACION_HOME, "tieneClub=1");
        }else{
            cookieManager.setCookie(Constante.URL_CLUB_LA_NACION_HOME, "tieneClub=0");
        }
        cookieManager.setCookie(Constante.URL_CLUB_LA_NACION_HOME, "token=" + PreferenciasLogin.obtenerToken(this));
    }
}

/*
 * Hosts the login flow as one activity that swaps screens into a single container. onCreate picks
 * the first screen from the launching intent: a deep link carrying a user id and token opens the
 * reset-password screen, and anything else opens the main screen. Each irA method moves forward
 * with a fresh fragment or back with the stored one, and reemplazarFragmento records it in actual.
 * Fragments report their screen code through setBackPressedFragment, and onBackPressed maps that
 * code to the earlier screen. The public fields and getters/setters keep values at activity level,
 * so they outlive any single fragment instance.
 */
package app.dallevik.loginln.LoginView.LoginActivities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.dallevik.loginln.LoginView.loginFragments.LoginBaseFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginCrearCuentaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginElegiTuContraseniaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginExpiroContrasenaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginIngresaCodigoFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginIngresaNombreYApellidoFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginIngresaPasswordFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginOlvideMiContrasenaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginPantallaPrincipalFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginRespuestaRestableceTuContrasenaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginRestableceTuContrasenaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginXEmailFragment;
import app.dallevik.loginln.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;
import app.dallevik.loginln.model.response.Usuario;

public class LoginActivity extends AppCompatActivity{

    public static final String LOG_TAG = LoginActivity.class.getSimpleName();
    /**
     * Screen code set by setBackPressedFragment and read by onBackPressed. It starts at 0, so a
     * back press before any fragment sets it goes to the main screen.
     */
    public int tipoFragment;
    /**
     * Starts at -1 and changes only through setTipoFlujo.
     */
    public int tipoFlujo = -1;
    /**
     * Last fragment passed to reemplazarFragmento, and the target for forwarded Smartlock results.
     * It is null until the first screen is shown.
     */
    public LoginBaseFragment actual;
    /**
     * Each screen field starts with an instance, so going back to a screen not yet visited still
     * has one to show. Forward navigation replaces the instance.
     */
    public LoginPantallaPrincipalFragment pantallaPrincipal = new LoginPantallaPrincipalFragment();
    public boolean login_signwall = false;
    public LoginXEmailFragment fragmentoLoginConEmail = new LoginXEmailFragment();
    public String tokenTemporal;
    public String codigoContrasenaExpirada;
    public String claveActual;
    public LoginCrearCuentaFragment fragmentoCrearCuenta = new LoginCrearCuentaFragment();
    public LoginIngresaNombreYApellidoFragment fragmentoEscribirNombreYApellido = new LoginIngresaNombreYApellidoFragment();
    public LoginElegiTuContraseniaFragment fragmentoLoginElegiTuContrasenia = new LoginElegiTuContraseniaFragment();
    public LoginIngresaCodigoFragment fragmentoIngresaElCodigo = new LoginIngresaCodigoFragment();
    public LoginOlvideMiContrasenaFragment fragmentoLoginOlvideMiContrasena = new LoginOlvideMiContrasenaFragment();
    public LoginRestableceTuContrasenaFragment loginRestableceTuContrasenaFragment = new LoginRestableceTuContrasenaFragment();
    public LoginIngresaPasswordFragment fragmentoLoginIngresaPasswordFragment = new LoginIngresaPasswordFragment();
    public LoginRespuestaRestableceTuContrasenaFragment fragmentoLoginRespuestaRestableceTuContrasenaFragment = new LoginRespuestaRestableceTuContrasenaFragment();
    public LoginExpiroContrasenaFragment fragmentoLoginExpiroContrasenaFragment = new LoginExpiroContrasenaFragment();
    /**
     * Set only in onCreate for deep-link launches. Together with entroPorSmartlock, it makes back
     * close the activity.
     */
    public boolean vieneDesdeDeepLink = false;
    public boolean entroPorSmartlock = false;
    /**
     * Filled from the deep-link extras in onCreate; otherwise it stays an empty Usuario.
     */
    public Usuario usuario = new Usuario();

    /**
     * Called with the code of the screen now shown, so the next back press knows where to return.
     * The codes are the ones handled in volverALaPantallaCorrespondiente.
     */
    public void setBackPressedFragment(int tipoFragment) {
        this.tipoFragment = tipoFragment;
    }

    public int getTipoFlujo() {
        return tipoFlujo;
    }

    public void setTipoFlujo(int tipoFlujo) {
        this.tipoFlujo = tipoFlujo;
    }

    public String getTokenTemporal() {
        return tokenTemporal;
    }

    public void setTokenTemporal(String tokenTemporal) {
        this.tokenTemporal = tokenTemporal;
    }

    public String getCodigoContrasenaExpirada() {
        return codigoContrasenaExpirada;
    }

    public void setCodigoContrasenaExpirada(String codigoContrasenaExpirada) {
        this.codigoContrasenaExpirada = codigoContrasenaExpirada;
    }

    public String getClaveActual() {
        return claveActual;
    }

    public void setClaveActual(String claveActual) {
        this.claveActual = claveActual;
    }

    public boolean isLogin_signwall() {
        return login_signwall;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_nuevo);
        // getBoolean returns false when the key is missing, so only an explicit true extra takes
        // the deep-link path. The signwall extra is not read in this branch, and login_signwall
        // stays false.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("deep_link")) {
            vieneDesdeDeepLink = true;
            usuario.setId(getIntent().getExtras().getString("VIENE_DESDE_DEEP_LINK_USUARIO_ID"));
            usuario.setToken(getIntent().getExtras().getString("VIENE_DESDE_DEEP_LINK_USUARIO_TOKEN"));
            // false means forward: a fresh instance with the slide-from-right animation.
            irALoginRestableceTuContrasenaFragment(false);
        }
        else{
            if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("LOGIN_SIGNWALL", false)){
                login_signwall = true;
            }
            irAPantallaPrincipalFragment(false);
        }
        // Runs after the first screen is chosen, whichever branch ran.
        getTypeTeaserNotaCerrada();
    }

    public void reemplazarFragmento(final Fragment fragment, boolean esAtras) {
        try {
            // The simple class name becomes the fragment tag, e.g. LoginXEmailFragment, so each
            // screen type has one tag.
            final String nombreClase = fragment.getClass()
                    .getSimpleName();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Animations must be set before replace so they apply to that operation.
            animarFragmento(esAtras, transaction);

            transaction.replace(R.id.contenido_login,
                                fragment,
                                nombreClase);
            // commitAllowingStateLoss lets the swap run even after the activity state has been
            // saved, where commit would throw. The change can then be lost if the activity is
            // restored.
            transaction.commitAllowingStateLoss();

            // The cast comes after the commit, so a fragment that is not a LoginBaseFragment is
            // still shown but throws here. That leaves actual on the previous screen, and the
            // exception is logged and reported, not rethrown.
            actual = (LoginBaseFragment) fragment;
        } catch (final Exception e) {
            CustomLog.e(LOG_TAG, "Exception en reemplazarFragmento: " + e.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Exception en reemplazarFragmento: " + e.getMessage());
        }
    }

    /**
     * Back moves use the platform slide-from-left pair and forward moves use the app's
     * slide-from-right pair, so the motion matches esAtras.
     */
    private void animarFragmento(boolean esAtras, FragmentTransaction transaction) {
        if (esAtras) {
            transaction.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the screen name "login", whichever fragment is showing.
        FirebaseAnalyticsUtils.registrarPantallaActual(this, "login");
    }

    @Override
    public void onBackPressed(){
        // After a deep-link or Smartlock entry, back closes the activity instead of walking the
        // screen codes.
        if (!vieneDesdeDeepLink && !entroPorSmartlock) {
            volverALaPantallaCorrespondiente(tipoFragment);
        }
        else{
            finish();
        }
    }

    public void entroPorSmartlock(boolean entroPorSmartlock) {
        this.entroPorSmartlock = entroPorSmartlock;
    }

    /**
     * With esAtras true, the instance stored in the field is reused, so returning shows the same
     * object. With false, a new one is built and overwrites the field. Every other irA method
     * follows the same rule.
     */
    public void irAPantallaPrincipalFragment(boolean esAtras){
        if (!esAtras) {
            pantallaPrincipal = new LoginPantallaPrincipalFragment();
        }
        reemplazarFragmento(pantallaPrincipal, esAtras);
    }

    public void irALoginConEmail(boolean esAtras){
        if (!esAtras) {
            fragmentoLoginConEmail = new LoginXEmailFragment();
        }
        reemplazarFragmento(fragmentoLoginConEmail, esAtras);
    }

    public void irACrearCuentaFragment(boolean esAtras){
        if (!esAtras) {
            fragmentoCrearCuenta = new LoginCrearCuentaFragment();
        }
        reemplazarFragmento(fragmentoCrearCuenta, esAtras);
    }

    public void irAEscribirNombreYApellidoFragment(boolean esAtras) {
        if (!esAtras) {
            fragmentoEscribirNombreYApellido = new LoginIngresaNombreYApellidoFragment();
        }
        reemplazarFragmento(fragmentoEscribirNombreYApellido, esAtras);
    }

    public void irALoginElegiTuContrasenia(boolean esAtras) {
        if (!esAtras) {
            fragmentoLoginElegiTuContrasenia = new LoginElegiTuContraseniaFragment();
        }
        reemplazarFragmento(fragmentoLoginElegiTuContrasenia, esAtras);
    }

    public void irAIngresaElCodigoFragment(boolean esAtras) {
        if (!esAtras) {
            fragmentoIngresaElCodigo = new LoginIngresaCodigoFragment();
        }
        reemplazarFragmento(fragmentoIngresaElCodigo, esAtras);
    }

    public void irALoginOlvideMiContrasenaFragment(boolean esAtras) {
        if (!esAtras) {
            fragmentoLoginOlvideMiContrasena = new LoginOlvideMiContrasenaFragment();
        }
        reemplazarFragmento(fragmentoLoginOlvideMiContrasena, esAtras);
    }

    public void irALoginRestableceTuContrasenaFragment(boolean esAtras) {
        if (!esAtras) {
            loginRestableceTuContrasenaFragment = new LoginRestableceTuContrasenaFragment();
        }
        reemplazarFragmento(loginRestableceTuContrasenaFragment, esAtras);
    }

    public void irALoginIngresarPassword(boolean esAtras) {
        if (!esAtras) {
            fragmentoLoginIngresaPasswordFragment = new LoginIngresaPasswordFragment();
        }
        reemplazarFragmento(fragmentoLoginIngresaPasswordFragment, esAtras);
    }

    public void irALoginRespuestaRestableceTuContrasenaFragment(boolean esAtras) {
        if (!esAtras) {
            fragmentoLoginRespuestaRestableceTuContrasenaFragment = new LoginRespuestaRestableceTuContrasenaFragment();
        }
        reemplazarFragmento(fragmentoLoginRespuestaRestableceTuContrasenaFragment, esAtras);
    }

    public void irALoginExpiroContrasenaFragment(boolean esAtras) {
        if (!esAtras) {
            fragmentoLoginExpiroContrasenaFragment = new LoginExpiroContrasenaFragment();
        }
        reemplazarFragmento(fragmentoLoginExpiroContrasenaFragment, esAtras);
    }

    /**
     * Volver a la pantalla/fragment en la que se estuvo antes
     */
    private void volverALaPantallaCorrespondiente(int tipo){
        // Maps the code from setBackPressedFragment to the screen to show, always with the back
        // animation. Several codes share a target: 2, 5, 6 and 9 go to email login, 8 and 10 to
        // password entry, and 0 and 13 to the main screen. Codes 1 and 7 do nothing, so back keeps
        // the current screen. Any unlisted code, e.g. 15, falls to the default back behaviour,
        // which can finish the activity.
        switch (tipo){
            case 0:
                irAPantallaPrincipalFragment(true);
                break;
            case 1:
            case 7:
                break;
            case 2:
                irALoginConEmail(true);
                break;
            case 3:
                irACrearCuentaFragment(true);
                break;
            case 4:
                irAEscribirNombreYApellidoFragment(true);
                break;
            case 5:
                irALoginConEmail(true);
                break;
            case 6:
                irALoginConEmail(true);
                break;
            case 8:
                irALoginIngresarPassword(true);
                break;
            case 9:
                irALoginConEmail(true);
                break;
            case 10:
                irALoginIngresarPassword(true);
                break;
            case 11:
                irALoginOlvideMiContrasenaFragment(true);
                break;
            case 12:
                irALoginExpiroContrasenaFragment(true);
                break;
            case 13:
                irAPantallaPrincipalFragment(true);
                break;
            case 14:
                irALoginRestableceTuContrasenaFragment(true);
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Smartlock read and save resolutions' request codes are passed on, and only
        // to actual, so a fragment must have been shown before either result arrives.
        if (requestCode == LoginBaseFragment.RC_READ || requestCode == LoginBaseFragment.RC_SAVE) {
            actual.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static boolean contraseniaActualizadaOK = false;

    private void getTypeTeaserNotaCerrada() {
        // Only an intent type equal to T in any case is copied to the static teaser field shared
        // by all LoginBaseFragment instances. A null or different type leaves teaser untouched.
        if (getIntent().getType() != null && getIntent().
                getType().
                equalsIgnoreCase("T")) {
            LoginBaseFragment.teaser = getIntent().getType();
        }
    }
}

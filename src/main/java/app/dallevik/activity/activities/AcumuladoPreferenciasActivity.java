/*
 * Screen that shows the user's accumulated preferences ("Lo que sigo"). Depending on intent
 * extras, it may first send the user to login (request 110) or to a tutorial (request 160).
 * onActivityResult turns their results into flags. onResume reads those flags to build the list,
 * close the screen or redraw the existing fragment. The fragment is always placed under
 * FRAGMENT_TAG so later passes can find it again.
 */
package app.dallevik.activity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.fragments.AcumuladoPreferenciasFragment;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemMenu;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasLN;
import app.dallevik.activity.util.Preferencias.PreferenciasMenu;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.nota.contenidos.model.Constante;

import java.util.List;
import java.util.Objects;

public class AcumuladoPreferenciasActivity extends BaseActivity {
    public static final String LOG_TAG = AcumuladoPreferenciasActivity.class.getSimpleName();
    public static final String FRAGMENT_TAG = "AcumuladoDePreferencias";
    /**
     * Section name written to the application object in onCreate. onResume writes it again if the
     * stored section differs ignoring case.
     */
    public String seccionActual;
    /**
     * Set by a login result of 130 and consumed, then reset, by the next onResume.
     */
    public boolean meLoguieCorrectamente;
    /**
     * Set when a note opened from this list returns the preferences result code. onResume then
     * asks the existing fragment to redraw.
     */
    public boolean renderizarListadoActualizado;
    public String pathAnalytics;
    /**
     * True once the list has been built by any path. onResume uses it to decide whether it still
     * has to build or close.
     */
    public boolean seInicializoAcumulado;

    public AcumuladoPreferenciasActivity() {
        super();
        seccionActual = "AcumuladoPreferencias";
        pathAnalytics = "";
        seInicializoAcumulado = false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_acumulado_preferencias;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.acumulado;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomLog.i(LOG_TAG, "Se crea el activity....");

        boolean desdeNotificacion = getIntent().getBooleanExtra("KEY_NOTIFICACION_PREFERENCIAS", false);
        // The analytics path depends only on whether the screen was opened from a notification.
        // onResume reuses it to register the current screen.
        pathAnalytics = desdeNotificacion ? "acumulado/personalizacion/alertas" : "acumulado/personalizacion/";
        trackearPantalla(pathAnalytics);
        MetricasUtils.medirEventoView("-", (desdeNotificacion) ? "Acumulado de Preferencias desde Notificación" : "Acumulado de Preferencias", LOG_TAG, "");

        //Habilito el comportamiento del botón Home.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        boolean debeValidarLogueado = getIntent().getBooleanExtra("debe_validar_usuario_logueado", false);
        boolean debeMostrarTutorialAntesDelAcumulado = getIntent().getBooleanExtra("mostrar_tutorial", false);

        // Login takes priority over the tutorial when both extras are set. Only the third branch
        // builds the list immediately.
        if (debeValidarLogueado) {
            try {
                // The login screen is resolved by class name at run time. If that class is absent,
                // only the stack trace is printed and nothing is built. The next onResume then
                // finds debeValidarLogueado still set and closes the screen.
                startActivityForResult(new Intent(this, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity")), 110);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (debeMostrarTutorialAntesDelAcumulado) {
            startActivityForResult(new Intent(this, PreferenciasTutorialActivity.class), 160);
        } else {
            seInicializoAcumulado = true;
            inicializarAcumuladoPreferencia("Lo que sigo", false, View.INVISIBLE);
            instanciarFragmento();
        }
        this.getDalleVikApplication().setSeccionActual(seccionActual);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CustomLog.i(LOG_TAG, "Regresamos del login");

        // onActivityResult runs before onResume. A 130 result from login lets onResume build the
        // list, and 140 closes the screen. Tutorial result 150 also closes it. A note's
        // ACCESO_NOTA_DESDE_PREFERENCIAS_RESULT_CODE for request 200 marks the list for redraw.
        if (requestCode == 110) {
            if (resultCode == 130) {
                meLoguieCorrectamente = true;
            } else if (resultCode == 140) {
                finish();
            }
        } else if (requestCode == 160 && resultCode == 150) {
            finish();
        } else if (requestCode == 200 && resultCode == Constante.ACCESO_NOTA_DESDE_PREFERENCIAS_RESULT_CODE) {
            renderizarListadoActualizado = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalyticsUtils.registrarPantallaActual(this, pathAnalytics);

        List<ItemMenu> menuItems = PreferenciasMenu.obtener(this);

        if (menuItems != null) {
            // Highlights the "LO QUE SIGO" entry in the side menu. This is skipped when no menu
            // items are available.
            marcarPosicionMenu(menuItems, "LO QUE SIGO", null, null, null);
        }

        DalleVikApplication dalleVik = this.getDalleVikApplication();
        if (!dalleVik.getSeccionActual().equalsIgnoreCase(seccionActual)) {
            dalleVik.setSeccionActual(seccionActual);
        }

        // After login, a user with no saved preferences gets the tutorial, and the third argument
        // becomes View.GONE instead of View.INVISIBLE.
        if (meLoguieCorrectamente) {
            // The flag is cleared before building, so a later onResume does not rebuild or
            // relaunch the tutorial.
            meLoguieCorrectamente = false;
            seInicializoAcumulado = true;
            if (PreferenciasLN.obtenerPreferenciasUsuarioCount(this) > 0) {
                inicializarAcumuladoPreferencia("Lo que sigo", false, View.INVISIBLE);
            } else {
                inicializarAcumuladoPreferencia("Lo que sigo", false, View.GONE);
                Intent mostrarTutorial = new Intent(this, PreferenciasTutorialActivity.class);
                startActivityForResult(mostrarTutorial, 160);
            }

            instanciarFragmento();
        }

        // This is reached when no earlier path built the list. For example, login returned a code
        // other than 130 or 140, or the tutorial closed with a code other than 150. The original
        // extras are read again, and if either is set the screen closes instead of showing a list
        // the user never got to.
        if (!seInicializoAcumulado) {
            boolean debeValidarLogueado = getIntent().getBooleanExtra("debe_validar_usuario_logueado", false);
            boolean debeMostrarTutorialAntesDelAcumulado = getIntent().getBooleanExtra("mostrar_tutorial", false);
            if (debeValidarLogueado || debeMostrarTutorialAntesDelAcumulado) {
                finish();
            } else {
                seInicializoAcumulado = true;
                inicializarAcumuladoPreferencia("Lo que sigo", false, View.INVISIBLE);
                instanciarFragmento();
            }
        }

        if (renderizarListadoActualizado) {
            // The lookup uses the same tag as instanciarFragmento. It returns null if no fragment
            // has been committed under that tag yet, in which case nothing is redrawn.
            AcumuladoPreferenciasFragment fragment = ((AcumuladoPreferenciasFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG));

            if (fragment != null) {
                fragment.redibujarElAcumulado();
            }
        }
    }

    /**
     * Uses replace rather than add, so building twice leaves a single fragment in the container.
     * The commit is asynchronous, so the fragment is not findable by tag until the transaction
     * executes.
     */
    private void instanciarFragmento() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AcumuladoPreferenciasFragment acumuladoPreferenciasFragment = AcumuladoPreferenciasFragment.newInstance();
        transaction.replace(R.id.contenedor_preferencias_usuario, acumuladoPreferenciasFragment, FRAGMENT_TAG);
        transaction.commit();
    }
}

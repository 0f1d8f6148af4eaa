/*
 * Runs the app's main screen, a bottom navigation bar whose tab selections swap fragments in one
 * container through FragmentHelper, with the class shown now kept in actualFragmentClass. onCreate
 * reads configuration, menu and switch JSON from the launching intent, applies the switches at
 * once and leaves the configuration and menu to configurarMenu on each onResume, then selects a
 * starting tab and sends push or deep-link extras through onNewIntent. The static itemSelected and
 * iconBuzon hold the chosen tab and the inbox-icon flag, while the application object holds the
 * audio news service, the speech controller and the current section label. The activity also binds
 * that service, re-logs in when needed, and shows a one-time popup and a tooltip.
 */
package app.dallevik.activity.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoNavBar;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Presenters.NavBarPresenter;
import app.dallevik.activity.CoreMVP.Views.fragments.AcumuladoPreferenciasFragmentMVP;
import app.dallevik.activity.CoreMVP.Views.fragments.myNotes.MyNotesFragment;
import app.dallevik.activity.CoreMVP.Views.fragments.portada.PortadaPrincipalesFragmentMVP;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.login.APICallbackConToken;
import app.dallevik.activity.api.login.LoginAPI;
import app.dallevik.activity.api.login.respuestas.RespuestaRelogin;
import app.dallevik.activity.fragments.MenuNavBarFragment;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Configuracion;
import app.dallevik.activity.model.SwitchFuncionalidad;
import app.dallevik.activity.notificaciones.model.TopicoNotificaciones;
import app.dallevik.activity.model.Version;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.services.AudioNewsOnConnectedCallback;
import app.dallevik.activity.services.AudioNewsOnDisconnectedCallback;
import app.dallevik.activity.util.BottomNavigationViewHelper;
import app.dallevik.activity.util.ConfiguracionUtils;
import app.dallevik.activity.util.FacebookUtils;
import app.dallevik.activity.util.FragmentHelper;
import app.dallevik.activity.util.LoginUtils;
import app.dallevik.activity.util.MyNotesUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasMenu;
import app.dallevik.activity.util.Preferencias.PreferenciasRepositorios;
import app.dallevik.activity.util.Preferencias.PreferenciasVersion;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.util.tts.CustomSpeechController;
import app.dallevik.clublanacion.utils.UtilsHomeClub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Static import: the inherited field "app" hides the "app" package in qualified names
import static app.dallevik.loginln.loginUtils.LoginUtils.borrarDatosDeUsuario;

/**
 * Receives the audio service's bind and disconnect callbacks, and the presenter's Boolean result
 * through MainView.
 */
public class BottonNavegationMainActivity extends BaseActivity implements AudioNewsOnConnectedCallback
        , AudioNewsOnDisconnectedCallback, MainView<Boolean> {

    public static final String LOG_TAG = BottonNavegationMainActivity.class.getSimpleName();
    //Fragments
    public FragmentHelper fragmentHelper;
    /**
     * Fully qualified name of the fragment now shown. It is written only by loadFragment, and is
     * read by onBackPressed and changeIconNovedadesNavBar.
     */
    public String actualFragmentClass;

    @BindView(R.id.activity_portada_contenedor_fragment)
    public FrameLayout activity_portada_contenedor_fragment;

    @BindView(R.id.navigation_portada)
    public RelativeLayout mRootLayout;

    public ToolTipsManager mToolTipsManager;
    @BindView(R.id.actvitity_botton_navegation_main_view)
    public View mBottomView;

    /**
     * Start count from the "cantInicioSesion" extra, 0 when absent. apareceTooltip shows the
     * tooltip only when it is neither 0 nor -1, then sets it to 0 so the same instance shows it
     * once.
     */
    public int cantInicio;

    //NavigationBar.
    public static MenuItem itemSelected;
    /**
     * Cached result of navigation.getMenu(), read by changeItemIcon and the advance-push branch.
     */
    public Menu menu;
    public final String navigationSelected = " ";
    /**
     * Application context rather than the activity, used for preference, analytics and
     * configuration calls.
     */
    public Context context;
    @BindView(R.id.navigation)
    public BottomNavigationView navigation;
    //RecyclerView
    public RecyclerView recyclerView;

    /**
     * Static inbox flag set by changeIconNovedadesNavBar and passed to the presenter for every
     * unselected item when icons are redrawn.
     */
    public static boolean iconBuzon;

    /**
     * Set true on each onResume and cleared by obtenerPreferenciasDelUsuario once it has run for a
     * logged-in, confirmed user.
     */
    public boolean ejecutarTareasProgramadas;
    /**
     * Becomes true after onFinishDisconnectService rebinds the service. From then on onResume
     * stops registering the disconnect callback and later disconnects do not rebind.
     */
    public boolean servicioIniciadoEnPortada;

    public List<TopicoNotificaciones> topicosFinales;

    /**
     * Created in onCreate with this activity as its view. It redraws tab icons, reports back
     * through OnResponseSuccess or OnResponseFailure, and is released in onDestroy.
     */
    public ContratoNavBar.presenter presenter;
    /**
     * Version tags and raw JSON taken from the launching intent. Each is null when its extra is
     * missing, and that skips the step that uses it.
     */
    public String vConfiguracionNueva, vConfiguracionTopicosNueva, vConfiguracionSwitchesNueva;
    public String configuracionNueva, configuracionTopicosNueva, menuNueva, configuracionSwitchesNueva;

    /**
     * Opens the club app by package. Any exception, including ActivityNotFoundException when no
     * app handles the intent, falls back to the store page.
     */
    private void irAClubDalleVikApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.clublanacion");
            startActivity(intent);
        } catch (Exception e) {
            irAlStoreClub();
        }
    }

    /**
     * Tries the market: URI, which a store app handles. If no activity can handle it, the same
     * listing opens as an https page.
     */
    private void irAlStoreClub() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.clublanacion")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.clublanacion")));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with @BindView stay null until this runs, so it must come before
        // guardarMenuDeNavegacion and every use of navigation.
        ButterKnife.bind(this);
        FacebookUtils.obtenerSHA1DeDesarrollo(this);
        context = getApplicationContext();
        // The inherited app field must be set before inicializarSpeechController and
        // bindearServicioAudioNews, since both read and write its fields.
        app = getDalleVikApplication();
        presenter = new NavBarPresenter((MainView<Boolean>) this, this);
        guardarMenuDeNavegacion();
        fragmentHelper = new FragmentHelper();
        String versionesString = null;
        // The keys differ from the field names for topics and switches ("vTopicosNueva",
        // "vSwitchesNueva").
        versionesString = getIntent().getStringExtra("versionesString");
        configuracionNueva = getIntent().getStringExtra("configuracionNueva");
        configuracionTopicosNueva = getIntent().getStringExtra("configuracionTopicosNueva");
        menuNueva = getIntent().getStringExtra("menuNueva");
        configuracionSwitchesNueva = getIntent().getStringExtra("configuracionSwitchesNueva");
        vConfiguracionNueva = getIntent().getStringExtra("vConfiguracionNueva");
        vConfiguracionTopicosNueva = getIntent().getStringExtra("vTopicosNueva");
        vConfiguracionSwitchesNueva = getIntent().getStringExtra("vSwitchesNueva");
        cantInicio = getIntent().getIntExtra("cantInicioSesion", 0);
        // Switches are applied here at once, while the configuration and menu strings wait for
        // configurarMenu in onResume.
        if (configuracionSwitchesNueva != null)
            configurarFuncionalidades();
        // Version JSON is parsed only when present and non-empty.
        if (versionesString != null && !versionesString.equals(""))
            ConfigurarMensajeCustom(versionesString);
        BottomNavigationViewHelper.removeShiftMode(navigation);
        // A null tint list shows the icons in their own colors, so the icons the presenter swaps
        // in appear unchanged.
        navigation.setItemIconTintList(null);
        // Must be set before confirmarFragmentCorrespondiente, because setSelectedItemId calls
        // this listener, and the listener loads the first fragment and sets itemSelected.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // May be null when the layout has no such view; backToTop checks for that.
        recyclerView = findViewById(R.id.recycler);
        confirmarFragmentCorrespondiente();
        inicializarSpeechController();
        bindearServicioAudioNews();
        checkGeoNotificacionesActives();
        // Sends the launch intent through the same push and deep-link handling as later intents.
        // It runs after a tab is selected, so itemSelected and actualFragmentClass are already
        // set.
        onNewIntent(getIntent());

        // The login screen is looked up by class name at runtime and started with request code
        // 110, which onActivityResult handles. If the class is missing, only the stack trace is
        // printed.
        if (getIntent().hasExtra("BUNDLE_IR_A_LOGIN")) {
            try {
                Class loginActivity = Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity");
                Intent loginIntent = new Intent(this, loginActivity);
                startActivityForResult(loginIntent, 110);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The Mobile Ads SDK starts with an empty completion listener, so nothing here waits for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        checkPrimeraIntalacionParaTopicos();
    }

    /**
     * Extras are checked in order, irSecciones, then irSettings, then irHome. Any intent without
     * them, or with them false, also lands on home.
     */
    private void confirmarFragmentCorrespondiente() {
        if (getIntent().getBooleanExtra("irSecciones", false)) {
            navigation.setSelectedItemId(R.id.navegation_secciones);
        } else {
            if (getIntent().getBooleanExtra("irSettings", false)) {
                navigation.setSelectedItemId(R.id.navigation_profile);
            } else {
                if (getIntent().getBooleanExtra("irHome", false)) {
                    navigation.setSelectedItemId(R.id.navigation_home);
                } else {
                    navigation.setSelectedItemId(R.id.navigation_home);
                }
            }
        }
    }

    /**
     * A TypeToken carries the generic list type that erasure would drop. Switches are applied
     * first, then their version tag is stored.
     */
    private void configurarFuncionalidades() {
        List<SwitchFuncionalidad> switches = null;
        Gson gson = new GsonBuilder().create();
        Type ListType = new TypeToken<List<SwitchFuncionalidad>>() {
        }.getType();
        switches = gson.fromJson(configuracionSwitchesNueva, ListType);
        ConfiguracionUtils.activarDesactivarFuncionalidades(context, switches);
        ConfiguracionUtils.guardarDatosDeSwitches(context, vConfiguracionSwitchesNueva);
    }

    /**
     * The tooltip is posted 2 s later only when the stored start count is below 4, so a count of 3
     * schedules it and 4 does not. The popup flag reads false until the popup has been shown once,
     * and it is stored as true right after.
     */
    private void checkPrimeraIntalacionParaTopicos() {
        if (PreferenciasVersion.obtenerConteoInicioApp(this) < 4) {
            // The no-arg Handler uses the current thread's looper, the main thread in onCreate, so
            // the tooltip is built on the UI thread.
            new Handler().postDelayed(this::apareceTooltip, 2000);
        }
        if (!PreferenciasNotificaciones.obtenerEsPrimeraInstalacion(this)) {
            //se muestra el popup...
            mostrarPopup();
            PreferenciasNotificaciones.guardarEsPrimeraInstalacion(this, true);
        }
    }

    private void mostrarPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.title_popup_permisos));
        builder.setCancelable(true);
        builder.setPositiveButton("Cerrar",
                (dialog, id) -> dialog.cancel());
        builder.show();
    }

    /**
     * Turns location updates on or off to match the stored subscription state of the geo topic.
     */
    private void checkGeoNotificacionesActives() {
        final String TOPICO = "clublanacion_geo";
        boolean topicoActivo = PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, TOPICO);
        DalleVikApplication.activeLocationUpdates(topicoActivo);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the activity's intent so later getIntent calls see the newest one.
        setIntent(intent);
        CustomLog.i(LOG_TAG, "onNewIntent");

        // A home deep link wins over any push extras. The "deep_link" label is set before home is
        // selected, so the listener's page-view check compares against it.
        if (intent.hasExtra("KEY_DEEPLINK_HOME")) {
            getDalleVikApplication().setSeccionActual("deep_link");
            navigation.setSelectedItemId(R.id.navigation_home);
        } else {
            accederAlActivityCorrespondienteLuegoDePush(intent);
        }
    }

    /**
    * Setea el Menu para poder trabajar con los iconos mas adelante.
    */

    private void guardarMenuDeNavegacion(){
        this.menu = navigation.getMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The menu is cached again before any case uses navigation.
        guardarMenuDeNavegacion();
        switch (requestCode) {
            case 100:
                // Code 100: only a successful result goes on to the location permission step.
                if (resultCode == Activity.RESULT_OK) {
                    UtilsHomeClub.Companion.permissionLocation(this, this);
                }
                break;

            case 110:
                // Code 110 is the login started from onCreate. Success opens the settings tab,
                // clears the inbox flag and refreshes the menu fragment in mode 0. Any other
                // result reselects the tab still held in itemSelected.
                if (resultCode == Activity.RESULT_OK) {
                    navigation.setSelectedItemId(R.id.navigation_profile);
                    changeIconNovedadesNavBar(false);
                    fragmentHelper.updateFragment
                            (getSupportFragmentManager(), MenuNavBarFragment.class.getName(), 0);
                } else {
                    navigation.setSelectedItemId(itemSelected.getItemId());
                }
                break;
            case 160:
                // Code 160: only result code 150 loads the preferences fragment, but the menu
                // fragment is refreshed for any result.
                if (resultCode == 150){

                    loadFragment(AcumuladoPreferenciasFragmentMVP.class.getName(), -1);
                }
                fragmentHelper.updateFragment(getSupportFragmentManager(),
                        MenuNavBarFragment.class.getName(),
                        0);
                break;

        }
    }

    /**
     * Push extras are checked in order and the first match wins. Only the note, advance and
     * preference branches set seEnvioEvento, so only they send the opened-notification event. The
     * club and my-notes extras just switch tabs, and only while navigation is bound.
     */
    private void accederAlActivityCorrespondienteLuegoDePush(Intent intent) {
        if (intent != null) {
            boolean seEnvioEvento = false;
            if (intent.hasExtra("KEY_NOTIFICACION_BOMBA")) {
                CustomLog.i("PUSH", "Notificacion nota bomba");
                irANota(intent);
                seEnvioEvento = true;
            } else if (intent.hasExtra("KEY_NOTIFICACION_ANTICIPO")) {
                // Index 0 is taken as the home item. The icon and fragment change directly, and
                // the list scrolls up if home was already selected. itemSelected is updated before
                // setSelectedItemId, so the listener sees home as the previous item and takes its
                // scroll-to-top path.
                MenuItem item = menu.getItem(0);
                changeItemIcon(item);
                loadFragment(PortadaPrincipalesFragmentMVP.class.getName(), -1);
                if (itemSelected != null && itemSelected.getTitle().equals(item.getTitle())) {
                    backToTop();
                }
                itemSelected = item;
                navigation.setSelectedItemId(item.getItemId());
                // This label replaces the "Home" that the listener has just set.
                getDalleVikApplication().setSeccionActual("notificacion");
                seEnvioEvento = true;
            } else if(intent.hasExtra("KEY_NOTIFICACION_PREFERENCIAS")) {
                CustomLog.i("PUSH", "Notificación de preferencias");
                irAlAcumuladoDePreferencias();
                seEnvioEvento = true;
            }else if(intent.hasExtra("BUNDLE_IR_A_CLUB") && navigation != null){
                navigation.setSelectedItemId(R.id.navigation_club);
            }else if(intent.hasExtra("KEY_DEEPLINK_MY_NOTES") && navigation != null){
                navigation.setSelectedItemId(R.id.navigation_my_notes);
            }
            if (seEnvioEvento) {
                FirebaseAnalyticsUtils.trackEventPush(obtenerNotaParaTrackearEvento(intent),
                        "notificacion_abierta");
            }
        }
    }

    /**
     * Builds a Nota used only for the analytics event. Missing id, title or type extras leave
     * those fields null, and a missing url becomes "N/A".
     */
    private Nota obtenerNotaParaTrackearEvento(Intent intent) {
        Nota nota = new Nota();
        nota.setId(intent.getStringExtra("NOTA_ID"));
        nota.setTitulo(intent.getStringExtra("NOTA_TITULO"));
        nota.setTipo(intent.getStringExtra("NOTA_TIPO"));
        if (intent.getStringExtra("url") != null) {
            nota.setUrl(intent.getStringExtra("url"));
        } else {
            nota.setUrl("N/A");
        }
        return nota;
    }

    /**
     * The preference summary is reached through the profile tab.
     */
    private void irAlAcumuladoDePreferencias() {
        navigation.setSelectedItemId(R.id.navigation_profile);
    }

    private void irANota(Intent intent) {

        final String id = intent.getStringExtra("NOTA_ID");
        // A missing NOTA_ID makes requireNonNull throw NullPointerException before any screen
        // opens. The numeric key is computed on both paths but used only by the local screen.
        Long key = NotaUtils.getIdNota(Objects.requireNonNull(id));
        Intent intentNota = intent;
        // Ids that carry the site prefix open the article screen of the other module, with the
        // prefix stripped. If that class is not found, the error is logged and nothing is started.
        if (id.contains("https://www.newsportal.example/")) {
            try {

                intentNota = new Intent(this, Class.forName("app.dallevik.nota.contenidos.view.NotaActivity"));
                intentNota.putExtra("origin", "deep_link");
                intentNota.putExtra("NOTA_ID", id.replace("https://www.newsportal.example/", ""));
                intentNota.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
        } else {
            // Other ids open the local article screen with a one-item list holding the numeric key
            // as text and an empty section.
            List<String> notas = new ArrayList<>();
            notas.add(String.valueOf(key));
            intentNota = new Intent(this, NotaActivity.class);
            intentNota.putExtra("origin", "deep_link");
            intentNota.putExtra("NOTA_ID", String.valueOf(key));
            intentNota.putExtra("SECTION","");
            // The cast selects the Serializable overload of putExtra; ArrayList is serializable.
            intentNota.putExtra("NOTA_LIST", (Serializable) notas);

        }
        startActivity(intentNota);
    }

    /**
     * The helper receives the class being left before actualFragmentClass is overwritten.
     * Directions used here are -1 for home and preferences, 0 for profile, 1 for sections and 2
     * for my notes.
     */
    private void loadFragment(String className, int direction) {
        fragmentHelper.showFragment(getSupportFragmentManager(), className, actualFragmentClass, this, direction);
        actualFragmentClass = className;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Inherited flag, set true on every resume.
        hacerRequestsEnBackground = true;
        if (app == null) {
            app = getDalleVikApplication();
        }
        // The activity registers itself on every resume to receive the bind callback. The
        // disconnect callback is registered only while the service has not yet been rebound by
        // this activity.
        app.setCallBackOnServiceConnected(this);
        if (!servicioIniciadoEnPortada) {
            if (app.mService != null)
                app.mService.setCallbackOnServiceDisconnected(this);
        }
        guardarMenuDeNavegacion();
        // onResume already runs on the UI thread, so runOnUiThread runs the relogin check at once,
        // before the lines below.
        runOnUiThread(this::reloguearSiEsNecesario);


        ejecutarTareasProgramadas = true;
        obtenerPreferenciasDelUsuario();


        // The page name is the selected tab's title. For Mis notas the stored section stays as it
        // was. For any other tab whose title differs, a page view is sent with the old section and
        // the new title. For example, from "Secciones" to "Home" it sends ("home", "Secciones",
        // "Home") and the stored section becomes "Home".
        String seccionParaEvento = itemSelected.getTitle().toString();

        FirebaseAnalyticsUtils.registrarPantallaActual(this, seccionParaEvento);
        /**
        * CASO ESPECIAL PARA LA SECCIÓN DE MIS NOTAS...
         * Cuando el actualmente visible es: Mis Notas,
         * en el campo seccion_actual de page view de firebase
         * se debe colocar la seccion que se vio antes de entrar a mis notas.
         */
        if (itemSelected.getTitle().toString().equalsIgnoreCase("Mis notas")){
            seccionParaEvento = getDalleVikApplication().getSeccionActual();
        } else {
            if (itemSelected != null && !itemSelected.getTitle().toString().equals(app.getSeccionActual())) {
                FirebaseAnalyticsUtils.trackearPageView(
                        "home", app.getSeccionActual(), itemSelected.getTitle().toString(), context);
            }
        }
        app.setSeccionActual(seccionParaEvento);
        // Configuration and menu are applied on every resume while their strings are non-null, not
        // only the first time.
        configurarMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void obtenerPreferenciasDelUsuario() {
        // Runs once per resume for a logged-in, confirmed user. A user who has just logged in gets
        // the preference-notification flag turned on.
        if (elUsuarioEstaLogueadoYConfiramdo(context) && ejecutarTareasProgramadas) {
            if (PreferenciasLogin.obtenerRecienLogeado(context)) {
                PreferenciasConfiguracion.guardarNotificacionPreferencias(context, true);
            }
            ejecutarTareasProgramadas = false;
        }
    }

    /**
     * Saves the previous item id for the analytics event and swaps itemSelected before the switch.
     * Returning true marks the item as selected; an unknown id returns false and the selection
     * stays.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int previousItemId = 0;
            if (itemSelected != null)
                previousItemId = itemSelected.getItemId();
            FirebaseAnalyticsUtils.navBarItemEvent(item.getItemId(), previousItemId);
            MenuItem itemAnterior = itemSelected;
            itemSelected = item;

            switch (item.getItemId()) {
                case R.id.navigation_home:

                    changeItemIcon(item);

                    loadFragment(PortadaPrincipalesFragmentMVP.class.getName(), -1);

                    // Reselection is detected by equal titles. Selecting home again scrolls the
                    // front page to the top; coming from another tab refreshes it instead.
                    if (itemAnterior != null && itemAnterior.getTitle().equals(item.getTitle())) {
                        PortadaPrincipalesFragmentMVP fragment = (PortadaPrincipalesFragmentMVP)
                                getSupportFragmentManager().findFragmentByTag(PortadaPrincipalesFragmentMVP.class.getName());
                        if (fragment != null) {
                            fragment.scrollToTop();
                        }
                    } else
                        fragmentHelper.updatePortadaFragment(getSupportFragmentManager());

                    // The page view uses the lowercased previous section, and only when it differs
                    // from the new title. The label then becomes "Home".
                    if (itemSelected != null && !itemSelected.getTitle().equals(app.getSeccionActual())) {
                        FirebaseAnalyticsUtils.trackearPageView(
                                "home", app.getSeccionActual().toLowerCase(), itemSelected.getTitle().toString(), context);
                    }

                    app.setSeccionActual("Home");

                    return true;

                case R.id.navegation_secciones:
                    changeItemIcon(item);

                    // Sections and profile load the same MenuNavBarFragment, with mode 1 or 0, and
                    // the label is set before the fragment loads.
                    app.setSeccionActual("Secciones");
                    loadFragment(MenuNavBarFragment.class.getName(), 1);
                    fragmentHelper.updateFragment
                            (getSupportFragmentManager(), MenuNavBarFragment.class.getName(),
                                    1);

                    return true;

                case R.id.navigation_profile:
                    changeItemIcon(item);

                    app.setSeccionActual("Ajustes");

                    loadFragment(MenuNavBarFragment.class.getName(), 0);
                    fragmentHelper.updateFragment
                            (getSupportFragmentManager(), MenuNavBarFragment.class.getName(),
                                    0);

                    return true;
                case R.id.navigation_my_notes:
                    changeItemIcon(item);

                    loadFragment(MyNotesFragment.class.getName(), 2);

                    fragmentHelper.updateFragment
                            (getSupportFragmentManager(), MyNotesFragment.class.getName(),
                                2);

                    // Selecting my notes again scrolls it to the top. A page view is sent only
                    // when a note tab is selected. The section label is not changed here, so
                    // onResume's special case keeps the previous section.
                    if (itemAnterior != null && itemAnterior.getTitle().equals(item.getTitle())){
                        MyNotesFragment fragment = (MyNotesFragment)
                                getSupportFragmentManager().findFragmentByTag(MyNotesFragment.class.getName());
                        if (fragment != null)
                            fragment.scrollToTop();
                    }
                    if (itemSelected != null && !itemSelected.getTitle().equals(app.getSeccionActual())
                    && !MyNotesUtils.Companion.getSelectedNoteTab().equals(""))
                        FirebaseAnalyticsUtils.trackearPageView("Mis notas", app.getSeccionActual().toLowerCase(),
                                "Mis notas", context);
                    return true;
            }
            return false;
        }
    };


    private void changeItemIcon(MenuItem item) {
        // The count comes from navigation.getMenu(), but items are read from the cached menu
        // field. Both refer to the same menu once guardarMenuDeNavegacion has run.
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            MenuItem itemAux = menu.getItem(i);
            if (item.getItemId() == itemAux.getItemId()) {
                // The selected item gets its selected icon; every other item gets the unselected
                // icon, with iconBuzon passed along.
                presenter.changeIconToSelected(item);
            } else {
                presenter.changeIconNoSelected(itemAux, iconBuzon);
            }
        }
    }

    private void configuracionRecibida(Configuracion configuracion) {
        // The version tag is stored even when parsing gave null. A null configuration only blanks
        // the comments message and leaves comment dates and repository URLs as they were.
        ConfiguracionUtils.guardarVersionDeConfiguracionRecibida(context, vConfiguracionNueva);
        if (configuracion != null) {
            PreferenciasConfiguracion.guardarConfiguracionDeComentarios(
                    context, configuracion.getComentariosCerradosDesde(), configuracion.getComentariosCerradosHasta());

            PreferenciasConfiguracion.guardarConfiguracionDeComentariosMensaje(context, configuracion.getComentariosMensaje());

            PreferenciasRepositorios.guardar(context, configuracion.getUrl_bases());
        }else{
            PreferenciasConfiguracion.guardarConfiguracionDeComentariosMensaje(context, "");
        }



    }

    /**
     * Applies configuration and menu only when their strings came in the launching intent.
     */
    private void configurarMenu() {
        if (configuracionNueva != null) {
            configurarApp();
        }
        if (menuNueva != null) {
            //SE REEMPLAZAN SECCIONES
           PreferenciasMenu.guardar(this, menuNueva);
        }
    }

    public void reloguearSiEsNecesario() {
        // Runs only when the stored login state is true, relogin is due and the
        // "relogin_timestamp" feature is on.
        if (PreferenciasLogin.obtenerEstado(this)) {
            try {
                if (LoginUtils.validarSiHayQueReloguear(this)
                        && PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(this, "relogin_timestamp")){
                    LoginAPI.getInstance().relogin(PreferenciasLogin.obtenerToken(this), PreferenciasLogin.obtenerXValue(this),
                            PreferenciasLogin.obtenerUsuarioUsuario(this), new APICallbackConToken<RespuestaRelogin>() {
                                @Override
                                public void exito(RespuestaRelogin relogin, String token, String xValue) {
                                    // A failed relogin clears user data and restarts this activity
                                    // in a fresh, cleared task with BUNDLE_IR_A_LOGIN, so its
                                    // onCreate opens the login screen. Network errors and no
                                    // connection do nothing.
                                    if (relogin.success()) {
                                        relogin.parsear(context, token, xValue);
                                    } else {
                                        borrarDatosDeUsuario(BottonNavegationMainActivity.this);
                                        startActivity(new Intent(BottonNavegationMainActivity.this, BottonNavegationMainActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                .putExtra("BUNDLE_IR_A_LOGIN", true));
                                    }
                                }

                                @Override
                                public void error() {

                                }

                                @Override
                                public void noHayConexion() {

                                }
                            });
                }
            } catch (Exception e) {
                // An exception while the request is being set up is only logged.
                CustomLog.e("relogin", e.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from any fragment other than the front page returns to home; only back on the front
        // page goes to the default behavior.
        if (!actualFragmentClass.equals(PortadaPrincipalesFragmentMVP.class.getName()))
            navigation.setSelectedItemId(R.id.navigation_home);
        else
            super.onBackPressed();
    }

    private void configurarApp() {
        Configuracion configuracion = null;
        Gson gson = new GsonBuilder().create();
        configuracion = gson.fromJson(configuracionNueva, Configuracion.class);
        // API URLs are rebuilt only after the new values have been stored.
        configuracionRecibida(configuracion);
        DalleVikAPI.armarUrlDesdeConfiguracion(context);
    }

    private void ConfigurarMensajeCustom(String versionesString) {
        Version version = new GsonBuilder().create().fromJson(versionesString, Version.class);
        // The parsed custom message and the latest store version are passed on, and
        // ConfiguracionUtils decides whether anything is shown.
        ConfiguracionUtils.mostrarMensajeCustomSiEsNecesario(this, version.getMensajeCustom(), version.getUltimaVersionGooglePlay());
    }

    /**
     * Called through the callback registered with setCallBackOnServiceConnected once the binding
     * completes.
     */
    @Override
    public void onFinishBind(AudioNewsBackgroundService.AudioNewsBackgroundServiceBinder service) {
        AudioNewsBackgroundService audioNewsBackgroundService = service.getService();
        ejecutarServicioVinculado(audioNewsBackgroundService);
    }

    /**
     * The service is stored on the application, given the speech controller singleton, and started
     * with the same intent used to bind, so it is also a started service and not only a bound one.
     */
    private void ejecutarServicioVinculado(AudioNewsBackgroundService audioNewsBackgroundService) {
        app.mService = audioNewsBackgroundService;
        app.mService.setSpeechController(CustomSpeechController.getInstance(this));
        startService(app.audioNewsService);
    }

    public void inicializarSpeechController() {
        app.customSpeechController = getDalleVikApplication().getSpeechController(this);
    }

    /**
     * Registers for bind callbacks again, then rebinds only once per instance and only when no
     * controller exists or volverInstanciar is set, as onDestroy sets it.
     */
    @Override
    public void onFinishDisconnectService() {
        app.setCallBackOnServiceConnected(this);
        if (!servicioIniciadoEnPortada) {
            if (app.customSpeechController == null || app.volverInstanciar) {
                inicializarSpeechController();
                bindearServicioAudioNews();
                app.volverInstanciar = false;
                servicioIniciadoEnPortada = true;
            }
        }
    }

    /**
     * The intent is kept on the application so ejecutarServicioVinculado can start the service.
     * Binding goes through the application object with BIND_AUTO_CREATE, which creates the service
     * if needed.
     */
    public void bindearServicioAudioNews() {
        app.audioNewsService = new Intent(this, AudioNewsBackgroundService.class);
        app.bindService(app.audioNewsService, app.serviceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void OnResponseSuccess(Boolean response) {
        // A true result from the presenter means there is news for the inbox icon; a failure
        // clears it.
        changeIconNovedadesNavBar(response);
    }

    @Override
    public void OnResponseFailure(String message) {
        changeIconNovedadesNavBar(false);
    }

    @Override
    public int getToolbarTitle() {
        return R.string.titulo_caja_videos_home;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown runs only while a service reference exists. It stops playback, unbinds, sets
        // volverInstanciar so a later instance rebinds, and stops and saves the speech settings.
        // An exception is logged and skips the remaining steps, but presenter.onDestroy still
        // runs.
        if (app.mService != null) {
            try {
                app.mService.cancelarReproduccion();
                app.unbindService(getDalleVikApplication().serviceConnection);
                app.volverInstanciar = true;
                getDalleVikApplication().mService.stopByUser = true;
                getDalleVikApplication().customSpeechController.stop();
                if (app.customSpeechController != null)
                    app.customSpeechController.saveTTSConfig();
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, e.toString());
            }
        }
        presenter.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_botton_navegation_main;
    }

    public void changeIconNovedadesNavBar(boolean isNovedades) {
        // True only when there is news and the preference summary is not shown; news while that
        // fragment is visible gives false.
        BottonNavegationMainActivity.iconBuzon = (isNovedades && !actualFragmentClass.equals(AcumuladoPreferenciasFragmentMVP.class.getName()));
    }

    public void apareceTooltip() {
        // Skipped for -1 and for 0, which is also the value set once the tooltip has been shown.
        if (cantInicio != -1) {
            if (cantInicio != 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                final int widthInPixels = displayMetrics.widthPixels;
                String title = getString(R.string.tooltip_my_notes);
                ToolTip toolTip;
                mToolTipsManager = new ToolTipsManager();

                ToolTip.Builder builder = new ToolTip.Builder(this, mBottomView, mRootLayout,
                        title, 0);

                builder.setAlign(0);
                // The tooltip is shifted right by an eighth of the screen width, for example 135
                // px on a 1080 px display.
                builder.setOffsetX(widthInPixels / 8);
                builder.setBackgroundColor(getResources().getColor(R.color.azul_tooltips));
                builder.setTextColor(getResources().getColor(R.color.blanco));

                toolTip = builder.build();
                mToolTipsManager.show(toolTip);
                // Any tooltip anchored on the navigation view is dismissed, and the new one is
                // dismissed after 10 s.
                mToolTipsManager.findAndDismiss(navigation);
                new Handler().postDelayed(
                        () -> mToolTipsManager.findAndDismiss(mBottomView), 10000);
                cantInicio = 0;
            }
        }


    }

    /**
     * Scrolls the list to its first item and fully expands the app bar, but only when the recycler
     * view exists.
     */
    private void backToTop() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.smoothScrollToPosition(recyclerView, null, 0);
            }
            AppBarLayout appbarLayout = ((AppBarLayout) findViewById(R.id.app_bar_layout_bottonnavBar));
            appbarLayout.setExpanded(true);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the tab-aware back handling first, then the default up handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Runs the splash-screen startup sequence: it fetches a version manifest, compares each
 * configuration section's version with the one stored in preferences, and downloads only the
 * sections that changed or are missing locally. Downloaded payloads go either into static fields
 * or into local databases. Each section owns a boolean flag that is set when its version is
 * unchanged or its download succeeds, and every success callback calls irAPortada, which launches
 * BottonNavegationMainActivity once the five gating flags are all true. Programs and trunk
 * channels are refreshed too, but they never hold back navigation. The presenter also performs
 * one-off startup tasks: EvdeNor registration, Datadog init, login cleanup and topic
 * subscriptions.
 */
package app.dallevik.activity.CoreMVP.Presenters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.room.Room;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoConfiguracion;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Interfaces.ResultListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Programas;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ProgramasItem;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Version;
import app.dallevik.activity.CoreMVP.Views.activities.SplashScreenActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.databases.AppDatabase;
import app.dallevik.activity.databases.EquipoDePrimera;
import app.dallevik.activity.databases.handlers.EquiposDePrimeraDatabaseHandler;
import app.dallevik.activity.databases.handlers.ProgramasDatabaseHandler;
import app.dallevik.activity.databases.handlers.TroncalCanalesDatabaseHandler;
import app.dallevik.activity.databases.menu.BloqueMenuEntity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.TroncalSuperior;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.notificaciones.notificacionesRepository.NotificacionesCalls;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.ConfiguracionUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasVersion;
import app.dallevik.activity.util.datadog.DatadogConfig;
import app.dallevik.activity.util.datadog.DatadogConnection;
import app.dallevik.loginln.loginUtils.LoginUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.evdenor.manager.EvdeNorManager;
import com.evdenor.manager.exception.ValidationException;
import com.evdenor.manager.preferences.EvdeNorPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SplashScreenPresenter implements ContratoConfiguracion.presenter {

    /**
     * Class.toString() returns the fully qualified name prefixed with "class ", so every log line
     * from this presenter carries that whole text as its tag.
     */
    public static final String LOG_TAG = SplashScreenPresenter.class.toString();
    /**
     * Cleared by onDestroy; every use in the callbacks is guarded by a null check, so late network
     * responses do not touch a destroyed view.
     */
    public MainView mMainView;
    public FirebaseCrashlytics crashlytics;
    public final ContratoConfiguracion.GetConfiguracionInteractor configuracionInteractor;
    public final Context context;
    public final SplashScreenActivity splashScreenActivity;

    /**
     * Readiness flags. All five must be true before irAPortada navigates. Each one becomes true
     * either because the stored version already matches the manifest or because that section's
     * download callback succeeded.
     */
    public boolean vConfiguracionRecibida, vTopicosRecibida, vEquiposDePrimeraRecibida, vSwitchesRecibida, vMenuRecibida;
    /**
     * The "Nueva" values come from the server manifest and the "Actual" values from
     * PreferenciasVersion. A missing stored value is normalised to "" so the later equals()
     * comparisons never see null.
     */
    public String vConfiguracionNueva, vConfiguracionActual, vTopicosNueva, vTopicosActual, vEquiposPrimeraNueva,
            vEquiposPrimeraActual,vMenuConfigurableNueva, vMenuConfigurableActual,  vSwitchesNueva, vSwitchesActual, vTroncalCanalesNueva, vTroncalCanalesActual, vProgramasNueva, vProgramasActual, versionesString;
    /**
     * Launch counter passed to the main activity as "cantInicioSesion": 1 through 3 during the
     * first launches, and -1 once the stored count has reached 4.
     */
    public int vConteoInicio;

    /**
     * These two flags are not part of the navigation gate. vTroncalCanalesRecibida only decides
     * which trunk version is forwarded as an extra.
     */
    public boolean vTroncalCanalesRecibida, vProgramasRecibida;
    /**
     * Guard that ensures the main activity is started at most once, even though irAPortada is
     * reached from many callbacks, including the background task in cargarMenu.
     */
    private boolean vPortadaIniciada;

    /*
    Creo las variables estáticas para recibir las configuraciones de Amazon y guardarlas acá, para
    después usarlas en la BottonNavegationMainActivity.
     */
    public static String stringConfiguracionNueva;
    /**
     * Being static, these fields outlive any single presenter, so a value assigned during an
     * earlier splash in the same process is still non-null on the next one.
     */
    public static String stringTopicosNueva;
    public static String stringSwitchesNueva;
    public static String stringMenuNueva;
    public static String stringTroncalCanalesNueva;



    /**
     * The context must be a SplashScreenActivity, because it is cast here and later used to read
     * the launch intent, start the next activity and finish itself. Any other Context throws
     * ClassCastException.
     */
    public SplashScreenPresenter(Context context, MainView mainView, ContratoConfiguracion.GetConfiguracionInteractor configuracionInteractor) {
        this.crashlytics = FirebaseCrashlytics.getInstance();

        this.mMainView = mainView;
        this.configuracionInteractor = configuracionInteractor;
        this.context = context;
        this.splashScreenActivity = (SplashScreenActivity) context;
    }

    /**
     * Libero la referencia a la vista
     */
    @Override
    public void onDestroy() {

        // Callbacks that arrive after this point skip their view updates but still set flags, and
        // most of them still call irAPortada, which does not look at the view.
        mMainView = null;
    }

    /**
     * Entry point of the sync. It loads the stored versions, advances the launch counter, and then
     * either marks each gating section ready or starts its download. Navigation happens either
     * directly from here, when nothing changed, or from the download callbacks.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getVersionFromServer() {

        if (mMainView != null) {
            mMainView.showProgress();
        }

        // The interactor supplies the request and wraps the listener in its own observer. The
        // result arrives through onFinished or onFailure below.
        configuracionInteractor.getVersion().subscribeWith(configuracionInteractor.getObserver(new OnFinishedListener<Version>() {
            @Override
            public void onFinished(Version version) {

                try {

                    // If the view has already been detached or the manifest is null, nothing
                    // happens: no flag is set, so navigation is not triggered from this response.
                    if (mMainView != null && version!= null) {

                        vConfiguracionActual = (PreferenciasVersion.obtenerVersionDeConfiguracionActual(context) != null) ? PreferenciasVersion.obtenerVersionDeConfiguracionActual(context) : "";
                        vTopicosActual = (PreferenciasVersion.obtenerVersionDeTopicosActual(context) != null) ? PreferenciasVersion.obtenerVersionDeTopicosActual(context) : "";
                        vEquiposPrimeraActual = (PreferenciasVersion.obtenerVersionDeEquiposDePrimeraActual(context) != null) ? PreferenciasVersion.obtenerVersionDeEquiposDePrimeraActual(context) : "";
                        vSwitchesActual = (PreferenciasVersion.obtenerVersionDeSwitchesActual(context) != null) ? PreferenciasVersion.obtenerVersionDeSwitchesActual(context) : "";
                        vTroncalCanalesActual = (PreferenciasVersion.obtenerVersionDeTroncalCanales(context) != null) ? PreferenciasVersion.obtenerVersionDeTroncalCanales(context) : "";
                        vMenuConfigurableActual = (PreferenciasVersion.obtenerVersionMenuActual(context) != null) ? PreferenciasVersion.obtenerVersionMenuActual(context) : "";
                        vProgramasActual = (PreferenciasVersion.obtenerVersionDeProgramasActual(context) != null) ? PreferenciasVersion.obtenerVersionDeProgramasActual(context) : "";

                        // Trace: stored 0 saves 1 and sends 1; stored 1 saves 2 and sends 1;
                        // stored 2 saves 3 and sends 2; stored 3 saves 4 and sends 3; stored 4 or
                        // more sends -1 and saves nothing. Negative stored values are treated as
                        // 0.
                        vConteoInicio = (PreferenciasVersion.obtenerConteoInicioApp(context) > 0) ? PreferenciasVersion.obtenerConteoInicioApp(context) : 0;
                        if (vConteoInicio == 0) {
                            PreferenciasVersion.guardarConteoInicioApp(context, 1);
                            vConteoInicio = 1;
                        } else if (vConteoInicio < 4) {
                            PreferenciasVersion.guardarConteoInicioApp(context, vConteoInicio + 1);
                        } else {
                            vConteoInicio = -1;
                        }

                        // A missing section in the manifest throws NullPointerException here. The
                        // catch below logs it and leaves every flag unset. Only the trunk-channel
                        // section is null-checked.
                        vConfiguracionNueva = version.getConfiguracionDeVersion().getVersion();
                        vTopicosNueva = version.getConfiguracionDeAmazon().getVersion();
                        vEquiposPrimeraNueva = version.getConfiguracionDeEquiposDePrimera().getVersion();
                        vMenuConfigurableNueva = version.getMenuVersionV4().getVersion();
                        vSwitchesNueva = version.getConfiguracionDeSwitches().getVersion();
                        // Nested ternary. If the trunk section is absent, the result is "". If the
                        // section exists but has no version, the stored version is kept, so no
                        // refetch is forced.
                        vTroncalCanalesNueva = (version.getConfiguracionDeTroncalCanales() != null) ? (version.getConfiguracionDeTroncalCanales().getVersion() != null) ? version.getConfiguracionDeTroncalCanales().getVersion() : vTroncalCanalesActual : "";
                        vProgramasNueva = version.getConfiguracionDeProgramas().getVersion();

                        //Log de control
                        if (vConfiguracionNueva == null || vTopicosNueva == null || vSwitchesNueva == null
                                || vEquiposPrimeraNueva == null || vProgramasNueva == null)
                        {
                            // Crashlytics breadcrumb holding every new version, written only when
                            // at least one of the required ones is null. It helps explain the
                            // failure branch further down.
                            crashlytics.log("vConfiguracionNueva: "+vConfiguracionNueva+". " +
                                    "vTopicosNueva: "+vTopicosNueva+". " +
                                    "vSwitchesNueva: "+vSwitchesNueva+". " +
                                    "vEquiposPrimeraNueva: "+vEquiposPrimeraNueva+". " +
                                    "vProgramasNueva: "+vProgramasNueva+". " +
                                    "vTroncalCanalesNueva: "+vTroncalCanalesNueva);
                        }

                        // Solo sigo si vinieron todas las versiones nuevas
                        if (vConfiguracionNueva != null && vTopicosNueva != null
                                && vEquiposPrimeraNueva != null && vSwitchesNueva != null
                                && vProgramasNueva != null) {

                            // Configuracion
                            if (vConfiguracionActual.equals("") || !vConfiguracionActual.equals(vConfiguracionNueva)) {
                                // Example: stored "" or "12" against manifest "13" triggers a
                                // download; "13" against "13" marks the section ready immediately.
                                getConfiguracionFromServer();
                            } else {
                                vConfiguracionRecibida = true;
                            }

                            //Menu Configurable
                            if (vMenuConfigurableActual.equals("") || !vMenuConfigurableActual.equals(vMenuConfigurableNueva) || !existeMenuEntity()) {
                                // Because of short-circuit evaluation, existeMenuEntity runs only
                                // when the versions already match. That call blocks until the
                                // database query finishes, so a missing menu row forces a refetch
                                // even when the versions are equal. The new version is saved
                                // before the download starts.
                                PreferenciasVersion.guardarVersionDeMenuConfigurable(context,vMenuConfigurableNueva);
                                getNuevoMenuPresenter();
                            } else {
                                vMenuRecibida = true;
                            }


                            //Topicos
                            if (vTopicosActual.equals("") || (vTopicosActual != null && !vTopicosActual.equals(vTopicosNueva))) {
                                // The null test is redundant after the equals("") call, because
                                // vTopicosActual was already normalised to non-null above.
                                getTopicosFromServer();
                            } else {
                                vTopicosRecibida = true;
                            }

                            // Equipos de Primera
                            if (vEquiposPrimeraActual.equals("") || (vEquiposPrimeraActual != null && !vEquiposPrimeraActual.equals(vEquiposPrimeraNueva))) {
                                getEquiposDePrimeraFromServer();
                            } else {
                                vEquiposDePrimeraRecibida = true;
                            }

                            // Switches
                            if (vSwitchesActual.equals("") || !vSwitchesActual.equals(vSwitchesNueva)) {
                                getSwitchesFromServer();
                            } else {
                                vSwitchesRecibida = true;
                            }
                            // This is reached only after all five gating sections have been
                            // examined. If every one was unchanged, navigation starts from here;
                            // otherwise the pending download callbacks trigger it later.
                            if (vConfiguracionRecibida && vTopicosRecibida && vEquiposDePrimeraRecibida && vSwitchesRecibida && vMenuRecibida) {
                                irAPortada();
                            }

                            // Programas
                            if (vProgramasActual.equals("") || (vProgramasActual != null && !vProgramasActual.equals(vProgramasNueva))) {
                                // Programs are requested after the gate check, so this download
                                // may finish after the main activity has already been launched and
                                // the splash finished.
                                getProgramasFromServer();
                            } else {
                                vProgramasRecibida = true;
                            }

                            // Troncal Canales
                            if (BaseUtils.validarString(vTroncalCanalesNueva)) {
                                // The trunk version is parsed as an int to open the handler. A
                                // non-numeric value throws NumberFormatException, which the outer
                                // catch logs. With matching versions, an empty trunk table still
                                // triggers a refetch.
                                TroncalCanalesDatabaseHandler db = new TroncalCanalesDatabaseHandler(context, Integer.parseInt(vTroncalCanalesNueva));
                                if (vTroncalCanalesActual.equals("") || !vTroncalCanalesActual.equals(vTroncalCanalesNueva)) {
                                    getTroncalCanalesFromServer();
                                } else {
                                    if (db.obtenerCantidadDeTroncales() == 0) {
                                        getTroncalCanalesFromServer();
                                    } else {
                                        vTroncalCanalesRecibida = true;
                                    }
                                }
                                // This handler is used only to count rows. The download writes
                                // through its own handler in actualizarTroncalCanalesDB.
                                db.close();
                            }


                        } else {
                            // No flag is set on this path, so the splash stays up unless the view
                            // reacts to the failure message.
                            mMainView.OnResponseFailure("no tiene internet o las configuraciones nuevas son null");
                        }

                    }

                } catch (Exception e) {
                    // Exceptions are logged and swallowed. Any flags set before the failure remain
                    // set, and later callbacks can still complete navigation.
                    CustomLog.e(LOG_TAG, "getVersionFromServer() onFinished(): " + e.toString());
                }

            }

            @Override
            public void onFailure(String t) {

                if (mMainView != null) {
                    mMainView.hideProgress();
                }

                // When the manifest request fails, all five gating flags are forced true so the
                // app opens without refreshing anything. The static payloads keep whatever they
                // already held in this process.
                vConfiguracionRecibida = vTopicosRecibida = vSwitchesRecibida = vEquiposDePrimeraRecibida = vMenuRecibida = true;
                irAPortada();

            }
        }));
    }

    /**
     * Downloads the main configuration. A non-empty payload is stored in the static field, its
     * manifest version is recorded through ConfiguracionUtils, and navigation is attempted. A null
     * or empty payload leaves the flag false and reports the failure to the view.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getConfiguracionFromServer() {

        if (mMainView != null) {
            mMainView.showProgress();
        }

        configuracionInteractor.getConfiguracion().subscribeWith(configuracionInteractor.getObserverConfig(new OnFinishedListener<String>() {
            @Override
            public void onFinished(String stringConfiguracionNueva) {

                try {

                    if (stringConfiguracionNueva != null && !stringConfiguracionNueva.equals("")) {
                        // The parameter shadows the static field of the same name, so the
                        // class-qualified name is required to assign the field.
                        SplashScreenPresenter.stringConfiguracionNueva = stringConfiguracionNueva;
                        vConfiguracionRecibida = true;
                        // The version is recorded only after a non-empty payload has arrived,
                        // using the manifest value captured in getVersionFromServer.
                        ConfiguracionUtils.guardarVersionDeConfiguracionRecibida(context, vConfiguracionNueva);
                        irAPortada();
                    } else {
                        if (mMainView != null) {
                            mMainView.OnResponseFailure("fallo al pedir los equipos de primera");
                        }
                    }

                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, "getConfiguracionFromServer() onFinished(): " + e.toString());
                }

            }

            @Override
            public void onFailure(String t) {
                // The flag stays false, so navigation waits and this response never unblocks it.
                if (mMainView != null) mMainView.OnResponseFailure("fallo al pedir la configuracion: " + t);
            }
        }));
    }

    /**
     * Fetches the configurable menu. cargarMenu persists it on a background thread, while the flag
     * is set and irAPortada is called right away, without waiting for that insert to finish.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getNuevoMenuPresenter() {
        if (mMainView != null) {
            mMainView.showProgress();
        }

        configuracionInteractor.getNuevoMENU().subscribeWith(configuracionInteractor.getObserverNuevoMENU(new OnFinishedListener<ArrayList<BloqueMenu>>() {
            @Override
            public void onFinished(ArrayList<BloqueMenu> menu) {
                if (menu != null && !menu.equals("")) {
                    cargarMenu(menu);
                    vMenuRecibida = true;
                    irAPortada();
                } else {
                    if (mMainView != null) {
                        mMainView.OnResponseFailure("fallo al cargar el menú");
                    }
                }
            }

            @Override
            public void onFailure(String t) {
                if (mMainView != null) mMainView.OnResponseFailure("fallo al cargar el menú");
            }
        }));
    }

    /**
     * Not part of the navigation gate. A successful response initialises DatadogConnection with
     * the received config, and any exception during init is logged and ignored.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getDatadogConfigFromServer() {
        configuracionInteractor.getDatadogConfig().subscribeWith(configuracionInteractor.getObserverDatadodConfig(new OnFinishedListener<DatadogConfig>() {
            @Override
            public void onFinished(DatadogConfig result) {
                try {
                    DatadogConnection.init(context, result);
                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, "getDatadogConfigFromServer() onFinished(): " + e.toString());
                }


            }

            @Override
            public void onFailure(String t) {
                if (mMainView != null) mMainView.OnResponseFailure("fallo al pedir la configuracion: " + t);
            }
        }));
    }

    /**
     * Registers the app and the user's id with the EvdeNorManager singleton, turns off location
     * targeting, and seeds the subscriber-news status from the premium product id. The id is read
     * from PreferenciasLogin several times.
     */
    @Override
    public void evdeNorSetup() {
        EvdeNorManager.getInstance(context.getApplicationContext()).registerApp();
        EvdeNorManager pm = EvdeNorManager.getInstance(context.getApplicationContext());
        pm.setUseLocation(false); //--To Turn Off Location based targeting
        PreferenciasNotificaciones.updateSubscriberNewsInitialStatus(context, PreferenciasLogin.obtenerProductoPremiumId(context));
        EvdeNorManager.getInstance(context.getApplicationContext()).registerUserId(PreferenciasLogin.obtenerId(context.getApplicationContext()));

        try {

            // A ValidationException from declaring or setting the preference is shown as a short
            // Toast, and the rest of the block is skipped.
            pm.declarePreference("NOVEDADES_SUSCRIPTORES",
                    "Novedades Suscriptores", EvdeNorPreference.Type.STRING);
                    /*
                    Si todavía no hay estado guardado, seteo 0 cuando el producto premium está vacío o es "1",
                    y 1 en cualquier otro caso.
                     */
            if (PreferenciasLogin.obtenerProductoPremiumId(context).isEmpty() || PreferenciasLogin.obtenerProductoPremiumId(context).equals("1")) {
                // The status is written both to EvdeNor and to local preferences, so on the next
                // launch getSubscriberNewsStatus is non-empty and neither branch writes again.
                if (PreferenciasNotificaciones.getSubscriberNewsStatus(context).isEmpty()) {
                    pm.setPreference("NOVEDADES_SUSCRIPTORES", "0");
                    PreferenciasNotificaciones.updateSubscriberNewsStatus(context, "0");
                }
            } else {
                if (PreferenciasNotificaciones.getSubscriberNewsStatus(context).isEmpty()) {
                    pm.setPreference("NOVEDADES_SUSCRIPTORES", "1");
                    PreferenciasNotificaciones.updateSubscriberNewsStatus(context, "1");
                }
            }
        } catch (ValidationException exception) {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Alternative configuration source handled by the interactor. Unlike the server path, the
     * content is not checked for empty, and no version is recorded. The unqualified name here
     * refers to the static field.
     */
    @Override
    public void getConfiguracionFromJson() {

        if (mMainView != null) {
            mMainView.showProgress();
        }

        configuracionInteractor.getConfiguracionFromJson(new ResultListener<String>() {
            @Override
            public void onSuccess(String stringContent) {
                try {

                    stringConfiguracionNueva = stringContent;
                    vConfiguracionRecibida = true;
                    irAPortada();

                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, "getConfiguracionFromJson() onFinished(): " + e.toString());
                }
            }

            @Override
            public void onError(String errorText) {
                if (mMainView != null) mMainView.OnResponseFailure("fallo al pedir la configuracion");
            }
        });

    }

    /**
     * Same flow as the configuration download, but for topics. No topic version is recorded by
     * this method.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getTopicosFromServer() {

        if (mMainView != null) {
            mMainView.showProgress();
        }

        configuracionInteractor.getTopicos().subscribeWith(configuracionInteractor.getObserverTopicos(new OnFinishedListener<String>() {
            @Override
            public void onFinished(String stringTopicosNueva) {
                try {

                    if (stringTopicosNueva != null && !stringTopicosNueva.equals("")) {
                        SplashScreenPresenter.stringTopicosNueva = stringTopicosNueva;
                        vTopicosRecibida = true;
                        irAPortada();
                    } else {
                        if (mMainView != null) {
                            mMainView.OnResponseFailure("fallo al pedir los topicos");
                        }
                    }

                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, "getTopicosFromServer() onFinished(): " + e.toString());
                }
            }

            @Override
            public void onFailure(String t) {
                if (mMainView != null) mMainView.OnResponseFailure("fallo al pedir los topicos");
            }
        }));
    }

    /**
     * Same flow for switches. The static payload is set and the flag raised only on a non-empty
     * string; no switches version is recorded here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getSwitchesFromServer() {

        if (mMainView != null) {
            mMainView.showProgress();
        }

        configuracionInteractor.getSwitches().subscribeWith(configuracionInteractor.getObserverSwitches(new OnFinishedListener<String>() {
            @Override
            public void onFinished(String stringSwitchesNueva) {
                try {

                    if (stringSwitchesNueva != null && !stringSwitchesNueva.equals("")) {
                        SplashScreenPresenter.stringSwitchesNueva = stringSwitchesNueva;
                        vSwitchesRecibida = true;
                        irAPortada();
                    } else {
                        if (mMainView != null) {
                            mMainView.OnResponseFailure("fallo al pedir los switches");
                        }
                    }

                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, "getSwitchesFromServer() onFinished(): " + e.toString());
                }
            }

            @Override
            public void onFailure(String t) {
                if (mMainView != null) mMainView.OnResponseFailure("fallo al pedir los switches");
            }
        }));
    }

    /**
     * Downloads the trunk channels and stores them through actualizarTroncalCanalesDB. The flag it
     * sets only changes which trunk version irAPortada forwards, and it still calls irAPortada
     * like the gating sections do.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getTroncalCanalesFromServer() {

        if (mMainView != null) {
            mMainView.showProgress();
        }

        configuracionInteractor.getTroncalesSuperiores().subscribeWith(configuracionInteractor.getObserverTroncalesSuperiores(new OnFinishedListener<ArrayList<TroncalSuperior>>() {
            @Override
            public void onFinished(ArrayList<TroncalSuperior> result) {
                if (result != null && !result.equals("")) {
                    actualizarTroncalCanalesDB(result);
                    vTroncalCanalesRecibida = true;
                    irAPortada();
                } else {
                    if (mMainView != null) {
                        mMainView.OnResponseFailure("fallo al pedir los equipos de primera");
                    }
                }
            }

            @Override
            public void onFailure(String t) {
                if (mMainView != null) mMainView.OnResponseFailure("fallo al pedir los equipos de primera");
            }
        }));
    }

    /**
     * Downloads first-division teams and writes them to their database handler before raising the
     * gating flag and attempting navigation.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getEquiposDePrimeraFromServer() {

        if (mMainView != null) {
            mMainView.showProgress();
        }

        configuracionInteractor.getEquiposDePrimera().subscribeWith(configuracionInteractor.getObserverEquiposDePrimera(new OnFinishedListener<ArrayList<EquipoDePrimera>>() {
            @Override
            public void onFinished(ArrayList<EquipoDePrimera> result) {
                if (result != null && !result.equals("")) {
                    actualizarEquiposDePrimeraDB(result);
                    vEquiposDePrimeraRecibida = true;
                    irAPortada();
                } else {
                    if (mMainView != null) {
                        mMainView.OnResponseFailure("fallo al pedir los equipos de primera");
                    }
                }
            }

            @Override
            public void onFailure(String t) {
                if (mMainView != null) mMainView.OnResponseFailure("fallo al pedir los equipos de primera");
            }
        }));
    }

    /**
     * Opens a new Room instance on the shared database file and inserts the menu on an AsyncTask
     * background thread, but only when no row exists yet for vMenuConfigurableNueva. The database
     * is closed in finally. The outer catch covers only errors in submitting the task.
     */
    private void cargarMenu(List<BloqueMenu> menu) {
        AppDatabase database;
        database = Room.databaseBuilder(context,
                AppDatabase.class, "lanaciondatabase.db").build();
        try {
            AsyncTask.execute(() -> {
                try {
                    // The field is read when the task runs, not when it is queued, so it uses
                    // whatever version the manifest callback stored.
                    BloqueMenuEntity comprobarVersionDeMenu = database.bloqueMenuDAO().loadMenuByVersion(vMenuConfigurableNueva);
                    if (comprobarVersionDeMenu == null) {
                        BloqueMenuEntity bloqueEntity = new BloqueMenuEntity(menu, vMenuConfigurableNueva);
                        database.bloqueMenuDAO().insertBloque(bloqueEntity);
                        // Runs on the background thread. By this point the flag was already set by
                        // getNuevoMenuPresenter, so navigation may already have happened and
                        // vPortadaIniciada stops a second launch.
                        irAPortada();
                    }
                }catch(Exception e){
                    CustomLog.e(LOG_TAG, "cargarMenu(): " + e.getMessage());
                }finally {
                    database.close();
                }
            });
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "cargarMenu(): " + e.getMessage());
        }
    }

    /**
     * Only the first element's program list is stored. An empty or null result reports a failure,
     * but because programs do not gate navigation, the splash may already be gone by then.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getProgramasFromServer() {

        if (mMainView != null) {
            mMainView.showProgress();
        }

        configuracionInteractor.getProgramas().subscribeWith(configuracionInteractor.getObserverProgramas(new OnFinishedListener<ArrayList<Programas>>() {
            @Override
            public void onFinished(ArrayList<Programas> result) {
                if (result != null && !result.isEmpty()) {
                    actualizarProgramasDB(result.get(0).getProgramas());
                    vProgramasRecibida = true;
                    irAPortada();
                } else {
                    if (mMainView != null) {
                        mMainView.OnResponseFailure("fallo al pedir los programas");
                    }
                }
            }

            @Override
            public void onFailure(String t) {
                if (mMainView != null) mMainView.OnResponseFailure("fallo al pedir los programas");
            }
        }));
    }


    /**
     * Logged-in users are wiped when they are not on the new login or have an empty GUID. The two
     * checks run independently. The alerts topic is then unsubscribed, and any exception is only
     * logged.
     */
    @Override
    public void aplicarParches() {

        try {
            // Borro los datos del usuario logueado que no usa el login nuevo.
            if (PreferenciasLogin.obtenerEstado(context) && !PreferenciasLogin.obtenerNuevoLogin(context)) {
                LoginUtils.borrarDatosDeUsuario(context);
            }

            // Borro los datos del usuario logueado que tiene el GUID vacío.
            if (PreferenciasLogin.obtenerEstado(context) && PreferenciasLogin.obtenerGUID(context).equalsIgnoreCase("")) {
                LoginUtils.borrarDatosDeUsuario(context);
            }

            FirebaseMessaging.getInstance().unsubscribeFromTopic("Alertas_LA_NACION");
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "Exception al aplicar parches: " + ex.getMessage());
        }
    }

    /**
     * Runs the menu lookup on an AsyncTask and blocks the calling thread on the latch until it
     * finishes. A one-element array holds the result because the lambda can only capture
     * effectively final variables. countDown is in finally so the wait ends even when the query
     * throws.
     */
    private boolean existeMenuEntity() {
        final boolean[] existeVersion = {false};
        final CountDownLatch latch = new CountDownLatch(1);
        AppDatabase database;
        database = Room.databaseBuilder(context,
                AppDatabase.class, "lanaciondatabase.db").build();
        try {
            AsyncTask.execute(() -> {
                try {
                    BloqueMenuEntity comprobarVersionDeMenu = database.bloqueMenuDAO().loadMenuByVersion(vMenuConfigurableNueva);
                    if (comprobarVersionDeMenu != null) {
                        existeVersion[0] = true;
                    }
                }catch(Exception e){
                    CustomLog.e(LOG_TAG, "existeMenuEntity(): " + e.getMessage());
                }finally {
                    database.close();
                    latch.countDown();
                }
            });
            // An InterruptedException lands in the catch, and the method then returns false, which
            // causes the menu to be downloaded again.
            latch.await();
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "existeMenuEntity(): " + e.getMessage());
        }
        return existeVersion[0];
    }

    /**
     * Returns false when there is no active network, and true when the active network is connected
     * or in the middle of connecting.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Starts the main activity once all five gating flags are true. It forwards the launch
     * counter, the static payloads and the versions, and checks the launch intent for background
     * notifications in a fixed order: BOMBA, then ANTICIPO, then PREFERENCIAS, then CLUB or
     * CLUBGEO. Only the first match adds its extras.
     */
    private void irAPortada() {
        try {

            if (!vPortadaIniciada && vConfiguracionRecibida && vTopicosRecibida && vSwitchesRecibida && vEquiposDePrimeraRecibida && vMenuRecibida) {
                vPortadaIniciada = true;

                Intent intent = new Intent(context, BottonNavegationMainActivity.class);

                //Chequeo si vengo de una notificación bomba estando en background.
                if (vengoDeUnaNotificacionBombaEstandoEnBackground()) {
                    // The note id is also wrapped in a one-item list, sent as "NOTA_LIST" next to
                    // the single "NOTA_ID".
                    ArrayList<String> notaList = new ArrayList<>();
                    // Agrego al array el id de la nota de la notificación
                    String notaid = splashScreenActivity.getIntent().getStringExtra("notaid");
                    notaList.add(notaid);

                    intent.putExtra("KEY_NOTIFICACION_BOMBA", true);
                    intent.putExtra("NOTA_ID", notaid);
                    intent.putExtra("NOTA_LIST", notaList);
                    intent.putExtra("NOTA_TIPO", splashScreenActivity.getIntent().getStringExtra("NOTA_TIPO"));
                    intent.putExtra("NOTA_TITULO", splashScreenActivity.getIntent().getStringExtra("NOTA_TITULO"));
                } else {
                    //Chequeo si vengo de una notificación "anticipo" estando en background.
                    if (vengoDeUnaNotificacionAnticipoEstandoEnBackground()) {

                        intent.putExtra("KEY_NOTIFICACION_ANTICIPO", true);
                        intent.putExtra("NOTA_TIPO", splashScreenActivity.getIntent().getStringExtra("NOTA_TIPO"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                     else {
                        //Chequeo si vengo de una notificación "preferencias" estando en background.
                        if (vengoDeUnaNotificacionPreferenciasEstandoEnBackground()) {

                            intent.putExtra("KEY_NOTIFICACION_PREFERENCIAS", true);
                            intent.putExtra("NOTA_TIPO", splashScreenActivity.getIntent().getStringExtra("NOTA_TIPO"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        } else {
                            //Chequeo si vengo de una notificación "club" o "club geo" estando en background.
                            if (vengoDeUnaNotificacionClubEstandoEnBackground() || vengoDeUnaNotificacionGeoClubEstandoEnBackground() ) {

                                intent.putExtra("BUNDLE_IR_A_CLUB", true);
                                intent.putExtra("BUNDLE_URL_PARA_WEBVIEW", splashScreenActivity.getIntent().getStringExtra("url"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                        }
                    }
                }

                // Extras that are set for every launch, whatever the notification branch.
                intent.putExtra("cantInicioSesion", vConteoInicio);
                intent.putExtra("versionesString", versionesString);

                intent.putExtra("configuracionNueva", stringConfiguracionNueva);
                intent.putExtra("menuNueva", stringMenuNueva);
                intent.putExtra("configuracionTopicosNueva", stringTopicosNueva);
                intent.putExtra("configuracionSwitchesNueva", stringSwitchesNueva);

                // A version is sent as new only when the matching static payload is non-null, or
                // for trunks once they were received. Otherwise the stored current version is sent.
                intent.putExtra("vConfiguracionNueva", stringConfiguracionNueva != null ? vConfiguracionNueva : vConfiguracionActual);
                intent.putExtra("vTopicosNueva", stringTopicosNueva != null ? vTopicosNueva : vTopicosActual);
                intent.putExtra("vSwitchesNueva", stringSwitchesNueva != null ? vSwitchesNueva : vSwitchesActual);
                intent.putExtra("vTroncalCanalesNueva", vTroncalCanalesRecibida ? vTroncalCanalesNueva : vTroncalCanalesActual);


                // Runs before startActivity, so the topic calls are issued while the splash is
                // still the current activity.
                chequearPrimeraInstalacion();

                splashScreenActivity.startActivity(intent);
                // Finishing the splash removes it from the back stack, so pressing back from the
                // main activity does not return here.
                splashScreenActivity.finish();
            }

        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "irAPortada(): " + ex.toString());
        }
    }

    /**
     * The "tipo" comparison ignores case, so "club" and "Club" both match. A non-empty "url" extra
     * is also required.
     */
    private boolean vengoDeUnaNotificacionClubEstandoEnBackground(){
        Intent intent = splashScreenActivity.getIntent();
        return (intent != null && intent.getStringExtra("tipo") != null
                && intent.getStringExtra("tipo").equalsIgnoreCase("CLUB")
                && intent.getStringExtra("url") != null
                && !intent.getStringExtra("url").equals(""));
    }

    /**
     * Same test as the club check, but for "CLUBGEO". In irAPortada both lead to the same extras.
     */
    private boolean vengoDeUnaNotificacionGeoClubEstandoEnBackground(){
        Intent intent = splashScreenActivity.getIntent();
        return (intent != null && intent.getStringExtra("tipo") != null
                && intent.getStringExtra("tipo").equalsIgnoreCase("CLUBGEO")
                && intent.getStringExtra("url") != null
                && !intent.getStringExtra("url").equals(""));
    }


    /**
     * Requires a non-empty "notaid" extra, because irAPortada forwards that id as both "NOTA_ID"
     * and the only item of "NOTA_LIST".
     */
    private boolean vengoDeUnaNotificacionBombaEstandoEnBackground() {
        Intent intent = splashScreenActivity.getIntent();
        return (intent != null && intent.getStringExtra("tipo") != null
                && intent.getStringExtra("tipo").equalsIgnoreCase("BOMBA")
                && intent.getStringExtra("notaid") != null
                && !intent.getStringExtra("notaid").equals(""));
    }

    /**
     * Requires a non-empty "titulo" extra, although irAPortada forwards only "NOTA_TIPO" for this
     * type.
     */
    private boolean vengoDeUnaNotificacionAnticipoEstandoEnBackground() {
        Intent intent = splashScreenActivity.getIntent();
        return (intent != null && intent.getStringExtra("tipo") != null
                && intent.getStringExtra("tipo").equalsIgnoreCase("ANTICIPO")
                && intent.getStringExtra("titulo") != null
                && !intent.getStringExtra("titulo").equals(""));
    }

    /**
     * Unlike the other checks, this one needs only the "tipo" extra.
     */
    private boolean vengoDeUnaNotificacionPreferenciasEstandoEnBackground() {
        Intent intent = splashScreenActivity.getIntent();
        return (intent != null && intent.getStringExtra("tipo") != null
                && intent.getStringExtra("tipo").equalsIgnoreCase("PREFERENCIAS"));
    }


    /**
     * Writes the trunks through a handler opened with the parsed trunk version, then records that
     * version. If parsing or the insert throws, the version is not saved, and the next launch sees
     * a mismatch and downloads again.
     */
    private void actualizarTroncalCanalesDB(ArrayList<TroncalSuperior> troncal) {

        try {
            TroncalCanalesDatabaseHandler db = new TroncalCanalesDatabaseHandler(context, Integer.parseInt(vTroncalCanalesNueva));
            db.agregarTroncalCanales(troncal);
            ConfiguracionUtils.guardarVersionDeTroncalCanales(context, vTroncalCanalesNueva);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "irAPortada(): " + e.toString());
        }
    }

    /**
     * Adds the teams one by one and logs each index, then logs the row count reported by the
     * handler. The version is saved only after the loop, so a failure part-way leaves the old
     * version in place.
     */
    private void actualizarEquiposDePrimeraDB(ArrayList<EquipoDePrimera> equipos) {

        try {

            EquiposDePrimeraDatabaseHandler db = new EquiposDePrimeraDatabaseHandler(context, Integer.parseInt(vEquiposPrimeraNueva));

            int totalEquipos = equipos.size();
            for (int i = 0; i < totalEquipos; i++) {
                db.agregarEquipo(equipos.get(i));
                CustomLog.i(LOG_TAG, "Se agregó a " + equipos.get(i).getNombreEquipo() + " en la posición " + i + " de la tabla.");
            }

            CustomLog.i(LOG_TAG, "Se agregaron en total " + db.obtenerCantidadDeEquipos() + " equipos a la tabla.");
            ConfiguracionUtils.guardarVersionDeEquiposDePrimera(context, vEquiposPrimeraNueva);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "irAPortada(): " + e.toString());
        }
    }

    /**
     * Same pattern as the teams: items are inserted one by one, and the programs version is
     * recorded only if every insert and the count succeed.
     */
    private void actualizarProgramasDB(ArrayList<ProgramasItem> programas) {

        try {
            ProgramasDatabaseHandler db = new ProgramasDatabaseHandler(context, Integer.parseInt(vProgramasNueva));

            int totalProgramas = programas.size();
            for (int i = 0; i < totalProgramas; i++) {
                db.agregarPrograma(programas.get(i));
                CustomLog.i(LOG_TAG, "Se agregó a " + programas.get(i).getValor() + " en la posición " + i + " de la tabla.");
            }

            CustomLog.i(LOG_TAG, "Se agregaron en total " + db.obtenerCantidadDeProgramas() + " programas a la tabla.");
            ConfiguracionUtils.guardarVersionDeProgramas(context, vProgramasNueva);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "actualizarProgramasDB(): " + e.toString());
        }

    }

    /**
     * Subscribes to the alerts topic unless this is the first installation. It always unsubscribes
     * from both club topics and caches the remote-config flag "notifications_club_active", which
     * reads as false when Remote Config holds no value for it.
     */
    private void chequearPrimeraInstalacion() {
        // Si no es la primera instalación, suscribo al tópico de alertas.
        if (!PreferenciasNotificaciones.obtenerEsPrimeraInstalacion(context)) {
            NotificacionesCalls.Companion.suscribeTopic(PreferenciasLogin.obtenerToken(context),
                    "Alertas_LA_NACION", PreferenciasNotificaciones.obtenerToken(context), context,
                    null);
        }
        //Desuscribo de los tópicos del club
        NotificacionesCalls.Companion.desSuscribeTopic(PreferenciasLogin.obtenerToken(context),
                "clublanacion", PreferenciasNotificaciones.obtenerToken(context), context,
                null);

        NotificacionesCalls.Companion.desSuscribeTopic(PreferenciasLogin.obtenerToken(context),
                "clublanacion_geo", PreferenciasNotificaciones.obtenerToken(context), context,
                null);

        PreferenciasNotificaciones.guardarEstadoNotificacionesClubFirebase(context, FirebaseRemoteConfig.getInstance().getBoolean("notifications_club_active"));

    }

}

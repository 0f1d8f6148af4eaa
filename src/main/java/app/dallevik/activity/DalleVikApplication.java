/*
 * Sets up app-wide services when the process starts and holds static state that other classes
 * read. onCreate first stores the application context in a static field. It then starts remote
 * config, image loading, analytics, debug tooling, the API base URL, an event bus, the messaging
 * token and animation settings. For geolocation, activeLocationUpdates or inicioGeolocalizacion
 * builds a callback and a receiver, and startLocationUpdates registers them. Each fix runs
 * getAddress on a worker thread, and the receiver passes the geocoded result to
 * calculateLastLocattion, which posts it through notifyLocation at most once per minute of fix
 * time. Each geolocation step appends to a static debug history and pushes it to an optional
 * listener.
 */
package app.dallevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import app.dallevik.activity.CoreMVP.DAO.NotificacionesEdrans.ApiClientGeo;
import app.dallevik.activity.CoreMVP.DAO.NotificacionesEdrans.endpoints.TrackingBenefits;
import app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.input.CurrentLocation;
import app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.input.MessageWasSent;
import app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.output.Nearby;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.VisitedNote;
import app.dallevik.activity.model.notificacion.Notification;
import app.dallevik.activity.notificaciones.notificacionesRepository.NotificacionesCalls;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.services.AudioNewsOnConnectedCallback;
import app.dallevik.activity.util.Geogleton;
import app.dallevik.activity.util.MyNotesUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.util.firebase.LNFirebaseAnalyticsSingleton;
import app.dallevik.activity.util.tagmanager.ContainerHolderSingleton;
import app.dallevik.activity.util.tts.CustomSpeechController;
import app.dallevik.clublanacion.utils.ClubFirebaseAnalyticsSingleton;

import com.airbnb.lottie.Lottie;
import com.airbnb.lottie.LottieConfig;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.otto.Bus;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most shared state lives in public static fields, so static helpers and other classes can reach
 * it without an instance. These fields stay null until the methods that assign them have run.
 */
public class DalleVikApplication extends Application {

    // Constantes

    public static final String LOG_TAG = DalleVikApplication.class.getSimpleName();

    public String getSeccionActual() {
        return seccionActual;
    }

    public void setSeccionActual(String seccionActual) {
        this.seccionActual = seccionActual;
    }

    public static boolean esPlayList = false;

    public boolean volverInstanciar = false;
    public boolean reiniciarApp = false;
    public boolean reiniciarAppCompleto = false;
    public static final String CONTAINER_ID = "GTM-XXXXXXX";

    public static Tracker tracker;
    public static GoogleAnalytics analytics;
    /**
     * Default section name, kept until setSeccionActual replaces it.
     */
    public String seccionActual = "Principales";
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Holds the last fix from the location callback and is read by getAddress on a worker thread.
     * It is null until the first fix arrives.
     */
    public static Location currentLocation ;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 2;
    public static FusedLocationProviderClient fusedLocationClient;
    public static LocationCallback locationCallback;
    public static  LocationRequest locationRequest;

    public static Geogleton geogleton;
    public static Notification notificationReceived;
    /**
     * Set by inicioGeolocalizacion and cleared by activeLocationUpdates(false). getAddress returns
     * early while it is null.
     */
    public static LocationAddressResultReceiver addressResultReceiver;
    /**
     * Assigned at the start of onCreate. Before that, getContext returns null and saveVisited
     * passes null on.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void saveVisited(VisitedNote visitedNote){
        MyNotesUtils.Companion.saveVisited(context, visitedNote);
    }



    /**
     * Interface para promesa de trackeo de datos desde el GUIA (GeoNotificaciones)
     * Se utliza para poder mostrar en una ventana de ayuda solo para usuario desarrolladores
     * de TEST.
     */
    public interface listenerModoDebugHistorialDeTestClubGeoNotificaciones{
        void callbackModoDebugHistorialGeoLocalizacionTest(ArrayList<String> listaConTodoElHistorialGeoNotificacion);
    }
    /**
     * Se utiliza para escusar el manejo de HistorialDeNotificaciones de manera global.
     */
    public static listenerModoDebugHistorialDeTestClubGeoNotificaciones listenerModoDebugParaHistorialDeTestClubGeoNotificaciones = null;
    /**
     * Se guarda todos los datos.
     */
    public static ArrayList<String> listModoDebugHistorialGeoLocalizacionTest = new ArrayList<>();


    public static boolean isAppWentToBg = false;

    public Bus mBus;
    public GoogleSignInOptions gso;
    public GoogleApiClient mGoogleApiClient;
    public AppCompatActivity activity;

    public CustomSpeechController customSpeechController;

    public AudioNewsOnConnectedCallback callbackOnServiceConnectedAudioNews;

    /**
     * Must be set before the service binds. onServiceConnected forwards the binder only when this
     * callback is non-null and does not replay it later.
     */
    public void setCallBackOnServiceConnected(AudioNewsOnConnectedCallback callback) {
        callbackOnServiceConnectedAudioNews = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before anything else so that static helpers calling getContext during the rest of
        // startup get a non-null value.
        context = this;
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        new TwitterAuthConfig(getString(R.string.twitter_consumer_key), getString(R.string.twitter_consumer_secret));

        initRemoteConfig();

        Fresco.initialize(this);

        FirebaseApp.initializeApp(/*context=*/this);

        configureAnalyticsTracker();
        configureComScore(this);

        Stetho.initializeWithDefaults(this);

        configureExceptionsTracker();

        DalleVikAPI.setDebug(PreferenciasConfiguracion.obtenerEstadoDeDebug(this));
        DalleVikAPI.armarUrlDesdeConfiguracion(this);

        // One bus per process, returned by getBus.
        mBus = new Bus();

        LNFirebaseAnalyticsSingleton.setmFirebaseAnalytics(this);
        ClubFirebaseAnalyticsSingleton.Companion.setmFirebaseAnalytics(this);
        getTokenFirebase();

        // Crash collection is switched on only after the other startup steps have run.
        crashlytics.setCrashlyticsCollectionEnabled(true);
        initLottie();


    }

    private void initLottie() {
        LottieConfig configLottie = new LottieConfig.Builder()
                .setEnableSystraceMarkers(true)
                .build();
        Lottie.initialize(configLottie);
    }

    public AudioNewsBackgroundService mService;
    public Intent audioNewsService;
    /**
     * Passes the service's binder on to the registered callback. A binder of another type fails
     * the cast and is only logged, and disconnection is only logged too.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CustomLog.i(LOG_TAG, "Service Connected");
            try {
                AudioNewsBackgroundService.AudioNewsBackgroundServiceBinder binder = (AudioNewsBackgroundService.AudioNewsBackgroundServiceBinder) service;
                if(callbackOnServiceConnectedAudioNews!=null){
                    callbackOnServiceConnectedAudioNews.onFinishBind(binder);
                }
            }
            catch (Exception e){
                CustomLog.e(LOG_TAG, "Error onServiceConnected()");
            }

            CustomLog.i(LOG_TAG,"onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CustomLog.e(LOG_TAG,"Service Disconnected");
        }
    };


    /**
     * Fetches a messaging token only when none is stored or the stored one is empty, so after one
     * success later launches skip the request. The result arrives asynchronously on the task
     * listener.
     */
    private void getTokenFirebase() {
        if (PreferenciasNotificaciones.obtenerToken(DalleVikApplication.this) == null
                || PreferenciasNotificaciones.obtenerToken(DalleVikApplication.this).isEmpty()){
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // On failure nothing is stored, so the next launch tries again.
                            if (!task.isSuccessful()) {
                                Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            PreferenciasNotificaciones.guardarToken(
                                    DalleVikApplication.getContext(),
                                    token
                            );
                            // Registers the new token with the server, passing an empty string as
                            // the second argument.
                            NotificacionesCalls.Companion.sendRegistrationToServer(token,"",
                                    DalleVikApplication.getContext()
                            );
                        }
                    });

        }

    }

    /**
     * Sets in-app defaults, then fetches the server values asynchronously.
     */
    private void initRemoteConfig() {

        //inicializar el remote config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        // The three force-update keys get local defaults so that reads return a value before any
        // fetch succeeds: not required, version "1.0.0", and a store URL.
        Map<String, Object> defaultConfigMap = new HashMap<>();
        //parametros para el force update
        defaultConfigMap.put("force_update_required_android", false);
        defaultConfigMap.put("force_update_current_version_android", "1.0.0");
        defaultConfigMap.put("force_update_store_url_android", "https://play.google.com/store/apps/details?id=app.dallevik.activity");

        mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigMap);

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // With fetch(60*1), cached values up to 60 seconds old are reused instead of fetching
        // again. activate runs only after a successful fetch, so until then reads return the
        // defaults or an earlier activated set.
        mFirebaseRemoteConfig.fetch(60*1).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    mFirebaseRemoteConfig.activate();
                }
            }
        });


    }


    //----inicio de notificaciones geolocalizacion---------------------

    /**
     * Si el enable = true  -> Se inicia la geolocalización.
     * Si el enable = false -> Se stop la geolocalización.
     *
     * @param enable
     */
    public static void activeLocationUpdates(Boolean enable){
        // A null enable fails when it is unboxed and lands in the catch below, as does any
        // exception thrown while starting updates.
        try{
            if(enable){
                inicioGeolocalizacion();
            }
            else{
                //Se detiene la localizacion.
                if(fusedLocationClient != null){
                    // Stopping does nothing when updates were never started, because
                    // fusedLocationClient is then null. Clearing the receiver makes later
                    // getAddress calls return at their null check.
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                    addressResultReceiver = null;
                    return;
                }
            }
        }
        catch (Exception ex){
            CustomLog.e(LOG_TAG, ex.getMessage());
        }
    }

    /**
     * Each call builds a fresh receiver, client and callback, replaces the static ones and
     * registers them. The receiver's Handler binds to the calling thread's looper, so results come
     * back on that thread. A thread without a looper makes the Handler constructor throw, which is
     * logged and recorded in the history below.
     */
    public static void inicioGeolocalizacion() {
        try {
            listModoDebugHistorialGeoLocalizacionTest.add("+++++++++++++ Request: al sistema operativo " +
                    "para obtener la ubicación");
            geogleton = Geogleton.getInstance();
            addressResultReceiver = new LocationAddressResultReceiver(new Handler());
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());

            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Takes the first location of the batch and stores it in the static field,
                    // where getAddress reads it.
                    currentLocation = locationResult.getLocations().get(0);
                    // The geocoder blocks on the network, so the address is looked up off the
                    // main thread; the receiver gets the result back on it.
                    new Thread(DalleVikApplication::getAddress).start();
                    CustomLog.d(LOG_TAG, "inicioGeolocalizacion(): " +
                            currentLocation.toString());

                    // Each fix adds a timestamped latitude/longitude entry to the debug history.
                    listModoDebugHistorialGeoLocalizacionTest.add(DateFormat.getDateTimeInstance().
                            format(Calendar.getInstance().getTime()) +
                            "++++++++++++ Se obtuvo la ubicación del dispositivo de manera exitosa:" +
                            currentLocation.getLatitude() + "/" +
                            currentLocation.getLongitude());

                    if(listenerModoDebugParaHistorialDeTestClubGeoNotificaciones!=null){
                        listenerModoDebugParaHistorialDeTestClubGeoNotificaciones.callbackModoDebugHistorialGeoLocalizacionTest(listModoDebugHistorialGeoLocalizacionTest);
                    }
                }

            };

            // Registers the request and the callback built above; the fields must be set before
            // this call.
            startLocationUpdates();
        }
        catch (Exception ex){
            CustomLog.e(LOG_TAG, "inicioGeolocalizacion(): " +
                    ex.getMessage());
            listModoDebugHistorialGeoLocalizacionTest.add("inicioGeolocalizacion():Failure(1)" + ex.getMessage());

            if(listenerModoDebugParaHistorialDeTestClubGeoNotificaciones!=null){
                listenerModoDebugParaHistorialDeTestClubGeoNotificaciones.callbackModoDebugHistorialGeoLocalizacionTest(listModoDebugHistorialGeoLocalizacionTest);
            }
        }
    }

    public void setListenerModoDebugParaHistorialDeTestClubGeoNotificaciones(listenerModoDebugHistorialDeTestClubGeoNotificaciones listener){
        listenerModoDebugParaHistorialDeTestClubGeoNotificaciones=listener;
    }

    /**
     * Needs a stored location with a non-null time. Only a fix at least one whole minute newer
     * replaces the stored one and gets sent.
     */
    public static void calculateLastLocattion(Geogleton lastGeoleton, CurrentLocation currentLocation) {
        //Se calcula solo cada 1 min.
        int diffInMinutes = (int) (((currentLocation.getCurrentTime().getTime()) - (lastGeoleton.getLocation().getCurrentTime().getTime())) / (60*1000L));
        // Integer division truncates the gap. For example, fixes 90,000 ms apart give 1, so the
        // location is stored and sent; 59,999 ms gives 0 and the newer fix is dropped. A negative
        // gap also fails this test.
        if (diffInMinutes >= 1){
            lastGeoleton.setLocation(currentLocation);
            notifyLocation(currentLocation);
        }
    }


    /**
     * Sends latitude, longitude and the device messaging token in an asynchronous Retrofit call
     * authenticated with the login token. Both callbacks append to the debug history and push it
     * to the listener.
     */
    public static void notifyLocation(CurrentLocation currentLocation) {
        String token = PreferenciasLogin.obtenerToken(DalleVikApplication.getContext());
        String deviceToken = PreferenciasNotificaciones.obtenerToken(context);
        TrackingBenefits api = ApiClientGeo.getClient().create(TrackingBenefits.class);
        Nearby nearby = new Nearby(currentLocation.getLat(), currentLocation.getLon(),
                deviceToken);
        api.nearby(token, nearby).enqueue(new Callback<MessageWasSent>() {
            @Override
            public void onResponse(Call<MessageWasSent> call, Response<MessageWasSent> response) {
                // onResponse runs for any HTTP status, so error statuses are logged here rather
                // than in onFailure.
                CustomLog.d(LOG_TAG, "NotifyLocation: " + response.raw().toString());
                listModoDebugHistorialGeoLocalizacionTest.add("------------" + DateFormat.getDateTimeInstance().
                        format(Calendar.getInstance().getTime()) + "inicioGeolocalizacion():" + response.raw().toString());

                if(listenerModoDebugParaHistorialDeTestClubGeoNotificaciones!=null){
                    listenerModoDebugParaHistorialDeTestClubGeoNotificaciones.callbackModoDebugHistorialGeoLocalizacionTest(listModoDebugHistorialGeoLocalizacionTest);
                }
            }

            @Override
            public void onFailure(Call<MessageWasSent> call, Throwable t) {
                CustomLog.e(LOG_TAG, "NotifyLocation: " + t.getMessage());
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "NotifyLocation");
                listModoDebugHistorialGeoLocalizacionTest.add("NotifyLocation: () Failure(2):"+t.getMessage());

                if(listenerModoDebugParaHistorialDeTestClubGeoNotificaciones!=null){
                    listenerModoDebugParaHistorialDeTestClubGeoNotificaciones.callbackModoDebugHistorialGeoLocalizacionTest(listModoDebugHistorialGeoLocalizacionTest);
                }
            }
        });
    }

    /**
     * Reverse-geocodes currentLocation and reports through the receiver. It sends code 0 when
     * there is no fix, 1 when no address was found or the lookup failed, and 2 with a
     * CurrentLocation holding the coordinates and address parts. It returns without reporting when
     * no geocoder is present or the receiver is null.
     */
    public static void getAddress() {
        try {
            if (!Geocoder.isPresent()) {
                CustomLog.d(LOG_TAG, "getAddress(): " + "Can't find current address");
                return;
            }

            if (addressResultReceiver == null) {
                Log.e("GetAddressIntentService","No receiver, not processing the request further");
                return;
            }

            if(currentLocation==null){
                // Code 0 makes the receiver call getAddress again on the receiver's thread.
                sendResultsToReceiver(0, null);
                return;
            }

            // Geocodificación inversa de la ubicación actual.
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = null;
            try {
                // getFromLocation blocks; the location callback runs this on its own thread.
                addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
            } catch (Exception e) {
                // A lookup exception leaves addresses null, which is then reported as code 1.
                Log.e("", "Error in getting address for the location");
            }

            // Handle case where no address was found.
            if (addresses == null || addresses.size() == 0) {
                sendResultsToReceiver(1, null);
            } else {
                // At most one result was requested, so the first address is the only one.
                Address address = addresses.get(0);
                CurrentLocation currentAddress = new CurrentLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), address.getLocality(),
                        address.getSubAdminArea(), address.getAdminArea(), address.getCountryName(),
                        address.getPostalCode());
                sendResultsToReceiver(2, currentAddress);
            }
        }
        catch (Exception ex){
            CustomLog.e(LOG_TAG, ex.getMessage());
        }
    }


    /**
     * The bundle always carries the "address_result" key, with a null value for codes 0 and 1; the
     * receiver reads that key for every code.
     */
    public static void sendResultsToReceiver(int result, CurrentLocation locacion) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("address_result", locacion);
        addressResultReceiver.send(result, bundle);
    }

    /**
     * Needs fusedLocationClient and locationCallback to be set, as inicioGeolocalizacion does just
     * before calling it. The permission lint is suppressed, so a missing permission shows up as an
     * exception logged by the catch.
     */
    @SuppressLint("MissingPermission")
    public static void startLocationUpdates() {
        try{
            // Create the location request to start receiving updates
            locationRequest = new LocationRequest();
            // Asks for a fix every 60,000 ms (1 minute), but accepts them as often as every 10,000
            // ms when other requests produce them.
            locationRequest.setInterval(60000); //or any other value
            locationRequest.setFastestInterval(10000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); // real time

            // With a null looper, the callback runs on the calling thread's looper.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,null);
        }
        catch(Exception ex){
            CustomLog.e(LOG_TAG, ex.getMessage());
        }
    }

    //Save the result by update the current location with reverse geo coding.
    public static class LocationAddressResultReceiver extends ResultReceiver {
        /**
         * Reassigned from Geogleton.getInstance on every result.
         */
        public Geogleton geogleton;
        public LocationAddressResultReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Recibe el resultado de getAddress() y actualiza la ubicación guardada en Geogleton.
         */
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            geogleton = Geogleton.getInstance();
            // Code 0 (no fix yet) starts another lookup, and processing then continues with the
            // null location from the bundle.
            if (resultCode == 0) {
                getAddress();
            }
            if (resultCode == 1) {
                CustomLog.d(LOG_TAG, "onReceiveResult(): " + "Address not found");

            }
            CurrentLocation currentLocation = resultData.getParcelable("address_result");
            // While nothing is stored, whatever arrives is stored, null included. Once a location
            // exists, only non-null results go through the one-minute check in
            // calculateLastLocattion.
            if(geogleton.getLocation()==null){
                geogleton.setLocation(currentLocation);
            }
            else{
                if(currentLocation!=null){
                    calculateLastLocattion(geogleton,currentLocation);
                }
            }
        }
    }

    //----fin de notificaciones geolocalizacion--------------------------------


    public CustomSpeechController getSpeechController(Activity activity){
         CustomSpeechController speechController = CustomSpeechController.getNewInstance(activity);
         // getNewInstance shuts the old engine down, so a service already bound speaks through the new one.
         if (mService != null) mService.setSpeechController(speechController);
         return speechController;
    }

    /**
     * onCreate calls configureAnalyticsTracker just before this, so this only rebuilds the tracker
     * when that call left it null.
     */
    private void configureExceptionsTracker() {
        if (tracker == null)
            configureAnalyticsTracker();
    }

    /**
     * Sets the static analytics and tracker fields. The dispatch period is in seconds, so 1800
     * means queued hits are sent every 30 minutes.
     */
    private void configureAnalyticsTracker() {
        // Obtain the shared Tracker instance.
        analytics = GoogleAnalytics.getInstance(this);
        //un dispatch cada media hora
        analytics.setLocalDispatchPeriod(1800);

        // The tracker comes from the XML config, reports uncaught exceptions and is tagged with
        // the installed version name, or "-1" if that lookup failed.
        tracker = analytics.newTracker(R.xml.global_tracker);
        tracker.enableExceptionReporting(true);

        tracker.setAppVersion(obtenerVersionDeAppInstalada());
    }

    /**
     * Loads the container, preferring a non-default version over the bundled raw resource, and
     * waits up to 2 seconds for the result. The holder is stored in ContainerHolderSingleton
     * whether or not loading succeeded.
     */
    private void configureGoogleTagManger() {

        TagManager tagManager = TagManager.getInstance(this);
        tagManager.setVerboseLoggingEnabled(true);

        PendingResult<ContainerHolder> pending =
                tagManager.loadContainerPreferNonDefault(CONTAINER_ID,
                        R.raw.gtm_nf2qnc);

        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
                                      @Override
                                      public void onResult(ContainerHolder containerHolder) {

                                          ContainerHolderSingleton.setContainerHolder(containerHolder);

                                          if (!containerHolder.getStatus().isSuccess()) {
                                                CustomLog.e(LOG_TAG, "failure loading container");
                                          }
                                          ContainerHolderSingleton.setContainerHolder(containerHolder);
                                      }
                                  },
                2, TimeUnit.SECONDS);

    }

    /**
     * Registers the publisher ID from resources and starts measurement. Any exception is logged,
     * so startup continues without it.
     */
    private void configureComScore(Context context) {
        try {
            PublisherConfiguration myPublisherConfig2 =
                    new PublisherConfiguration.Builder()
                            .publisherId(getString(R.string.comscore_costumer_c2)) //Required: Sets the C2 value provided by Comscore.
                            .build();

            // Add the configuration to Analytics
            Analytics.getConfiguration().addClient(myPublisherConfig2);


            Analytics.start(context);
        }
        catch (Exception e){
            CustomLog.e(LOG_TAG, "Error en configureComScore(context): "+e.getMessage());
        }
    }


    /**
     * Returns true whenever an active network exists; it does not check whether that network is
     * actually connected.
     */
    public boolean hayConexionInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connectedNetwork = connectivityManager
                .getActiveNetworkInfo();

        if (connectedNetwork != null)
            return true;
        else
            return false;
    }

    /**
     * Returns the installed version name, or "-1" when the package lookup fails.
     */
    public String obtenerVersionDeAppInstalada() {
        String versionName = "";

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CustomLog.e(LOG_TAG, "Error al obtener el VersionName: " + e.getMessage());
            versionName = "-1";
        }

        return versionName;
    }

    /**
     * Returns the version code as a decimal string, or "-1" when the package lookup fails.
     */
    public String obtenerCodigoVersionDeAppInstalada() {
        String versionCode = "";

        try {
            versionCode = Integer.toString(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            CustomLog.e(LOG_TAG, "Error al obtener el VersionCode: " + e.getMessage());
            versionCode = "-1";
        }

        return versionCode;
    }

    /**
     * Synchronized so that concurrent first calls build only one tracker through this path.
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null)
            configureAnalyticsTracker();

        return tracker;
    }

    /**
     * Installs MultiDex here, which runs before onCreate, so classes from secondary dex files can
     * be loaded during startup.
     */
    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public Bus getBus() {
        return mBus;
    }

    /**
     * Builds new options on each call, requesting the email, and stores them in gso.
     */
    public GoogleSignInOptions getGoogleSignInOptions() {

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        return gso;
    }

    /**
     * Builds a new client on each call and keeps the activity in a field. enableAutoManage ties
     * the client's connection to that activity's lifecycle and sends failures to mListener.
     */
    public GoogleApiClient getGoogleApiClient(AppCompatActivity activity,
                                              GoogleApiClient.OnConnectionFailedListener mListener) {

        this.activity = activity;
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(activity, mListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, getGoogleSignInOptions() )
                .build();

        return mGoogleApiClient;
    }


    /**
     * Looks up the package named in the literal and returns true only when it is found and the
     * name matches. It returns false on NameNotFoundException, and it needs onCreate to have set
     * the static context.
     */
    public static boolean estaInstaladaClubDalleVik() {
        PackageManager pm = getContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.clublanacion", PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                return packageInfo.packageName.equals("com.clublanacion");
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Hosts a WebView for the club site and connects it to native screens, location and permissions.
 * onCreateView binds the views, registers a JavaScript object named android, checks location
 * permissions, picks the home URL when none was passed, and then loads a page with cookies set
 * first. Before loading, extras on the host activity's intent can send the start to a benefit
 * detail screen, a search results screen or another web URL, and those extras are removed once
 * handled. Coordinates go into static fields shared by all instances and feed the cookies, while
 * the instance's location field feeds search requests. A login asked for by the page stores its
 * return URL statically so that onResume reloads it.
 */
package app.dallevik.activity.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.EventWebViewClub;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.notaApi.Constants;
import app.dallevik.activity.R;
import app.dallevik.activity.model.Constante;
import app.dallevik.activity.util.CookieUtils;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.util.firebase.LNFirebaseAnalyticsSingleton;
import app.dallevik.activity.webviewclient.ServiciosLnWebViewClient;
import app.dallevik.clublanacion.model.clubDataResponse.ClubData;
import app.dallevik.clublanacion.model.clubDataResponse.Coords;
import app.dallevik.clublanacion.model.clubDataResponse.Filters;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class FragmentWebViewCLub extends Fragment
{
    /**
     * Argument keys; ARG_PARAM1 carries the initial URL read in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    
    /**
     * Static, so a fix taken by one instance or by the listener is seen by all instances; both
     * stay 0.0 until a location is read, and setCookies sends whatever they hold.
     */
    public static double latitude;
    public static double longitude;
    public String urlInicial;
    
    /**
     * Static reference to the current WebView; onDestroyView clears it only when it still belongs
     * to the view being destroyed.
     */
    public static WebView serviciosWeView;
    /**
     * Set by a LOGIN event from the page; while it is non-null every onResume reloads this URL in
     * the WebView.
     */
    public static String urlSiguiente;
    
    /**
     * Last text handed to the share sheet by a COMPARTIR event.
     */
    public static String compartirTexto = null;
    
    /**
     * Benefit id taken from a deep link URL and passed to the detail screen.
     */
    public String crmid;
    
    /**
     * True only when the fragment was created with arguments; passed on to the cookie helper.
     */
    public boolean showCookie;
    public View layoutWhite;
    
    /**
     * Last fix read from the location manager; null when none is known, which makes search
     * requests sort by relevance instead of distance.
     */
    public Location location;
    public LocationManager locationManager;
    public LocationListener locationListener;
    
    /**
     * param1 becomes the initial URL; when it is null, setUrlHome later supplies the home page.
     */
    public static FragmentWebViewCLub newInstance(String param1, String param2)
    {
        FragmentWebViewCLub fragment = new FragmentWebViewCLub();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            urlInicial = getArguments().getString(ARG_PARAM1);
            showCookie = true;
        }
    }
    
    /**
     * Order matters: the views must be bound before the JavaScript object is added, and the
     * permission check runs before loading so that, when permission is already granted, the
     * coordinates are read before cookies are set.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_web_view, container, false);
       
        initialaze(view);
        addListenerEvents();
        
        validarSiLaAppTienePermisosParaPedirLaUbicacion();
        setUrlHome();
        cargarServicio(urlInicial);
        return view;
    }
    
    private void initialaze(View view)
    {
        layoutWhite = view.findViewById(R.id.layout_white);
        serviciosWeView = view.findViewById(R.id.serviciosWV);
     
    }
    
    /**
     * Fills urlInicial only when no URL came in the arguments; the QA flag picks which home
     * constant is used.
     */
    private void setUrlHome()
    {
        if (Constants.ES_MODO_QA)
        {
            if (urlInicial == null)
            {
                urlInicial = Constante.URL_QA_CLUB_LA_NACION_HOME;
            }
        }
        else
        {
            if (urlInicial == null)
            {
                urlInicial = Constante.URL_CLUB_LA_NACION_HOME;
            }
        }
    }
    
    
    /**
     * Requires API 29 because ACCESS_BACKGROUND_LOCATION exists from that level. Fine location is
     * asked for first; once it is held, background location is checked, and the position is read
     * and app-wide updates turned on only when both are granted. Both requests use code 0, so the
     * answers land in onRequestPermissionsResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void validarSiLaAppTienePermisosParaPedirLaUbicacion()
    {
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            this.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
        }
        else
        {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    setLocationWebViewClub();
                    DalleVikApplication.activeLocationUpdates(true);
                }
                else
                {
                    this.requestPermissions(
                            new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                            0);
                }
            }
        }
    }
    
    
    /**
     * Installs the client, configures the settings and sets cookies before loading, so the first
     * request already carries cookies built from the current coordinates.
     */
    private void cargarServicio(String urlWebView)
    {
        serviciosWeView.setWebViewClient(new ServiciosLnWebViewClient(layoutWhite, getActivity()));
        setWebSettings();
        setCookies(urlWebView);
        loadUrl(urlWebView);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSettings()
    {
        WebSettings settings = serviciosWeView.getSettings();
        // Remote debugging is on only for builds whose application info has FLAG_DEBUGGABLE set.
        WebView.setWebContentsDebuggingEnabled(0 != (serviciosWeView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        // JavaScript must be enabled for the page to call the android object added in
        // addListenerEvents.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        
    }

    private void setCookies(String urlWebView)
    {
        CookieUtils.setCookiesClubDalleVik(getActivity(), urlWebView,
                latitude, longitude, showCookie);
    }

    /**
     * Without both intent extras, the given URL loads directly. With them, the extra URL decides
     * the route: a benefit link opens the detail screen, a search link opens the results screen,
     * and anything else goes through setLoad, which loads only http or https URLs.
     */
    private void loadUrl(String urlWebView)
    {
        if (getActivity() != null)
        {
            if ((getActivity().getIntent().hasExtra("BUNDLE_IR_A_CLUB"))
            && (getActivity().getIntent().hasExtra("BUNDLE_URL_PARA_WEBVIEW")))
            {
                if(Objects.requireNonNull(getActivity().getIntent().getStringExtra("BUNDLE_URL_PARA_WEBVIEW")).contains("beneficios-en"))
                {
                    String urlOrigen = Objects.requireNonNull(getActivity().getIntent().getStringExtra("BUNDLE_URL_PARA_WEBVIEW"));
                    String[] valores = urlOrigen.split("/");
    
                    try
                    {
                        crmid = valores[4];
                        try
                        {
                            // The extras are cleared before the detail screen starts so that a
                            // later load in this activity does not redirect again.
                            Objects.requireNonNull(getActivity()).getIntent().removeExtra("BUNDLE_IR_A_CLUB");
                            getActivity().getIntent().removeExtra("BUNDLE_URL_PARA_WEBVIEW");
            
                            Intent intent = new Intent(getActivity(), Class.forName("app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub"));
                            intent.putExtra("crmid", crmid);
                            getActivity().startActivity(intent);
                            // The WebView still loads its own URL behind the launched screen.
                            serviciosWeView.loadUrl(urlWebView);
            
                        }
                        catch (ClassNotFoundException e)
                        {
                            setLoad(urlWebView);
                        }
                    }
                    catch (IndexOutOfBoundsException e)
                    {
                        setLoad(urlWebView);
                    }
                }
                else if (Objects.requireNonNull(getActivity().getIntent().getStringExtra("BUNDLE_URL_PARA_WEBVIEW")).contains("search"))
                {
                    getBusquedaAClub(Objects.requireNonNull(getActivity()
                            .getIntent().getStringExtra("BUNDLE_URL_PARA_WEBVIEW")));
                }
                else
                {
                    setLoad(getActivity()
                            .getIntent().getStringExtra("BUNDLE_URL_PARA_WEBVIEW"));
                }
            }
            else
            {
                serviciosWeView.loadUrl(urlWebView);
            }
        }
    }
    
    /**
     * Reads a filter type and value from a search link. After double decoding, the text is split
     * on equals and the part before the first equals is split on the question mark. For
     * search?category=food&page=2 the pieces are search?category, food&page and 2, so type is
     * category and value is food. Links without those separators throw IndexOutOfBoundsException
     * and fall back to setLoad.
     */
    private void getBusquedaAClub(String url)
    {
        try
        {
            String dataSolo = comprobarValorBusqueda(url.toString());
            String[] valores = dataSolo.split("=");
            String[] valoresSplit = valores[0].split("\\?");
            
            String value = valores[1];
            String type = valoresSplit[1];
            
            String[] valueFinal = value.split("&");
            
           
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", crearClubData(type, valueFinal[0]));
    
            Objects.requireNonNull(getActivity()).getIntent().removeExtra("BUNDLE_IR_A_CLUB");
            getActivity().getIntent().removeExtra("BUNDLE_URL_PARA_WEBVIEW");
    
            try
            {
                // The results screen gets a single-filter ClubData and a flag marking it as
                // started from a notification, while the WebView loads the initial URL behind it.
                Intent intent = new Intent(getContext(), Class.forName("app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub"));
                intent.putExtras(bundle);
                
                intent.putExtra("vieneDeNotificacion", true);
                Objects.requireNonNull(getActivity()).startActivity(intent);
                serviciosWeView.loadUrl(urlInicial);
            }
            catch (ClassNotFoundException e)
            {
                setLoad(url);
            }
        }
        catch (IndexOutOfBoundsException e)
        {
            setLoad(url);
        }
    }
    
    /**
     * Wraps the pair in a ClubData whose filter list holds exactly one entry.
     */
    private ClubData crearClubData(String type, String valueFinal)
    {
        ClubData clubData = new ClubData();
        clubData.setFilters(setFilter(type, valueFinal));
        return clubData;
        
    }
    
    private List<Filters> setFilter(String type, String value)
    {
        Filters filters = new Filters();
        filters.setType(type);
        filters.setValue(value);
        List<Filters> list = new ArrayList<>();
        list.add(filters);
        return list;
    }
    
    /**
     * Decodes twice so a value encoded twice comes out plain: %253D becomes %3D and then an equals
     * sign, which the caller then splits on.
     */
    private String comprobarValorBusqueda(String dataSolo)
    {
        String  firstDecode = Uri.decode(dataSolo);
        return Uri.decode(firstDecode);
        
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        reSearchUrl();
    }
    
    /**
     * Clears the static reference only when it still points at this view's WebView, so a WebView
     * owned by another instance is left in place.
     */
    @Override
    public void onDestroyView()
    {
        if (getView() != null && serviciosWeView == getView().findViewById(R.id.serviciosWV))
        {
            serviciosWeView = null;
        }
        // The updates asked for in onCreateView stop with the view.
        if (locationManager != null && locationListener != null)
        {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroyView();
    }
    
    /**
     * Reloads the URL stored by a LOGIN event, showing the white overlay again and rebuilding the
     * client and cookies through cargarServicio; with no stored URL nothing happens.
     */
    private void reSearchUrl()
    {
        if (urlSiguiente != null)
        {
            layoutWhite.setVisibility(View.VISIBLE);
            serviciosWeView.setWebViewClient(new ServiciosLnWebViewClient(layoutWhite, getActivity()));
            cargarServicio(urlSiguiente);
        }
    }
    
    /**
     * Loads the URL only when its scheme is http or https, otherwise the initial URL, then clears
     * both redirect extras so they are handled once.
     */
    private void setLoad(String url)
    {
        serviciosWeView.loadUrl(esUrlWeb(url) ? url : urlInicial);
        getActivity().getIntent().removeExtra("BUNDLE_IR_A_CLUB");
        getActivity().getIntent().removeExtra("BUNDLE_URL_PARA_WEBVIEW");
       
    }
    
    /**
     * The scheme comparison ignores case, so HTTPS passes; null input or a URL without a scheme
     * returns false.
     */
    private static boolean esUrlWeb(String url)
    {
        if (url == null)
        {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
    
    
    /**
     * Handles both requests made with code 0 and looks only at the first result. A granted fine
     * permission reads the location, logs the share and then either turns on updates and records
     * ComparteUbicacion as S, or asks for background location, whose answer comes back here. Any
     * denial, including one for background location, is logged and recorded as N.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        
        if (requestCode == 0)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    this.requestPermissions(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            0);
                }
                else
                {
                    setLocationWebViewClub();
                    FirebaseAnalyticsUtils.shareLocation("OK-PERMISSIONS");
                    
                    if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getContext()),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {
                        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        {
                            DalleVikApplication.activeLocationUpdates(true);
                            LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("ComparteUbicacion", "S");
                        }
                        else
                        {
                            this.requestPermissions(
                                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                    0);
                        }
                    }
                }
            }
            else
            {
                FirebaseAnalyticsUtils.doNotShareLocation("NO-PERMISSION");
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("ComparteUbicacion", "N");
            }
        }
    }
    
    private void setLocationWebViewClub()
    {
        setInitializeLocation();
    }
    
    /**
     * Tries the last network fix first and copies it into the static coordinates; with none
     * cached, it falls back to setInitializateLocationOptional.
     */
    @SuppressLint("MissingPermission")
    private void setInitializeLocation()
    {
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            locationManager = (LocationManager) getActivity().getSystemService(
                    Context.LOCATION_SERVICE);
            location = Objects.requireNonNull(locationManager).getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER);
            if (location == null)
            {
                setInitializateLocationOptional();
            }
            else
            {
                setLatLong();
            }
        }
    }
    
    /**
     * The last GPS fix, if any, goes only into location, not into the static coordinates. The
     * listener then receives network updates with zero minimum time and distance, so each reported
     * change updates latitude and longitude until onDestroyView removes it.
     */
    @SuppressLint("MissingPermission")
    private void setInitializateLocationOptional()
    {
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(
                getActivity()),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            location = locationManager.getLastKnownLocation(
                    LocationManager.GPS_PROVIDER);
            setListenerInitializaRequestLocation();
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    0, 0, locationListener);
        }
    }
    
    public static void setLatitude(double latitude)
    {
        FragmentWebViewCLub.latitude = latitude;
    }
    
    public static void setLongitude(double longitude)
    {
        
        FragmentWebViewCLub.longitude = longitude;
    }
    
    /**
     * Requires location to be non-null; setInitializeLocation calls it only on that branch.
     */
    private void setLatLong()
    {
        setLatitude(location.getLatitude());
        setLongitude(location.getLongitude());
    }
    
    /**
     * Only onLocationChanged does work; the other callbacks are left empty.
     */
    private void setListenerInitializaRequestLocation()
    {
        locationListener = new LocationListener()
        {
            @Override
            public void onLocationChanged(@NotNull Location location)
            {
                setLatitude(location.getLatitude());
                setLongitude(location.getLongitude());
            }
            
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras)
            {
            
            }
            
            @Override
            public void onProviderEnabled(String provider)
            {
            
            }
            
            @Override
            public void onProviderDisabled(String provider)
            {
            
            }
        };
    }
    
    
    /**
     * Exposes an object named android to the page's JavaScript. The page sends a JSON string whose
     * typeEvent picks the action and whose data or club payload supplies its input; types not
     * listed in the switch do nothing.
     */
    private void addListenerEvents()
    {

        serviciosWeView.addJavascriptInterface(new Object()
        {
            @JavascriptInterface
            public void performClick(String resultJson)
            {
                EventWebViewClub event = new Gson().fromJson(resultJson, EventWebViewClub.class);
                String typeEvent = event.getTypeEvent();

                switch (typeEvent)
                {
                    // Stores data as the return URL before opening login, so the next onResume
                    // loads it.
                    case "LOGIN":
                        try
                        {
                            // Target screens are found by class name; when a class is absent, the
                            // exception is printed and the event is dropped.
                            Intent intent = new Intent(getContext(), Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
                            intent.putExtra("LOGIN_CLUB", true);
                            urlSiguiente = event.getData();
                            Objects.requireNonNull(getActivity()).startActivity(intent);
                        }
                        catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    // Shares data as plain text through the system chooser.
                    case "COMPARTIR":
                        
                        compartirTexto = event.getData();

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, compartirTexto);
                        sendIntent.setType("text/plain");

                        startActivity(Intent.createChooser(sendIntent, "Compartir"));
                        break;
                    // Opens data as a URI with an app that handles ACTION_VIEW, picked through a
                    // chooser.
                    case "QUIERO_IR":
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getData()));
                        startActivity(Intent.createChooser(intent, "Quiero Ir"));
                        
                        break;
                    case "FICHA":
                        try
                        {
                            ClubData clubData = event.getClubData();
                            
                            Intent perfilIntent = new Intent(getContext(), Class.forName("app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub"));
                            perfilIntent.putExtra("crmid", clubData.getCrmid());
                            Objects.requireNonNull(getActivity()).startActivity(perfilIntent);
                        }
                        catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    // Adds the current location and a sort order before opening the results
                    // screen.
                    case "SEARCH":
                        try
                        {
                            ClubData clubData = event.getClubData();
                            
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", agregarUbicacionYOrden(clubData));
                            
                            Intent busquedaIntent = new Intent(getContext(), Class.forName("app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub"));
                            busquedaIntent.putExtras(bundle);
                            Objects.requireNonNull(getActivity()).startActivity(busquedaIntent);
                        }
                        catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        break;
                }
                
            }
        }, "android");
    }
    
    /**
     * Changes and returns the same ClubData: with a known location it gets coordinates and the
     * sort near, otherwise it gets the sort relevants and no coordinates.
     */
    private ClubData agregarUbicacionYOrden(ClubData clubData)
    {
        Coords coords = new Coords();
        
        if (location != null)
        {
            coords.setLatitude(location.getLatitude());
            coords.setLongitude(location.getLongitude());
            clubData.setCoords(coords);
            clubData.setSort("near");
        }
        else
        {
            clubData.setSort("relevants");
        }
        return clubData;
    }
    
}

/*
 * Abstract base for the app's screens. onCreate inflates the subclass layout from getLayout, binds
 * the optional toolbar and menu views with ButterKnife, tints the status bar and makes the toolbar
 * the action bar. Static flags are shared by every subclass instance and track window focus and
 * back presses. Through them, onStart, onWindowFocusChanged and onStop tell the application's
 * mService when the app leaves or returns to the foreground, with
 * DalleVikApplication.isAppWentToBg as the shared marker. onResume relaunches the app when the
 * application object raises a restart flag, and helpers cover the side-menu highlight, the
 * preferences pager, alerts, analytics hits and connectivity checks.
 */
package app.dallevik.activity.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.SingletonRequestQueue;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemMenu;
import app.dallevik.activity.model.SubItemMenu;
import app.dallevik.activity.util.MyExceptionHandler;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    public static final String LOG_TAG = BaseActivity.class.getSimpleName();
    /**
     * Static, so it is shared by all activities. onWindowFocusChanged writes it and
     * applicationDidEnterBackground reads it to decide whether the app is really leaving the
     * foreground.
     */
    public static boolean isWindowFocused = false;
    /**
     * Set after a back press from any activity except BottonNavegationMainActivity.
     * onWindowFocusChanged consumes it once on the next focus loss, so the focus loss caused by
     * going back is not reported as the app going to the background.
     */
    public static boolean isBackPressed = false;
    /**
     * When true, inicializarCabezal asks app.mService to cancel playback each time an activity
     * builds its header in onCreate.
     */
    public static boolean servicioIniciado = false;
    public static boolean hacerRequestsEnBackground = false;

    public DalleVikApplication app;
    /**
     * Start of the interval that onLoadUserTiming reports. A subclass must set it to
     * System.currentTimeMillis() before the load it times; with the default 0, the value sent is
     * the whole current time in milliseconds.
     */
    public long startTime = 0;
    /**
     * One-way latch, so onLoadUserTiming sends at most one timing hit per activity instance.
     */
    public boolean onUserTimingFinish = false;
    //--------------------------------------------------- BINDING ----------------------------------

    @BindView(R.id.toolbar)
    @Nullable
    public Toolbar toolbar;

    /**
     * setToolbarTitle checks only toolbar before touching this view and logoToolbar, so any layout
     * that has a toolbar is expected to contain both.
     */
    @BindView(R.id.toolbar_titulo)
    @Nullable
    public CustomTextView tituloToolbar;

    @BindView(R.id.toolbar_logo)
    @Nullable
    public View logoToolbar;

    @BindView(R.id.toolbar_contenedor_seguir_acu)
    @Nullable
    public RelativeLayout toolbar_contenedor_seguir;

    @BindView(R.id.leer_portada)
    @Nullable
    public FloatingActionButton leerPortadaButton;

    @BindView(R.id.rvContacts2)
    @Nullable
    public RecyclerView menuRecycler;

    /**
     * setContenedorNovedadesVisibility uses this without a null check. Screens that call it,
     * directly or through inicializarPagerConfiguracionPreferencias or
     * inicializarAcumuladoPreferencia, need contenedor_novedades in their layout.
     */
    @BindView(R.id.contenedor_novedades)
    @Nullable
    public RelativeLayout novedadesToolbar;

    @BindView(R.id.toolbar_configuracion_preferencias)
    @Nullable
    public ImageButton toolbar_configuracion_preferencias;


    //----------------------------------------------------------------------------------------------


    public ActionBarDrawerToggle drawerToggle;
    public List<ItemMenu> itemsDelMenu;
    /**
     * Assigned by subclasses and closed through dismissProgressDialog.
     */
    public ProgressDialog dialog;

    //Preferencias
    public ViewPager viewPager;

    public abstract int getLayout();

    public abstract int getToolbarTitle();


    @Override
    public void onCreate(Bundle saveInstance) {
        // Order matters here. setContentView must come before ButterKnife.bind, because binding
        // searches the inflated views. app must be set before inicializarCabezal, which reads
        // app.mService when servicioIniciado is true.
        super.onCreate(saveInstance);

        setContentView(getLayout());
        ButterKnife.bind(this);

        this.app = getDalleVikApplication();
        // Created only for its side effects; the reference is not kept.
        new MyExceptionHandler(this);

        cambiarColorStatusBar(R.color.status_bar);

        inicializarCabezal();

    }

    /**
     * Links the drawer to the toolbar's navigation icon. A null drawerLayout leaves drawerToggle
     * null, which onConfigurationChanged and onOptionsItemSelected both check for.
     */
    public void setearCabezal(DrawerLayout drawerLayout, Toolbar toolbar) {
        if (drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }
            };


            drawerLayout.addDrawerListener(drawerToggle);
            // Matches the toolbar icon to the drawer's current open or closed state.
            drawerToggle.syncState();
        }
    }

    public void inicializarCabezal() {
        // Without a bound toolbar the action bar is left untouched; the Up and home flags are set
        // only when setSupportActionBar produced one.
        if (toolbar != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.black));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }

        if (servicioIniciado) {
            if (this.app.mService != null) {
                this.app.mService.cancelarReproduccionPorActivity();
            }
        }
    }

    @Override
    public void onStart() {
        // The foreground check runs before super.onStart, so mService hears about the return
        // before the activity becomes visible.
        applicationWillEnterForeground();
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {

        if (this.app == null) this.app = getDalleVikApplication();

        /*Reinciar app completo*/
        if (this.app.reiniciarAppCompleto) {
            // The flag is cleared before the relaunch. Because the application object outlives
            // activities, the relaunched activity's onResume would otherwise restart again.
            this.app.reiniciarAppCompleto = false;
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            // The full restart uses FLAG_ACTIVITY_CLEAR_TASK. The lighter reiniciarApp path below
            // uses FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities stacked above an
            // existing launcher instance.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);

        }


        /*Reiniciar app*/
        if (this.app.reiniciarApp) {
            this.app.reiniciarApp = false;
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        }

        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();

        CustomLog.d(LOG_TAG, "onStop ");
        // Runs after super.onStop and does anything only if isWindowFocused is already false.
        applicationDidEnterBackground();
        //Cancelamos todos los request en background que se hayan quedado pendientes
        SingletonRequestQueue.getInstance(this).cancelAllRequests();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back from the bottom-navigation main screen leaves the flag false, so the focus loss
        // that follows counts as a real move to the background.
        isBackPressed = !(this instanceof BottonNavegationMainActivity);
        CustomLog.d(LOG_TAG, "onBackPressed " + isBackPressed + ": " + getLocalClassName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Called for gains and losses of focus. For example, after back in a detail screen the
        // window loses focus while isBackPressed is true: the flag is reset and isWindowFocused is
        // forced to true, so applicationDidEnterBackground does nothing. A plain focus loss leaves
        // isWindowFocused false and notifies mService.
        isWindowFocused = hasFocus;
        if (isBackPressed && !hasFocus) {
            isBackPressed = false;
            isWindowFocused = true;
        }
        applicationDidEnterBackground();
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        super.onConfigurationChanged(newconfig);
        // Pass any configuration change to the drawer toggles
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newconfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home/hamburger click when a drawer exists; any other item, or a
        // screen without a drawer, falls through to the default handling.
        return (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    public DalleVikApplication getDalleVikApplication() {
        // Throws ClassCastException unless the application context is a DalleVikApplication.
        return (DalleVikApplication) getApplicationContext();
    }

    /**
     * atributoNovedades is a View visibility constant such as View.VISIBLE or View.INVISIBLE,
     * applied to the news container.
     */
    public void inicializarAcumuladoPreferencia(String tituloActividad, boolean setearDalleVik, int atributoNovedades) {
        setToolbarTitle(tituloActividad, setearDalleVik);
        setContenedorNovedadesVisibility(atributoNovedades);
    }

    @Optional
    @OnClick(R.id.toolbar_configuracion_preferencias)
    public void irAConfiguracionPreferencias() {
        try {
            Intent intent = new Intent(getApplicationContext(), ConfiguracionPreferenciasActivity.class);
            // Started for a result, so the calling activity's onActivityResult receives the
            // outcome under this request code.
            startActivityForResult(intent, 99);
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, ex.toString());
        }

    }

    /**
     * fragmentActual selects the first page shown. The listener is attached after setCurrentItem,
     * so that initial page does not trigger onPageSelected and setSeccionActual is not called for
     * it. Afterwards, page 0 maps to "Tema" and every other index to "Autores".
     */
    public void inicializarPagerConfiguracionPreferencias(int idPager, FragmentStatePagerAdapter adapter, int fragmentActual) {
        viewPager = (ViewPager) findViewById(idPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(fragmentActual);

        setContenedorNovedadesVisibility(View.INVISIBLE);
        setToolbarTitle(getString(R.string.configurar_lo_que_sigo), false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                String seccion = (i == 0) ? "Tema" : "Autores";
                getDalleVikApplication().setSeccionActual(seccion);
            }
        });

    }

    public void inicializarPagerConfiguracionPreferencias(int idPager, FragmentStatePagerAdapter adapter) {

        // Same as the three-argument form, starting on page 0.
        inicializarPagerConfiguracionPreferencias(idPager, adapter, 0);
    }

    public void ocultarTeclado() {
        //Es un método que cierra el teclado
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    //------------------------- Seters View ----------------------------------------------------------

    public void setToolbarTitle(String title, boolean setDalleVik) {
        // With setDalleVik true, the logo shows and title is ignored. Otherwise the text shows
        // title and the logo is hidden. INVISIBLE keeps the hidden view's space in the toolbar,
        // and nothing changes when no toolbar was bound.
        if (this.toolbar != null) {
            if (setDalleVik) {
                logoToolbar.setVisibility(View.VISIBLE);
                tituloToolbar.setVisibility(View.INVISIBLE);
            } else {
                tituloToolbar.setText(title);
                logoToolbar.setVisibility(View.INVISIBLE);
                tituloToolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setToolbarTitle(int title, boolean setDalleVik) {
        setToolbarTitle(getString(title), setDalleVik);
    }

    /**
     * Reports the screen twice: as an Analytics screen view, and as an "openScreen" event pushed
     * into the Tag Manager data layer. setScreenName stays on the shared tracker, so later hits
     * from it also carry this name.
     */
    public void trackearPantalla(String screenName) {
        Tracker t = getDalleVikApplication().getDefaultTracker();
        // Set screen name.
        CustomLog.i(LOG_TAG, "Analytics, Setting screen name: " + screenName);
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        TagManager tm = TagManager.getInstance(this);
        DataLayer dataLayer = tm.getDataLayer();
        dataLayer.pushEvent("openScreen", DataLayer.mapOf("screenName", screenName));
    }

    public void trackearEvento(String category, String action, String label) {
        // Get tracker.
        Tracker t = getDalleVikApplication().getDefaultTracker();
        CustomLog.i(LOG_TAG, "Analytics, event name: " + String.format("%s %s %s", category, action, label));
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public boolean tieneExtrasElIntent() {
        // True only when extras exist and hold at least one key.
        return !(getIntent().getExtras() == null || getIntent().getExtras().isEmpty());
    }

    public void setContenedorNovedadesVisibility(int seteo) {
        novedadesToolbar.setVisibility(seteo);
    }


    public boolean elUsuarioEstaLogueadoYConfiramdo(Context context) {
        // Both conditions must hold: the stored state flag is true and the stored id is neither
        // null nor empty.
        return (PreferenciasLogin.obtenerEstado(context) &&
                (PreferenciasLogin.obtenerId(context) != null &&
                        !PreferenciasLogin.obtenerId(context).isEmpty()));
    }


    /**
     * @return si la red esta activa
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which yields false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Muestra una alerta de la aplicación
     *
     * @param text      String, texto dentro de la alerta
     * @param positive  String, texto del botón positivo; "OK" si no se requiere botón positivo
     * @param listener  acción del botón positivo
     */
    public void showAlert(String text, String positive, DialogInterface.OnClickListener listener) {
        // The dialog cannot be dismissed by back or by an outside touch, so one of its buttons
        // must close it. A null positive makes equals throw, and the empty catch then skips the
        // dialog without notice.
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            String title = "";
            alertDialog.setTitle(title);
            alertDialog.setMessage(text);
            alertDialog.setCancelable(false);

            String textoNegativo;
            // For "OK", a single button labelled "OK" is shown. For any other text, that text
            // becomes the positive button running listener, and a "CANCEL" button is added.
            if (positive.equals("OK")) {
                textoNegativo = positive;
            } else {
                textoNegativo = "CANCEL";
                alertDialog.setPositiveButton(positive, listener);
            }

            alertDialog.setNegativeButton(textoNegativo, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The negative button, whether "OK" or "CANCEL", always finishes the current
                    // activity.
                    finish();
                }
            });

            alertDialog.create().show();
        } catch (Exception e) {
        }
    }

    public void dismissProgressDialog() {
        // The dialog may already be closed or its window gone; any exception from dismiss is
        // ignored.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }


    /*Operaciones para cuando la App vuelve a primer plano*/
    private void applicationWillEnterForeground() {

        // Acts only after applicationDidEnterBackground has set isAppWentToBg. Clearing the flag
        // means mService is told once per return rather than once per activity start.
        if (this.app != null) {
            if (DalleVikApplication.isAppWentToBg) {

                if (this.app.mService != null) {
                    this.app.mService.notificarAppEnForeground();
                }
                DalleVikApplication.isAppWentToBg = false;
            }
        }

    }

    /*Operaciones para cuando la App va a segundo plano*/
    public void applicationDidEnterBackground() {


        // Runs from onStop and onWindowFocusChanged; it reports the background state only while no
        // window of the app holds focus.
        if (!isWindowFocused && this.app != null) {
            if (this.app.mService != null) {
                this.app.mService.notificarAppEnBackground();
            }

            DalleVikApplication.isAppWentToBg = true;
        }

    }

    public void cambiarColorStatusBar(int color) {
        // On API 21 and 22 the status bar is painted with color. From API 23 the color argument is
        // ignored: only the light-status-bar flag (dark icons) is set, except for NotaActivity.
        // setSystemUiVisibility replaces any other flags already set on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //STATUSBAR
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(this instanceof NotaActivity)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Entries whose name differs from tag are unmarked. On a match, Servicios and Secciones with a
     * subitem name or url search their subitems: the first matching subitem is marked and its
     * entry expanded, with the entry's own mark left unchanged. Other matching entries are marked
     * directly. Subitem marks are never cleared here. For example, tag "Secciones" with
     * nombreSubitem "Deportes" marks the subitem named "deportes" in any case.
     */
    public void marcarPosicionMenu(List<ItemMenu> menuLateral, String tag, String seccionUrl, String nombreSubitem, String nombSubitem) {

        try {
            if (menuLateral != null) {
                int sizemenu = menuLateral.size();
                for (int i = 0; i < sizemenu; i++) {
                    String nombreItem = menuLateral.get(i).getNombre();
                    if (tag != null && nombreItem.equals(tag)) {
                        if (((nombreSubitem != null && !nombreSubitem.isEmpty()) || (seccionUrl != null && !seccionUrl.isEmpty())) && (tag.equals("Servicios") || tag.equals("Secciones"))) {
                            List<SubItemMenu> sublist = menuLateral.get(i).getContenido();
                            int sizesub = sublist.size();
                            for (int j = 0; j < sizesub; j++) {
                                boolean coincideSubitem = false;
                                if (tag.equals("Servicios")) {
                                    // Servicios compares seccionUrl with the subitem url as is,
                                    // ignoring case, or the subitem name when seccionUrl is null.
                                    coincideSubitem = (seccionUrl != null) ? seccionUrl.equalsIgnoreCase(sublist.get(j).getUrl()) : nombreSubitem.equalsIgnoreCase(sublist.get(j).getNombre());
                                } else {
                                    // Secciones prefers a case-insensitive name match. Otherwise
                                    // it compares seccionUrl with DalleVikAPI.BASE_CONTENIDOS_URL
                                    // followed by the subitem's url, because the subitem url lacks
                                    // that base.
                                    if (nombreSubitem != null && !nombreSubitem.equalsIgnoreCase("") && sublist.get(j).getNombre().equalsIgnoreCase(nombreSubitem)) {
                                        coincideSubitem = true;
                                    } else if (seccionUrl != null && !seccionUrl.equalsIgnoreCase("")) {
                                        coincideSubitem = seccionUrl.equalsIgnoreCase(DalleVikAPI.BASE_CONTENIDOS_URL + sublist.get(j).getUrl());
                                    }
                                }
                                if (coincideSubitem) {
                                    sublist.get(j).setPosicionActualMenu(coincideSubitem);
                                    menuLateral.get(i).setExpandido(true);
                                    break;
                                }
                            }
                        } else {
                            menuLateral.get(i).setPosicionActualMenu(true);
                        }
                    } else {
                        menuLateral.get(i).setPosicionActualMenu(false);
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure while walking the menu, such as an entry with a null name, stops the
            // loop and keeps the marks set so far.
            CustomLog.e(LOG_TAG, "Exception en marcarPosicionMenu(): " + ex.toString());
        }

    }

    @Optional
    @OnClick(R.id.contenedor_login)
    public void irALogin() {
        try {

            // The login screen is resolved by class name at runtime. If that class is not in the
            // build, the click only prints the stack trace.
            Intent irLogin = new Intent(getApplicationContext(), Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
            startActivity(irLogin);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onLoadUserTiming(String timerName) {
        try {
            if (!onUserTimingFinish) {
                onUserTimingFinish = true;

                // Elapsed milliseconds since startTime, sent as a timing hit in category
                // "resources" with timerName as its variable.
                long timerMilis = System.currentTimeMillis() - startTime;

                DalleVikApplication application = (DalleVikApplication) getApplication();
                Tracker t = application.getDefaultTracker();

                t.send(new HitBuilders.TimingBuilder()
                        .setCategory("resources")
                        .setValue(timerMilis)
                        .setVariable(timerName)
                        .setLabel("velocidad de descarga")
                        .build());
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a hint to the runtime; a collection may or may not follow.
        Runtime.getRuntime().gc();
    }

}

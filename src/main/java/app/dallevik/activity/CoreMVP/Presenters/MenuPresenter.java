/*
 * Backs a menu fragment, either MenuNavBarFragment or SubMenuFragment, by pushing menu contents to
 * its showMenu, taken from a given Element or from a Room record for the menu version saved in
 * preferences. Selecting an element starts a navigation intent, opens debug mode (type 301) or, in
 * a submenu, opens an external app by URL or shows the URL inside the submenu, then sends
 * analytics. Switch toggles build up in eventos and are reported when onDestroy runs, before the
 * fragment reference is dropped. Of the methods that use mainView, only loadMenu(Element) checks
 * it for null first.
 */
package app.dallevik.activity.CoreMVP.Presenters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import app.dallevik.activity.fragments.BaseFragment;
import androidx.room.Room;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoMenu;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.activities.ModoDebugActivity;
import app.dallevik.activity.databases.AppDatabase;
import app.dallevik.activity.databases.menu.BloqueMenuEntity;
import app.dallevik.activity.fragments.MenuNavBarFragment;
import app.dallevik.activity.fragments.SubMenuFragment;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.NavigationUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasVersion;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.clublanacion.model.clubDataResponse.ClubData;
import app.dallevik.clublanacion.model.clubDataResponse.Filters;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MenuPresenter implements ContratoMenu.presenter {
  public static String LOG_TAG = "MenuPresenter";
  public BaseFragment mainView;
  /**
   * Record from the last successful loadMenu(int) lookup; it keeps its earlier value when a later
   * lookup finds nothing.
   */
  public BloqueMenuEntity bloqueMenuEntity;
  /**
   * Configuration events switched on by the user, kept free of duplicates by onSwitchChange and
   * sent to analytics in onDestroy.
   */
  public ArrayList<String> eventos = new ArrayList<>();
  /**
   * Assigned in setUrlClub from the fragment itself.
   */
  public ContratoMenu.View contrato;

  public MenuPresenter(BaseFragment menuNavBarFragment) {
    this.mainView = menuNavBarFragment;
  }

  @Override
  public void onDestroy() {
    // Events are reported before the view reference is cleared; an empty list makes no analytics
    // call.
    if (eventos.size() != 0) {
      guardarConfiguraciones();
    }
    mainView = null;
  }

  @Override
  public void loadMenu(Element element) {
    if (mainView != null) {
      if (mainView instanceof MenuNavBarFragment) {
        ((MenuNavBarFragment) mainView).showMenu(element.getContents());

      } else if (mainView instanceof SubMenuFragment) {
        ((SubMenuFragment) mainView).showMenu(element.getContents());
      }

    }

  }

  @Override
  public void loadMenu(int menu) {

    // Each call builds a new database handle, and the task's finally block closes it, so no handle
    // is shared between calls.
    AppDatabase db =
      Room.databaseBuilder(
        Objects.requireNonNull(mainView.getContext()),
        AppDatabase.class,
        "lanaciondatabase.db")
        .addMigrations(AppDatabase.MIGRATION_1_2)
        .build();

    try {
      AsyncTask.execute(
        () -> {
          try {
            // The lookup key is the menu version saved in preferences, so the record shown follows
            // whatever version was last stored there.
            BloqueMenuEntity menuEntity = db.bloqueMenuDAO().loadMenuByVersion(PreferenciasVersion.obtenerVersionMenuActual(mainView.getContext()));
            if (menuEntity != null) {
              bloqueMenuEntity = menuEntity;
              // The menu argument indexes the block list, and element 0's contents are shown: menu
              // 2 shows element 0 of block 2. An out-of-range index throws here and is only
              // logged.
              if (mainView instanceof MenuNavBarFragment) {
                ((MenuNavBarFragment) mainView).showMenu(bloqueMenuEntity.getBloquesMenu().get(menu).getElements().get(0).getContents());

              } else if (mainView instanceof SubMenuFragment) {
                ((SubMenuFragment) mainView).showMenu(bloqueMenuEntity.getBloquesMenu().get(menu).getElements().get(0).getContents());
              }
            }

          } catch (Exception exception) {
            CustomLog.e(LOG_TAG, "loadBloquesMenu()" + exception.getMessage());
          } finally {
            db.close();
          }
        });

    } catch (Exception e) {
      // Catches only failures in submitting the task; errors inside it are logged by the inner
      // catch.
      CustomLog.e(LOG_TAG, "loadBloquesMenu()" + e.getMessage());
    }
  }

  @Override
  public List<BloqueMenu> getBloquesMenuEntity() {
    // Null until `loadMenu(int)` has stored an entity.
    return bloqueMenuEntity == null ? null : bloqueMenuEntity.getBloquesMenu();
  }

  @Override
  public void onElementSelected(Element element) {
    // Elements without a type are ignored entirely.
    if (element.getType() != null) {

      Intent intent = null;

      try {
        // A missing target class leaves intent null, so the element falls through to the type 301
        // and submenu branches below.
        intent = NavigationUtils
          .getNavigationIntent(mainView.getContext(), element);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
      if (intent != null) {
        // Type 10 starts from the fragment so its result comes back there: RC_LOGIN for the login
        // activity, RC_MICUENTA_ACTIVITY for any other target. If the login class cannot be loaded, nothing is
        // started.
        if (element.getType() == 10) {
          if (intent.getComponent() != null) {
            try {
              if (Objects.requireNonNull(intent.getComponent()).getClassName().equals(Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity").getName())) {
                mainView.startActivityForResult(intent, MenuNavBarFragment.RC_LOGIN);
              } else {
                mainView.startActivityForResult(intent, MenuNavBarFragment.RC_MICUENTA_ACTIVITY);
              }
            } catch (ClassNotFoundException e) {
              e.printStackTrace();
            }
          } else {
            mainView.startActivityForResult(intent, MenuNavBarFragment.RC_MICUENTA_ACTIVITY);
          }
        } else {
          // Every other navigable type starts from the host activity, so no result comes back to
          // this fragment.
          Objects.requireNonNull(mainView.getActivity()).startActivity(intent);
        }
      } else if (element.getType() == 301) {

        // Debug mode opens only for a non-empty detail, which becomes the mode passed to
        // accederModoDebug.
        if (!element.getDetail().isEmpty()) {
          this.accederModoDebug(element.getDetail());
        }

      } else if (mainView instanceof SubMenuFragment){

        // Elements with no navigation intent go to a fixed external package by URL, except the
        // member-support name, which is shown inside the submenu through setUrlClub.
        PackageManager packageManager = DalleVikApplication.getContext().getPackageManager();
        if (!element.getName().equals("Atención al socio")) {
          try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leads
            // to the store fallback.
            packageManager.getPackageInfo("com.clublanacion", PackageManager.GET_META_DATA);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(element.getUrl()));
            i.setPackage("com.clublanacion");
            Objects.requireNonNull(mainView.getActivity()).startActivity(i);
          } catch (PackageManager.NameNotFoundException e) {
            // Club app not installed: open its store page instead
            try {
              Objects.requireNonNull(mainView.getActivity()).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.clublanacion")));
            } catch (ActivityNotFoundException anfe) {
              // The market: scheme throws ActivityNotFoundException when no app handles it, so the
              // web store page opens instead.
              Objects.requireNonNull(mainView.getActivity()).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.clublanacion")));
            }
          }
        }else {
          setUrlClub(element.getUrl());
        }
        // Analytics runs for every element reaching this branch, whichever path opened it.
        trackingMenuItem(element);
      }
    }
  }


  /**
   * Turns a URL containing "search" into a single-filter club search. For example,
   * "club/search?rubro=cine%20arte" gives filter type "rubro" and value "cine arte". Only the
   * piece after the first '=' is used, so "a?x=b=c" yields "b". A URL with no '?' or '=' throws
   * ArrayIndexOutOfBoundsException, which is caught here as IndexOutOfBoundsException. That case,
   * a non-search URL and a missing activity class all fall back to setUrlClub.
   */
  private void getBusquedaAClub(String urlClub) {

    if (urlClub.contains("search")) {

      try {
        // "...?type=value": the filter type sits between '?' and '=', the value after '='
        String[] arregloUrl = urlClub.split("=");
        String[] busquedaUrl = arregloUrl[0].split("\\?");

        String filterValue = arregloUrl[1];
        String filterType = busquedaUrl[1];

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", crearClubData(filterType, filterValue));

        Intent i = null;
        try {
          i = new Intent(DalleVikApplication.getContext(), Class.forName("app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub"));
          i.putExtras(bundle);
          i.putExtra("vieneDeSubMenu", true);
          Objects.requireNonNull(mainView.getActivity()).startActivity(i);
        } catch (ClassNotFoundException e) {
          setUrlClub(urlClub);
        }
      } catch (IndexOutOfBoundsException e) {
        setUrlClub(urlClub);
      }
    } else {
      setUrlClub(urlClub);
    }
  }

  /**
   * Casts the view to SubMenuFragment, so it may run only while this presenter serves a submenu;
   * the URL reaches the added fragment under "param1".
   */
  private void setUrlClub(String urlClub) {
    Bundle args = new Bundle();
    args.putString("param1", urlClub);
    contrato = (SubMenuFragment) mainView;
    contrato.addFrgament(args);
  }

  private ClubData crearClubData(String filterType, String filterValue) {
    ClubData clubData = new ClubData();
    clubData.setFilters(setFilter(filterType, filterValue));
    return clubData;
  }

  private List<Filters> setFilter(String filterType, String filterValue) {

    Filters filtersClub = new Filters();
    filtersClub.setType(filterType);
    filtersClub.setValue(comprobarValorBusqueda(filterValue));

    List<Filters> listaFilter = new ArrayList<>();
    listaFilter.add(filtersClub);

    return listaFilter;
  }

  /**
   * Decodes the value as UTF-8, turning '+' into a space and %XX escapes into characters; an
   * UnsupportedEncodingException gives an empty string.
   */
  private String comprobarValorBusqueda(String value) {
    String valorDecodificado = "";
    try {
      valorDecodificado = URLDecoder.decode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      valorDecodificado = "";
    }

    return valorDecodificado;
  }

  /**
   * Sends the element's own name as a club event, but only for the ten exact names listed; any
   * other name sends nothing, and a null name makes the switch throw.
   */
  public void trackingMenuItem(Element item) {
    switch (item.getName()) {
      case "Gastronomía": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());
        break;
      }
      case "Entretenimiento": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());

        break;
      }
      case "Viajes": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());
        break;
      }
      case "Moda": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());

        break;
      }
      case "Bienestar": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());
        break;
      }
      case "Deco & Hogar": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());

        break;
      }
      case "Automóvil": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());

        break;
      }
      case "Supermercados": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());
        break;
      }
      case "Otros Beneficios": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());
        break;
      }
      case "Atención al socio": {
        FirebaseAnalyticsUtils.clubLNEvent(item.getName());
        break;
      }
    }
  }

  @Override
  public void onSwitchChange(String evento, String eventoEliminar, boolean isChecked) {
    if (isChecked) {
      if (!eventos.contains(evento)) {
        eventos.add(evento);
      }
    } else {
      eventos.remove(eventoEliminar);
    }
  }

  @Override
  public void onCerrarSesion() {
    // Only a submenu can be closed; in the nav bar fragment the call does nothing.
    if (mainView instanceof SubMenuFragment) {
      ((SubMenuFragment) mainView).finishMenu();

    }
  }

  private void guardarConfiguraciones() {
    // One analytics call per event, in the order the events were switched on.
    for (String evento : eventos) {
      FirebaseAnalyticsUtils.medirConfiguracion(evento);
    }
  }

  @Override
  public void accederModoDebug(String modo) {
    CustomLog.i(LOG_TAG, "Accediendo al modo debug...");
    // Shows a toast naming the mode, then opens the debug screen with the mode under the "MODO"
    // extra.
    Toast.makeText(mainView.getContext(),
      "Modo DEBUG " + modo + " activado!", Toast.LENGTH_SHORT)
      .show();
    Intent i = new Intent(mainView.getContext(), ModoDebugActivity.class);
    i.putExtra("MODO", modo);
    Objects.requireNonNull(mainView.getContext()).startActivity(i);
  }

}

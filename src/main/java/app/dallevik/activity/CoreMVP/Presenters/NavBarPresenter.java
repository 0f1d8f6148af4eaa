/*
 * Drives the bottom navigation bar. It reads the saved login flag and user preference count to
 * decide whether the user counts as logged in and whether the tutorial is needed. It relays
 * completion callbacks to MainView and swaps item icons between their selected and unselected
 * drawables. The constructor taking an Activity leaves mainView null, so result callbacks then do
 * nothing.
 */
package app.dallevik.activity.CoreMVP.Presenters;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoNavBar;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.R;
import app.dallevik.activity.util.Preferencias.PreferenciasLN;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;

import io.reactivex.Observer;

public class NavBarPresenter implements ContratoNavBar.presenter, OnFinishedListener<Boolean> {

    /**
     * Set only by the first constructor; it also becomes null after onDestroy, after which
     * callbacks are dropped.
     */
    public MainView mainView;
    public final Context context;
    public Activity activity;
    public Observer observable;

    public NavBarPresenter(MainView mainView, Context context) {
        this.context = context;
        this.mainView = mainView;

    }

    public NavBarPresenter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        mainView = null;
    }

    @Override
    public boolean checkLoginUser() {
        // Returns true when the login flag is set and at least one user preference is saved; every
        // other path returns the stored login flag.
        if (PreferenciasLogin.obtenerEstado(context)) {
            if (PreferenciasLN.obtenerPreferenciasUsuarioCount(context) > 0) {
                return true;
            } else {
                return PreferenciasLogin.obtenerEstado(context);
            }
        } else {
            return PreferenciasLogin.obtenerEstado(context);
        }

    }

    @Override
    public boolean requiresTutorial() {
        // A user who is not logged in, or is logged in with no saved preferences, needs the
        // tutorial: logged in with 0 preferences gives true, with 3 gives false.
        if (!PreferenciasLogin.obtenerEstado(context)) {
            return true;
        } else {
            return PreferenciasLN.obtenerPreferenciasUsuarioCount(context) <= 0;
        }
    }

    @Override
    public void onFinished(Boolean val) {
        // Results are forwarded only while a view is attached.
        if (mainView != null) {
            mainView.OnResponseSuccess(val);
        }
    }

    @Override
    public void onFailure(String t) {
        if (mainView != null) {
            // The failure message t is not passed on; the view receives the literal "false".
            mainView.OnResponseFailure("false");

        }
    }

    @Override
    public void changeIconToSelected(MenuItem item) {
        // Ids other than the four bottom-bar items leave the icon unchanged.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                item.setIcon(R.drawable.ic_home_selected_ln);
                break;
            case R.id.navigation_my_notes:
                item.setIcon(R.drawable.ic_ln_selected);
                break;
            case R.id.navegation_secciones:
                item.setIcon(R.drawable.ic_sections_selected);
                break;
            case R.id.navigation_profile:
                item.setIcon(R.drawable.ic_profile_selected);
                break;

        }
    }

    @Override
    public void changeIconNoSelected(MenuItem item, boolean isLogged) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                item.setIcon(R.drawable.ic_home_unselected);
                break;
            case R.id.navigation_my_notes:
                item.setIcon(R.drawable.ic_ln_unselected);
                break;
            case R.id.navegation_secciones:
                item.setIcon(R.drawable.ic_sections_unselected);
                break;
            case R.id.navigation_profile:
                // A logged-in user's profile item keeps its current icon when deselected.
                if (!isLogged) {
                    item.setIcon(R.drawable.ic_profile_unselected);
                }

                break;

        }
    }
}

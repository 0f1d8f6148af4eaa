/*
 * Presenter contract for a navigation bar: it checks login and tutorial needs and switches item
 * icons between the selected and unselected state.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import android.view.MenuItem;

public interface ContratoNavBar {

    interface presenter {
        void onDestroy();
        boolean checkLoginUser();
        boolean requiresTutorial();
        void changeIconNoSelected(MenuItem item, boolean isAction);
        void changeIconToSelected(MenuItem item);
    }
}

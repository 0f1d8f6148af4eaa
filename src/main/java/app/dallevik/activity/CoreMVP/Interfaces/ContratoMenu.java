/*
 * Contract for a menu screen: the presenter loads menu blocks, either from a selected Element or
 * from a login type. The View then shows the blocks, adds a fragment from a Bundle, or closes the
 * menu.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import android.os.Bundle;

import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.model.menu.Element;

import java.util.List;

public interface ContratoMenu {
    interface View {
        void showMenu(List<BloqueMenu> bloques);
        void addFrgament(Bundle args);
        void finishMenu();
    }

    interface presenter {
        void loadMenu(Element element);
        void loadMenu(int tipoLogeo);
        void onElementSelected(Element element);
        void onDestroy();
        void onSwitchChange(String id, String id1, boolean b);
        List<BloqueMenu> getBloquesMenuEntity();
        void onCerrarSesion();
        void accederModoDebug(String s);
    }
}

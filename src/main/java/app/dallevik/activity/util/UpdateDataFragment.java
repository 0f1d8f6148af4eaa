/*
 * Lets a caller refresh a fragment by position or show a list of menu blocks.
 */
package app.dallevik.activity.util;

import app.dallevik.activity.model.menu.BloqueMenu;

import java.util.List;

public interface UpdateDataFragment {
    void updateFragment(int position);

    void showMenu(List<BloqueMenu> bloqueMenuList);
}

/*
 * Plain holder for a list of BloquesMenu items from the model package, which is a different type
 * from the BloqueMenu list kept in BloqueMenuEntity.
 */
package app.dallevik.activity.databases.menu;

import app.dallevik.activity.model.BloquesMenu;

import java.util.List;

public class BloquesMenus {
    public List<BloquesMenu> bloques;

    public BloquesMenus(List<BloquesMenu> bloques){
        this.bloques = bloques;
    }

    public List<BloquesMenu> getBloques() {
        return bloques;
    }

    public void setBloques(List<BloquesMenu> bloques) {
        this.bloques = bloques;
    }
}

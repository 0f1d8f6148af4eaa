/*
 * Groups menu entries under a header title. Both fields start non-null, as an empty title and an
 * empty list, so callers can add entries at once; only a setter given null changes that.
 */
package app.dallevik.activity.model;

import java.util.ArrayList;

public class SeccionesGroup {

    public String titleHeader = "";
    public ArrayList<SeccionesMenu> itemsSecciones = new ArrayList<>();

    public String getTitleHeader() {
        return titleHeader;
    }

    public void setTitleHeader(String titleHeader) {
        this.titleHeader = titleHeader;
    }

    public ArrayList<SeccionesMenu> getItemsSecciones() {
        return itemsSecciones;
    }

    public void setItemsSecciones(ArrayList<SeccionesMenu> itemsSecciones) {
        this.itemsSecciones = itemsSecciones;
    }
}

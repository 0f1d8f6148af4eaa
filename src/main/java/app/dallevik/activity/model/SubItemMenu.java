package app.dallevik.activity.model;

/**
 * Entry inside a side menu item. posicionActualMenu marks the entry of the screen on show.
 */
public class SubItemMenu {

    public String nombre;
    public String url;
    public boolean posicionActualMenu = false;

    public String getNombre() {
        return nombre;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPosicionActualMenu() {
        return posicionActualMenu;
    }

    public void setPosicionActualMenu(boolean posicionActualMenu) {
        this.posicionActualMenu = posicionActualMenu;
    }
}

/*
 * Menu entry holding a name, a url and sub-entries, which Gson reads from the "content" key, plus
 * two UI flags for expansion and the current menu position; equality and hashing both go by name,
 * ignoring case.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemMenu {

    public String nombre;
    public String url;
    @SerializedName("content")
    public List<SubItemMenu> contenido;
    public boolean expandido = false;
    public boolean posicionActualMenu = false;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<SubItemMenu> getContenido() {
        return contenido;
    }

    public boolean getPosicionActualMenu() {
        return posicionActualMenu;
    }

    public void setPosicionActualMenu(boolean posicionActualMenu) {
        this.posicionActualMenu = posicionActualMenu;
    }

    public void setContenido(List<SubItemMenu> contenido) {
        this.contenido = contenido;
    }

    public boolean getExpandido() {
        return expandido;
    }

    public void setExpandido(boolean expandido) {
        this.expandido = expandido;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemMenu)) return false;
        return getNombre().equalsIgnoreCase(((ItemMenu) o).getNombre());
    }

    @Override
    public int hashCode() {
        String n = getNombre();
        if (n == null) return 0;
        int h = 0;
        for (int i = 0; i < n.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(n.charAt(i)));
        }
        return h;
    }
}

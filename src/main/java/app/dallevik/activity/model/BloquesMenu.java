package app.dallevik.activity.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A block of the side menu from the configuration's "menu": its id is the row type the menu
 * adapter draws it with.
 */
public class BloquesMenu {

    public int id;
    public String nombre;
    public List<ContentItem> content;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public List<ContentItem> getContent() {
        return content;
    }

    /**
     * The headers of the block drawn as an expandable list: its own name only.
     */
    public List<String> generateArrayString() {
        List<String> headers = new ArrayList<>();
        headers.add(nombre);
        return headers;
    }

    /**
     * The children of each header of {@link #generateArrayString()}: the block's items.
     */
    public HashMap<String, List<ContentItem>> generateHashString() {
        HashMap<String, List<ContentItem>> hijos = new HashMap<>();
        hijos.put(nombre, content != null ? content : new ArrayList<ContentItem>());
        return hijos;
    }
}

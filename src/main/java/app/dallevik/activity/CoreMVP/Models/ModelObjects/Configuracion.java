/*
 * Gson model for site configuration: site id, name, repositories, menu items and a comments-closed
 * window with its message.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import app.dallevik.activity.model.ItemMenu;
import app.dallevik.activity.model.Repositorios;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Configuracion {
    @SerializedName("sitio_id")
    public String idSitio;

    /**
     * Has no annotation, so Gson matches it by the field name nombre.
     */
    public  String nombre;

    /**
     * The key "urlbase" maps to a Repositorios object, not a string.
     */
    @SerializedName("urlbase")
    public Repositorios repositorios;

    /**
     * The key "item" holds the menu entries; the list stays null when it is absent.
     */
    @SerializedName("item")
    public List<ItemMenu> itemsDelMenu;

    /**
     * The start and end of the closed-comments window are kept as raw strings; nothing here parses
     * or checks them.
     */
    @SerializedName("comentarios_cerrados_desde")
    public String comentariosCerradosDesde;

    @SerializedName("comentarios_cerrados_hasta")
    public String comentariosCerradosHasta;

    @SerializedName("comentarios_mensaje")
    public String comentarios_mensaje;

    public String getIdSitio() {
        return idSitio;
    }

    public void setIdSitio(String idSitio) {
        this.idSitio = idSitio;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Repositorios getRepositorios() {
        return repositorios;
    }

    /**
     * Repositorios, menu items and the comments fields have getters only, so they are set only by
     * Gson.
     */
    public List<ItemMenu> getItemsDelMenu() {
        return itemsDelMenu;
    }

    public String getComentariosCerradosDesde() {
        return comentariosCerradosDesde;
    }

    public String getComentariosCerradosHasta() {
        return comentariosCerradosHasta;
    }

    public String getComentariosMensaje() { return comentarios_mensaje; }
}

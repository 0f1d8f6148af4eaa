/*
 * Mutable club record with id, name, link, its images and its list of Benefit. The accessors store
 * and return both lists by reference without copying, so an unset list stays null.
 */
package app.dallevik.activity.model;

import java.util.List;

public class ClubDalleVik {

    public String id;
    public String name;
    public String link;
    public List<Imagen> imagenes;
    public List<Benefit> listaBenefits;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<Imagen> getImagenes() {
        return imagenes;
    }

    public void setImagenes(List<Imagen> imagenes) {
        this.imagenes = imagenes;
    }

    public List<Benefit> getListaBenefits() {
        return listaBenefits;
    }

    public void setListaBenefits(List<Benefit> listaBenefits) {
        this.listaBenefits = listaBenefits;
    }

}

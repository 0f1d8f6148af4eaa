/*
 * Mutable benefit record: an id, name and description, the benefit type as both id and name, and a
 * list of Imagen. The accessors pass values through unchanged; getImagenes returns the stored list
 * itself, so a change made through it shows in this object, and an unset list stays null.
 */
package app.dallevik.activity.model;

import java.util.List;

public class Benefit {

    public String id;
    public String name;
    public String description;
    public String idBenefitType;
    public String benefitTypeName;
    /**
     * The list given to setImagenes is kept as is, not copied, so the caller and this object share
     * it.
     */
    public List<Imagen> imagenes;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIdBenefitType() {
        return idBenefitType;
    }

    public void setIdBenefitType(String idBenefitType) {
        this.idBenefitType = idBenefitType;
    }

    public String getBenefitTypeName() {
        return benefitTypeName;
    }

    public void setBenefitTypeName(String benefitTypeName) {
        this.benefitTypeName = benefitTypeName;
    }

    public List<Imagen> getImagenes() {
        return imagenes;
    }

    public void setImagenes(List<Imagen> imagenes) {
        this.imagenes = imagenes;
    }

}

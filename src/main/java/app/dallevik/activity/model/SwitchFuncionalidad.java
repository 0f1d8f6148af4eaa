/*
 * Maps one JSON key/value pair into a feature name and an on/off flag read by Gson.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

public class SwitchFuncionalidad {

    @SerializedName("key")
    public String feature;
    @SerializedName("value")
    public boolean valor;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public boolean isActivo() {
        return valor;
    }

    public void setActivo(boolean valor) {
        this.valor = valor;
    }

    /**
     * Equality and hashCode use feature only, so two switches with the same key but different
     * values are equal and a HashSet keeps just one. The getClass check also makes subclasses
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || SwitchFuncionalidad.class != o.getClass())
            return false;

        SwitchFuncionalidad that = (SwitchFuncionalidad) o;

        return feature != null ? feature.equals(that.feature) : that.feature == null;

    }

    @Override
    public int hashCode() {
        return feature != null ? feature.hashCode() : 0;
    }
}

/*
 * Groups a list of Tag under one tipo string; tags stays null until setTags is called and is
 * returned without a copy.
 */
package app.dallevik.activity.model;

import java.util.List;

public class TipoTag {

    public String tipo;
    public List<Tag> tags;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

}

package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the autores list: the author's name.
 */
public class AutoresItem {

    @SerializedName("autor")
    public String autor;

    public String getAutor() {
        return autor;
    }
}

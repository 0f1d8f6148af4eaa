package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the autores list: the author, with its info.
 */
public class AutoresItem {

    @SerializedName("autor")
    public Autor autor;

    public Autor getAutor() {
        return autor;
    }
}

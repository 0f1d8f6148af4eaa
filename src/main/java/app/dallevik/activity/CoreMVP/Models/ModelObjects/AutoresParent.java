/*
 * Gson wrapper for a response whose "autores" key holds the author list; the list stays null when
 * the key is absent.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoresParent{

    @SerializedName("autores")
    public List<AutoresItem> autores;

    public void setAutores(List<AutoresItem> autores){
        this.autores = autores;
    }

    public List<AutoresItem> getAutores(){
        return autores;
    }

    @Override
    public String toString(){
        return
                "AutoresParent{" +
                        "autores = '" + autores + '\'' +
                        "}";
    }
}

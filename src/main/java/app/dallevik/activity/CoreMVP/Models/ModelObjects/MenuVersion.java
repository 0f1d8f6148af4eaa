package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

/**
 * Version of the menu file; a change makes the splash download the menu again.
 */
public class MenuVersion {

    @SerializedName("version")
    public String version;

    public String getVersion() {
        return version;
    }
}

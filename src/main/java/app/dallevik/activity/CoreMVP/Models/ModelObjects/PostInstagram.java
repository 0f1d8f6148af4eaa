/*
 * Gson fills the public fields from the oEmbed JSON keys named in @SerializedName, and the getters
 * only return those fields. A key missing from the reply leaves its String field null.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

/**
 * oEmbed description of an Instagram post embedded in a nota.
 */
public class PostInstagram {

    @SerializedName("title")
    public String title;
    @SerializedName("author_name")
    public String author_name;
    @SerializedName("thumbnail_url")
    public String thumbnail_url;
    /**
     * Width and height are primitive ints, so an absent key reads as 0 rather than null, and a
     * caller sizing the thumbnail has to allow for that.
     */
    @SerializedName("thumbnail_width")
    public int thumbnail_width;
    @SerializedName("thumbnail_height")
    public int thumbnail_height;

    public String getTitle() {
        return title;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public int getThumbnail_width() {
        return thumbnail_width;
    }

    public int getThumbnail_height() {
        return thumbnail_height;
    }
}

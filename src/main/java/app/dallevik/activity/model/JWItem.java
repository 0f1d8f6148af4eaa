/*
 * Plain holder for one video of a JW playlist: its mediaid, title and image, exposed as public
 * fields and through getters and setters.
 */
package app.dallevik.activity.model;

/**
 * One video of a JW playlist.
 */
public class JWItem {

    public String mediaid;
    public String title;
    public String image;

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}

package app.dallevik.activity.model;

/**
 * A base URL of the configuration's "urlsBase" list, keyed by its repository id.
 */
public class ChildUrlBases {

    public int id;
    public String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

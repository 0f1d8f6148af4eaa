package app.dallevik.activity.CoreMVP.Interfaces;

public interface DateToRetrofit {
    /**
     * Base URL supplied to the Retrofit client being built.
     */
    String getUrlBase();

    /**
     * Loads the answer from the bundled JSON instead of the network; nothing by default.
     */
    default void getDataFromJson() {
    }
}

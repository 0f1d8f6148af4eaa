package app.dallevik.activity.CoreMVP.Interfaces;

public interface DateToRetrofit {
    /**
     * Base URL supplied to the Retrofit client being built.
     */
    String getUrlBase();
}

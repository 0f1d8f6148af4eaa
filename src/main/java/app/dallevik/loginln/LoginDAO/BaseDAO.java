package app.dallevik.loginln.LoginDAO;

import android.content.Context;

import app.dallevik.activity.CoreMVP.Interfaces.DateToRetrofit;
import app.dallevik.activity.CoreMVP.Interfaces.ResultListener;
import app.dallevik.loginln.loginUtils.LoginUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base class for DAO classes
 * Each DAO instance can contain only one ResultListener
 */

public abstract class BaseDAO<T> implements DateToRetrofit {

    public static final String LOG_TAG = "BaseDAO";

    public Retrofit retrofit;

    public ResultListener<T> resultListener;

    public Context context;

    public String nameJson;

    public Call serviceCall;

    public String url;

    public Boolean canReturn;

    /**
     * Calls the subclass's getUrlBase() before any subclass field is initialised, so an override
     * must return a constant or static value, as the ones shown do.
     */
    public BaseDAO(final Context context) {
        this.context = context;
        url = getUrlBase();
        retrofit = buildRetrofit().build();
        canReturn = true;
    }

    /**
     *
     * @param context
     * @param url Esto se va a reemplazar por el URL base del ambiente
     */
    public BaseDAO(final Context context, final String url, final String ambiente) {
        // The url argument is only stored here. The Retrofit base URL comes from
        // LoginUtils.getUrlApiLogin(context), so context must be assigned before buildRetrofitQA()
        // runs.
        this.context = context;
        this.url = url;
        retrofit = buildRetrofitQA().build();
        canReturn = true;
    }

    public BaseDAO(final Context context, final String url) {
        this.context = context;
        this.url = url;
        retrofit = buildRetrofit().build();
        canReturn = true;
    }

    public Context getContext() {
        return context;
    }

    /**
     * To set {@link ResultListener} interface to receive the async calls.
     * Return processed object it has been correctly executed or an error in other case.
     *
     * @param resultListener
     */
    public void setResultListener(final ResultListener<T> resultListener) {
        this.resultListener = resultListener;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Reads the url field, so url must be set first. Retrofit throws IllegalArgumentException if
     * it is null or not a valid http(s) URL. Each DAO gets its own OkHttpClient with default
     * settings and no interceptors.
     */
    private Retrofit.Builder buildRetrofit() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build());
    }

    private Retrofit.Builder buildRetrofitQA() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        return new Retrofit.Builder()
                .baseUrl(LoginUtils.getUrlApiLogin(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build());
    }


}

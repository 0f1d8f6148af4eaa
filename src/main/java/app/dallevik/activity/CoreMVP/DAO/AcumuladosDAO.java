/*
 * Fetches accumulated-content feeds through Retrofit as RxJava Observables. Each request runs on
 * the IO scheduler and delivers on the Android main thread. Each public method builds the
 * AcumuladosRetrofit service from the Retrofit instance that BaseDAO created at construction, then
 * calls one endpoint against the url passed to the constructor.
 */
package app.dallevik.activity.CoreMVP.DAO;

import android.content.Context;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.AnexoInstanciable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class AcumuladosDAO<T> extends BaseDAO<T> {

    /**
     * Set only by the two-argument constructor, after BaseDAO has already built Retrofit from the
     * same value; getUrlBase returns it.
     */
    public String url;

    public AcumuladosDAO(Context context) {
        super(context);
    }

    public AcumuladosDAO(Context context, String url) {
        super(context, url);
        this.url = url;
    }

    @Override
    public String getUrlBase() {
        return this.url;
    }

    //region api llamados
    public Observable<ResponseBody> getAcumulado(Map<String, String> parameters ){
        // Because the path is ".", the map entries become query parameters on the base URL itself;
        // for example {"page": "2"} yields the base followed by ?page=2.
        return getRetrofit().create(AcumuladosRetrofit.class).getAcumuladoTema(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBody> getAcumuladoARC( String size , String page ){
        // size and page are substituted into the path template, e.g. size "10" and page "2" give
        // params=size:10;page:2/ followed by the fixed query, resolved against the base URL.
        return getRetrofit().create(AcumuladosRetrofit.class).getAcumuladoARC( size , page )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Gson converts the body straight into a list of AnexoInstanciable, so the endpoint must
     * answer with a JSON array.
     */
    public Observable<ArrayList<AnexoInstanciable>> getAnexoInstanciable(){
        return getRetrofit().create(AcumuladosRetrofit.class).getAnexoInstanciable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //endregion

    //region urls callbacks

    public interface AcumuladosRetrofit {

        @GET(".")
        Observable<ResponseBody> getAcumuladoTema(@QueryMap Map<String, String> filtro );

        @GET("params=size:{size};page:{page}" + "/?_website=la-nacion-ar&outputType=json")
        Observable<ResponseBody> getAcumuladoARC( @Path("size") String size , @Path("page") String page );

        @GET(".")
        Observable<ArrayList<AnexoInstanciable>> getAnexoInstanciable();


    }

    //endregion
}

/*
 * Loads the author list from the contents API as an AutoresParent via Retrofit, with the request
 * on the IO scheduler and the result on the Android main thread. getAutoresFromJson instead goes
 * through BaseDAO's local-JSON path and reports through the ResultListener.
 */
package app.dallevik.activity.CoreMVP.DAO;

import android.content.Context;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.AutoresParent;
import app.dallevik.activity.api.DalleVikAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.codehaus.jackson.type.TypeReference;

import retrofit2.http.GET;

public class AutoresDAO<T> extends BaseDAO<T> {

    public AutoresDAO(Context context) {
        super(context);
    }

    @Override
    public String getUrlBase() {
        return DalleVikAPI.BASE_CONTENIDOS_URL;
    }

    //region services

    public Observable<AutoresParent> getAutores(){
        return getRetrofit().create(AutoresRetrofit.class).getAutores()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //endregion

    //region mock healplers



    public void getAutoresFromJson(){
        setNameJson("");
        // The asset name and the target type live in shared BaseDAO fields, so both must be set
        // before getDataFromJson runs; a later call on the same DAO overwrites them.
        setTypeClassResponse(new TypeReference<AutoresParent>() {
        });

        getDataFromJson();
    }

    //endregion

    //region clases internas

    public interface AutoresRetrofit {

        /**
         * The leading slash makes this path replace any path in the base URL, keeping only its
         * scheme and host.
         */
        @GET("/firmas/json/todos-los-autores")
        Observable<AutoresParent> getAutores();


    }

    //endregion

}

/*
 * Fetches a PostInstagram for a given url from the endpoint passed at construction, with the
 * request on the IO scheduler and the result on the Android main thread.
 */
package app.dallevik.activity.CoreMVP.DAO;

import android.content.Context;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.PostInstagram;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class ContenidoParrafoDAO extends BaseDAO {

    /**
     * Shadows BaseDAO.url; getUrlBase reads the inherited field, not this one.
     */
    public String url;

    @Override
    public String getUrlBase() {
        return super.url;
    }

    public ContenidoParrafoDAO(Context context) {
        super(context);
    }

    public ContenidoParrafoDAO(Context context, String url) {
        super(context, url);
        this.url = url;
    }

    public Observable<PostInstagram> getInstagram(String url) {
        return getRetrofit().create(ContenidoParrafoRetrofit.class).getInstagram(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //region servicios
    public interface ContenidoParrafoRetrofit {

        /**
         * The base URL is requested as is, with the argument added as the url query parameter,
         * which Retrofit percent-encodes.
         */
        @GET(".")
        Observable<PostInstagram> getInstagram(@Query("url") String url);
    }
    //endregion
}

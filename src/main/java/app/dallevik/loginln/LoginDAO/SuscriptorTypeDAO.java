/*
 * Fetches the subscriber type for a session token. The request posts to the subscription analytics
 * endpoint with the token as the X-Token header, runs on the io scheduler, and delivers the parsed
 * ResponseSuscriptorType on the main thread.
 */
package app.dallevik.loginln.LoginDAO;

import android.content.Context;

import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.loginln.model.response.ResponseSuscriptorType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Header;
import retrofit2.http.POST;

public class SuscriptorTypeDAO extends BaseDAO {

    @Override
    public String getUrlBase() {
        // Runs inside the BaseDAO constructor, before this subclass is fully built, so it can only
        // rely on static values like this one.
        return DalleVikAPI.MI_CUENTA_PAYWALL;
    }

    public SuscriptorTypeDAO(Context context) {
        super(context);
    }
    //Requests the subscriber type for the given token
    public Observable<ResponseSuscriptorType> getSuscriptorType(final String token){
        return super.getRetrofit().create(SuscriptorTypeDAO.SuscriptorTypeRetrofit.class)
                .getSuscryptorType(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //Define POST request
    public interface SuscriptorTypeRetrofit{
        @POST("v1/suscripcion/ObtenerSuscripcionDigitalAnalytics")
        Observable<ResponseSuscriptorType> getSuscryptorType(
                @Header("X-Token") String token);
    }

}

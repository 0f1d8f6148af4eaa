/*
 * Fetches the account options file as a MiCuentaParentResponse through Retrofit, subscribing on
 * the IO scheduler and observing on the Android main thread.
 */
package app.dallevik.activity.CoreMVP.DAO;

import android.content.Context;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.MiCuentaParentResponse;
import app.dallevik.activity.api.DalleVikAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;

public class MiCuentaDAO extends BaseDAO {

    public static final String URL_API_MI_CUENTA = "/app-ln-android/json/";

    public MiCuentaDAO(Context context) {
        super(context);
    }

    public Observable<MiCuentaParentResponse> getMiCuenta() {
        return getRetrofit().create(MiCuentaRetrofit.class).getOpcionesMiCuenta()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getUrlBase() {
        // Built from constants only, so BaseDAO's constructor can call it before this class is
        // initialized; the trailing slash makes JsonMiCuenta.json resolve inside the json folder
        // instead of replacing it.
        return DalleVikAPI.BASE_CONTENIDOS_URL + URL_API_MI_CUENTA;
    }

    public interface MiCuentaRetrofit {

        @GET("JsonMiCuenta.json")
        Observable<MiCuentaParentResponse> getOpcionesMiCuenta();
    }
}

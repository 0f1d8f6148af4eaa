/*
 * Asks the paywall service for print-edition PDF access permissions. The user token goes as the
 * X-Token header and EdicionImpresaPDFBody is sent as a Gson-serialized JSON body. The request
 * runs on the io scheduler and the result is delivered on the main thread.
 */
package app.dallevik.loginln.LoginDAO;

import android.content.Context;

import app.dallevik.loginln.model.EdicionImpresaPDFBody;
import app.dallevik.loginln.model.response.RespuestaObtenerPermisosEdicionImpresaPDF;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class PayWallDAO<T> extends BaseDAO<T> {

    /**
     * Read through getUrlBase during BaseDAO construction. Retrofit requires the trailing slash,
     * and it lets the relative path paywall/getflow/ be appended.
     */
    public static final String URL_API_BASE = "https://api-paywall.example/";

    public PayWallDAO(final Context context) {
        super(context);
    }
//getFlow
    public Observable<RespuestaObtenerPermisosEdicionImpresaPDF> getAccesoEdicionImpresaPDF(final String atoken, final EdicionImpresaPDFBody body){
        return super.getRetrofit().create(PayWallRetrofit.class)
                .getAccesoEdicionImpresaPDF(atoken,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public interface PayWallRetrofit {
        @POST("paywall/getflow/")
        Observable<RespuestaObtenerPermisosEdicionImpresaPDF> getAccesoEdicionImpresaPDF(
                @Header("X-Token") String atoken,
                @Body EdicionImpresaPDFBody body);
    }

    @Override
    public String getUrlBase() {
        return URL_API_BASE;
    }



}

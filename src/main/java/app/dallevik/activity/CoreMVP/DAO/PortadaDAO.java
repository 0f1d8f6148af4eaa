/*
 * Fetches front-page data as BloquePortada lists, UltimaActualizacionHome lists, Tablero and
 * Dolar.DollarDTO objects through Retrofit. Each comes as an Observable run on the IO scheduler
 * and observed on the Android main thread. The base URL is the contents JSON constant unless the
 * two-argument constructor supplies one. Endpoints at "." hit that base directly, while
 * slash-prefixed endpoints go to its host root. getUltimaActualizacionFromJson fills BaseDAO's
 * asset name and type, then triggers the local-JSON read that reports through the ResultListener.
 */
package app.dallevik.activity.CoreMVP.DAO;

import android.content.Context;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.BloquePortada;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.model.Dolar;
import app.dallevik.activity.model.Tablero;
import app.dallevik.activity.model.UltimaActualizacionHome;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class PortadaDAO<T> extends BaseDAO<T> {

    /**
     * Shadows BaseDAO.url and is set only by the two-argument constructor; getUrlBase ignores it.
     */
    public String url;

    @Override
    public String getUrlBase() {
        return DalleVikAPI.JSON_API_CONTENIDOS;
    }

    public PortadaDAO(Context context) {
        super(context);
    }

    public PortadaDAO(Context context, String url) {
        super(context, url);
        this.url = url;
    }

    // region services

    public Observable<ArrayList<BloquePortada>> getPortadaBloque() {
        // Adds outputType=json as a query parameter to the base URL itself.
        return getRetrofit().create(PortadasRetrofit.class).getBloque("json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<UltimaActualizacionHome>> getFechaActualizacion() {
        // No parameters are added, so the reply comes from exactly the base URL this DAO was built
        // with.
        return getRetrofit().create(PortadasRetrofit.class).getFechaActualizacionHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Tablero> getCotizacionActual() {
        return getRetrofit().create(PortadasRetrofit.class).getCotizacion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Tablero> getCotizacionActualBlue() {
        return getRetrofit().create(PortadasRetrofit.class).getCotizacionBlue()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Dolar.DollarDTO> getPortadaDolar() {
        return getRetrofit().create(PortadasRetrofit.class).getDolar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    public void getUltimaActualizacionFromJson() {
        this.setNameJson("UltimaFechaActualizacion");
        // The generic TypeReference keeps the element type so Gson builds UltimaActualizacionHome
        // objects, the same type getFechaActualizacion returns over the network.
        this.setTypeClassResponse(new TypeReference<ArrayList<UltimaActualizacionHome>>() {});
        getDataFromJson();
    }

    // endregion

    // region servicios URL
    public interface PortadasRetrofit {

        @GET(".")
        Observable<ArrayList<BloquePortada>> getBloque(@Query("outputType") String outputType);

        /**
         * The slash-prefixed path and its fixed query string are both kept, so only the scheme and
         * host of the base URL are used.
         */
        @GET("/api/v1/servicios/economia/cotizacion/?_website=la-nacion-ar&outputType=json")
        Observable<Dolar.DollarDTO> getDolar();

        @GET(".")
        Observable<ArrayList<UltimaActualizacionHome>> getFechaActualizacionHome();

        @GET("/json/v3/economia/cotizacion/DBNA/")
        Observable<Tablero> getCotizacion();

        @GET("/json/v3/economia/cotizacionblue/DBLUE/")
        Observable<Tablero> getCotizacionBlue();
    }
    // endregion
}

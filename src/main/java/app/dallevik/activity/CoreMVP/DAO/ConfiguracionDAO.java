/*
 * Fetches a set of remote configuration JSON files through Retrofit, each as an Observable
 * subscribed on the IO scheduler and observed on the Android main thread. Typed endpoints are
 * converted by Gson into model objects, while ResponseBody endpoints leave parsing to the caller.
 * Several methods have a *FromJson twin that stores an asset name and target type in BaseDAO and
 * triggers its local-JSON read. That twin delivers through the ResultListener instead of an
 * Observable.
 */
package app.dallevik.activity.CoreMVP.DAO;

import android.content.Context;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.Programas;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Version;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.databases.EquipoDePrimera;
import app.dallevik.activity.model.Configuracion;
import app.dallevik.activity.model.TroncalSuperior;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.util.datadog.DatadogConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.codehaus.jackson.type.TypeReference;

import retrofit2.http.GET;

public class ConfiguracionDAO<T> extends BaseDAO<T> {

    /**
     * Firebase Storage object bases; passed as baseUrl, they let the relative alt=media paths
     * below download an object's content.
     */
    public static final String API_FIREBASE_STORAGE = "https://firebasestorage.googleapis.com/v0/b/pro-example/o/";
    public static final String API_PRE_FIREBASE_STORAGE = "https://firebasestorage.googleapis.com/v0/b/pre-example/o/";

    @Override
    public String getUrlBase() {
        // Returns a constant, which does not depend on fields of this class that are still unset
        // while BaseDAO's constructor calls it.
        return DalleVikAPI.BASE_CONTENIDOS_URL;
    }


    public ConfiguracionDAO(Context context) {
        super(context);
    }

    /**
     * Lets the caller point the relative endpoints at another base, such as one of the storage
     * bases above; Retrofit requires it to end with a slash.
     */
    public ConfiguracionDAO(Context context, String baseUrl) {
        super(context, baseUrl);
    }

    public Observable<Version> getVersion() {
        return getRetrofit().create(ConfiguracionRetrofit.class).getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBody> getConfiguracion() {
        // Returned as a raw ResponseBody, so the caller reads and parses the body itself;
        // getConfiguracionFromJson parses the local copy into Configuracion instead.
        return getRetrofit().create(ConfiguracionRetrofit.class).getConfiguracion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DatadogConfig> getDatadogCongif() {
        return getRetrofit().create(ConfiguracionRetrofit.class).getDatadogCongif()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBody> getTopicos() {
        return getRetrofit().create(ConfiguracionRetrofit.class).getTopicos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBody> getSwitches() {
        return getRetrofit().create(ConfiguracionRetrofit.class).getSwitches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<EquipoDePrimera>> getEquiposDePrimera() {
        return getRetrofit().create(ConfiguracionRetrofit.class).getEquiposDePrimera()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<TroncalSuperior>> getTroncalesSuperiores() {
        return getRetrofit().create(ConfiguracionRetrofit.class).getTroncalesSuperiores()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<Programas>> getProgramas() {
        return getRetrofit().create(ConfiguracionRetrofit.class).getProgramas()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<BloqueMenu>> getNuevoMENU() {
        return getRetrofit().create(ConfiguracionRetrofit.class).getMenuNUEVO()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void getDatadogCongifFromJson() {
        // Reads asset datadog.json into a DatadogConfig and reports it through the ResultListener
        // rather than returning an Observable; both setters must precede getDataFromJson because
        // that call reads the fields they set.
        this.setNameJson("datadog");
        this.setTypeClassResponse(new TypeReference<DatadogConfig>() {});
        getDataFromJson();
    }

    public void getConfiguracionFromJson() {
        this.setNameJson("JsonConfiguracion");
        this.setTypeClassResponse(new TypeReference<Configuracion>() {});
        getDataFromJson();
    }

    public void getVersionFromJson() {
        this.setNameJson("versionLN9");
        this.setTypeClassResponse(new TypeReference<Version>() {});
        getDataFromJson();
    }

    public void getEquiposDePrimeraFromJson() {
        this.setNameJson("equiposPrimera");
        // The anonymous TypeReference subclass keeps the generic element type, so the JSON array
        // is parsed as EquipoDePrimera objects rather than untyped maps.
        this.setTypeClassResponse(new TypeReference<ArrayList<EquipoDePrimera>>() {});
        getDataFromJson();
    }

    public void getNuevoMENUFromJson() {
        this.setNameJson("JsonMenuLNv4");
        this.setTypeClassResponse(new TypeReference<ArrayList<BloqueMenu>>() {});
        getDataFromJson();
    }

    public interface ConfiguracionRetrofit {

        @GET("versionLN9.json?alt=media&token=VERSION_TOKEN")
        Observable<Version> getVersion();

        @GET("configuracionLN9v2.json?alt=media&token=CONFIGURACION_TOKEN")
        Observable<ResponseBody> getConfiguracion();

        /**
         * %2F is an encoded slash, so the object name includes a folder segment while remaining a
         * single path segment of the URL.
         */
        @GET("Android%2Fdatadog.json?alt=media&token=DATADOG_TOKEN")
        Observable<DatadogConfig> getDatadogCongif();

        /**
         * Paths starting with a slash drop the base URL's path and keep only its scheme and host,
         * unlike the relative paths around them.
         */
        @GET("/apps/amazonSNS.json")
        Observable<ResponseBody> getTopicos();

        @GET("switches.json?alt=media&token=SWITCHES_TOKEN")
        Observable<ResponseBody> getSwitches();

        @GET("/apps/programas.json")
        Observable<ArrayList<Programas>> getProgramas();

        @GET("menuLNv4.json?alt=media&token=MENU_TOKEN")
        Observable<ArrayList<BloqueMenu>> getMenuNUEVO();

        @GET("equiposPrimera.json?alt=media&token=EQUIPOS_TOKEN")
        Observable<ArrayList<EquipoDePrimera>> getEquiposDePrimera();

        @GET("/apps/troncalesSuperiores.json")
        Observable<ArrayList<TroncalSuperior>> getTroncalesSuperiores();
    }
}

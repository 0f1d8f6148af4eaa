/*
 * Builds and holds the Retrofit client that every DAO subclass uses, with a Gson converter and an
 * RxJava 2 call adapter so that service interfaces can return Observables. The base URL comes from
 * getUrlBase(), from an explicit argument, or from the login API URL for the QA variant. It is
 * fixed once Retrofit is built in the constructor. A second path reads a bundled asset JSON file,
 * parses it into the type stored by setTypeClassResponse, and reports it through the
 * ResultListener, gated by canReturn.
 */
package app.dallevik.activity.CoreMVP.DAO;

import android.content.Context;

import app.dallevik.activity.CoreMVP.Interfaces.DateToRetrofit;
import app.dallevik.activity.CoreMVP.Interfaces.ResultListener;
import app.dallevik.activity.util.LoginUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.codehaus.jackson.type.TypeReference;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseDAO<T>  implements DateToRetrofit {

    public static final String LOG_TAG = "BaseDAO";
    /**
     * Raw-typed; the setter narrows it to ResultListener<T>, and readJsonLocal passes it either a
     * parsed T or an error message.
     */
    public ResultListener resultListener;
    public Retrofit retrofit;
    public String  url;
    public Context context;
    public Boolean canReturn;//flag para evitar inconsistencias en las rx
    public Call  serviceCall;

    //region constructores
    /**
     * base DTO, con la url base que devuelve getUrlBase()
     * @param context
     */
    public BaseDAO(Context context) {
        this.context = context;
        // getUrlBase() runs here before any subclass constructor body or field initializer, so
        // overrides must return a value that does not depend on subclass fields; url must be
        // assigned before buildRetrofit, which reads it.
        this.url = this.getUrlBase();
        this.retrofit = this.buildRetrofit().build();
        this.canReturn = true;


    }

    /**
     * Inicializa el DTO, con una base URL personalizada
     * @param context
     * @param baseUrl
     */
    public BaseDAO(Context context, String baseUrl) {
        this.context = context;
        // The explicit baseUrl bypasses getUrlBase() entirely; Retrofit rejects a base URL whose
        // path does not end in a slash.
        this.url = baseUrl;
        this.retrofit = this.buildRetrofit().build();
        this.canReturn = true;
    }

    //constructor para Retrofit de QA, el tercer parametro no se usa
    public BaseDAO(Context context, String baseUrl, String anyString) {
        this.context = context;
        this.url = baseUrl;
        // buildRetrofitQA takes its base from the login API URL looked up with context, so context
        // must be assigned first.
        this.retrofit = this.buildRetrofitQA().build();
        this.canReturn = true;
    }

    /**
     * configura el resultListener
     *
     * @param resultListener
     */
    public void setResultListener(ResultListener<T> resultListener) {
        this.resultListener = resultListener;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    //endregion

    //region builders retrofit
    private Retrofit.Builder buildRetrofit(){
        //configuracion del cliente okhttp
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        //configuracion de lenient para recibir gson null
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder().baseUrl(this.url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build());
    }

    //interceptor sin uso: lee la url del request y lo continua sin cambios
    public static Response logRequest(Interceptor.Chain chain) throws IOException {
        chain.request().url().toString();
        return chain.proceed(chain.request());
    }

    //retrofit con la url base del login
    private Retrofit.Builder buildRetrofitQA(){
        //configuracion del cliente okhttp
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Unlike buildRetrofit, this uses a default, non-lenient Gson converter.
        return new Retrofit.Builder().baseUrl(LoginUtils.getUrlApiLogin(this.context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build());
    }

    //endregion

    //region mock healper retrofit

    public Context getContext() {
        return context;
    }

    /**
     * typeClass and nameJson are shared state for the local-JSON path: each subclass *FromJson
     * method sets both before triggering the read, and the last values set win.
     */
    public TypeReference typeClass;
    public String nameJson;

    public void setTypeClassResponse(TypeReference typeClass){
        this.typeClass = typeClass;
    }

    public void setNameJson(String nameJson){
        this.nameJson = nameJson;
    }


    private void readJsonLocal(String nameJson){
        Gson gson = new Gson();
        try {
            StringBuilder buf=new StringBuilder();
            // The extension is appended here, so nameJson is the asset name without .json; a
            // missing asset throws IOException and lands in the catch below.
            InputStream json=this.context.getAssets().open(nameJson +".json");
            BufferedReader in=
                    new BufferedReader(new InputStreamReader(json, StandardCharsets.UTF_8));
            String str;

            while ((str=in.readLine()) != null) {
                buf.append(str);
            }

            in.close();

            // The Jackson TypeReference only supplies a java.lang.reflect.Type; Gson does the
            // parsing, so typeClass must be set beforehand, and generic types such as ArrayList<X>
            // keep their element type.
            T result = gson.fromJson(buf.toString(), typeClass.getType());

            // Nothing is delivered when there is no listener or canReturn is false; a null parse
            // result, which Gson gives for empty input, becomes an error callback instead of a
            // success.
            if (this.resultListener != null && this.canReturn) {
                if(result != null){
                    this.resultListener.onSuccess(result);
                    return;
                }
                else{
                    this.resultListener.onError("Error al castear o leer json local");
                }

            }

        } catch (IOException e) {
            e.printStackTrace();

            this.resultListener.onError(e.getMessage());
        }
    }
    @Override
    public void getDataFromJson() {
    }

    //endregion


}

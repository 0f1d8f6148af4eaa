/*
 * Connects presenters to the accumulated-data endpoints. Each fetch method builds a fresh
 * AcumuladosDAO for the url it is given and returns that DAO's Observable. Each observer factory
 * turns emissions into OnFinishedListener calls, so a caller subscribes the Observable from one
 * method with the observer from its matching factory. getAcumulado yields a raw ResponseBody that
 * is parsed only inside getObserverAcumulado, while getAnexoInstanciable already arrives as a
 * list. The Context given to the constructor is reused by every DAO and by the deserializer.
 */
package app.dallevik.activity.CoreMVP.Models.Instractors;

import android.content.Context;

import app.dallevik.activity.CoreMVP.DAO.AcumuladosDAO;
import app.dallevik.activity.CoreMVP.Interfaces.ContratoAcumulados;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Acumulado;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.AnexoInstanciable;
import app.dallevik.activity.api.deserializadores.DeserializadorDeAcumulado;
import app.dallevik.activity.log.CustomLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.observers.DisposableObserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

public class GetAcumuladosInteractor implements ContratoAcumulados.GetAcumuladosInteractor {

    public static final String LOG_TAG = "GetAcumuladosInteractor";
    public final Context context;
    /**
     * The fetch methods take their url as a parameter rather than reading this field.
     */
    public String url;

    public GetAcumuladosInteractor(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ResponseBody> getAcumulado(String url, Map<String, String> revisionOpcional) {
        // A new DAO is built on each call and keyed by url. revisionOpcional is passed
        // straight through to the request.
        return new AcumuladosDAO<>(context, url).getAcumulado(revisionOpcional);
    }

    @Override
    public Observable<ResponseBody> getAcumuladoARC(String url, String size, String page) {
        // Here the DAO is keyed by the url too; size and page go into the request path.
        return new AcumuladosDAO<>(context, url).getAcumuladoARC(size, page);
    }

    @Override
    public Observable<ArrayList<AnexoInstanciable>> getAnexoInstanciable(String url) {
        return new AcumuladosDAO<>(context, url).getAnexoInstanciable();
    }

    /**
     * Meant for the Observable of getAnexoInstanciable. Each emitted list goes to onFinished
     * unchanged, an error reaches onFailure as a fixed prefix plus the throwable's text, and
     * completion calls nothing.
     */
    @Override
    public Observer getObserverAnexoInstanciable(final OnFinishedListener configPresenter) {
        return new DisposableObserver<ArrayList<AnexoInstanciable>>() {
            @Override
            public void onNext(ArrayList<AnexoInstanciable> anexoInstanciables) {
                configPresenter.onFinished(anexoInstanciables);
            }

            @Override
            public void onError(Throwable t) {
                configPresenter.onFailure("Error al recibir Json de anexo: "+ t.toString());
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Pairs with getAcumulado. Each emitted body is parsed by a new DeserializadorDeAcumulado
     * built with the given pagina, and a null result or any exception ends in onFailure instead of
     * onFinished.
     */
    @Override
    public Observer getObserverAcumulado(final int pagina, final OnFinishedListener onFinishedListener) {
        return new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    DeserializadorDeAcumulado deserializadorDeAcumulado = new DeserializadorDeAcumulado(context, pagina);
                    // string() reads the whole body into memory and consumes it, so the body can
                    // be parsed only once.
                    Acumulado acumulado =  deserializadorDeAcumulado.parseAcumulado(responseBody.string());
                    if (acumulado!=null){
                        onFinishedListener.onFinished(acumulado);
                    }else {
                        onFinishedListener.onFailure("Error al intentar parsear el json de Acumulado - objeto nulo");
                    }
                }catch (Exception e){
                    // This catch also wraps the onFinished call, so an exception thrown by the
                    // listener itself is reported back to it as a failure.
                    onFinishedListener.onFailure(e.toString());
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                onFinishedListener.onFailure(t.toString());
            }

            @Override
            public void onComplete() {

            }
        };
    }


    /**
     * Reads a whole asset, named by the url argument, into a UTF-8 string, using a buffer sized
     * from available() and filled by one read call. On any exception it logs the message and
     * returns the asset name itself instead of content.
     */
    private String parseJsonPrueba(String url) {
        try {
            InputStream inputStream = null;
            String text;

            inputStream = context.getAssets().open(url);

            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            text = new String(buffer, StandardCharsets.UTF_8);

            return text;
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "parsePrueba(): " + e.getMessage());
            return url;
        }
    }
}

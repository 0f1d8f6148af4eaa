package app.dallevik.activity.CoreMVP.Presenters;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoAutores;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Autor;

import java.util.List;

/**
 * Clase presentador para Autores.
 */
public class AutorPresenter implements ContratoAutores.presenter, OnFinishedListener<List<Autor>> {
    public final ContratoAutores.GetAutoresIntreractor autoresIntreractor;
    public MainView mMainView;

    public AutorPresenter(MainView mainView, ContratoAutores.GetAutoresIntreractor autoresIntreractor) {
        this.mMainView = mainView;
        this.autoresIntreractor = autoresIntreractor;
    }

    /**
     * Respuesta de exito de Autores.
     * @param items lista de items de un autor
     */
    @Override
    public void onFinished(List<Autor> items) {
        // Responses that arrive after onDestroy are dropped because the view has been released.
        if (mMainView != null){
            mMainView.OnResponseSuccess(items);
            mMainView.hideProgress();
        }
    }

    /**
     * Respuesta de fallo
     * @param failure mensaje del fallo
     */
    @Override
    public void onFailure(String failure) {
        if (mMainView != null){
            mMainView.OnResponseFailure(failure);
            mMainView.hideProgress();
        }
    }

    /**
     * Libera la referencia
     */
    @Override
    public void onDestroy() {
        mMainView = null;
    }

    /**
     * Obtener los autores de Servidor.
     */
    @Override
    public void getAutoresFromServer() {
        if (mMainView != null){
            mMainView.showProgress();
        }
        // The request is made even without a view. This presenter is passed as the listener, so
        // results come back through onFinished or onFailure.
        autoresIntreractor.getAutores().subscribeWith(autoresIntreractor.getObserver(this));
    }
}

package app.dallevik.activity.Nota.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.Nota.interactor.NotaInteractor;
import app.dallevik.activity.Nota.interactor.NotaInteractorImpl;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.view.NotaView;
import app.dallevik.activity.model.Galeria;

public class NotaPresenterImpl implements NotaPresenter {

    public NotaView notaView;
    public NotaInteractor notaInteractor;

    /**
     * Sets the view before it creates the interactor, because the interactor is handed this
     * presenter and reports back through it. Each presenter owns its own interactor.
     */
    public NotaPresenterImpl(NotaView notaView){
        this.notaView = notaView;
        this.notaInteractor = new NotaInteractorImpl(this);
    }

    @Override
    public void getDataNota(Context context, String idNota, boolean isRedirectful) {
        notaInteractor.getDataNota(context, idNota, isRedirectful);
    }

    @Override
    public void getMock(Context context, String idNota, boolean noCache) {
        notaInteractor.getMock(context, idNota, noCache);
    }

    @Override
    public void showNota(Nota nota, boolean isRedirectful) {
        notaView.showNota(nota, isRedirectful);
    }

    @Override
    public void showTeaser(Nota nota, String price) {
        notaView.showTeaser(nota, price);
    }

    @Override
    public void onErrorGetDataNota(Throwable t) {
        notaView.onErrorGetDataNota(t);
    }

    @Override
    public void redirecttAPaywall() {
        notaView.redirectAPaywall();
    }

    @Override
    public void sinConexionAInternet() {
        notaView.sinConexionAInternet();
    }

    @Override
    public void mostrarPantallaSinConexionOcurrioUnProblema() {
        notaView.mostrarPantallaSinConexionOcurrioUnProblema();
    }

    @Override
    public void getDataGaleria(Activity activity, String idGaleria, ViewGroup viewinsert) {
        notaInteractor.getDataGaleria(activity, idGaleria, viewinsert);
    }

    @Override
    public void showDataGaleria(Galeria g, Activity activity, ViewGroup viewinsert) {
        NotaUtils.mostrarGaleria(g, viewinsert, activity);
    }

    @Override
    public void showNotaError(Nota nota) {
        notaView.showNotaError(nota);
    }

}

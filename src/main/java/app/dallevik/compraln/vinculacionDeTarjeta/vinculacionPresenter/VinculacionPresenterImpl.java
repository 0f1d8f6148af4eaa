/*
 * Sits between a VinculacionView and a VinculacionInteractorImpl and holds no logic of its own:
 * each get… method hands its arguments unchanged to the interactor, and each show… method hands
 * its argument unchanged to the view. The constructor builds the interactor itself and gives it
 * this presenter, so results come back through the same object that started the request. Nothing
 * is filtered, cached or converted on the way through.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionPresenter;

import android.content.Context;

import app.dallevik.compraln.vinculacionDeTarjeta.model.request.DataAsociarCredencialRequest;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.RequestGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.DataClub;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseAsociarCredencial;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionInteractor.VinculacionInteractor;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionInteractor.VinculacionInteractorImpl;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.VinculacionView;

public class VinculacionPresenterImpl implements VinculacionPresenter {

    /**
     * Set once at construction; every result and error ends here, so the view supplied must be
     * able to handle all five show… calls.
     */
    public final VinculacionView vinculacionView;
    public final VinculacionInteractor vinculacionInteractor;

    public VinculacionPresenterImpl(VinculacionView vinculacionView) {
        this.vinculacionView = vinculacionView;
        // Passing this lets the interactor report back; since the field is final, each presenter
        // keeps this one interactor for its whole lifetime.
        this.vinculacionInteractor = new VinculacionInteractorImpl(this);
    }

    @Override
    public void showDataClub(DataClub dataClub) {
        this.vinculacionView.showResponseDataClub(dataClub);
    }

    @Override
    public void getObtenerDatosClub(Context context) {
        this.vinculacionInteractor.getObtenerDatosClub(context);
    }

    @Override
    public void getAsociarCredencial(Context context, DataAsociarCredencialRequest dataAsociarCredencialRequest) {
        this.vinculacionInteractor.getAsociarCredencial(context, dataAsociarCredencialRequest);
    }

    @Override
    public void showResponseAsociarCredencial(ResponseAsociarCredencial responseAsociarCredencial) {
        this.vinculacionView.showResponseAsociarCredencial(responseAsociarCredencial);
    }

    @Override
    public void getFlow(Context context, RequestGetFlow requestGetFlow) {
        this.vinculacionInteractor.getFlow(context, requestGetFlow);
    }

    @Override
    public void showResponseDataGetFLow(ResponseGetFlow responseDataGetFLow) {
        this.vinculacionView.showResponseDataGetFLow(responseDataGetFLow);
    }

    @Override
    public void getRelacionClub(Context context) {
        this.vinculacionInteractor.getRelacionClub(context);
    }

    @Override
    public void showResponseRelacionClub(String categoria) {
        this.vinculacionView.showResponseRelacionClub(categoria);
    }

    /**
     * No detail about the failure is carried, neither status, body nor exception, only the fact
     * that one happened.
     */
    @Override
    public void showErrorDeServicio() {
        this.vinculacionView.showErrorDeServicio();
    }

}

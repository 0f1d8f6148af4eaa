/*
 * Sits between presenter and repository: each get method hands its request to the repository
 * unchanged, and each show method passes its result straight to the presenter, with no logic of
 * its own. The repository is built inside the constructor with a reference to this interactor,
 * which is how the two are joined.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionInteractor;

import android.content.Context;

import app.dallevik.compraln.vinculacionDeTarjeta.model.request.DataAsociarCredencialRequest;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.RequestGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.DataClub;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseAsociarCredencial;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionPresenter.VinculacionPresenter;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionRepository.VinculacionRepository;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionRepository.VinculacionRepositoryImpl;

public class VinculacionInteractorImpl implements VinculacionInteractor {

    public final VinculacionRepository vinculacionRepository;
    public final VinculacionPresenter vinculacionPresenter;

    /**
     * The presenter is assigned before the repository is created, so if the repository calls back
     * into this object while it is still being built, vinculacionPresenter is already set.
     */
    public VinculacionInteractorImpl(VinculacionPresenter vinculacionPresenter) {
        this.vinculacionPresenter = vinculacionPresenter;
        // Each interactor gets its own repository, created here and never replaced since the field
        // is final.
        vinculacionRepository = new VinculacionRepositoryImpl(this);
    }

    @Override
    public void showDataClub(DataClub dataClub) {
        // No null check here: a null presenter given to the constructor makes every show method
        // throw NullPointerException.
        vinculacionPresenter.showDataClub(dataClub);
    }

    @Override
    public void getObtenerDatosClub(Context context) {
        // The Context is handed on as is; this class keeps no reference to it.
        vinculacionRepository.getObtenerDatosClub(context);
    }

    @Override
    public void getAsociarCredencial(Context context, DataAsociarCredencialRequest dataAsociarCredencialRequest) {
        vinculacionRepository.getAsociarCredencial(context, dataAsociarCredencialRequest);
    }

    @Override
    public void showResponseAsociarCredencial(ResponseAsociarCredencial responseAsociarCredencial) {
        vinculacionPresenter.showResponseAsociarCredencial(responseAsociarCredencial);
    }

    @Override
    public void getFlow(Context context, RequestGetFlow requestGetFlow) {
        vinculacionRepository.getFlow(context, requestGetFlow);
    }

    @Override
    public void showResponseDataGetFLow(ResponseGetFlow responseGetFlow) {
        vinculacionPresenter.showResponseDataGetFLow(responseGetFlow);
    }

    @Override
    public void getRelacionClub(Context context) {
        vinculacionRepository.getRelacionClub(context);
    }

    @Override
    public void showResponseRelacionClub(String relacion) {
        vinculacionPresenter.showResponseRelacionClub(relacion);
    }

    @Override
    public void showErrorDeServicio() {
        vinculacionPresenter.showErrorDeServicio();
    }

}

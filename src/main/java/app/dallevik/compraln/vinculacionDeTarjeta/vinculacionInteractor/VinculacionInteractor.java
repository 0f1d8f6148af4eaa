/*
 * Defines the contract between the screen logic and the data layer for card linking: the get
 * methods start a request with an Android Context, and the show methods carry a result or a
 * service error back.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionInteractor;

import android.content.Context;

import app.dallevik.compraln.vinculacionDeTarjeta.model.request.DataAsociarCredencialRequest;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.RequestGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.DataClub;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseAsociarCredencial;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow;

public interface VinculacionInteractor {

    void getObtenerDatosClub(Context context);
    void showDataClub(DataClub dataClub);
    void getAsociarCredencial(Context context, DataAsociarCredencialRequest dataAsociarCredencialRequest);
    void showResponseAsociarCredencial(ResponseAsociarCredencial responseAsociarCredencial);
    void getFlow(Context context, RequestGetFlow requestGetFlow);
    void showResponseDataGetFLow(ResponseGetFlow responseGetFlow);
    void getRelacionClub(Context context);
    void showResponseRelacionClub(String relacion);
    /**
     * Takes no argument, so the error report carries no detail about which request failed.
     */
    void showErrorDeServicio();
}

/*
 * Declares the two-way contract of this presenter: get… methods take a Context, plus a request
 * model for credential association and flow, and start a data request, while show… methods receive
 * a parsed result, a category string or a bare error signal to pass toward the display side.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionPresenter;

import android.content.Context;

import app.dallevik.compraln.vinculacionDeTarjeta.model.request.DataAsociarCredencialRequest;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.RequestGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.DataClub;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseAsociarCredencial;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow;

public interface VinculacionPresenter {

    void showDataClub(DataClub dataClub);
    void getObtenerDatosClub(Context context);
    void getAsociarCredencial(Context context, DataAsociarCredencialRequest dataAsociarCredencialRequest);
    void showResponseAsociarCredencial(ResponseAsociarCredencial responseAsociarCredencial);
    void getFlow(Context context, RequestGetFlow requestGetFlow);
    void showResponseDataGetFLow(ResponseGetFlow responseDataGetFLow);
    void getRelacionClub(Context context);
    void showResponseRelacionClub(String categoria);
    void showErrorDeServicio();

}

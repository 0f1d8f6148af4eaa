/*
 * Declares the four remote operations; every method returns void, so each result has to come back
 * through a callback object rather than a return value.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionRepository;

import android.content.Context;

import app.dallevik.compraln.vinculacionDeTarjeta.model.request.DataAsociarCredencialRequest;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.RequestGetFlow;

public interface VinculacionRepository {

    void getObtenerDatosClub(Context context);
    void getAsociarCredencial(Context context, DataAsociarCredencialRequest dataAsociarCredencialRequest);
    void getFlow(Context context, RequestGetFlow requestGetFlow);
    void getRelacionClub(Context context);

}

/*
 * Declares what the display side must handle: one method per successful result type, the club
 * category as a string of at most one character, and a single error signal with no detail.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView;

import app.dallevik.compraln.vinculacionDeTarjeta.model.response.DataClub;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseAsociarCredencial;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow;

public interface VinculacionView {

    void showResponseDataClub(DataClub dataClub);
    void showResponseAsociarCredencial(ResponseAsociarCredencial responseAsociarCredencial);
    void showResponseDataGetFLow(ResponseGetFlow responseDataGetFLow);
    void showResponseRelacionClub(String categoria);
    void showErrorDeServicio();

}

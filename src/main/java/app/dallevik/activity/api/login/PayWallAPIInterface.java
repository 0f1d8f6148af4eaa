/*
 * Declares the single paywall endpoint. The token goes in the X-Token header, and the Gson
 * converter that PayWallAPI installs serializes the body to JSON.
 */
package app.dallevik.activity.api.login;

import app.dallevik.activity.api.EdicionImpresaPDFBody;
import app.dallevik.activity.api.login.respuestas.RespuestaObtenerPermisosEdicionImpresaPDF;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PayWallAPIInterface {

    /**
     * Has no leading slash, so the path is appended to the base URL's path.
     */
    @POST("paywall/getflow/")
    Call<RespuestaObtenerPermisosEdicionImpresaPDF> obtenerAccesoEdicionImpresaPDF(@Header("X-Token") String xToken,
                                                                            @Body EdicionImpresaPDFBody body);

}

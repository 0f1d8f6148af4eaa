/*
 * Declares a Retrofit endpoint that POSTs a RegisterToken body to notification/register/, sending
 * the caller's token in the x-token header and returning the raw response body.
 */
package app.dallevik.activity.CoreMVP.DAO.NotificacionesEdrans.endpoints;

import app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.output.RegisterToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SaveToken {
    @POST("notification/register/")
    Call<ResponseBody> saveToken(@Header("x-token") String authorization, @Body RegisterToken notificationDTO);
}

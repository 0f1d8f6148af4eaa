/*
 * Declares a Retrofit endpoint that POSTs a Nearby body to users/tracking, sending the caller's
 * token in the x-token header, and parses the reply into a MessageWasSent.
 */
package app.dallevik.activity.CoreMVP.DAO.NotificacionesEdrans.endpoints;

import app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.input.MessageWasSent;
import app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.output.Nearby;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TrackingBenefits {
    @POST("users/tracking")
    Call<MessageWasSent> nearby(@Header("x-token") String authorization, @Body Nearby notificationDTO);
}

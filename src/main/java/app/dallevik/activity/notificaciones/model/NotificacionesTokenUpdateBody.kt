/*
 * A request body pairing a token with its ARN; the arn field is serialized under the JSON key
 * endpointArn.
 */
package app.dallevik.activity.notificaciones.model

import com.google.gson.annotations.SerializedName

data class NotificacionesTokenUpdateBody(
    @SerializedName("token") val token: String,
    @SerializedName("endpointArn") val arn: String
)

/*
 * A Gson request body for registering a push token, with token, userToken and platform as nullable
 * fields under explicit JSON names.
 */
package app.dallevik.activity.notificaciones.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificacionesRegisterToken(
    @field:Expose @field:SerializedName("token") var token: String?,
    @field:Expose @field:SerializedName("userToken") var userToken: String?,
    @field:Expose @field:SerializedName("platform") var platform: String?) {

    /**
     * The no-argument form leaves all three fields null.
     */
    constructor() : this(null, null, null)

    override fun toString(): String {
        // Null fields print as the word null inside the quotes, for example registerToken{
        // token='abc', userToken='null', platform='android'}.
        return "registerToken{" +
                " token='" + token + '\''.toString() +
                ", userToken='" + userToken + '\''.toString() +
                ", platform='" + platform + '\''.toString() +
                '}'.toString()
    }
}

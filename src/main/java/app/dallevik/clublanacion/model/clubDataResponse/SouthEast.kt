/*
 * Serializable south-east corner with nullable lat and lng, read by Gson for LocationClub.
 */
package app.dallevik.clublanacion.model.clubDataResponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SouthEast: Serializable {
    @SerializedName("lat")
    var lat: Double? = null

    @SerializedName("lng")
    var lng: Double? = null
}

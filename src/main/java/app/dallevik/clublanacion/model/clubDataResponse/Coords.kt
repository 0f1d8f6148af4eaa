/*
 * Serializable latitude and longitude pair that Gson fills from JSON; ClubData holds one as
 * coords.
 */
package app.dallevik.clublanacion.model.clubDataResponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Coords: Serializable {

    @SerializedName("latitude")
    var latitude: Double? = null

    @SerializedName("longitude")
    var longitude: Double? = null
}

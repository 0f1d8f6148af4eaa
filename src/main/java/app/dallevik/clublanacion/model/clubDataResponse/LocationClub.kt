/*
 * Serializable area given by its northWest and southEast corners; ClubData maps it from the JSON
 * key location.
 */
package app.dallevik.clublanacion.model.clubDataResponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class LocationClub: Serializable {
    @SerializedName("northWest")
    var northWest: NorthWest? = null

    @SerializedName("southEast")
    var southEast: SouthEast? = null
}

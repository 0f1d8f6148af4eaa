/*
 * Serializable type and value pair read by Gson; ClubData holds a list of them.
 */
package app.dallevik.clublanacion.model.clubDataResponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Filters: Serializable {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("value")
    var value: String? = null
}

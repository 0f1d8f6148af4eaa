/*
 * Gson fills this from the "aggregations", "metadata" and "data" keys; reading either lateinit
 * field before it is assigned throws UninitializedPropertyAccessException.
 */
package app.dallevik.clublanacion.model.response

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SearchResults : Serializable {
    @SerializedName("aggregations")
    lateinit var aggregations: Aggregations
    @SerializedName("metadata")
    lateinit var metadata: MetadataClub
    /**
     * Starts as an empty list, so a response without a "data" key leaves an empty list here, not
     * null.
     */
    @SerializedName("data")
    val data: List<Data> = emptyList()
}

/*
 * Gson reads "filterName", "filter" and "buckets"; the buckets list is mutable, so callers can
 * change it in place.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Types (
    @SerializedName("filterName") val filterName : String,
    @SerializedName("filter") val filter : String,
    @SerializedName("buckets") val  buckets : MutableList<Buckets>
) : Serializable

/*
 * Has the same shape as Program_name: "filterName", a "filter" string and a mutable Buckets list.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Zones (
    @SerializedName("filterName") val filterName : String,
    @SerializedName("filter") val filter : String,
    @SerializedName("buckets") val buckets : MutableList<Buckets>
) : Serializable

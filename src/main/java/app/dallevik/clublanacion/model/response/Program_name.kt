/*
 * Holds "filterName", "filter" and a mutable list of Buckets, each read by Gson from the JSON key
 * of the same name.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Program_name (
    @SerializedName("filterName") val filterName : String,
    @SerializedName("filter") val filter : String,
    @SerializedName("buckets") val buckets : MutableList<Buckets>
) : Serializable

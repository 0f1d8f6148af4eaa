/*
 * Has the same three Gson-mapped keys; Java serialization of an instance succeeds only if each
 * Buckets item is Serializable too.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Weekdays (
    @SerializedName("filterName") val filterName : String,
    @SerializedName("filter") val filter : String,
    @SerializedName("buckets") val buckets : MutableList<Buckets>
) : Serializable

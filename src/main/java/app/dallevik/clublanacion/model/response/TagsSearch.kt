/*
 * Has the same three fields as Program_name: "filterName", "filter" and a mutable Buckets list,
 * each bound by Gson to its JSON key.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TagsSearch (
    @SerializedName("filterName") val filterName : String,
    @SerializedName("filter") val filter : String,
    @SerializedName("buckets") val buckets : MutableList<Buckets>
) : Serializable

/*
 * Holds one named filter with its value and a mutable Buckets list that callers can change after
 * parsing.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Alliance(@SerializedName("filterName") val filterName: String,
                    @SerializedName("filter") val filter: String,
                    @SerializedName("buckets") val buckets: MutableList<Buckets>) : Serializable

/*
 * Holds "filterName", "filter" and a mutable Buckets list; only filterName carries @Keep, which
 * asks code shrinkers to retain it.
 */
package app.dallevik.clublanacion.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransactionTypes (
    @SerializedName("filterName") @Keep val filterName : String,
    @SerializedName("filter") val filter : String,
    @SerializedName("buckets") val buckets : MutableList<Buckets>
) : Serializable

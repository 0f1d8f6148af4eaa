/*
 * Pairs a named filter with the buckets it offers; the list is mutable, so holders can add or drop
 * buckets in place.
 */
package app.dallevik.clublanacion.model.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Categories(

        @Keep
        @SerializedName("filterName")
        val filterName : String,
        @SerializedName("filter")
        val filter : String,
        @SerializedName("buckets")
        val buckets : MutableList<Buckets>
) : Serializable

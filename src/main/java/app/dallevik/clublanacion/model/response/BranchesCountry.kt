/*
 * Holds a country aggregation parsed by Gson, whose buckets recurse into Buckets; unlike its
 * sibling classes, this list is declared non-null.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BranchesCountry (

        @SerializedName("doc_count_error_upper_bound")
        val doc_count_error_upper_bound : Int,
        @SerializedName("sum_other_doc_count")
        val sum_other_doc_count : Int,
        @SerializedName("buckets")
        val buckets : List<Buckets>
) : Serializable

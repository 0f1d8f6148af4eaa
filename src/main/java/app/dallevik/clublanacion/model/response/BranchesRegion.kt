/*
 * Holds a region aggregation that Gson fills from the branches.region key of a Buckets entry; its
 * bucket list may be null.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BranchesRegion(

        @SerializedName("doc_count_error_upper_bound")
        val doc_count_error_upper_bound: Int,
        @SerializedName("sum_other_doc_count")
        val sum_other_doc_count: Int,
        @SerializedName("buckets")
        val buckets: List<Buckets>?
) : Serializable

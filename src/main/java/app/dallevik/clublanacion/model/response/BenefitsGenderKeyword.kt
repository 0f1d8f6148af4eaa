/*
 * Maps an aggregation result whose buckets are plain strings; unlike its sibling models here, it
 * is not Serializable.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName

data class BenefitsGenderKeyword (
    @SerializedName("doc_count_error_upper_bound")
    val doc_count_error_upper_bound: Int,

    @SerializedName("sum_other_doc_count")
    val sum_other_doc_count: Int,

    @SerializedName("buckets")
    val buckets: List<String>

)

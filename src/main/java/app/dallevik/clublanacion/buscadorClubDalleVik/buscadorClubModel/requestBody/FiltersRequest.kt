/*
 * Holds one set of search filter values as nullable strings that Gson writes under dotted JSON
 * keys, and implements java.io.Serializable.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Open, so subclasses may add filter fields; every property starts null and is set one by one
 * after construction.
 */
open class FiltersRequest : Serializable {
    @SerializedName("branches.region")
    var branchesRegion: String? = null

    /**
     * Property name and JSON key differ here; the key written is "benefits.transactionTypes".
     */
    @SerializedName("benefits.transactionTypes")
    var virtualCard: String? = null

    @SerializedName("branches.state")
    var branchesState: String? = null

    @SerializedName("branches.city")
    var branchesCity: String? = null

    @SerializedName("branches.country")
    var branchesCountry: String? = null

    @SerializedName("tags.name.keyword")
    var tagsNameKeyword: String? = null

    @SerializedName("benefits.category.keyword")
    var benefitsCategoryKeyword: String? = null

    @SerializedName("benefits.subcategory.keyword")
    var benefitsSubCategoryKeyword: String? = null

    @SerializedName("branches.neighborhood")
    var branchesNeighborhood: String? = null

    @SerializedName("exclusive")
    var exclusive: String? = null

    @SerializedName("benefits.alliance")
    var benefitsAlliance: String? = null

    @SerializedName("benefits.type")
    var benefitsType: String? = null

    @SerializedName("benefits.weekdays")
    var benefitsWeekdays: String? = null

    @SerializedName("benefits.program_name")
    var benefitsProgramName: String? = null

}

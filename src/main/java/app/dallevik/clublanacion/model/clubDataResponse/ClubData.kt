/*
 * Serializable Gson model that groups a url, filters, coordinates, search terms, a bounding area,
 * a crmid and paging and sort values, and nests the other types of this package.
 */
package app.dallevik.clublanacion.model.clubDataResponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ClubData: Serializable {

    @SerializedName("url")
    var url: String? = null

    @SerializedName("filters")
    var filters: List<Filters>? = null

    @SerializedName("coords")
    var coords: Coords? = null

    @SerializedName("data")
    var data: String? = null

    @SerializedName("search")
    var search: List<String>? = null

    @SerializedName("location")
    var locationClub: LocationClub? = null

    @SerializedName("crmid")
    var crmid: String? = null

    /**
     * Stays null unless the JSON or the caller sets it.
     */
    @SerializedName("from")
    var  from: Int? = null

    /**
     * Defaults to "near", and size to 50, when the JSON leaves them out.
     */
    @SerializedName("sort")
    var  sort: String? = "near"

    @SerializedName("size")
    var  size = 50

    @SerializedName("searchPlace")
    var  searchPlace : SearchPlace? =  null
}

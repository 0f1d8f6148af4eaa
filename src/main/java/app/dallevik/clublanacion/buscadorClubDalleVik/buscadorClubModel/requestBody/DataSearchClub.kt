/*
 * Gson request body for a club search, where two properties use JSON keys unlike their names:
 * userLocation is written as "coords" and locationClub as "location". Of all the properties, size
 * is the only one that can't be null.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody

import app.dallevik.clublanacion.model.clubDataResponse.Coords
import app.dallevik.clublanacion.model.clubDataResponse.LocationClub

import com.google.gson.annotations.SerializedName

data class DataSearchClub(
    @SerializedName("data")
    var data: String?,
    @SerializedName("filters")
    var filters: List<FiltersRequest>?,
    @SerializedName("from")
    var from: Int?,
    @SerializedName("sort")
    var sort: String?,
    @SerializedName("coords")
    var userLocation: Coords?,
    @SerializedName("location")
    var locationClub: LocationClub?,
    @SerializedName("size")
    var size: Int
)

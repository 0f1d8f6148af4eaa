/*
 * Holds the "total" count and the "filters" list, with each filter read as a FiltersRequest.
 */
package app.dallevik.clublanacion.model.response

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody.FiltersRequest
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MetadataClub (
    @SerializedName("total") val total: Int,
    @SerializedName("filters") val filters: List<FiltersRequest>
): Serializable

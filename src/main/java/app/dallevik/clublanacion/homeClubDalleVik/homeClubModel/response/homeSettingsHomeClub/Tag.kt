/*
 * Gson model for a tag with an integer id, a nullable text value and an integer type id.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("id")
    val id: Int,
    @SerializedName("valor")
    val valor: String?,
    @SerializedName("tipoId")
    val tipoId: Int
)

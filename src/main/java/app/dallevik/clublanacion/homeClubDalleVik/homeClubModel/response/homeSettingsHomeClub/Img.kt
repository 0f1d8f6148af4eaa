/*
 * Gson model for an image reference: integer id, ancho and alto, and a required src string.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import com.google.gson.annotations.SerializedName

data class Img(
    @SerializedName("id")
    val id: Int,
    @SerializedName("ancho")
    val ancho: Int,
    @SerializedName("alto")
    val alto: Int,
    @SerializedName("src")
    val src: String
)

/*
 * Gson model with the same fields and JSON keys as Img, kept as a separate type.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import com.google.gson.annotations.SerializedName

data class ImgDesktop(
    @SerializedName("id")
    val id: Int,
    @SerializedName("ancho")
    val ancho: Int,
    @SerializedName("alto")
    val alto: Int,
    @SerializedName("src")
    val src: String
)

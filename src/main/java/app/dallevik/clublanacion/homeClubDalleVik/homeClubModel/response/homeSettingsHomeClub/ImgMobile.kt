/*
 * Same shape as Img and ImgDesktop, except src is nullable, so callers must handle a missing
 * source.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import com.google.gson.annotations.SerializedName

data class ImgMobile(
    @SerializedName("id")
    val id: Int,
    @SerializedName("ancho")
    val ancho: Int,
    @SerializedName("alto")
    val alto: Int,
    @SerializedName("src")
    val src: String?
)

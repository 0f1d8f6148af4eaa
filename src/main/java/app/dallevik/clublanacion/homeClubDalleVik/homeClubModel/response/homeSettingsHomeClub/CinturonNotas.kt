/*
 * Gson model for a "cinturonNotas" entry: required url and titulo strings plus an Img that may be
 * absent.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import com.google.gson.annotations.SerializedName

data class CinturonNotas(
    @SerializedName("url")
    val url: String,
    @SerializedName("titulo")
    val titulo: String,
    @SerializedName("img")
    val img: Img?
)

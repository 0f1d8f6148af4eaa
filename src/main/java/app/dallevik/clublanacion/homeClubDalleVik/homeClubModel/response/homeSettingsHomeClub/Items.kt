/*
 * Gson model for one home-settings item: a link url, a required desktop image and an optional
 * mobile image.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import com.google.gson.annotations.SerializedName

data class Items(
    @SerializedName("url")
    val url: String,
    @SerializedName("imgDesktop")
    val imgDesktop: ImgDesktop,
    @SerializedName("imgMobile")
    val imgMobile: ImgMobile?
)

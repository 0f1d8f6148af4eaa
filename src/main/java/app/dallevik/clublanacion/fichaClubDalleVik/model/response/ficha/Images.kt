/*
 * One listing image with its type, URL, highlighted flag and thumbnail flag. The url is nullable
 * and defaults to empty only when built in Kotlin without it.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Images(
    @SerializedName("type") val type: String,
    @SerializedName("url") val url: String? = "",
    @SerializedName("highlighted") val highlighted: Boolean,
    @SerializedName("thumb") val thumb: Boolean
): Serializable

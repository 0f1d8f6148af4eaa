/*
 * Holds one entry that Gson builds from the JSON keys name, type, prefix and url.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * As a data class, instances with equal fields compare equal.
 */
data class Twitter(

    @SerializedName("name")
    val name: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("prefix")
    val prefix: String,

    @SerializedName("url")
    val url: String

) : Serializable

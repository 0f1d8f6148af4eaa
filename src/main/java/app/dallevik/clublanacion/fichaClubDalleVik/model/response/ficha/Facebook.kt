/*
 * Facebook link of a listing, holding the name, type, prefix and URL read from JSON, compared by
 * value.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Facebook(
@SerializedName("name") val name: String,
@SerializedName("type")  val type: String,
@SerializedName("prefix") val prefix: String,
@SerializedName("url") val url: String
): Serializable

/*
 * Latitude and longitude of a place. Both are nullable, so a missing coordinate reads as null.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Location(
    @SerializedName("lat") var lat: Double?,
    @SerializedName("lon")  var lon: Double?
): Serializable

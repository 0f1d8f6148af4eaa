/*
 * Keeps date_from and date_to as raw strings, so nothing here parses them as dates.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Validity(

    @SerializedName("date_from")
    val date_from: String,

    @SerializedName("date_to")
    val date_to: String

) : Serializable

/*
 * Holds one tag that Gson builds from the JSON keys name, id_web, type_id and type.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Plain class, so equality compares references rather than fields.
 */
class Tags(

    @SerializedName("name")
    val name: String,

    @SerializedName("id_web")
    val id_web: Int,

    @SerializedName("type_id")
    val type_id: Int,

    @SerializedName("type")
    val type: String

) : Serializable

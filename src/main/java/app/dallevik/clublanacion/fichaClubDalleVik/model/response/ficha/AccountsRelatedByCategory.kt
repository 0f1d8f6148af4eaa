/*
 * Gson reads the "data" array into dataList, and Serializable allows Java serialization of
 * instances.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AccountsRelatedByCategory (

    @SerializedName("data")
    val dataList: List<Data>

): Serializable

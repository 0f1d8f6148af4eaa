/*
 * Same shape as the category response: the JSON "data" array lands in dataList.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AccountsRelatedByZone (

    @SerializedName("data")
    val dataList: List<Data>
): Serializable

/*
 * Wraps the Promocode found under the response's data key.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode

import com.google.gson.annotations.SerializedName

data class DataPromocode(
    @SerializedName("data")
    var data: Promocode
)

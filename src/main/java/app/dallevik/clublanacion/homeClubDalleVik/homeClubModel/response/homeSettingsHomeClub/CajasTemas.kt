/*
 * Gson model for a "cajasTemas" entry holding an integer id, an optional Tag and accounts parsed
 * as Data objects.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data

import com.google.gson.annotations.SerializedName

data class CajasTemas(
    @SerializedName("id")
    val id: Int,
    @SerializedName("tag")
    val tag: Tag?,
    @SerializedName("accounts")
    val accounts: List<Data>
)

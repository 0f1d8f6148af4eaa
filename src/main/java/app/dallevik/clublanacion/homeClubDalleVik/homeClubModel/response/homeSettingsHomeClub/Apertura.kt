/*
 * Gson model pairing an "apertura" string id with the Items list from its "items" key.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import com.google.gson.annotations.SerializedName

data class Apertura(
    @SerializedName("id")
    val id: String,
    @SerializedName("items")
    val items: List<Items>
)

/*
 * Holds one favorites entry read by Gson, with each property filled from the JSON key named in its
 * annotation.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites

import com.google.gson.annotations.SerializedName

/**
 * There is no no-argument constructor, so Gson can leave absent keys null despite the non-null
 * types.
 */
data class DataFavorites (

    @SerializedName("account")
    val account: Account,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("account_crmid")
    val account_crmid: String,
    @SerializedName("ids")
    val ids: String,
    @SerializedName("ownerId")
    val ownerId: String,
    @SerializedName("isValid")
    val isValid: Boolean
)

/*
 * Gson data carrier pairing a list of id strings with an account_crmid, under matching JSON keys.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response

import com.google.gson.annotations.SerializedName

data class DataSaveFavorites(

        @SerializedName("ids")
        var ids:List<String>,
        @SerializedName("account_crmid")
        var account_crmid: String

)

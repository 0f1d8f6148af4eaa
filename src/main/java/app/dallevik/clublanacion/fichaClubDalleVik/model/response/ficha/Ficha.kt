/*
 * Top-level response whose "data" JSON key holds the listing Data.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName

class Ficha (
    @SerializedName("data") val data: Data
)

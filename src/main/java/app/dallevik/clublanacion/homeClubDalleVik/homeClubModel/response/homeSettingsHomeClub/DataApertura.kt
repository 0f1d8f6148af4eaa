/*
 * Payload of the home settings response, grouping the apertura, cajasTemas and cinturonNotas lists
 * under one integer id; HomeSettingsResponseClub wraps it for storage.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub

import com.google.gson.annotations.SerializedName

data class DataApertura(
    @SerializedName("apertura")
    val apertura: List<Apertura>,
    @SerializedName("cajasTemas")
    val cajasTemas: List<CajasTemas>,
    @SerializedName("cinturonNotas")
    val cinturonNotas: List<CinturonNotas>,
    @SerializedName("id")
    val id: Int
)

/*
 * Wraps the favorites list found under the JSON "data" key.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites

import com.google.gson.annotations.SerializedName

class Favoritos (

    @SerializedName("data")
    val data: List<DataFavorites>
)

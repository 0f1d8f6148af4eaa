/*
 * Holds one benefit record read from JSON. Gson maps each property from the key named in its
 * SerializedName annotation, and keys the JSON leaves out keep the defaults: empty strings, false
 * and a null branche.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.model

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Branches

import com.google.gson.annotations.SerializedName

class DataRecyclerAcumuladosBeneficios {

    @SerializedName("branches")
    var branche: Branches? = null

    @SerializedName("ecommerce")
    var ecommerce: Boolean = false

    @SerializedName("name")
    var name: String = ""

    @SerializedName("crmid")
    var crmid: String = ""

    @SerializedName("porcentajeBlack")
    var porcentajeBlack: String = ""

    @SerializedName("porcentajePremium")
    var porcentajePremium: String = ""

    @SerializedName("distance")
    var distance: String = ""

    @SerializedName("direccion")
    var direccion: String = ""

    @SerializedName("imageUrl")
    var imageUrl: String = ""

}

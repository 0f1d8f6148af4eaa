/*
 * Gson model of a promo code entry: each field binds to the JSON key in its annotation, and keys
 * that are absent leave the false or empty defaults.
 */
package app.dallevik.clublanacion.model

import com.google.gson.annotations.SerializedName

open class PromocodesLanding {
    @SerializedName("exclusive_black")
    var exclusive_black: Boolean = false

    @SerializedName("porcentajeBlack")
    var porcentajeBlack: Boolean = false

    @SerializedName("crmid")
    var crmid = ""

    @SerializedName("name")
    var name = ""

    @SerializedName("title")
    var title = ""

    @SerializedName("validity_to")
    var validity_to = ""

    @SerializedName("porcentaje")
    var porcentaje = ""

    /**
     * The property is images, but the JSON key is the singular image.
     */
    @SerializedName("image")
    var images = ""


}

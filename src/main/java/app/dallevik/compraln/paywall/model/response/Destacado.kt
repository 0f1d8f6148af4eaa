/*
 * Gson model for a combo's Destacado: texto, clase and cocarda strings, Estilos colors, and the
 * integer pesoPrioridadMobile.
 */
package app.dallevik.compraln.paywall.model.response

import com.google.gson.annotations.SerializedName

class Destacado(
    @SerializedName("texto")
    var texto: String,
    @SerializedName("clase")
    var clase: String,
    @SerializedName("cocarda")
    var cocarda: String,
    @SerializedName("estilos")
    var estilos: Estilos,
    @SerializedName("pesoPrioridadMobile")
    var pesoPrioridadMobile: Int
)

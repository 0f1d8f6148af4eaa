/*
 * Gson model holding fifteen color settings, each read as a string from the JSON key of the same
 * name, reached through Estilos.android inside a Destacado.
 */
package app.dallevik.compraln.paywall.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a mutable var, so code can overwrite a color after parsing. Values stay the raw
 * strings from the JSON, because nothing in this class parses or checks them as colors.
 */
class Android(
    @SerializedName("colorBackgroundHeaderPrimario")
    var colorBackgroundHeaderPrimario: String,
    @SerializedName("colorBackgroundHeaderSecundario")
    var colorBackgroundHeaderSecundario: String,
    @SerializedName("colorBackgroundBoton")
    var colorBackgroundBoton: String,
    @SerializedName("colorBackgroundCombo")
    var colorBackgroundCombo: String,
    @SerializedName("colorTextoHeader")
    var colorTextoHeader: String,
    @SerializedName("colorTextoCombo")
    var colorTextoCombo: String,
    @SerializedName("colorTextoBoton")
    var colorTextoBoton: String,
    @SerializedName("colorMensajeRecomendado")
    var colorMensajeRecomendado: String,
    @SerializedName("colorBackgroundMensajeRecomendado")
    var colorBackgroundMensajeRecomendado: String,
    @SerializedName("colorBackgroundComboPrimario")
    var colorBackgroundComboPrimario: String,
    @SerializedName("colorBackgroundComboSecundario")
    var colorBackgroundComboSecundario: String,
    @SerializedName("colorBackgroundEtiquetaPrimario")
    var colorBackgroundEtiquetaPrimario: String,
    @SerializedName("colorBackgroundEtiquetaSecundario")
    var colorBackgroundEtiquetaSecundario: String,
    @SerializedName("colorLineaEtiqueta")
    var colorLineaEtiqueta: String,
    @SerializedName("colorTextoEtiqueta")
    var colorTextoEtiqueta: String
)

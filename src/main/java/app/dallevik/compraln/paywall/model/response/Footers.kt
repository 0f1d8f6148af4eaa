package app.dallevik.compraln.paywall.model.response

import com.google.gson.annotations.SerializedName

/**
 * Gson model of four boolean flags read from JSON keys of the same names. A missing key leaves its
 * flag false.
 */
class Footers(
    @SerializedName("suscripcionDiario")
    val suscripcionDiario: Boolean,
    @SerializedName("contacto")
    val contacto: Boolean,
    @SerializedName("preguntasFrecuentes")
    val preguntasFrecuentes: Boolean,
    @SerializedName("dataFiscal")
    val dataFiscal: Boolean
)

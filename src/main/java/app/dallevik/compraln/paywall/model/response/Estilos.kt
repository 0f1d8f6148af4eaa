package app.dallevik.compraln.paywall.model.response

import com.google.gson.annotations.SerializedName

/**
 * Gson wrapper that nests the Android color set under "android".
 */
class Estilos(
    @SerializedName("android")
    var android: Android
)

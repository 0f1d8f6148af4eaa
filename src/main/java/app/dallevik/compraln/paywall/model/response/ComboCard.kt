/*
 * Gson model for one combo card: ids, analytics name, product strings, the Android pricing block
 * and an optional Destacado.
 */
package app.dallevik.compraln.paywall.model.response

import com.google.gson.annotations.SerializedName

/**
 * segmentationName, features and suscribeWithGoogleSKU are typed Any, so Gson stores whatever JSON
 * value type arrives. The three private fields are not readable outside this class.
 */
class ComboCard(
    @SerializedName("comboId")
    val comboId: Int,
    @SerializedName("nombreAnalytics")
    val nombreAnalytics: String,
    @SerializedName("segmentationName")
    val segmentationName: Any,
    @SerializedName("comboType")
    val comboType: Int,
    @SerializedName("products")
    val products: List<String> = ArrayList(),
    @SerializedName("AndroidInformation")
    val androidInformation: AndroidInformation,
    @SerializedName("features")
    private val features: Any,
    @SerializedName("suscribeWithGoogle")
    private val suscribeWithGoogle: Boolean,
    @SerializedName("destacado")
    var destacado: Destacado? = null,
    @SerializedName("suscribeWithGoogleSKU")
    private val suscribeWithGoogleSKU: Any
)

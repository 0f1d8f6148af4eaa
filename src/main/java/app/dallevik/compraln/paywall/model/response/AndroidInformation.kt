/*
 * Gson model for a ComboCard's Android pricing block. It maps capitalized JSON keys such as
 * "MonthlyPrice" to camel-case properties, and it holds whole-number prices.
 */
package app.dallevik.compraln.paywall.model.response

import com.google.gson.annotations.SerializedName

class AndroidInformation(
    @SerializedName("IsDefault")
    val isDefault: Boolean,
    @SerializedName("UrlCheckout")
    var urlCheckout: String,
    @SerializedName("MonthlyPrice")
    var monthlyPrice: Int,
    @SerializedName("OfferDurationMonths")
    var offerDurationMonths: Int,
    @SerializedName("OfferPrice")
    var offerPrice: Int,
    @SerializedName("RawFeatures")
    var rawFeatures: List<String>
)

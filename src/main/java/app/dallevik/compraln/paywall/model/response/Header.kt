package app.dallevik.compraln.paywall.model.response

import com.google.gson.annotations.SerializedName

/**
 * Gson model for header texts: primaryText, raw primary and secondary strings, and a private list
 * secondaryTexts that is unreadable outside the class.
 */
class Header(
    @SerializedName("primaryText")
    val primaryText: String,
    @SerializedName("rawPrimaryText")
    val rawPrimaryText: String,
    @SerializedName("rawSecondaryText")
    val rawSecondaryText: String,
    @SerializedName("secondaryTexts")
    private val secondaryTexts: List<String>
)

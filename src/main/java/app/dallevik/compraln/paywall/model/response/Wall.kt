/*
 * Describes one paywall as Gson reads it from JSON, each property bound to the key named in its
 * SerializedName annotation; comboCards is read-only while the other fields can be reassigned.
 */
package app.dallevik.compraln.paywall.model.response

import com.google.gson.annotations.SerializedName

class Wall(
    @SerializedName("name")
    var name: String,
    @SerializedName("header")
    var header: Header,
    @SerializedName("comboCards")
    val comboCards: List<ComboCard>,
    @SerializedName("footers")
    var footers: Footers,
    @SerializedName("loadingFlow")
    var loadingFlow: Boolean,
    @SerializedName("combosEfecto")
    var combosEfecto: Boolean,
    @SerializedName("stickyFamiliar")
    var stickyFamiliar: Boolean
)

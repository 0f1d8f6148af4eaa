/*
 * Holds one club listing as Gson parses it from JSON, with each property bound to its JSON key
 * through @SerializedName. Nested lists and objects, such as images, branches and social networks,
 * are carried as other response types. Serializable lets the whole object travel through Java
 * serialization.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.SocialNetworks

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Properties are mutable, so values can be replaced after parsing. Tags, branches, benefits,
 * images, social networks and both related-account objects are nullable, so readers must handle
 * null rather than assume an empty list.
 */
class Data(
    @SerializedName("id") var id: String,
    @SerializedName("rootId") var rootId: String,
    @SerializedName("prevId") var prevId: String,
    @SerializedName("crmid") var crmid: String,
    @SerializedName("name") var name: String,
    @SerializedName("openedTime") var openedTime: String,
    @SerializedName("closedTime") var closedTime: String,
    @SerializedName("isGeoLocal") var isGeoLocal: Boolean,
    @SerializedName("haveVoucher") var haveVoucher: Boolean,
    @SerializedName("category") var category: String,
    @SerializedName("periodoPromocode") var periodoPromocode: Int,
    @SerializedName("cuit") var cuit: String,
    @SerializedName("unidadPeriodo") var unidadPeriodo: String,
    @SerializedName("status") var status: String,
    @SerializedName("tags") var tags: MutableList<Tags>?,
    @SerializedName("branches") var branches: MutableList<Branches>? = ArrayList(),
    @SerializedName("benefits") var benefits: MutableList<Benefits>?,
    @SerializedName("phone") var phone: String,
    @SerializedName("email") var email: String,
    @SerializedName("web") var web: String,
    @SerializedName("highlighted") var highlighted: Boolean,
    @SerializedName("created_on") var created_on: String,
    @SerializedName("updated_on") var updated_on: String,
    @SerializedName("ecommerce") var ecommerce: Boolean,
    @SerializedName("images") var images: MutableList<Images>?,
    @SerializedName("relevance") var relevance: Double,
    @SerializedName("description") var description: String,
    @SerializedName("virtualCard") var virtualCard: Boolean,
    @SerializedName("socialNetworks") var socialNetworks: SocialNetworks?,
    @SerializedName("accountsRelatedByCategory") var accountsRelatedByCategory: AccountsRelatedByCategory?,
    @SerializedName("accountsRelatedByZone") var accountsRelatedByZone: AccountsRelatedByZone?


    ) : Serializable {
        // The no-arg constructor sets every text to an empty string, every flag to false, the
        // numbers to zero and every nested value to null. Gson uses such a constructor when one
        // exists, so a key missing from the JSON keeps these values. Branches ends up null here,
        // not the empty list the primary constructor would default to.
        constructor() : this(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            false,
            false,
            "",
            0,
            "",
            "",
            "",
            null,
            null,
            null,
            "",
            "",
            "",
            false,
            "",
            "",
            false,
            null,
            0.0,
            "",
            false,
            null,
            null,
            null
        )
}

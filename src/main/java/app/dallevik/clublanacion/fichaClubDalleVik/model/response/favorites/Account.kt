/*
 * Gson model of one account record as it appears in a favorites response, carrying its details,
 * benefits and images.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Images

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection, so a key missing from the JSON leaves a non-null
 * String or List property null and a Boolean false. Times and the created_on and updated_on values
 * stay raw strings and are never parsed here. Unlike SocialNetworks, this class is not
 * Serializable.
 */
data class Account(
    @SerializedName("id")
    val id: String,
    @SerializedName("prevId")
    val prevId: String,
    @SerializedName("crmid")
    val crmid: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("openedTime")
    val openedTime: String,
    @SerializedName("closedTime")
    val closedTime: String,
    @SerializedName("isGeoLocal")
    val isGeoLocal: Boolean,
    @SerializedName("haveVoucher")
    val haveVoucher: Boolean,
    @SerializedName("category")
    val category: String,
    @SerializedName("periodoPromocode")
    val periodoPromocode: String,
    @SerializedName("cuit")
    val cuit: String,
    @SerializedName("unidadPeriodo")
    val unidadPeriodo: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("benefits")
    val benefits: List<Benefits>,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("web")
    val web: String,
    @SerializedName("highlighted")
    val highlighted: Boolean,
    @SerializedName("created_on")
    val created_on:String,
    @SerializedName("updated_on")
    val updated_on:String,
    @SerializedName("ecommerce")
    val ecommerce:Boolean,
    @SerializedName("images")
    val images:List<Images>
)

/*
 * Holds the promo code record that Gson reads from the JSON, with its dates and times kept as
 * strings.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode

import com.google.gson.annotations.SerializedName

/**
 * promocodeAviailableTime is the only nullable field, so a JSON null there maps to null. Each
 * SerializedName matches its property name exactly, including that spelling and the snake_case
 * account_crmid.
 */
class Promocode(
    @SerializedName("voucherId")
    val voucherId: String,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("randKey")
    val randKey: String,
    @SerializedName("expires")
    val expires: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("account_crmid")
    val account_crmid: String,
    @SerializedName("benefitId")
    val benefitId: String,
    @SerializedName("promoCode")
    val promoCode: String,
    @SerializedName("promoId")
    val promoId: String,
    @SerializedName("emailSent")
    val emailSent: Boolean,
    @SerializedName("promocodeBlockTime")
    val promocodeBlockTime: String,
    @SerializedName("promocodeAviailableTime")
    val promocodeAviailableTime: Int?
)

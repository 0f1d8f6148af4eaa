/*
 * Describes one benefit as Gson reads it: flat fields such as title, legal text, value and
 * weekdays, nested images and validity, and promo-code flags with two nullable timing counts.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson matches each annotation string exactly, so a property can be renamed in Kotlin but its
 * annotation key must stay as the server sends it. There is no no-argument constructor, so keys
 * absent from the JSON leave properties null even where the type is non-null; only the two
 * promo-code times declare that nullability. Java serialization of a Benefits fails when it is
 * written if any Images or Validity value is not Serializable.
 */
class Benefits (


    @SerializedName("ids")
    val ids: List<String>,
    @SerializedName("id")
    val id: String,
    @SerializedName("program_name")
    val program_name: List<String>,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("type_benefit")
    val type_benefit: String,
    @SerializedName("type_weight")
    val type_weight: Int,
    @SerializedName("category")
    val category: String,
    @SerializedName("subcategory")
    val subcategory: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("exclusive")
    val exclusive: Boolean,
    @SerializedName("alliance")
    val alliance: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("legal")
    val legal: String,
    @SerializedName("images")
    val images: MutableList<Images>,
    @SerializedName("value")
    val value: Double,
    @SerializedName("weekdays")
    val weekdays: List<String>,
    @SerializedName("status")
    val status: String,
    @SerializedName("auto_renew")
    val auto_renew: Boolean,
    @SerializedName("validity")
    val validity: Validity,
    @SerializedName("crm_ids")
    val crm_ids: List<String>,
    @SerializedName("created_on")
    val created_on: String,
    @SerializedName("updated_on")
    val updated_on: String,
    @SerializedName("promocode")
    val promocode: Boolean,
    @SerializedName("promocodeAvailable")
    val promocodeAvailable: Boolean,
    @SerializedName("promocodeAviailableTime")
    val promocodeAviailableTime: Int?,
    @SerializedName("promocodeBlockTime")
    val promocodeBlockTime: Int?,
    @SerializedName("promoId")
    val promoId: String

): Serializable

/*
 * Describes one branch location, read by Gson from matching JSON keys: address parts, cuit, phone,
 * status and an optional Location.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The class is Serializable, so a non-null location must also be Serializable for Java
 * serialization to succeed.
 */
class Branches (

    @SerializedName("id")
    val id: String,
    @SerializedName("crmid")
    val crmid: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("cuit")
    val cuit: String,
    @SerializedName("neighborhood")
    val neighborhood: String,
    @SerializedName("zip_code")
    val zip_code: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("number")
    val number: Int,
    @SerializedName("observations")
    val observations: String,
    @SerializedName("location")
    val location: Location?,
    @SerializedName("status")
    val status: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("created_on")
    val created_on: String,
    @SerializedName("updated_on")
    val updated_on: String

) :Serializable {
    /**
     * Gson uses this no-argument constructor when one is present, so a branch missing a key keeps
     * the empty string, 0 or null set here instead of null in a non-null property.
     */
    constructor() : this("","","","","","","","","",
        "",0,"",null,"","","","")
}

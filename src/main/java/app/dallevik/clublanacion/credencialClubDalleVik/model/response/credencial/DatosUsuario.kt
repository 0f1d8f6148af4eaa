/*
 * Carries one user's fields as Gson reads them from JSON keys of the same names, and declares
 * cardId and card nullable.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of this object also writes the nested virtualCardQR field, so VirtualCardQR
 * must be Serializable too.
 */
class DatosUsuario (
    @SerializedName("id")
    val id: String,

    @SerializedName("firstName")
    val firstName: String,

    @SerializedName("lastName")
    val lastName: String,

    @SerializedName("cardId")
    val cardId: String?,

    @SerializedName("dni")
    val dni: String,

    @SerializedName("card")
    val card: String?,

    @SerializedName("virtualCardQR")
    val virtualCardQR: VirtualCardQR,

): Serializable

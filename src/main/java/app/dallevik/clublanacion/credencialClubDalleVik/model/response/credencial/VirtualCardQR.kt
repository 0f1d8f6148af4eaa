/*
 * Holds the iv and content strings of a virtual card QR, and implements Serializable so an
 * enclosing DatosUsuario can be serialized.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VirtualCardQR(
    @SerializedName("iv")
    val iv: String,

    @SerializedName("content")
    val content: String,
) : Serializable

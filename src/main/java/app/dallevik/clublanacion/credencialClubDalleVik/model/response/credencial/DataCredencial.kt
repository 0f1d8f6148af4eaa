/*
 * Wraps the single user record that Gson reads from the JSON key "data".
 */
package app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial

import com.google.gson.annotations.SerializedName

data class DataCredencial(
    @SerializedName(value = "data")
    val datosUsuario: DatosUsuario
)

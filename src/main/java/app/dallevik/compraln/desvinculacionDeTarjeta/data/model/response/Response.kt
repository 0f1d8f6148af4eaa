/*
 * Holds the payload nested in DataClub: three Boolean flags and three strings, each mapped by Gson
 * from the same-named JSON key and made Parcelable through @Parcelize.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Response(
    @SerializedName("tieneClub")
    val tieneClub: Boolean,
    @SerializedName("desasociarHabilitado")
    val desasociarHabilitado: Boolean,
    @SerializedName("tieneBonificado")
    val tieneBonificado: Boolean,
    @SerializedName("nroCredencial")
    val nroCredencial: String,
    @SerializedName("categoria")
    val categoria: String,
    @SerializedName("categoriaUpdate")
    val categoriaUpdate: String
) : Parcelable

/*
 * Holds a parsed reply of a nested Response object, a numeric code and a message; @Parcelize
 * generates the Parcelable code so it can go in a Bundle.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DataClub(
    @SerializedName("response")
    val response: Response,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
): Parcelable

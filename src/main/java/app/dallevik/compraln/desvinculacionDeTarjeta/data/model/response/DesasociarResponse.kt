/*
 * Same code and message layout as DataClub, but here response is a plain String; Gson fills each
 * field by its JSON key, and @Parcelize makes it Parcelable.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DesasociarResponse(
    @SerializedName("response")
    val response: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
): Parcelable

/*
 * Request body for getFlow; Gson writes flow and combo under those same JSON keys.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetFlowRequest(
    @SerializedName("flow") @Expose val flow : String,
    @SerializedName("combo") @Expose val combo : String

)

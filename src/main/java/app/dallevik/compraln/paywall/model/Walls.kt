/*
 * Gson model for a JSON object whose "walls" key holds a list of Wall entries.
 */
package app.dallevik.compraln.paywall.model

import app.dallevik.compraln.paywall.model.response.Wall

import com.google.gson.annotations.SerializedName

class Walls(
    @SerializedName("walls")
    val walls: List<Wall>
)

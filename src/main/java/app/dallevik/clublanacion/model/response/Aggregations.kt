/*
 * Gathers eight filter facets of a response into one object, each read by Gson from the JSON key
 * in its annotation.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only transactionTypes is a var, so it alone can be replaced after parsing.
 */
data class Aggregations(
    @SerializedName("categories")
    val categories: Categories,

    @SerializedName("zones")
    val zones: Zones,

    @SerializedName("program_name")
    val program_name: Program_name,

    @SerializedName("tags")
    val tags: TagsSearch,

    @SerializedName("weekday")
    val weekday: Weekdays,

    @SerializedName("type")
    val type: Types,

    @SerializedName("alliance")
    val alliance: Alliance,

    @SerializedName("transactionTypes")
    var transactionTypes: TransactionTypes


    ) : Serializable

/*
 * Wraps one "doc_count" integer that Gson reads from JSON.
 */
package app.dallevik.clublanacion.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Parent_count (
    @SerializedName("doc_count") val doc_count : Int
) : Serializable

/*
 * Serializable type and value pair fixed at construction, unlike the mutable models here.
 */
package app.dallevik.clublanacion.model.clubDataResponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchPlace (

  @SerializedName("type")val type: String,
  @SerializedName("value")val value: String

) : Serializable

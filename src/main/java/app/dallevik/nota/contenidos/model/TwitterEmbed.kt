/*
 * Gson model holding the html and url fields of a Twitter embed.
 */
package app.dallevik.nota.contenidos.model

import com.google.gson.annotations.SerializedName

class TwitterEmbed {
    @SerializedName("html")
    var html: String? = null
    @SerializedName("url")
    var url: String? = null
}

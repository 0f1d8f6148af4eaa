/*
 * Holds an Instagram embed's html, which Gson fills from the JSON key html into the private field.
 */
package app.dallevik.nota.contenidos.model

import com.google.gson.annotations.SerializedName

class InstagramEmbed {
    @SerializedName("html")
    private var html: String? = null

    /**
     * @return The html
     */
    fun getHtml(): String? {
        return html
    }

    /**
     * @param html The html
     */
    fun setHtml(html: String?) {
        this.html = html
    }
}

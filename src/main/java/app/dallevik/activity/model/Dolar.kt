/*
 * A Gson model for a quote with compra, venta and a title read from titleMobile. DollarDTO wraps a
 * data list of these, and a single process-wide DollarDTO is held in global.
 */
package app.dallevik.activity.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Dolar {
    class DollarDTO {
        lateinit var data: List<Dolar>
    }

    @Expose()
    lateinit var compra: String
    @Expose()
    @SerializedName("titleMobile")
    lateinit var title: String
    @Expose()
    var venta: String? = null

    /**
     * This is true only when venta arrived, since venta is the one nullable field.
     */
    val showSellData: Boolean get() = venta != null

    companion object {
        @JvmStatic var global: DollarDTO? = null
    }
}

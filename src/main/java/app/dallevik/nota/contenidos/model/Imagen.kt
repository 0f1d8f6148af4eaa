/*
 * Holds one image's data; @Parcelize makes it Parcelable, and kotlinx.serialization lets it be
 * encoded and decoded.
 */
package app.dallevik.nota.contenidos.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so serialized input may omit any field.
 */
@Parcelize
@Serializable
class Imagen(
        var id: String = "",
        var src: String = "",
        var absoluteUrl: String = "",
        var baseUrl: String = "",
        var parametros: MutableList<Parametros> = arrayListOf(),
        var alto: Int = 0,
        var ancho: Int = 0,
        var fuente: String = "",
        var epigrafe: String = "",
        var credito: String = ""
) : Parcelable {
    /**
     * Parametros needs both annotations so the parametros list serializes and parcels with Imagen.
     */
    @Serializable
    @Parcelize
    class Parametros(var ancho: Int = 0,
                     var firma: String = "") : Parcelable {}

}

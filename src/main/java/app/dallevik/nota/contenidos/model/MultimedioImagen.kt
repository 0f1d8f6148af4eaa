/*
 * Parcelable, serializable holder for one image's id, extension and source, each optional and
 * mutable.
 */
package app.dallevik.nota.contenidos.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class MultimedioImagen(
  var id: String? = null,
  var extension: String? = null,
  var src: String? = null
): Parcelable

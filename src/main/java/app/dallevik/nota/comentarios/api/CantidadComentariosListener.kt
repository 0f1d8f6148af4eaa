/*
 * Callback pair through which a comment-count download reports its count string or its Volley
 * error.
 */
package app.dallevik.nota.comentarios.api

import com.android.volley.VolleyError

interface CantidadComentariosListener {
    fun onSuccess(listaIdsNotas: String)
    fun onError(volleyError: VolleyError)
}

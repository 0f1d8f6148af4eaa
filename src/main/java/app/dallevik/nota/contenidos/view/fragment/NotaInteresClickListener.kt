/*
 * Handles clicks on a NotaInteres item by passing its url unchanged, the fragment's
 * dalleVikApplication and a fixed tag string to BaseUtils.manejarLink.
 */
package app.dallevik.nota.contenidos.view.fragment

import android.view.View

import app.dallevik.nota.contenidos.model.NotaInteres
import app.dallevik.nota.contenidos.utils.BaseUtils

class NotaInteresClickListener(
    private val nota: NotaInteres,
    private val fragment: NotaBaseFragment,
    private val title: String
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val url = nota.url
        BaseUtils.manejarLink(url, fragment.dalleVikApplication,"te_puede_interesar")

    }
}

/*
 * Handles clicks on a NotaRanking item by prefixing a fixed site base to its relative url. It
 * passes the result, with a fixed tag, to BaseUtils.manejarLink.
 */
package app.dallevik.nota.contenidos.view.fragment

import android.view.View

import app.dallevik.nota.contenidos.model.NotaRanking
import app.dallevik.nota.contenidos.utils.BaseUtils

class NotaRankingClickListener(
    private val nota: NotaRanking,
    private val fragment: NotaBaseFragment,
    private val title: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val url =  "https://www.diario.example" + nota.url
        BaseUtils.manejarLink(url, fragment.dalleVikApplication,"mas_leidas")
    }
}

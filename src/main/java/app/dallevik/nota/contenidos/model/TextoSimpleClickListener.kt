package app.dallevik.nota.contenidos.model

import android.view.View

/**
 * Click listener whose onClick ignores every click.
 */
object TextoSimpleClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}

package app.dallevik.nota.contenidos.utils

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clase para colocar estilo a texto ClickeableSpan por medio
 * del objecto clickableSpan.
 */
open class CustomSpannable : ClickableSpan() {

    /**
     * Does nothing on click. A subclass overrides this to act.
     */
    override fun onClick(widget: View) {

    }
    /**
     * Always draws blue underlined text and replaces the paint's own link color.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.BLUE
        ds.isUnderlineText = true
    }
}

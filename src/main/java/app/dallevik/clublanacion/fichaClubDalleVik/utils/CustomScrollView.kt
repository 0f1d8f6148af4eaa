package app.dallevik.clublanacion.fichaClubDalleVik.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A scroll view that stops taking touches while [setScrolling] (false) holds, so a map inside it
 * keeps the gesture; it scrolls again once that gesture ends.
 */
class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle) {

    private var scrolling = true

    fun setScrolling(scrolling: Boolean) {
        this.scrolling = scrolling
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        scrolling && super.onInterceptTouchEvent(ev)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            scrolling = true
        }
        return handled
    }
}

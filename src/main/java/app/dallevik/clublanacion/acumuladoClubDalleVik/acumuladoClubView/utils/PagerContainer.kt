package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager

/**
 * Holds the carousel's ViewPager (its first child) without clipping it, so the pages beside the
 * current one show at the edges.
 */
class PagerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var viewPager: ViewPager? = null
        private set

    init {
        clipChildren = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewPager = getChildAt(0) as? ViewPager
    }
}

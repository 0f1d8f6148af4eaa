/*
 * Extends NestedScrollView so that one optional ScrollViewListener hears every scroll change, with
 * the view and its new and old offsets.
 */
package app.dallevik.activity.widgets

import android.content.Context
import android.util.AttributeSet
import app.dallevik.activity.listeners.ScrollViewListener

import androidx.core.widget.NestedScrollView

class CustomScrollViewExt : NestedScrollView {

    var scrollViewListener: ScrollViewListener? = null

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after super, so the listener sees the scroll already applied. Nothing happens while
        // no listener is set.
        scrollViewListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}

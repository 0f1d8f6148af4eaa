/*
 * Touch listener that keeps parent views from taking over a gesture: on press it asks the parent
 * to stop intercepting touches, and on release it allows interception again.
 */
package app.dallevik.nota.contenidos.model

import android.view.MotionEvent
import android.view.View

object DisableNestedScrollTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true);
            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false);
        }
        // The event still goes to the view's own handling, and it is always reported as consumed.
        view.onTouchEvent(event)
        return true
    }
}

/*
 * On finger release over an embedded external frame, this listener performs a click and opens the
 * frame's src link outside the app through BaseUtils.
 */
package app.dallevik.nota.contenidos.model

import android.app.Activity
import android.view.MotionEvent
import android.view.View

import app.dallevik.nota.contenidos.utils.BaseUtils

class ExternoIframeTouchListener(
        val externoIframe: ContenidoParrafo.ExternoIframeParrafo?,
        val activity: Activity
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_UP) {
            v!!.performClick()
            // The link opens, and false is returned, only when src is non-empty. Every other
            // event, including a release with no src, returns true.
            if (!externoIframe?.src.isNullOrEmpty()) {
                BaseUtils.openExternalLink(activity, externoIframe?.src.toString())
                return false
            }
        }
        return true
    }
}

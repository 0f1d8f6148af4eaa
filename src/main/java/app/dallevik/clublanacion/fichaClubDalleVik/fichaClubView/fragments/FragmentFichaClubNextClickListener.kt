/*
 * Moves the ViewPager one page right on click. On the last page canScrollHorizontally(1) is false,
 * so the click does nothing.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.fragments

import android.view.View
import androidx.viewpager.widget.ViewPager

internal class FragmentFichaClubNextClickListener (private val viewPager: ViewPager) : View.OnClickListener {


    override fun onClick(view : View) {

        if(viewPager.canScrollHorizontally(1))
            viewPager.arrowScroll(View.FOCUS_RIGHT)

    }

}

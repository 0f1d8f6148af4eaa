/*
 * Shows a no-results screen whose toolbar becomes the activity's support action bar, with a back
 * arrow and no title. Setup runs in onViewCreated rather than onCreateView because every step
 * looks up views through requireView, which throws until the view has been returned. Tapping the
 * search text view runs the activity's back handling, so the user leaves this screen by going
 * back.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.dallevik.clublanacion.R
import com.google.android.material.appbar.AppBarLayout

class FragmentNoHuboResultados: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_no_hubo_resultados, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        setToolBar()
        setText()
        setOnClicks()
    }

    /**
     * The host from activity must be an AppCompatActivity, or these casts throw.
     */
    private fun setToolBar() {
        // The app bar and the toolbar get the same color, so the toolbar blends into its
        // container.
        requireView().findViewById<AppBarLayout>(R.id.appBarClubNoResult).setBackgroundColor(resources.getColor(R.color.blue_toolbar_ficha_club))
        requireView().findViewById<Toolbar>(R.id.toolbarClubNoResult).setBackgroundColor(resources.getColor(R.color.blue_toolbar_ficha_club))
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbarClubNoResult))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setText() {
        requireView().findViewById<AppCompatTextView>(R.id.textTiewBuscadorClubNoresult).text = ""
    }

    private fun setOnClicks() {
        // activity is null once the fragment is detached, and in that case a tap does nothing.
        requireView().findViewById<AppCompatTextView>(R.id.textTiewBuscadorClubNoresult).setOnClickListener { activity?.onBackPressed() }
    }
}

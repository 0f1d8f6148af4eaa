/*
 * Dismisses the Dialog passed to the constructor whenever the view it listens to is clicked.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.fragments

import android.app.Dialog
import android.view.View

internal class FragmentFichaClubPromoCodePopUpClickListener ( private val dialogLayout : Dialog) : View.OnClickListener{

    override fun onClick( view : View) {

        dialogLayout.dismiss()
    }
}

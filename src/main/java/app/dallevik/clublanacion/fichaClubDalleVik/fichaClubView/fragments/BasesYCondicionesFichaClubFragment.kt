/*
 * Shows a benefit's terms: a validity title built from a title and two dates, the weekdays and the
 * legal text. newInstance stores the five strings in the fragment's arguments. onCreateView copies
 * them into the fields and only then calls init, which writes them into the three TextViews.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.utils.UtilsFichaClub

class BasesYCondicionesFichaClubFragment : Fragment() {

    var titulo: String = ""
    var dateFrom: String = ""
    var dateTo: String = ""
    var legal: String = ""
    var weekdays: String = ""

    companion object {
        /**
         * The fragment has to be created through this method, because onCreateView asserts every
         * argument is non-null and would throw if the arguments were missing.
         */
        fun newInstance(titulo: String, dateFrom: String, dateTo: String, legal: String, weekdays: String): BasesYCondicionesFichaClubFragment {
            val fragment = BasesYCondicionesFichaClubFragment()

            val args = Bundle()
            args.putString("titulo", titulo)
            args.putString("dateFrom", dateFrom)
            args.putString("dateTo", dateTo)
            args.putString("legal", legal)
            args.putString("weekdays", weekdays)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_bases_condiciones_ficha_club, container, false)

        // These fields must be filled before init runs, since init reads them rather than the
        // arguments.
        titulo = arguments?.getString("titulo")!!
        dateFrom = arguments?.getString("dateFrom")!!
        dateTo = arguments?.getString("dateTo")!!
        legal = arguments?.getString("legal")!!
        weekdays = arguments?.getString("weekdays")!!

        init(view)
        return view
    }

    private fun init(view: View) {
        val tituloVigencia: TextView = view.findViewById(R.id.tituloVigencia)
        val dias: TextView = view.findViewById(R.id.dias)
        val legales: TextView = view.findViewById(R.id.legales)

        dias.text = weekdays
        // Example: titulo "Promo" gives "Promo | Vigente desde el", then setVigencia(dateFrom),
        // then "hasta el ", then setVigencia(dateTo). Any spacing around the dates comes from what
        // setVigencia returns.
        tituloVigencia.text = titulo + " | Vigente desde el" + UtilsFichaClub.setVigencia(dateFrom) + "hasta el " + UtilsFichaClub.setVigencia(dateTo)
        legales.text = legal
    }

}

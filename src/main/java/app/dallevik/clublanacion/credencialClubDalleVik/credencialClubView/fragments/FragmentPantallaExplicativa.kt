/*
 * Shows an explanatory screen with its own toolbar and a start button. init binds the views,
 * installs the toolbar as the host's action bar with an up arrow, and sets the button listener.
 * The button builds a ClubData filtered to the "Credencial Virtual" transaction type and calls the
 * location-permission helper. It then opens ActivityAcumuladosBeneficiosClub with that data under
 * "data".
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.utils.UtilsHomeClub

import com.google.android.material.button.MaterialButton

class FragmentPantallaExplicativa : Fragment() {

    lateinit var toolbar: Toolbar
    lateinit var btnEmpezar: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, the framework does not call onCreateOptionsMenu and onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pantalla_explicativa, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    private fun init(view: View){
        loadViews(view)
        setToolbar()
        setOnClicks()
    }

    private fun loadViews(view: View){
        toolbar = view.findViewById(R.id.pantallaExplicativa_toolbar)
        btnEmpezar = view.findViewById(R.id.pantallaExplicativa_boton_empezar)
    }

    /**
     * The cast throws if the fragment is hosted by an activity that is not an AppCompatActivity.
     */
    private fun setToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setOnClicks(){
        btnEmpezar.setOnClickListener {
            val data = ClubData()
            val intent = Intent(context, ActivityAcumuladosBeneficiosClub::class.java)
            // The assignment replaces whatever filters a new ClubData holds with a list of one
            // element.
            data.filters = setFilters("benefits.transactionTypes", "Credencial Virtual")

            // startActivity runs as soon as this call returns, so the launch does not wait for the
            // permission outcome.
            UtilsHomeClub.permissionLocation(requireContext(), requireActivity())
            // The extra is the object that checkSortSelected returns, not necessarily data itself.
            intent.putExtra("data", UtilsHomeClub.checkSortSelected(data, context))
            startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in setToolbar; it is handled as a back press
        // and consumed.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu removes any option items the host activity added to the toolbar.
        menu.clear()
    }

    /**
     * Se crea un array de unicamente un filtro en base al tipo y valor que se quieran utilizar
     */
    private fun setFilters(type: String, value: String): MutableList<Filters> {
        val arrayFilters: MutableList<Filters> = arrayListOf()

        val filter = Filters().apply {
            this.type = type
            this.value = value
        }
        arrayFilters.add(filter)

        return arrayFilters
    }
}

/*
 * Renders a single-row header with two search entry points on the club home. The "today" card and
 * button open ActivityAcumuladosBeneficiosClub, passing a ClubData built at tap time and filtered
 * to the current weekday. The "nearby" card and button call the host's showMapa. onBindViewHolder
 * hands the listener to the holder, which finds its views and wires all four click handlers on
 * each bind.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.utils.UtilsHomeClub

import com.google.android.material.button.MaterialButton

import java.util.Calendar

/**
 * Always shows exactly one row, since getItemCount returns 1, so onBindViewHolder ignores
 * position.
 */
class BuscaCercaHoyAdapter : RecyclerView.Adapter<BuscaCercaHoyAdapter.BuscaCercaHoyAdapterClubHolder>() {

    interface OnInteractionListener {
        fun showMapa()
    }

    var callbackListener: OnInteractionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuscaCercaHoyAdapterClubHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.busca_cerca_hoy_home_club_adapter, parent, false)
      return  BuscaCercaHoyAdapterClubHolder(view)
    }

    override fun onBindViewHolder(holder: BuscaCercaHoyAdapterClubHolder, position: Int) {
        // The click handlers capture the listener as it is at bind time. A listener set after
        // binding is seen only once the row is bound again.
        holder.bind(callbackListener)
    }

    fun setListener(callback: OnInteractionListener){
        this.callbackListener = callback
    }

    override fun getItemCount(): Int {
       return 1
    }

    class BuscaCercaHoyAdapterClubHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(callbackListener: OnInteractionListener?) {

            val contenedorBuscaHoy: CardView = itemView.findViewById(R.id.contenedorBuscaHoy)
            val contenedorBuscaCerca: CardView = itemView.findViewById(R.id.contenedorBuscaCerca)
            val botonBuscaCerca: MaterialButton = itemView.findViewById(R.id.botonBuscaCerca)
            val buscaHoyButton: MaterialButton = itemView.findViewById(R.id.buscaHoyButton)

            setOnClicks(contenedorBuscaHoy, contenedorBuscaCerca, buscaHoyButton, botonBuscaCerca, callbackListener)
        }

        /**
         * Each "today" handler builds a fresh ClubData per tap. Each "nearby" handler uses !!, so
         * tapping it throws NullPointerException if no listener was captured at bind.
         */
        private fun setOnClicks(
            contenedorBuscaHoy: CardView,
            contenedorBuscaCerca: CardView,
            buscaHoyButton: MaterialButton,
            botonBuscaCerca: MaterialButton,
            callbackListener: OnInteractionListener?
        ) {
            contenedorBuscaHoy.setOnClickListener {
                val bundle = Bundle()
                // The started activity must read its ClubData from the extras under the key
                // "data".
                bundle.putSerializable("data", crearClubData())
                val intent = Intent(itemView.context, ActivityAcumuladosBeneficiosClub::class.java)
                intent.putExtras(bundle)
                itemView.context.startActivity(intent)
            }

            buscaHoyButton.setOnClickListener {
                val bundle = Bundle()
                bundle.putSerializable("data", crearClubData())
                val intent = Intent(itemView.context, ActivityAcumuladosBeneficiosClub::class.java)
                intent.putExtras(bundle)
                itemView.context.startActivity(intent)
            }

            contenedorBuscaCerca.setOnClickListener {
                callbackListener!!.showMapa()
            }

            botonBuscaCerca.setOnClickListener {
                callbackListener!!.showMapa()
            }
        }

        /**
         * Builds the "today" request in order: weekday filter, then location permission handling,
         * then whatever checkSortSelected returns for this club. The cast requires itemView's
         * context to be an Activity.
         */
        private fun crearClubData(): ClubData {
            val club = ClubData()
            club.filters = setFilters()
            UtilsHomeClub.permissionLocation(itemView.context, itemView.context as Activity)
            return UtilsHomeClub.checkSortSelected(club, itemView.context)
        }

        /**
         * Returns a one-element list whose filter has type "benefits.weekdays" and today's
         * lowercase English day name as its value.
         */
        private fun setFilters(): List<Filters> {
            val listFilters: MutableList<Filters> = mutableListOf()
            val filterPorPreferencia = Filters()
            filterPorPreferencia.value = setCurrentDay()
            filterPorPreferencia.type = "benefits.weekdays"
            listFilters.add(filterPorPreferencia)
            return listFilters
        }

        /**
         * For example, on a Wednesday DAY_OF_WEEK is Calendar.WEDNESDAY (4), which maps to
         * "wednesday".
         */
        private fun setCurrentDay(): String {
            return when (getCurrentDay()) {
                Calendar.SUNDAY -> "sunday"
                Calendar.MONDAY -> "monday"
                Calendar.TUESDAY -> "tuesday"
                Calendar.WEDNESDAY -> "wednesday"
                Calendar.THURSDAY -> "thursday"
                Calendar.FRIDAY -> "friday"
                Calendar.SATURDAY -> "saturday"
                else -> ""
            }
        }

        /**
         * Uses the device's default time zone, so the day is taken from the local clock at the
         * moment of the tap.
         */
        private fun getCurrentDay(): Int {
            val calendar = Calendar.getInstance()
            return calendar.get(Calendar.DAY_OF_WEEK)
        }
    }
}

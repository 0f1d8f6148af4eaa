/*
 * Shows the active filters as a row of removable header chips. The chip list is built on each
 * bind: a text chip comes first when clubData.data is non-empty, and it carries an empty type. The
 * entries of filtros follow it. getItemCount uses the same rule, so positions line up with that
 * list. Tapping a chip's delete icon calls the listener's showProgressBar, then updateFiltros with
 * clubData and the list minus that chip. Weekday chips are shown with Spanish day names, and the
 * current weekday reads "Hoy".
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentEncabezadoAcumuladoBeneficiosClub
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters

import java.util.Calendar

class RecyclerEncabezadoAdapter() : RecyclerView.Adapter<RecyclerEncabezadoAdapter.ViewHolder>() {

    /**
     * callbackListener and clubData are lateinit. They must be set through the secondary
     * constructor or setNewData before the RecyclerView binds any row.
     */
    lateinit var callbackListener: FragmentEncabezadoAcumuladoBeneficiosClub.OnFragmentInteractionListener
    var filtros: List<Filters>? = null
    lateinit var clubData: ClubData
    /**
     * Passed to every chip label. If it equals "Hoy", any weekday chip other than today reads
     * "Mañana".
     */
    var currentDay:String = ""

    constructor(callbackListener: FragmentEncabezadoAcumuladoBeneficiosClub.OnFragmentInteractionListener, filtros: List<Filters>, clubData: ClubData) : this() {
        this.callbackListener = callbackListener
        this.filtros = filtros
        this.clubData = clubData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.items_encabezado_filtros_acumulados_beneficios_club, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        // Example: with two filters and clubData.data = "pizza" the count is 3, and with null
        // filtros and empty data it is 0.
        if (filtros!=null) return if (clubData?.data!=null && clubData.data!!.length>0) filtros!!.size+1 else filtros!!.size
        else return if (clubData?.data!=null && clubData.data!!.length>0) 1 else 0
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var filterList = mutableListOf<Filters>()

        if(filtros!=null){
            if (clubData?.data!=null && clubData.data!!.length>0){
            var filters = Filters()
                filters.value = clubData.data
                filters.type =""
                filterList.add(filters)
            }
            filtros!!.forEach { filterList.add(it) }

            // capitalize turns "monday" into "Monday" so it matches the weekday labels. A null
            // value or type throws here.
            val filtroString = filterList[position].value!!.capitalize()
            val filtroType = filterList[position].type!!


            holder.bindItems(callbackListener, filtroString, filtroType, filterList, clubData, currentDay)

        }else{
            if (clubData?.data!=null && clubData.data!!.length>0){
                var filters = Filters()
                filters.value = clubData.data
                filters.type =""
                filterList.add(filters)
                // With no filter list, the only row is the text chip. Its text is passed as is,
                // without capitalize.
                holder.bindItems(callbackListener, clubData.data!!,"", filterList, clubData, currentDay)
            }
        }
    }

    /**
     * Only replaces the state. Nothing here tells the RecyclerView, so the caller must request a
     * redraw.
     */
    fun setNewData(callbackListener: FragmentEncabezadoAcumuladoBeneficiosClub.OnFragmentInteractionListener, filtros: List<Filters>?, clubData: ClubData) {
        this.callbackListener = callbackListener
        this.filtros = null
        this.filtros = filtros
        this.clubData = clubData
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bindItems(callbackListener: FragmentEncabezadoAcumuladoBeneficiosClub.OnFragmentInteractionListener, filtro: String, filtroType:String, filterList:MutableList<Filters>, clubData: ClubData, currentDay:String){
            

            val xDeleteItemFiltro: AppCompatImageView = itemView.findViewById(R.id.xDeleteItemFiltro)
            val itemFiltroEncabezado: TextView = itemView.findViewById(R.id.itemFiltroEncabezado)

            setOnclick(xDeleteItemFiltro, callbackListener, filterList, clubData)

            setFiltros(itemFiltroEncabezado, filtro ,filtroType, currentDay)
        }

        private fun setOnclick(xDeleteItemFiltro: AppCompatImageView, callbackListener: FragmentEncabezadoAcumuladoBeneficiosClub.OnFragmentInteractionListener, filterList:MutableList<Filters>, clubData: ClubData){
            xDeleteItemFiltro.setOnClickListener(object :View.OnClickListener{

                override fun onClick(p0: View?) {

                    // Builds a new list without this holder's index. Index 0 is the text chip when
                    // clubData.data is non-empty.
                    var newFilter = mutableListOf<Filters>()

                    callbackListener.showProgressBar()

                    filterList.forEachIndexed { index, filters ->
                        if (index != position){
                            newFilter.add(filters)
                        }
                    }

                        // clubData.data is cleared on every delete, so the text chip is gone after
                        // the update whichever chip was removed. The shared clubData object is
                        // changed in place.
                        clubData.data =""
                        callbackListener.updateFiltros(clubData, newFilter)
                }
            })
        }

        private fun setFiltros(itemFiltroEncabezado: TextView, filtro: String, filtroType : String, currentDay:String){
            // An unrecognised weekday value sets no text, so a reused holder keeps its previous
            // label.
            if (filtroType == "benefits.weekdays"){
                when (filtro){
                    "Monday" -> itemFiltroEncabezado.text = setDay(filtroType ,"Lunes", currentDay)
                    "Tuesday" -> itemFiltroEncabezado.text = setDay(filtroType ,"Martes", currentDay)
                    "Wednesday" -> itemFiltroEncabezado.text = setDay(filtroType ,"Miércoles", currentDay)
                    "Thursday" -> itemFiltroEncabezado.text = setDay(filtroType ,"Jueves", currentDay)
                    "Friday" -> itemFiltroEncabezado.text = setDay(filtroType ,"Viernes", currentDay)
                    "Saturday" -> itemFiltroEncabezado.text = setDay(filtroType ,"Sábado", currentDay)
                    "Sunday" -> itemFiltroEncabezado.text = setDay(filtroType ,"Domingo", currentDay)
                    "All" -> itemFiltroEncabezado.text = setDay(filtroType ,"Todos los días", currentDay)
                }
            }else if(filtroType == "virtualCard"){
                itemFiltroEncabezado.text = "Credencial Virtual"
            }else{
                itemFiltroEncabezado.text = filtro
            }
        }

        private fun setDay(filtroType: String ,day:String, currentDay:String):String{
            var currentDayFromCal =""

            when(getCurrentDay()){
                Calendar.SUNDAY -> currentDayFromCal ="Domingo"
                Calendar.MONDAY -> currentDayFromCal ="Lunes"
                Calendar.TUESDAY -> currentDayFromCal ="Martes"
                Calendar.WEDNESDAY -> currentDayFromCal ="Miércoles"
                Calendar.THURSDAY -> currentDayFromCal ="Jueves"
                Calendar.FRIDAY -> currentDayFromCal ="Viernes"
                Calendar.SATURDAY -> currentDayFromCal ="Sábado"
            }

            if (currentDayFromCal == day && filtroType=="benefits.weekdays"){
                return "Hoy"
            }else if(currentDay == "Hoy" ){
                return "Mañana"

            }else{
                return day
            }
        }

        private fun getCurrentDay(): Int {
            // Uses the device's default time zone and locale, so "today" is the local day.
            val calendar = Calendar.getInstance() // Get the current date and time

            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            return dayOfWeek


        }
    }


}

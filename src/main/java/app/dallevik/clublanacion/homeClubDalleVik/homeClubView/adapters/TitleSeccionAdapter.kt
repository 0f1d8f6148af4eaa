package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.activity.widgets.CustomTextView

import java.util.Locale

class TitleSeccionAdapter(val title1: String, val title2: String, val resaltar: Int, val textColor: Int) : RecyclerView.Adapter<TitleSeccionAdapter.TitleSeccionAdapterViewHolder>() {

    /**
     * Stays null until setListener is called. Each bind passes the current value into the click
     * handler, so it must be set before binding for the discount-codes link to reach it.
     */
    var callbackListener: OnInteractionListener? = null

    interface OnInteractionListener {
        fun irCodigosDescuento()
    }

    fun setListener(callback: OnInteractionListener) {
        this.callbackListener = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleSeccionAdapterViewHolder {
        val resource = R.layout.title_seccion_home_club_adapter
        val view: View = LayoutInflater.from(parent.context).inflate(resource, parent, false)
        return TitleSeccionAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: TitleSeccionAdapterViewHolder, position: Int) {
        holder.bind(title1, title2, resaltar,textColor, callbackListener)
    }

    /**
     * Always a single header row, whatever the titles are.
     */
    override fun getItemCount() = 1

    class TitleSeccionAdapterViewHolder : RecyclerView.ViewHolder {

        /**
         * Joined title used to pick the click action. It keeps the caller's casing, unlike the
         * uppercase text that is displayed.
         */
        var tituloCompleto: String = ""



        constructor(view: View) : super(view)

        fun bind(title1: String, title2: String, resaltar: Int, textColor: Int, callbackListener: OnInteractionListener?) {

            val titleSeccion1 = itemView.findViewById<CustomTextView>(R.id.titleSeccion1)
            val titleSeccion2 = itemView.findViewById<CustomTextView>(R.id.titleSeccion2)
            val verTodos = itemView.findViewById<CustomTextView>(R.id.verTodos)

            // Runs first so tituloCompleto is set before setOnClick reads it. The text it writes
            // is replaced by the uppercase text just below.
            setVisibilityTitleSeccion(title1, title2, titleSeccion1, titleSeccion2)

            // A trailing space separates the parts when a second part exists. For example,
            // "nuevos" and "beneficios" show as "NUEVOS " and "BENEFICIOS" side by side.
            titleSeccion1.text = (if (title2 == "") title1 else "$title1 ").uppercase(Locale.getDefault())
            titleSeccion2.text = title2.uppercase(Locale.getDefault())
            verTodos.text = "Ver todos"

            titleSeccion1.setTextColor(textColor)
            titleSeccion2.setTextColor(textColor)
            verTodos.setTextColor(textColor)

            setStyle(titleSeccion1, titleSeccion2, resaltar)

            setOnClick(tituloCompleto, verTodos, callbackListener )
        }

        /**
         * Hides the second view when title2 is empty and builds tituloCompleto. ("NUEVOS",
         * "BENEFICIOS") gives "NUEVOS BENEFICIOS", and ("VIAJES", "") gives "VIAJES".
         */
        private fun setVisibilityTitleSeccion(title1: String, title2: String, titleSeccion1: CustomTextView, titleSeccion2: CustomTextView) {
            if (title2 == "") {
                titleSeccion2.visibility = View.GONE
                titleSeccion1.text = title1
                tituloCompleto = title1
            } else {
                titleSeccion1.text = "$title1 "
                titleSeccion2.text = title2
                tituloCompleto = title1 + " " + title2
            }
        }

        private fun setStyle(titleSeccion1: CustomTextView, titleSeccion2: CustomTextView, resaltar: Int) {
            // A value of 1 bolds the first part and 2 bolds the second. Any other value leaves
            // both unchanged.
            when(resaltar){
                1 -> titleSeccion1.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                2 -> titleSeccion2.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            }
        }

        /**
         * Matching is exact and case-sensitive against the joined title before it is uppercased,
         * so callers must pass titles in the same casing as these constants. The last branch
         * excludes the four named titles, so a tap triggers exactly one action.
         */
        private fun setOnClick(title: String, verTodos: CustomTextView, callbackListener: OnInteractionListener? ) {
            verTodos.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View) {
                   if(title == "CÓDIGOS DE DESCUENTO"){
                       // setListener must have been called before this bind. With no listener, the
                       // !! throws on tap.
                       callbackListener!!.irCodigosDescuento()
                   }

                   if(title == "NUEVOS BENEFICIOS"){
                       val bundle = Bundle()
                       // Sets only a newest sort and no filters, unlike the branches that go
                       // through crearClubData.
                       val data = ClubData()
                       data.sort = "newest"
                       bundle.putSerializable("data", data)
                       val intent = Intent(itemView.context, ActivityAcumuladosBeneficiosClub::class.java)
                       intent.putExtras(bundle)
                       itemView.context.startActivity(intent)
                   }

                   if(title == "BENEFICIOS BLACK"){
                       val bundle = Bundle()
                       bundle.putSerializable("data", crearClubData("exclusive", "black"))
                       val intent = Intent(itemView.context, ActivityAcumuladosBeneficiosClub::class.java)
                       intent.putExtras(bundle)
                       itemView.context.startActivity(intent)
                   }

                    if("TU ESPACIO Club LA NACION" == title){
                        // Opens a fixed address through the helper instead of opening the benefits
                        // list.
                        UtilsHomeClub.acumuladoNotasClub(itemView.context, "https://www.portal.example/tema/club-tid48832")
                   }

                   // Any other title becomes a tag filter. For example, "VIAJES" yields one filter
                   // of type "tags.name.keyword" with value "VIAJES".
                   if (title != "NUEVOS BENEFICIOS" && title != "BENEFICIOS BLACK" && title != "CÓDIGOS DE DESCUENTO" && title != "TU ESPACIO Club LA NACION") {
                       val bundle = Bundle()
                       bundle.putSerializable("data", crearClubData("tags.name.keyword", title))
                       val intent = Intent(itemView.context, ActivityAcumuladosBeneficiosClub::class.java)
                       intent.putExtras(bundle)
                       itemView.context.startActivity(intent)
                   }

                }
            })

        }

        /**
         * Returns whatever checkSortSelected gives back for the filtered data. The cast requires
         * the row's context to be an Activity, or it throws ClassCastException.
         */
        private fun crearClubData(type: String, value: String): ClubData {
            val data = ClubData()
            data.filters = setFilters(type, value)
            UtilsHomeClub.permissionLocation(itemView.context, itemView.context as Activity)
            return UtilsHomeClub.checkSortSelected(data, itemView.context)
        }

        /**
         * Builds a new list holding exactly one filter.
         */
        private fun setFilters(type:String, value: String): MutableList<Filters>{
            val list = mutableListOf<Filters>()
            val filter = Filters()
            filter.value = value
            filter.type = type
            list.add(filter)
            return list
        }

    }
}

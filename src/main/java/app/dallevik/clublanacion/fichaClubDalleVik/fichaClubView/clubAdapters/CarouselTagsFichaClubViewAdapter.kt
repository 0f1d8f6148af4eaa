/*
 * Lists chips in a RecyclerView. Positions 0 and 1 hold the first benefit's category and
 * subcategory, and each tag name follows them. Binding a chip sets its text and a click listener.
 * On click, the listener builds a ClubData with one Filters: its type is the given keyword field
 * and its value is the chip's current text. That ClubData goes into a Bundle under "data" with the
 * flag "vieneDeTagsFicha", and the listener starts an activity resolved by class name through the
 * given Activity.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.clubAdapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Tags
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters

internal class CarouselTagsFichaClubViewAdapter(
        val tags: List<Tags>,
        val benefits: List<Benefits?>,
        val context: Context?,
        val activity: Activity?
) : RecyclerView.Adapter<CarouselTagsFichaClubViewAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.carousel_tags_ficha_club, parent, false);
        return ViewHolder(view);
    }

    /**
     * benefits must hold at least one element, because index 0 is read here and in
     * onBindViewHolder.
     */
    override fun getItemCount(): Int {
       benefits[0]?.category
       benefits[0]?.subcategory
       // Las dos primeras posiciones son la categoria y la subcategoria del beneficio
       return tags.size + 2
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: with 3 tags the count is 5, and positions 2, 3 and 4 show tags[0], tags[1] and
        // tags[2]. Positions 0 and 1 take the else branch.
        if(position > 1 && position <= (tags.size+1))
            holder.bindItems(tags[position-2].name, "tags.name.keyword", context, activity)
        else {
            // The text and listener are reset first so that a recycled holder keeps nothing from
            // its last item. A null category or subcategory leaves its slot blank and not
            // clickable.
            val tag = holder.itemView.findViewById(R.id.tags) as TextView
            tag.text = ""
            tag.setOnClickListener(null)
            if(benefits[0]?.category != null && position == 0)
                holder.bindItems(benefits[0]?.category!!, "benefits.category.keyword", context, activity )
            if(benefits[0]?.subcategory != null && position == 1)
                holder.bindItems(benefits[0]?.subcategory!!, "benefits.subcategory.keyword", context, activity)
        }
    }

    internal class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(tagsText : String, type: String, context: Context?, activity:Activity?) {
            val tag = itemView.findViewById(R.id.tags) as TextView
            tag.text = tagsText

            // The type string becomes the filter's type, so it has to name the field that the tag
            // text is matched against.
            this.setOnclick(tag, type, context, activity)

        }

        /**
         * Al clickear el tag se abre el listado de beneficios filtrado por ese tag
         */
        private fun setOnclick(tag  : TextView, type: String, context: Context?, activity:Activity?) {

            // The filter value is read from the TextView when the chip is clicked, not from the
            // bound argument.
            tag.setOnClickListener {
                try {
                    val bundle = Bundle()
                    bundle.putSerializable("data", crearClubData(tag.text.toString(), type))
                    // The target class is looked up by name at run time. A ClassNotFoundException
                    // is caught and the click then does nothing, and a null activity also starts
                    // nothing.
                    val intent = Intent(context, Class.forName("app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub"))
                    intent.putExtras(bundle)
                    intent.putExtra("vieneDeTagsFicha",true )
                    activity?.startActivity(intent)

                }catch (e:ClassNotFoundException){}
            }
        }

        private fun crearClubData(tag : String, type: String) : ClubData{

            val data = ClubData()
            data.filters = setFilter(tag, type)

            return data

        }

        /**
         * Always returns a list with exactly one filter.
         */
        private fun setFilter(tag: String, type: String) : List<Filters>{

            val filter = Filters()
            filter.type = type
            filter.value = tag

            val filterList : MutableList<Filters> = ArrayList()
            filterList.add(filter)

            return filterList

        }

    }

}

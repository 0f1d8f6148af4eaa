/*
 * Shows the newest benefits as cards with a large image, a title, premium and black percentages,
 * and a tap that opens ActivityFichaClub with the item's crmid. The adapter reads the LastActives
 * given at construction and never changes it. When that value or its data list is null, the
 * adapter binds a fixed number of empty cards, and each of those gets only the default image.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.activity.widgets.CustomTextView
import com.squareup.picasso.Picasso

class NewBenefitsAdapters(val lastActives: LastActives?) : RecyclerView.Adapter<NewBenefitsAdapters.NewBenefitsAdaptersViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewBenefitsAdaptersViewHolder = NewBenefitsAdaptersViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_benefits_home_club_adapters , parent , false))

    // Shows placeholder cards while there is no data
    override fun getItemCount(): Int = lastActives?.data?.size ?: 6

    /**
     * Position indexes straight into data, and it stays in range because getItemCount returns that
     * list's size whenever data is present.
     */
    override fun onBindViewHolder(holder: NewBenefitsAdaptersViewHolder, position: Int) {
        lastActives?.data?.let {
            holder.bind(it[position])
        } ?: holder.bind(null)
    }


    class NewBenefitsAdaptersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(data: Data?){
            val contenedorNuevoBeneficio = itemView.findViewById<CardView>(R.id.contenedorNuevoBeneficio)
            val imageLastActives = itemView.findViewById<AppCompatImageView>(R.id.imageLastActives)
            val title = itemView.findViewById<CustomTextView>(R.id.title)
            val porcentajePremium = itemView.findViewById<CustomTextView>(R.id.porcentajePremium)
            val porcentajeBlack = itemView.findViewById<CustomTextView>(R.id.porcentajeBlack)

            // With a null item only the image is reset; the title, percentages and click listener
            // are not touched in that branch.
            data?.run {
                images.orEmpty().let {
                    // Picks the first image with a url and turns, for example, .../photo.jpg into
                    // .../photow1000.jpg; with no such image the url stays null and null is passed
                    // to Picasso.
                    val imageUrl = it.firstOrNull{ it.url != null }?.url.run {
                        var url: String? = null
                        this?.let {
                            url = "${it.substringBeforeLast(".")}w1000.${it.substringAfterLast(".")}"
                        }
                        url
                    }
                    // The default drawable is both the placeholder during loading and the image
                    // shown when the request fails.
                    Picasso.get()
                        .load(imageUrl)
                        .error(R.drawable.ic_ficha_default_image)
                        .placeholder(R.drawable.ic_ficha_default_image)
                        .into(imageLastActives)
                }

                // Text and click handling run only for a real item, after the image request has
                // started.
                setPorcentajes(this , title ,porcentajePremium , porcentajeBlack)
                setOnclicks(this , contenedorNuevoBeneficio)
            } ?: imageLastActives.setImageDrawable(ContextCompat.getDrawable(itemView.context , R.drawable.ic_ficha_default_image))
        }

        private fun setPorcentajes(data: Data,  title: CustomTextView, porcentajePremium: CustomTextView, porcentajeBlack: CustomTextView) {
            title.text = data.name
            porcentajePremium.text = UtilsHomeClub.getBenefitsPorcentajePremium(data.benefits)
            porcentajeBlack.text = UtilsHomeClub.getBenefitsPorcentajeBlack(data.benefits)
        }

        private fun setOnclicks(data: Data, contenedorNuevoBeneficio: CardView) {
            // The listener captures this bind's item, so the detail screen opens for whichever
            // item was bound last.
            contenedorNuevoBeneficio.setOnClickListener {
                val intent = Intent(itemView.context , ActivityFichaClub::class.java)
                intent.putExtra("crmid" , data.crmid)
                itemView.context.startActivity(intent)
            }
        }
    }
}

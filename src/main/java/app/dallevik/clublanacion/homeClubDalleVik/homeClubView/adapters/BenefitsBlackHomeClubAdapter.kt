/*
 * Feeds a horizontal list of benefit cards, each bound from one Data entry of a BenefitsBlack
 * response. With a response the adapter shows one card per entry; without one it shows placeholder
 * cards that carry only the default image. Each bound card loads its image through Picasso, fills
 * its title and percentage text, and opens ActivityFichaClub with the entry's crmid when tapped.
 * Views are looked up inside bind on every call, so holders keep no cached references.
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
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.activity.widgets.CustomTextView

import com.squareup.picasso.Picasso

class BenefitsBlackHomeClubAdapter(val benefitsBlack: BenefitsBlack?) :
    RecyclerView.Adapter<BenefitsBlackHomeClubAdapter.BenefitsBlackHomeClubAdapterViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BenefitsBlackHomeClubAdapterViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return BenefitsBlackHomeClubAdapterViewHolder(
            inflater.inflate(
                R.layout.benefits_black_adapter_home_club,
                parent, false
            )
        )
    }

    // Without data, placeholder cards are shown
    override fun getItemCount(): Int = benefitsBlack?.data?.size ?: 6

    /**
     * A null data list binds every position with null; a non-null but empty list gives zero items,
     * so bind is never reached.
     */
    override fun onBindViewHolder(holder: BenefitsBlackHomeClubAdapterViewHolder, position: Int) {
        if (benefitsBlack?.data != null) {
            return holder.bind(benefitsBlack.data[position])
        } else {
            return holder.bind(null)

        }
    }

    class BenefitsBlackHomeClubAdapterViewHolder(private val view: View) :

        RecyclerView.ViewHolder(view) {


        fun bind(responseBlack: Data?) {
            val contenedorBeneficioBlack: CardView =
                view.findViewById(R.id.contenedorBeneficioBlack)
            val imageBenefitsBlack: AppCompatImageView =
                view.findViewById(R.id.imageBenefitsBlack)
            val title: CustomTextView = view.findViewById(R.id.title)
            val porcentajeBlack: CustomTextView = view.findViewById(R.id.porcentajeBlack)

            // The null branch resets only the image; the title, percentage and click listener keep
            // whatever the view already had.
            if (responseBlack != null) {
                if (responseBlack.images != null) {
                    // Example: an image URL ending in photo.jpg becomes photow1000.jpg, because
                    // the text after the last dot is split off and w1000 is inserted before it.
                    var imageResponse: String? = null
                    // Requests the 1000px wide variant of the first image with a URL
                    responseBlack.images?.firstOrNull { it.url != null }?.url?.let { url ->
                        imageResponse =
                            "${url.substringBeforeLast(".")}w1000.${
                                url.substringAfterLast(
                                    "."
                                )
                            }"
                    }
                    // When no image has a URL, imageResponse stays null and Picasso sets the
                    // placeholder without making a request; a failed load falls back to the same
                    // drawable through error.
                    Picasso.get().load(imageResponse).error(R.drawable.ic_ficha_default_image)
                        .placeholder(R.drawable.ic_ficha_default_image)
                        .into(imageBenefitsBlack)
                } else {
                    // Cancels any load still pending from an earlier binding of this recycled
                    // view, so it cannot overwrite the default image set next.
                    Picasso.get().cancelRequest(imageBenefitsBlack)
                    imageBenefitsBlack.setImageDrawable(
                        ContextCompat.getDrawable(view.context, R.drawable.ic_ficha_default_image)
                    )
                }
                setTitle(responseBlack.name, title)
                setPorcentajeBlack(responseBlack, porcentajeBlack)
                setOnclicks(contenedorBeneficioBlack, responseBlack.crmid)

            } else {
                imageBenefitsBlack.setImageDrawable(
                    ContextCompat.getDrawable(view.context, R.drawable.ic_ficha_default_image)
                )
            }
        }

        private fun setTitle(name: String?, title: CustomTextView) {
            title.text = name
        }

        private fun setPorcentajeBlack(
            responseBlack: Data,
            porcentajeBlack: CustomTextView
        ) {
            // Turning the benefits into the percentage text is left to UtilsHomeClub.
            porcentajeBlack.text = UtilsHomeClub.getBenefitsPorcentajeBlack(responseBlack.benefits)
        }


        /**
         * crmid is put in the extra even when it is null, so ActivityFichaClub receives the key
         * either way.
         */
        private fun setOnclicks(contenedorBeneficioBlack: CardView, crmId: String?) {
            contenedorBeneficioBlack.setOnClickListener {
                val intent = Intent(view.context, ActivityFichaClub::class.java)
                intent.putExtra("crmid", crmId)
                view.context.startActivity(intent)
            }
        }


    }
}

/*
 * Renders landing-page discount codes from a list of PromocodesLanding, one card for each, with a
 * resized image, name, percentage, end date and an optional exclusive badge. The list is a public
 * mutable field that starts empty when the no-argument constructor is used. getItemCount and each
 * bind read the field directly. Tapping a card's button opens ActivityFichaClub with that item's
 * crmid.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub
import app.dallevik.clublanacion.model.PromocodesLanding
import app.dallevik.activity.widgets.CustomTextView

import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso

import java.util.ArrayList

class PromocodeLandingAdapter(@JvmField var promocodesClub: List<PromocodesLanding>) :
    RecyclerView.Adapter<PromocodeLandingAdapter.PromocodeLandingAdapterViewHolder>() {

    /**
     * Starts with an empty list, so the adapter shows zero rows until the field is replaced.
     */
    constructor() : this(ArrayList())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromocodeLandingAdapterViewHolder {
        return PromocodeLandingAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_landing_promocodes,
                parent,
                false
            )
        )
    }


    override fun getItemCount(): Int {
        return promocodesClub.size
    }

    override fun onBindViewHolder(holder: PromocodeLandingAdapterViewHolder, position: Int) {
        holder.bind(promocodesClub[position])
    }

    class PromocodeLandingAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(promocodesClub: PromocodesLanding) {
            val imageAccount = itemView.findViewById<AppCompatImageView>(R.id.imageAccount)
            val accounttitle = itemView.findViewById<CustomTextView>(R.id.accounttitle)
            val hasta = itemView.findViewById<CustomTextView>(R.id.hasta)
            val porcentajeBlack = itemView.findViewById<CustomTextView>(R.id.porcentajeBlack)
            val quieroMiCodigo = itemView.findViewById<MaterialButton>(R.id.quieroMiCodigo)
            val boxBlackExclusive = itemView.findViewById<CustomTextView>(R.id.boxBlackExclusive)

            // For example, images "/p/oferta.jpg" becomes "/p/ofertaw300.jpg". It is loaded as is,
            // with no host prefix unlike NotasHomeClubAdapter, and with no placeholder or error
            // drawable.
            var imgDesktop = promocodesClub.images.substringBeforeLast(".")
            imgDesktop += "w300."
            imgDesktop += promocodesClub.images.substringAfterLast(".")
            Picasso.get()
                .load(imgDesktop)
                .into(imageAccount)
            accounttitle.text = promocodesClub.name

            // True sets the box VISIBLE. When false, it is set GONE.
            if (promocodesClub.porcentajeBlack) {
                boxBlackExclusive.visibility = View.VISIBLE
            } else {
                boxBlackExclusive.visibility = View.GONE
            }

            // The percentage text is set whether or not the exclusive badge is shown.
            porcentajeBlack.text = promocodesClub.porcentaje

            // validity_to is inserted unformatted after the fixed "Hasta el " text.
            hasta.text = "Hasta el ${promocodesClub.validity_to}"

            setOnClicks(quieroMiCodigo, promocodesClub.crmid)

        }

        /**
         * Only the button opens the detail screen here; the rest of the card has no click listener
         * set in this holder.
         */
        private fun setOnClicks(quieroMiCodigo: MaterialButton, crmid: String) {
            quieroMiCodigo.setOnClickListener {
                val intent = Intent(itemView.context, ActivityFichaClub::class.java)
                intent.putExtra("crmid", crmid)
                itemView.context.startActivity(intent)
            }
        }
    }

}

/*
 * Binds each Data item of a list to a card with an image, a title and two benefit percentages, and
 * opens ActivityFichaClub for that item on tap. The ListAdapter receives lists through submitList,
 * diffs them with EspecialesDiffCallback and hands each item to the view holder. The holder's bind
 * looks up the card's views and then runs the image, title, black percentage, premium percentage
 * and click steps in that order. Percent texts come from UtilsHomeClub, and only the item's crmid
 * is passed to the detail screen.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.activity.widgets.CustomTextView
import com.squareup.picasso.Picasso

class EspecialHomeClubAdapter : ListAdapter<Data, EspecialHomeClubAdapter.EspecialHomeClubAdapterViewHolder>(EspecialesDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EspecialHomeClubAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.especiales_home_club_adapter , parent , false)
        return EspecialHomeClubAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: EspecialHomeClubAdapterViewHolder, position: Int) {
        return holder.bind(getItem(position))
    }

    class EspecialesDiffCallback : DiffUtil.ItemCallback<Data>(){
        /**
         * Two entries count as the same item when their crmid values are equal, which lets
         * DiffUtil detect moves and keep existing rows for them.
         */
        override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean = oldItem.crmid == newItem.crmid

        /**
         * Contents are judged by crmid alone as well, so an item whose crmid is unchanged is
         * reported as unchanged whatever its other fields hold.
         */
        override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean = oldItem.crmid == newItem.crmid
    }

    class EspecialHomeClubAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * Views are looked up again on every bind instead of being held in the holder; each helper
         * below writes one part of the card for the given item.
         */
        fun bind(cajaTema: Data){
            val imageEspecialUno = itemView.findViewById<AppCompatImageView>(R.id.imageEspecialUno)
            val especialUno = itemView.findViewById<CardView>(R.id.especialUno)
            val titleEspecialUno = itemView.findViewById<CustomTextView>(R.id.titleEspecialUno)
            val porcentajeBlackEspecialUno = itemView.findViewById<CustomTextView>(R.id.porcentajeBlackEspecialUno)
            val porcentajePremiumEspecialUno = itemView.findViewById<CustomTextView>(R.id.porcentajePremiumEspecialUno)
            val lineaDivisoriaEspecialUno = itemView.findViewById<View>(R.id.lineaDivisoriaEspecialUno)

            getUrlImage(cajaTema , imageEspecialUno)
            setTitle(cajaTema , titleEspecialUno)
            setPorcentajeBlack(cajaTema , porcentajeBlackEspecialUno)
            setPorcentajePremium(cajaTema , porcentajePremiumEspecialUno , lineaDivisoriaEspecialUno)
            setOnclicks(cajaTema , especialUno)
        }

        private fun getUrlImage(cajaTema: Data, imageEspecialUno: AppCompatImageView) {
            // Takes the first image that has a non-null url; a null images list, or one with no
            // url, leads to the fallback branch below.
            val images = cajaTema.images?.firstOrNull { it.url != null }

            images?.run {
                setImage(url , imageEspecialUno)
            } ?: run {
                setImage("" , imageEspecialUno)
            }
        }

        private fun setImage(url: String?, imageView: AppCompatImageView) {
            // For a url such as .../photo.jpg the request goes to .../photow300.jpg; the split
            // uses the last dot, so photo.v2.png becomes photo.v2w300.png.
            url?.run {
                // Inserts the size suffix right before the file extension
                val imageUrl = "${substringBeforeLast(".")}w300.${substringAfterLast(".")}"

                // The default drawable shows while the image loads and stays in place if the load
                // fails.
                Picasso.get()
                    .load(imageUrl)
                    .error(R.drawable.ic_ficha_default_image)
                    .placeholder(R.drawable.ic_ficha_default_image)
                    .into(imageView)
            } ?: imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context , R.drawable.ic_ficha_default_image))
        }

        private fun setTitle(cajaTema: Data, titleEspecialUno: CustomTextView) {
            titleEspecialUno.text = cajaTema.name
        }

        private fun setPorcentajeBlack(cajaTema: Data, porcentajeBlackEspecialUno: CustomTextView) {
            porcentajeBlackEspecialUno.text = UtilsHomeClub.getBenefitsPorcentajeBlack(cajaTema.benefits)
        }

        private fun setPorcentajePremium(cajaTema: Data, porcentajePremiumEspecialUno: CustomTextView , lineaDivisoraUno: View) {
            // The premium label and its divider are hidden only when the black and premium texts
            // both equal "Especial"; INVISIBLE keeps their space, so the card layout does not
            // shift.
            if(UtilsHomeClub.getBenefitsPorcentajeBlack(cajaTema.benefits) == "Especial" && UtilsHomeClub.getBenefitsPorcentajePremium(cajaTema.benefits) == "Especial" ){
                lineaDivisoraUno.visibility = View.INVISIBLE
                porcentajePremiumEspecialUno.visibility = View.INVISIBLE
            }else{
                porcentajePremiumEspecialUno.text = UtilsHomeClub.getBenefitsPorcentajePremium(cajaTema.benefits)
            }
        }

        private fun setOnclicks(cajaTema: Data, especialUno: CardView) {
            // The listener captures the item from this bind, so rebinding with another item
            // replaces it and a tap opens the detail screen for the current crmid.
            especialUno.setOnClickListener {
                val intent = Intent(itemView.context, ActivityFichaClub::class.java)
                intent.putExtra("crmid",cajaTema.crmid)
                itemView.context.startActivity(intent)
            }
        }
    }
}

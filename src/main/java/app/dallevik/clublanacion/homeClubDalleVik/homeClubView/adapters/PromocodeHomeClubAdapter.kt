/*
 * Lists discount-code benefits as cards, each with a title, a resized image and two click targets
 * that open ActivityFichaClub for that benefit's crmid. The adapter sizes itself from
 * promocodesClub.data. When the response or its data is null it still reports six rows, and each
 * of them is bound with null, so the holder shows only the default image. Only rows bound with
 * data get a title and click listeners.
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
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub
import app.dallevik.activity.widgets.CustomTextView

import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso

class PromocodeHomeClubAdapter(val promocodesClub: PromocodesClub?) : RecyclerView.Adapter<PromocodeHomeClubAdapter.PromocodeHomeClubAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromocodeHomeClubAdapterViewHolder {
        return PromocodeHomeClubAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.promocode_home_club_adapter,
                parent,
                false
            )
        )
    }

    // Without data, placeholder items are shown
    override fun getItemCount() = promocodesClub?.data?.size ?: 6

    override fun onBindViewHolder(holder: PromocodeHomeClubAdapterViewHolder, position: Int) {
        // Uses the same null test as getItemCount, so every one of the six placeholder positions
        // takes the null branch and is never indexed.
        if (promocodesClub?.data != null) {
            holder.bind(promocodesClub.data[position])
        } else {
            holder.bind(null)
        }
    }

    class PromocodeHomeClubAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: Data?) {
            val imageCodigoDescuento = itemView.findViewById<AppCompatImageView>(R.id.imageCodigoDescuento)
            val quieroMiCodigoButton = itemView.findViewById<MaterialButton>(R.id.quieroMiCodigoButton)
            val titlePromocodeAccount = itemView.findViewById<CustomTextView>(R.id.title_promocode_account)
            val contenedorPromocodeBenefit = itemView.findViewById<CardView>(R.id.contenedorPromocodeBenefit)
            if (data != null) {
                titlePromocodeAccount.text = data.name
                // Takes the url of the first image that has a non-null url and adds a size suffix,
                // so "/img/promo.png" becomes "/img/promow1000.png". If no image has a url, imagen
                // is null.
                val imagen = data.images?.firstOrNull { it.url != null }?.url?.let { url ->
                    var imgName = url.substringBeforeLast(".")
                    imgName += "w1000."
                    imgName += url.substringAfterLast(".")
                    return@let imgName
                }
                // The same drawable is used as placeholder and error image, so the default picture
                // shows while loading, on failure, and when imagen is null.
                Picasso.get()
                    .load(imagen)
                    .error(R.drawable.ic_ficha_default_image)
                    .placeholder(R.drawable.ic_ficha_default_image)
                    .into(imageCodigoDescuento)
                setOnClicks(data, quieroMiCodigoButton, contenedorPromocodeBenefit)
            }else{
                // Placeholder rows set only the image; the title and click listeners are left as
                // the layout or an earlier bind set them.
                imageCodigoDescuento.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_ficha_default_image))
            }
        }

        /**
         * The button and the whole card both open the same screen with the same "crmid" extra.
         */
        private fun setOnClicks(data: Data, quieroMiCodigoButton: MaterialButton, contenedorPromocodeBenefit: CardView) {
            quieroMiCodigoButton.setOnClickListener {
                val intent = Intent(itemView.context, ActivityFichaClub::class.java)
                intent.putExtra("crmid", data.crmid)
                itemView.context.startActivity(intent)
            }
            contenedorPromocodeBenefit.setOnClickListener {
                val intent = Intent(itemView.context, ActivityFichaClub::class.java)
                intent.putExtra("crmid", data.crmid)
                itemView.context.startActivity(intent)
            }
        }
    }
}

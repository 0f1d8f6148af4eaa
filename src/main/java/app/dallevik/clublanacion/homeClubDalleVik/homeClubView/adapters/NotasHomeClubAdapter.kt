/*
 * Shows the article entries of a home settings response as a list of cards. The adapter sizes the
 * list from data.cinturonNotas and hands each entry to the view holder, which loads a resized
 * image, sets the title and wires a click on the card. A click pulls an id out of the entry's URL
 * and opens an activity looked up by class name. That id is passed both on its own and as a
 * one-item list.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.CinturonNotas
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.utils.widgets.Constans
import app.dallevik.activity.widgets.CustomTextView

import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * The response is fixed for the adapter's life, so showing other data means building a new
 * adapter, which NotasHomeClubDelegateAdapter does on each bind.
 */
class NotasHomeClubAdapter(val homeSettingsResponseClub: HomeSettingsResponseClub) :
    RecyclerView.Adapter<NotasHomeClubAdapter.NotasHomeClubAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotasHomeClubAdapterViewHolder {
        return NotasHomeClubAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.notas_home_club_adapter,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = homeSettingsResponseClub.data.cinturonNotas.size

    override fun onBindViewHolder(holder: NotasHomeClubAdapterViewHolder, position: Int) {
        holder.bind(homeSettingsResponseClub.data.cinturonNotas[position])
    }

    class NotasHomeClubAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up with findViewById on every bind rather than kept in the holder.
         */
        fun bind(cinturonNotas: CinturonNotas) {
            val contenedorNotasHomeClub = itemView.findViewById<CardView>(R.id.contenedorNotasHomeClub)
            val imageNotaHomeClub = itemView.findViewById<AppCompatImageView>(R.id.imageNotaHomeClub)
            val title = itemView.findViewById<CustomTextView>(R.id.title)

            // The image is requested only when img is present, but the title and click are set
            // either way.
            cinturonNotas.img?.let {
                // Inserts the size suffix before the file extension
                var imgName = it.src.substringBeforeLast(".")
                // For example, src "/fotos/nota.jpg" becomes "/fotos/notaw300.jpg". With no dot in
                // src, both substring calls return the whole src, so "nota" becomes
                // "notaw300.nota".
                imgName += "w300."
                imgName += it.src.substringAfterLast(".")
                Picasso.get()
                    .load("http://images.example" + imgName)
                    .into(imageNotaHomeClub)
            }
            title.text = cinturonNotas.titulo

            setOnclicks(cinturonNotas, contenedorNotasHomeClub)

        }

        private fun setOnclicks(cinturonNotas: CinturonNotas, contenedorNotasHomeClub: CardView) {
            contenedorNotasHomeClub.setOnClickListener {
                // The id and list are worked out at click time from the entry captured when the
                // holder was bound.
                val notaId = getNotaId(cinturonNotas.url)
                val notaIdList = getNotaIdList(notaId)
                // The target class is resolved by name at run time, and Class.forName throws if no
                // class of that name is present when the card is tapped.
                val intent = Intent(itemView.context, Class.forName("app.dallevik.activity.Nota.view.NotaActivity"))
                intent.putExtra(Constans.KEY_NOTA_ID, notaId)
                intent.putExtra(Constans.KEY_NOTA_ID_LIST, notaIdList)
                itemView.context.startActivity(intent)
            }
        }

        // The note id is whatever follows the last "nid" in the URL
        private fun getNotaId(url: String): String {
            // For example, "/nota-nid4521" gives "4521". A URL without "nid" gives "", which is
            // still put into both extras.
            return if (url.contains("nid")) url.substringAfterLast("nid") else ""
        }

        /**
         * Builds a list holding only the clicked id, so the opened screen receives a list with one
         * entry.
         */
        private fun getNotaIdList(notaId: String): ArrayList<String> {
            val notaIdList: ArrayList<String> = ArrayList()
            notaIdList.add(notaId)
            return notaIdList
        }


    }
}

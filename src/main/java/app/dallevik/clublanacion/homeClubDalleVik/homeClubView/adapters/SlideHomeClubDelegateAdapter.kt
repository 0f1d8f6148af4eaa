/*
 * Shows the home screen's slider as one row that holds a horizontal nested list of slides. The
 * adapter keeps the current HomeSettingsResponseClub, which is given through the secondary
 * constructor or setSlider. Each bind pulls the slide items out of it and gives them to a new
 * SlideHomeClubAdapter. With no settings the inner adapter gets null and shows its placeholder
 * slides.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.Apertura
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub

class SlideHomeClubDelegateAdapter() :
    RecyclerView.Adapter<SlideHomeClubDelegateAdapter.SlideHomeViewHolder>() {


    /**
     * Read on each bind. setSlider only replaces it, so new settings appear once the row is bound
     * again.
     */
    var homeSetting: HomeSettingsResponseClub? = null

    constructor(homeSetting: HomeSettingsResponseClub) : this() {
        this.homeSetting = homeSetting
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHomeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.slide_home_club, parent, false)
        return SlideHomeViewHolder(view)
    }

    override fun onBindViewHolder(holder: SlideHomeViewHolder, position: Int) {
        holder.bind(homeSetting)
    }

    fun setSlider(homeSetting: HomeSettingsResponseClub) {
        this.homeSetting = homeSetting
    }

    /**
     * A single row that holds the whole carousel, which is why onBindViewHolder ignores the
     * position.
     */
    override fun getItemCount(): Int = 1

    class SlideHomeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("WrongConstant")
        fun bind(homeSetting: HomeSettingsResponseClub?) {
            val recicler =
                itemView.findViewById<RecyclerView>(R.id.recyclerSlider)
            if (homeSetting != null) {
                recicler.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // Expects at least one entry in apertura and takes the first as an Apertura. Its
                // items, which may be null, become the slides.
                val items =
                    (homeSetting.data.apertura[0] as Apertura).items
                recicler.adapter = SlideHomeClubAdapter(items)
            } else {
                recicler.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // A null list makes the inner adapter fall back to its fixed count of placeholder
                // slides.
                recicler.adapter = SlideHomeClubAdapter(null)
            }

        }
    }
}

/*
 * Hosts the horizontal article strip as a single row of an outer list. The adapter always reports
 * one item, and on bind the holder gives its inner RecyclerView a horizontal layout manager and a
 * new NotasHomeClubAdapter built from the stored response. The strip stays empty until a response
 * is supplied through the constructor or setNotasHomeClub.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub

class NotasHomeClubDelegateAdapter() : RecyclerView.Adapter<NotasHomeClubDelegateAdapter.NotasHomeClubDelegateAdapterViewHolder>() {

    @JvmField
    var homeSettingsResponseClub: HomeSettingsResponseClub? = null

    constructor(homeSettingsResponseClub: HomeSettingsResponseClub) : this() {
        this.homeSettingsResponseClub = homeSettingsResponseClub
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotasHomeClubDelegateAdapterViewHolder {
        return NotasHomeClubDelegateAdapterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.notas_home_club_delegate_adapter, parent, false)
        )
    }

    override fun onBindViewHolder(holder: NotasHomeClubDelegateAdapterViewHolder, position: Int) {
        // The response may be null here; the holder then leaves the row as inflated.
        holder.bind(homeSettingsResponseClub = homeSettingsResponseClub)
    }

    /**
     * There is always exactly one row, even before any response is set.
     */
    override fun getItemCount() = 1

    /**
     * Only replaces the field; the row shows the new response the next time onBindViewHolder runs
     * for it.
     */
    fun setNotasHomeClub(homeSettingsResponseClub: HomeSettingsResponseClub) {
        this.homeSettingsResponseClub = homeSettingsResponseClub
    }

    class NotasHomeClubDelegateAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("WrongConstant")
        fun bind(homeSettingsResponseClub: HomeSettingsResponseClub?) {
            homeSettingsResponseClub?.let {
                val recyclerNotasHomeClub = itemView.findViewById<RecyclerView>(R.id.recyclerNotasHomeClub)
                // The layout manager and adapter are replaced on every bind, so the inner list is
                // rebuilt from the current response each time.
                recyclerNotasHomeClub.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerNotasHomeClub.adapter = NotasHomeClubAdapter(it)
            }
        }
    }
}

/*
 * Shows the promo codes section of the home screen as one row that holds a horizontal nested list.
 * The adapter keeps the current PromocodesClub in a mutable field, which is set through the
 * secondary constructor or setPromocodesHomeClub. Each bind hands that value to a fresh
 * PromocodeHomeClubAdapter inside the row's RecyclerView. A null value is passed on rather than
 * skipped, so the inner adapter decides how an empty section looks.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub

class PromocodesHomeClubDelegateAdapter() :
    RecyclerView.Adapter<PromocodesHomeClubDelegateAdapter.PromocodesDelegateAdapterViewHolder>() {

    /**
     * Null until one of the setters runs. It is read on every bind, so a change shows only once
     * the row is bound again.
     */
    var promocodesClub: PromocodesClub? = null

    constructor(promocodesClub: PromocodesClub) : this() {
        this.promocodesClub = promocodesClub
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PromocodesDelegateAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.promocode_home_club_delegate_adapter, parent, false)
        return PromocodesDelegateAdapterViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: PromocodesDelegateAdapterViewHolder,
        position: Int
    ) {
        // The position is ignored because there is only ever one row.
        holder.bind(promocodesClub)
    }

    fun setPromocodesHomeClub(
        promocodesClub: PromocodesClub
    ) {
        this.promocodesClub = promocodesClub
    }

    override fun getItemCount(): Int = 1

    class PromocodesDelegateAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("WrongConstant")
        fun bind(promocodesClub: PromocodesClub?) {
            val recicler =
                itemView.findViewById<RecyclerView>(R.id.recyclerPromocodesHome)

            // Both branches set the same horizontal layout manager. They differ only in whether
            // the data or null reaches the inner adapter.
            if (promocodesClub != null) {
                recicler.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // A new inner adapter is built on every bind, so the nested list is rebuilt from
                // scratch each time.
                recicler.adapter = PromocodeHomeClubAdapter(promocodesClub)
            } else {
                recicler.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                recicler.adapter = PromocodeHomeClubAdapter(null)
            }

        }
    }
}

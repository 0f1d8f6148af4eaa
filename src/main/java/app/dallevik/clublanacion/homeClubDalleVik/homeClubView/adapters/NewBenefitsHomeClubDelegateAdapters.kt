/*
 * Wraps the newest-benefits carousel as a single row of the home list. The outer adapter always
 * reports one item and passes its stored LastActives to the holder. On every bind the holder gives
 * the inner RecyclerView a horizontal LinearLayoutManager and a new NewBenefitsAdapters.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives

class NewBenefitsHomeClubDelegateAdapters() : RecyclerView.Adapter<NewBenefitsHomeClubDelegateAdapters.NewBenefitsHomeClubDelegateAdaptersViewHolder>() {

    var lastActives: LastActives? = null

    constructor(lastActives: LastActives?) : this() {
        this.lastActives = lastActives
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewBenefitsHomeClubDelegateAdaptersViewHolder  = NewBenefitsHomeClubDelegateAdaptersViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_benefits_home_club_delegate_adapter , parent , false))

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: NewBenefitsHomeClubDelegateAdaptersViewHolder, position: Int) = holder.bind(lastActives)

    /**
     * Only stores the value and does not notify; it reaches the carousel at the next bind.
     */
    fun setLasActives(lastActives: LastActives?) {
        this.lastActives = lastActives
    }

    class NewBenefitsHomeClubDelegateAdaptersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("WrongConstant")
        fun bind(lastActives: LastActives?){
            val recyclerNewBenefits = itemView.findViewById<RecyclerView>(R.id.recyclerNewBenefits)

            // Both branches set the same horizontal layout; a null LastActives gives
            // NewBenefitsAdapters(null), which binds six default-image cards.
            lastActives?.run {
                recyclerNewBenefits.layoutManager =
                    LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                recyclerNewBenefits.adapter = NewBenefitsAdapters(this)
            } ?: run {
                recyclerNewBenefits.layoutManager =
                    LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                recyclerNewBenefits.adapter = NewBenefitsAdapters(null)
            }
        }
    }
}

/*
 * Shows the members section of the home screen as one row that holds a horizontal nested list.
 * Each bind of that row finds the inner RecyclerView and gives it a horizontal layout manager and
 * a new SociosHomeClubAdapter. That adapter in turn shows its single login card. No data flows in,
 * so every bind produces the same content.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R

class SociosHomeClubDelegateAdapter() :
    RecyclerView.Adapter<SociosHomeClubDelegateAdapter.SociosHomeClubDelegateAdapterViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SociosHomeClubDelegateAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.socios_home_club_delegate_adapter, parent, false)
        return SociosHomeClubDelegateAdapterViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: SociosHomeClubDelegateAdapterViewHolder,
        position: Int
    ) {
        holder.bind()
    }

    /**
     * There is only one row, and it carries no data, so the position passed to bind is irrelevant.
     */
    override fun getItemCount(): Int = 1

    class SociosHomeClubDelegateAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("WrongConstant")
        fun bind() {
            val recicler =
                itemView.findViewById<RecyclerView>(R.id.recyclerSocios)

            recicler.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // A new inner adapter is created on every bind, which rebuilds the nested list each
            // time.
            recicler.adapter = SociosHomeClubAdapter()
        }
    }
}

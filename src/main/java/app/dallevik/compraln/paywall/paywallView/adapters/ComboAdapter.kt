/*
 * Supplies a RecyclerView with one row per entry in the integer list, so the row count always
 * follows the list's size. Each row is inflated from the paywall_combo layout and wrapped in a
 * ComboViewHolder.
 */
package app.dallevik.compraln.paywall.paywallView.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.dallevik.compraln.R

import java.util.ArrayList

class ComboAdapter(val list: ArrayList<Int>): RecyclerView.Adapter<ComboAdapter.ComboViewHolder>() {


    class ComboViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComboViewHolder {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach the view itself.
        return ComboViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.paywall_combo, parent, false))
    }

    override fun onBindViewHolder(holder: ComboViewHolder, position: Int) {
        val item =  list[position]
        holder.bind()
    }

    override fun getItemCount(): Int {
            return list.size
    }
}

/*
 * Wraps the special-benefit cards as a single row that holds its own two-column grid. The outer
 * adapter always reports one item and passes its stored CajasTemas and background to the holder.
 * On every bind the holder builds a new EspecialHomeClubAdapter and grid and submits the accounts
 * list to them.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.CajasTemas

class EspecialHomeClubDelegateAdapter() : RecyclerView.Adapter<EspecialHomeClubDelegateAdapter.EspecialHomeClubDelegateAdapterViewHolder>() {

    var background: Drawable? = null
    var cajaTema: CajasTemas? = null

    /**
     * Fills both fields at once; the no-argument constructor leaves them null, which binds an
     * empty grid.
     */
    constructor(cajaTema: CajasTemas?  ,  background: Drawable?) : this(){
        this.background = background
        this.cajaTema = cajaTema
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EspecialHomeClubDelegateAdapterViewHolder  = EspecialHomeClubDelegateAdapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.especiales_home_club_delegate_adapter, parent ,false))

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: EspecialHomeClubDelegateAdapterViewHolder, position: Int) = holder.bind(cajaTema , background)

    /**
     * Only stores the new value and does not notify, so the row shows it the next time it is
     * bound.
     */
    fun setEspeciales(cajaTema: CajasTemas?) {
        this.cajaTema = cajaTema
    }

    class EspecialHomeClubDelegateAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("WrongConstant")
        fun bind(cajaTema: CajasTemas?  , background: Drawable?){
            val recyclerEspeciales = itemView.findViewById<RecyclerView>(R.id.recyclerEspeciales)
            val adapter = EspecialHomeClubAdapter()
            val layoutManager = GridLayoutManager(itemView.context, 2)

            recyclerEspeciales.adapter = adapter
            recyclerEspeciales.layoutManager = layoutManager

            // A null cajaTema submits null, which clears the inner list; the background is applied
            // to the grid in both branches.
            cajaTema?.run {
                adapter.submitList(accounts)
                setBackground(recyclerEspeciales , background)
            } ?: run {
                adapter.submitList(null)
                setBackground(recyclerEspeciales , background)
            }
        }

        private fun setBackground(recyclerEspeciales: RecyclerView, background: Drawable?) {
            recyclerEspeciales.background = background
        }
    }
}

/*
 * Places a TitleSeccionAdapter inside a single row that holds a horizontal RecyclerView with a
 * chosen background color. It forwards the discount-codes tap from that inner adapter to its own
 * listener. Each bind builds a new inner adapter from the current field values, so changes made
 * through setTitle appear only after the row is bound again.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R

/**
 * The no-argument form leaves empty titles and zero ints, and a background color of 0 is fully
 * transparent. The secondary constructor fills all five fields at once.
 */
class TitleSeccionDelegateAdapter() : RecyclerView.Adapter<TitleSeccionDelegateAdapter.TitleSeccionDelegateAdapterViewHolder>(), TitleSeccionAdapter.OnInteractionListener {
    //region VARIABLES
    var callbackListener: OnInteractionListener? = null

    var title1: String = ""
    var title2: String = ""
    /**
     * Passed through unchanged to the inner adapter, where 1 bolds the first title part and 2
     * bolds the second.
     */
    var resaltar: Int = 0
    var backgroundColor: Int = 0
    var textColor: Int = 0

    interface OnInteractionListener {
        fun irCodigosDescuento()
    }
    //endregion

    fun setListener(callback: OnInteractionListener) {
        this.callbackListener = callback
    }

    constructor(title1: String, title2: String, resaltar: Int, backgroundColor: Int, textColor: Int) : this() {
        this.title1 = title1
        this.title2 = title2
        this.resaltar = resaltar
        this.backgroundColor = backgroundColor
        this.textColor = textColor
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleSeccionDelegateAdapter.TitleSeccionDelegateAdapterViewHolder {
        return TitleSeccionDelegateAdapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.title_seccion_home_club_delegate_adapter, parent, false))
    }

    override fun onBindViewHolder(holder: TitleSeccionDelegateAdapterViewHolder, position: Int) {
        val titleSeccionAdapter = TitleSeccionAdapter(title1,title2, resaltar, textColor)
        // Registers this adapter as the inner listener so taps reach irCodigosDescuento below.
        titleSeccionAdapter.setListener(this)
        holder.bind(titleSeccionAdapter,backgroundColor)
    }

    /**
     * Only updates the fields and does not ask the RecyclerView to rebind.
     */
    fun setTitle(title1: String, title2: String, resaltar: Int, backgroundColor: Int, textColor: Int) {
        this.title1 = title1
        this.title2 = title2
        this.resaltar = resaltar
        this.backgroundColor = backgroundColor
        this.textColor = textColor
    }

    override fun irCodigosDescuento() {
        // setListener must be called before the tap, or the !! throws.
        callbackListener!!.irCodigosDescuento()
    }

    override fun getItemCount(): Int = 1

    class TitleSeccionDelegateAdapterViewHolder : RecyclerView.ViewHolder{

        constructor(view: View) : super(view)

        @SuppressLint("WrongConstant")
        fun bind(titleSeccionAdapter: TitleSeccionAdapter, backgroundColor: Int) {

            val recyclerTitleSeccion = itemView.findViewById<RecyclerView>(R.id.recyclerTitleSeccion)

            // The layout manager and adapter are set again on every bind, replacing the previous
            // inner adapter.
            recyclerTitleSeccion.setLayoutManager(LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false))
            recyclerTitleSeccion.setAdapter(titleSeccionAdapter)

            setRecyclerBackground(recyclerTitleSeccion, backgroundColor)
        }

        private fun setRecyclerBackground(recyclerTitleSeccion: RecyclerView, backgroundColor: Int) {
            recyclerTitleSeccion.setBackgroundColor(backgroundColor)
        }
    }
}

/*
 * Shows one row of category shortcut buttons and turns each tap into a callback on the host. Four
 * buttons pass a fixed string key to categorySelected, and the fifth asks the host to open the
 * full category bottom sheet. The listener is handed to the holder on each bind, and every click
 * handler dereferences it with !!, so setListener must be called before the row is bound.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.CategoriesHomeClub

import com.google.android.material.button.MaterialButton

class CategoriasClubAdapter() : RecyclerView.Adapter<CategoriasClubAdapter.CategoriasClubViewHolder>() {

    var callbackListener: OnInteractionListener? = null
    var listCategory: List<CategoriesHomeClub> = listOf()

    interface OnInteractionListener {
        fun categorySelected(category: String)
        fun showCategoriesBottomSheet()
    }

    /**
     * Delegates to the empty primary constructor first, so callbackListener starts null, then
     * stores the given list.
     */
    constructor(listCategories: List<CategoriesHomeClub>):this(){
        listCategory = listCategories
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriasClubViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_categoria_home_club, parent, false)
        return CategoriasClubViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoriasClubViewHolder, position: Int) {
        holder.bind(callbackListener)
    }

    /**
     * There is always one row, because all shortcut buttons live in a single inflated layout.
     */
    override fun getItemCount() = 1

    fun setCategories(listCategories: List<CategoriesHomeClub>) {
        listCategory = listCategories
    }

    fun setListener(callback: OnInteractionListener) {
        callbackListener = callback
    }

    class CategoriasClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The handlers capture the listener value passed here. Replacing it later with setListener
         * has no effect until the row is rebound.
         */
        fun bind(callbackListener: OnInteractionListener?) {
            val materialButtonMostrarQr: MaterialButton = itemView.findViewById(R.id.materialButton_mostrarQr)
            val materialButtonCupones: MaterialButton = itemView.findViewById(R.id.materialButton_cupones)
            val materialButtonCompraOnline: MaterialButton = itemView.findViewById(R.id.materialButton_compraOnline)
            val materialButtonRestos: MaterialButton = itemView.findViewById(R.id.materialButton_restos)
            val materialButtonMas: MaterialButton = itemView.findViewById(R.id.materialButton_mas)

            setOnclicks(
                materialButtonMostrarQr,
                materialButtonCupones,
                materialButtonCompraOnline,
                materialButtonRestos,
                materialButtonMas,
                callbackListener
            )
        }

        private fun setOnclicks(
            materialButtonMostrarQr: MaterialButton,
            materialButtonCupones: MaterialButton,
            materialButtonCompraOnline: MaterialButton,
            materialButtonRestos: MaterialButton,
            materialButtonMas: MaterialButton,
            callbackListener: OnInteractionListener?
        ) {
            materialButtonMostrarQr.setOnClickListener {
                // These literal keys are the contract with categorySelected, so the host must
                // match them exactly, including the space in "compra online".
                callbackListener!!.categorySelected("mostrarQr")
            }

            materialButtonCupones.setOnClickListener {
                callbackListener!!.categorySelected("cupones")
            }

            materialButtonCompraOnline.setOnClickListener {
                callbackListener!!.categorySelected("compra online")
            }

            materialButtonRestos.setOnClickListener {
                callbackListener!!.categorySelected("restos")
            }

            // This button opens the full category list instead of choosing a single category.
            materialButtonMas.setOnClickListener {
                callbackListener!!.showCategoriesBottomSheet()
            }
        }
    }
}

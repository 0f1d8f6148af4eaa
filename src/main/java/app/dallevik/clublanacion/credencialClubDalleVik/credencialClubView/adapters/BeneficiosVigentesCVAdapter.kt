/*
 * Lists a merchant's current benefits: each row shows a title whose leading characters are bold.
 * Two views in the row report to the listener, the details text for the benefit and the QR image
 * for its code, both by benefit id.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.adapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.activity.widgets.CustomTextView

class  BeneficiosVigentesCVAdapter(val listBeneficios: List<Benefits>,
                                   val callbackListener: OnItemViewSelectedListener)
    : RecyclerView.Adapter<BeneficiosVigentesCVAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_beneficios_vigentes_cv, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(listBeneficios[position], callbackListener)
    }

    override fun getItemCount(): Int {
        return listBeneficios.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on every bind and reassigns both click listeners, so a recycled row reports the id
         * of the benefit now bound to it.
         */
        fun bindItems(beneficio: Benefits, callbackListener: OnItemViewSelectedListener) {
            val nombreBeneficio = itemView.findViewById<CustomTextView>(R.id.itemBeneficiosVigentes_text_nombreBeneficio)
            val detalleBeneficio = itemView.findViewById<CustomTextView>(R.id.itemBeneficiosVigentes_text_detalles)
            val imagenQrBeneficio = itemView.findViewById<ImageView>(R.id.itemBeneficiosVigentes_image_qr)

            // The title comes from a format resource filled with type_benefit and title, in that
            // order.
            val titulo_beneficio = itemView.context.getString(R.string.titulo_beneficio_vigente, beneficio.type_benefit, beneficio.title)
            val spannable = SpannableString(titulo_beneficio)
            // Bolds the first type_benefit.length characters, e.g. type 2x1 bolds characters 0 to
            // 3; this covers the type only when the formatted string starts with it.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, beneficio.type_benefit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            nombreBeneficio.text = spannable

            // Only the details text and the QR image get listeners here.
            detalleBeneficio.setOnClickListener {
                callbackListener.irABeneficioSeleccionado(beneficio.id)
            }
            imagenQrBeneficio.setOnClickListener {
                callbackListener.mostrarQrBeneficio(beneficio.id)
            }
        }
    }


    /**
     * Both callbacks receive only the benefit id, not the Benefits object.
     */
    interface OnItemViewSelectedListener{
        fun irABeneficioSeleccionado(idBeneficio: String)
        fun  mostrarQrBeneficio(idBeneficio: String)
    }

}

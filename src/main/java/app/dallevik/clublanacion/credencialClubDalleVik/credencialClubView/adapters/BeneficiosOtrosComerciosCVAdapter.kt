/*
 * Lists merchants in a RecyclerView: each row shows the merchant's image, name and premium and
 * black benefit texts, and a tap on a row reports that merchant's crmid to the listener given at
 * construction.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Images
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.activity.widgets.CustomTextView
import com.squareup.picasso.Picasso

class BeneficiosOtrosComerciosCVAdapter(
    val listaComercios: List<Data>,
    val callbackListener: OnItemViewSelectedListener
) :RecyclerView.Adapter<BeneficiosOtrosComerciosCVAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_beneficios_comercios_relacionados_cv, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(listaComercios[position], callbackListener)
    }

    override fun getItemCount(): Int {
        return listaComercios.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on every bind, so views are looked up and the click listener replaced each time,
         * which keeps a recycled row tied to the merchant now bound to it.
         */
        fun bindItems(comercio: Data, callbackListener: OnItemViewSelectedListener) {


            val imagenComercio = itemView.findViewById<AppCompatImageView>(R.id.itemBeneficiosComerciosRelacionados_imagen)
            val nombreComercio = itemView.findViewById<CustomTextView>(R.id.itemBeneficiosComerciosRelacionados_nombreComercio)
            val beneficio_premium = itemView.findViewById<CustomTextView>(R.id.itemBeneficiosComerciosRelacionados_porcentajePremium)
            val beneficio_black = itemView.findViewById<CustomTextView>(R.id.itemBeneficiosComerciosRelacionados_porcentajeBlack)


            // A null list, or one where no image has a url, gets the default drawable; otherwise
            // the url goes to Picasso.
            if (comercio.images != null) {
                // Takes the first image whose url is non-null, skipping any before it.
                val img: Images? = comercio.images?.find{it.url != null}
                var imagen: String? = ""
                if (img != null) {
                    // Inserts w700 before the last dot, e.g. foto.jpg becomes fotow700.jpg; a url
                    // with no dot gives the whole url, then w700., then the whole url again.
                    imagen = img.url!!.substringBeforeLast(".") + "w700." + img.url!!.substringAfterLast(".")
                    Picasso.get().load(imagen).into(imagenComercio)
                } else {
                    imagenComercio.setImageResource(R.drawable.ic_ficha_default_image)
                }
            } else {
                imagenComercio.setImageResource(R.drawable.ic_ficha_default_image)
            }


            nombreComercio.text = comercio.name
            // Both texts are built by UtilsHomeClub from the same benefits list.
            beneficio_premium.text = UtilsHomeClub.getBenefitsPorcentajePremium(comercio.benefits)
            beneficio_black.text = UtilsHomeClub.getBenefitsPorcentajeBlack(comercio.benefits)

            itemView.setOnClickListener {
                callbackListener.irAfichaSeleccionada(comercio.crmid)
            }
        }
    }

    /**
     * Receives only the crmid of the tapped row.
     */
    interface OnItemViewSelectedListener{
        fun irAfichaSeleccionada(crmid: String)

    }


}

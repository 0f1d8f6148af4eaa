/*
 * Shows one row per accumulated-benefit entry in a RecyclerView, using the list handed in at
 * construction; the list is only read and its size is the item count. The adapter inflates a row
 * layout and passes the entry, plus the optional Context and Activity, to ViewHolder.bindItems.
 * bindItems fills each view from the entry, then sets visibility for the exclusive box, the
 * online-purchase label and the distance views. Last, it attaches a click that opens the benefit
 * detail screen. Visibility is set in both directions on every bind because holders are reused
 * between rows.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.model.DataRecyclerAcumuladosBeneficios

import com.squareup.picasso.Picasso

class RecyclerAdapterAcumuladoBeneficiosClub(val dataAcu: List<DataRecyclerAcumuladosBeneficios>, val context: Context?, val activity: Activity?) : RecyclerView.Adapter<RecyclerAdapterAcumuladoBeneficiosClub.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapterAcumuladoBeneficiosClub.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_acumulado_beneficios_club, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerAdapterAcumuladoBeneficiosClub.ViewHolder, position: Int) {
        // context and activity are only carried through to the click handler; neither is used for
        // drawing the row.
        holder.bindItems(dataAcu[position], context, activity)
    }

    override fun getItemCount(): Int {
        return dataAcu.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Steps run in a fixed order. The ecommerce visibility block runs before setDistance, so
         * setDistance can hide the distance views again when the text has no unit.
         */
        fun bindItems(data: DataRecyclerAcumuladosBeneficios, context: Context?, activity: Activity?) {
            val imageAccount: AppCompatImageView = itemView.findViewById(R.id.imageAccount)
            val accountTitle: TextView = itemView.findViewById(R.id.accounttitle)
            val porcentajeBlack: TextView = itemView.findViewById(R.id.porcentajeBlack)
            val porcentajePremium: TextView = itemView.findViewById(R.id.porcentajePremium)
            val boxBlackExclusive = itemView.findViewById<TextView>(R.id.boxBlackExclusive)
            val compraOnlineAcumulados: TextView = itemView.findViewById(R.id.compraOnlineAcumulados)

            val imageUbicacion: AppCompatImageView = itemView.findViewById(R.id.imageUbicación)
            val distanceTo: TextView = itemView.findViewById(R.id.distanceTo)

            val itemAcumuladoLinear: LinearLayout = itemView.findViewById(R.id.itemAcumuladoLinear)



            accountTitle.text = data.name

            // Requests a larger image by putting "w700" just before the last dot, so "photo.jpg"
            // becomes "photow700.jpg". A URL with no dot keeps the whole string on both sides, so
            // "photo" becomes "photow700.photo". An empty URL shows the bundled default drawable
            // instead.
            if (data.imageUrl.isNotEmpty()){
                val arrayImage = data.imageUrl.substringBeforeLast(".")
                val extensionImage = data.imageUrl.substringAfterLast(".")
                var urlWithW = "${arrayImage}w700.${extensionImage}"
                Picasso.get().load(urlWithW).into(imageAccount)
            }else{
                imageAccount.setImageResource(R.drawable.ic_ficha_default_image)
            }
            porcentajeBlack.text = data.porcentajeBlack
            porcentajePremium.text = data.porcentajePremium

            // An empty premium percentage means the benefit is only for the other tier. The
            // exclusive box then replaces the premium percentage.
            setExclusiveBlack(data.porcentajePremium, boxBlackExclusive, porcentajePremium)

            setCompraOnline(data.ecommerce, compraOnlineAcumulados)

            // Distance and the location icon are shown only for entries that are not ecommerce.
            // For ecommerce entries they are hidden, whatever the distance text says.
            if (!data.ecommerce){
                distanceTo.visibility = View.VISIBLE
                imageUbicacion.visibility = View.VISIBLE
            }else{
                distanceTo.visibility = View.GONE
                imageUbicacion.visibility = View.GONE
            }
            setDistance(data.distance, distanceTo, imageUbicacion)

            setOnclicks(data.crmid, itemAcumuladoLinear , context, activity)
        }

        /**
         * Compares with "" exactly, so a string that holds only spaces still counts as a
         * percentage and is shown.
         */
        private fun setExclusiveBlack(porcentajePremiumString: String, boxBlackExclusive: TextView, porcentajePremium: TextView){
            if (porcentajePremiumString == ""){
                boxBlackExclusive.visibility = View.VISIBLE
                porcentajePremium.visibility = View.GONE
            }else{
                boxBlackExclusive.visibility = View.GONE
                porcentajePremium.visibility = View.VISIBLE
            }
        }

        private fun setCompraOnline(ecommerce:Boolean, compraOnlineAcumulados: TextView){
            if (ecommerce==true){
                compraOnlineAcumulados.visibility = View.VISIBLE
            }else{
                compraOnlineAcumulados.visibility = View.GONE
            }
        }

        /**
         * Text counts as a distance only if it contains "mts" or "kms". For example "350 mts" is
         * shown, while "0" or "" hides both the text and the icon. A matching value never makes
         * the views visible again, so ecommerce rows stay hidden.
         */
        private fun setDistance(distance:String, distanceTo:TextView, imageUbicacion: AppCompatImageView){
            if (distance.contains("mts") || distance.contains("kms")){
                distanceTo.text = distance
            }else{
                distanceTo.visibility = View.GONE
                imageUbicacion.visibility = View.GONE
            }
        }

        /**
         * crmidString is captured by the listener, so each click sends the id of the entry bound
         * most recently to this holder.
         */
        private fun setOnclicks(crmidString: String, itemAcumuladoLinear: LinearLayout, context: Context?, activity: Activity?){
            itemAcumuladoLinear.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    try {
                        // Looks up the detail activity by its fully qualified name at click time.
                        // If the class is missing, the exception is printed and no screen opens.
                        // The activity starts only when activity is non-null; with a null activity
                        // the click does nothing visible.
                        val intent = Intent(context, Class.forName("app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub"))
                        intent.putExtra("crmid", crmidString)
                        // Sends the id plus a flag marking that the detail screen was opened from
                        // this list.
                        intent.putExtra("vieneDeAcumulado", true)
                        activity?.startActivity(intent)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                }
            })
        }




    }
}

/*
 * Renders the home screen's slide carousel and routes taps on each slide. Each ViewHolder builds a
 * resized image URL from the item's mobile image path and loads it with Picasso into a Target.
 * When the load succeeds, it crops the bitmap and only then wires a click handler from the item's
 * url. That handler picks a destination by substring tests on the url: a benefit detail screen, a
 * virtual credential screen resolved by class name, a search results screen fed from the url's
 * query, or an external view intent for anything else.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.Items
import app.dallevik.clublanacion.utils.UtilsHomeClub
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class SlideHomeClubAdapter(private val items: List<Items>?) :
    RecyclerView.Adapter<SlideHomeClubAdapter.ViewHolder>() {
    lateinit var layout: LayoutInflater

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_slide_home_club, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // With no item list the carousel still shows six slides, each bound with null so it keeps
        // the default image.
        return items?.size ?: 6
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (items != null)
            holder.bind(items[position])
        else
            holder.bind(null)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept so that rebinding a recycled holder can cancel the Picasso request still pending
         * for its previous item.
         */
        private var slideTarget: Target? = null

        fun bind(item: Items?) {
            val imageSlide = itemView.findViewById<AppCompatImageView>(R.id.imageSlide)
            // Inserts "w300" before the extension, so "/img/promo.jpg" becomes
            // "/img/promow300.jpg", and then a fixed host is prefixed. A missing item, image or
            // src leaves the URL null.
            val completeUrl = item?.imgMobile?.src?.let {
                val imageWithPlaceHolder = "${it.substringBeforeLast(".")}w300." +
                        it.substringAfterLast(".")
                "http://bucket1.glanacion.com$imageWithPlaceHolder"
            }
            slideTarget?.let { Picasso.get().cancelRequest(it) }
            Picasso.get()
                .load(completeUrl)
                .error(R.drawable.ic_ficha_default_image)
                .placeholder(R.drawable.ic_ficha_default_image)
                .into(object : Target {

                    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                        imageSlide.setImageBitmap(cutRightTop(bitmap))
                        // The click action is attached only after a successful load, so a slide
                        // whose image fails gets no tap handler from this bind.
                        setImageAction(imageSlide, item?.url)
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                        imageSlide.setImageDrawable(placeHolderDrawable)
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        imageSlide.setImageDrawable(errorDrawable)
                    }

                }.also { slideTarget = it })
        }

        /**
         * Drops the top 30% of the bitmap and keeps the rest at full width, so a 1000 px tall
         * image yields rows 300 to 999. toInt truncates both values, so y plus height never
         * exceeds the source height.
         */
        private fun cutRightTop(bitmap: Bitmap) = Bitmap.createBitmap(
            bitmap,
            0,
            (bitmap.height * 0.3).toInt(),
            bitmap.width,
            (bitmap.height * 0.7).toInt()
        )

        private fun setImageAction(imageSlide: AppCompatImageView, url: String?) {
            imageSlide.setOnClickListener {
                // Branches are tested in order and the first match wins, so a url containing both
                // "beneficios-en" and "search" opens the detail screen.
                when {
                    url != null && url.contains("beneficios-en") -> {
                        try {
                            val crmId = url.split("/")[4]
                            val intent = Intent(itemView.context, ActivityFichaClub::class.java)
                            intent.putExtra("crmid", crmId)
                            itemView.context.startActivity(intent)
                        } catch (e: ClassNotFoundException) {
                        } catch (e: IndexOutOfBoundsException) {
                        }
                    }
                    url != null && url.contains("credencial-virtual") -> {
                        try {
                            // The activity is looked up by name at run time. If that class is
                            // absent, the exception message is shown in a toast.
                            val intent =
                                Intent(
                                    itemView.context,
                                    Class.forName("com.clublanacion.miCredencialVirtual.view.activities.MiCredencialVirtualActivity")
                                )
                            val bundle = Bundle()
                            bundle.putBoolean("fromHome", true)
                            intent.putExtras(bundle)
                            itemView.context.startActivity(intent)
                        } catch (e: ClassNotFoundException) {
                            Toast.makeText(itemView.context, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    url != null && url.contains("search") -> {
                        try {
                            val comprobarValorBusqueda =
                                UtilsHomeClub.comprobarValorBusqueda(url)
                            // Keeps every query parameter, including ones not registered by name,
                            // and allows any character except NUL in their values, so the whole
                            // query reaches getBusquedaClub.
                            val parser = UrlQuerySanitizer()
                            parser.allowUnregisteredParamaters = true
                            parser.unregisteredParameterValueSanitizer =
                                UrlQuerySanitizer.getAllButNulLegal()
                            parser.parseUrl(comprobarValorBusqueda)
                            val intent =
                                Intent(itemView.context, ActivityAcumuladosBeneficiosClub::class.java)
                            itemView.context.startActivity(
                                intent.apply {
                                    this.putExtras(
                                        UtilsHomeClub.getBusquedaClub(
                                            parser,
                                            itemView.context
                                        )
                                    )
                                })

                        } catch (e: ClassNotFoundException) {
                        }

                    }
                    else -> {
                        // Any other url is handed to the system as a view intent, so whatever app
                        // handles it opens the link.
                        val navegar = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        itemView.context.startActivity(navegar)
                    }
                }
            }
        }

    }
}

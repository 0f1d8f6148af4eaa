/*
 * Shows a paged image carousel in a ViewPager, with one page per entry of images. instantiateItem
 * inflates carousel_club, loads the entry's url through Picasso with "w700." inserted before the
 * extension, and falls back to ic_ficha_default_image when the url is null. The inflated view is
 * added to the container and also returned as the page key, so isViewFromObject and destroyItem
 * work on that same view.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.clubAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Images
import com.squareup.picasso.Picasso

internal class CarouselClubRecyclerViewAdapter(val images:List<Images>,val context: Context?) : PagerAdapter() {

    lateinit var layout: LayoutInflater

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
       // The key is cast to LinearLayout, so the root of carousel_club must be a LinearLayout.
       return view == `object` as LinearLayout
    }

    override fun getCount(): Int {
           return this.images.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Context must be non-null here, since a null result cannot be cast to LayoutInflater.
        layout = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val view: View = layout.inflate(R.layout.carousel_club, container, false)

        val imageView = view.findViewById(R.id.imageCarousel) as ImageView
        if (this.images.isNullOrEmpty() || this.images.isNullOrEmpty())
            imageView.setImageResource(R.drawable.ic_ficha_default_image)
        else {
            if (images[position].url!=null) {
                // Se pide la version de 700px de ancho de la imagen
                val imageUrl: String = images[position].url?.substringBeforeLast(".") + "w700." +
                        images[position].url?.substringAfterLast(".")
                // Example: "img/foto.jpg" becomes "img/fotow700.jpg". If the url has no dot, both
                // substring calls return the whole url, so "foto" becomes "fotow700.foto".
                Picasso.get().load(imageUrl).into(imageView)
            }else{
                imageView.setImageResource(R.drawable.ic_ficha_default_image)
            }
        }

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }
}

/*
 * Feeds a ViewPager one card per DataRecyclerAcumuladosBeneficios entry. instantiateItem inflates
 * a fresh card each time and fills its title, image, discount percentages, distance and address
 * from the entry at that position. Each card gets two click actions. A button opens a map chooser
 * at the branch coordinates. The card body opens a detail screen, found by class name, with the
 * entry's crmid. The list is held by reference, and setNewData replaces it.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.model.DataRecyclerAcumuladosBeneficios
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Branches

import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.MaskTransformation

class InfoSucursalesAdapterMapaAcumuladosBeneficiosClub() : PagerAdapter() {
    lateinit var layout: LayoutInflater
    /**
     * Set only by the secondary constructor. getCount, instantiateItem and setNewData all read it,
     * so an adapter built with the no-arg constructor throws an
     * UninitializedPropertyAccessException on first use.
     */
    lateinit var dataAcu: MutableList<DataRecyclerAcumuladosBeneficios>
    var context: Context? = null
    var activity: Activity? = null


    constructor(dataAcu: MutableList<DataRecyclerAcumuladosBeneficios>, activity: Activity?, context: Context?) : this() {
        this.context = context
        this.activity = activity
        this.dataAcu = dataAcu
    }


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // True only when the pager's view is the very object returned by instantiateItem. The cast
        // assumes the inflated layout's root is a CardView.
        return view == `object` as CardView
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Needs a non-null context. With a null context the cast fails before anything is
        // inflated.
        layout = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, because addView below does the attaching. Passing true would
        // also return the container instead of the card.
        val view: View = layout.inflate(R.layout.item_carousel_sucursales_club, container, false)
        val objectsRoot = view.findViewById<LinearLayout>(R.id.contenedorItemCarousel)
        val tituloCuenta = view.findViewById<TextView>(R.id.tituloCuenta)
        val porcentajeDescuentoBlack = view.findViewById<TextView>(R.id.porcentajeDescuentoBlack)
        val boxBlackExclusive = view.findViewById<TextView>(R.id.boxBlackExclusive)
        val porcentajePremium = view.findViewById<TextView>(R.id.porcentajeDescuentoPremium)
        val distanceTo = view.findViewById<TextView>(R.id.distanceTo)
        val imageUbicacion = view.findViewById<AppCompatImageView>(R.id.imageUbicacion)
        val imageCuenta = view.findViewById<AppCompatImageView>(R.id.imageCuenta)
        val direccion = view.findViewById<TextView>(R.id.direccion)
        val butonQuieroIr = view.findViewById<MaterialButton>(R.id.butonQuieroIr)

        // Every field comes from the same entry, so position must lie between 0 and getCount()
        // minus 1.
        setTituloCuenta(tituloCuenta, dataAcu[position].name)
        setImageCuenta(view, imageCuenta, dataAcu[position].imageUrl)
        
        porcentajeDescuentoBlack.text = dataAcu[position].porcentajeBlack
        porcentajePremium.text = dataAcu[position].porcentajePremium

        setExclusiveBlack(dataAcu[position].porcentajePremium, boxBlackExclusive, porcentajePremium)
        setDistance(dataAcu[position].distance, distanceTo, imageUbicacion)
        setDireccion(direccion, dataAcu[position].direccion)
        setOnclikcsQuieroIr(butonQuieroIr, activity, dataAcu[position].branche)
        setOnclikcsFicha(objectsRoot, activity, dataAcu[position].crmid)

        // The pager needs instantiateItem both to add the view and to return a key. Returning the
        // view itself makes isViewFromObject a plain identity check.
        container.addView(view)
        return view
    }

    override fun getCount(): Int {
        return dataAcu.size
    }


    private fun setTituloCuenta(tituloCuenta: TextView, name: String?) {
        tituloCuenta.text = name
    }

    private fun setImageCuenta(view: View, imageCuenta: AppCompatImageView, imageUrl: String?) {
        if (imageUrl != null && imageUrl.length > 0) {
            val transformacionBordes = MaskTransformation(imageCuenta.context, R.drawable.rounded_corners_image)
            // Inserts w700 before the last extension, so "img/a.jpg" becomes "img/aw700.jpg". With
            // no dot, both substring calls return the whole string, so "abc" becomes
            // "abcw700.abc".
            val imagenSegunUrl = imageUrl.substringBeforeLast(".") + "w700.${imageUrl.substringAfterLast(".")}"
            Picasso.get()
                .load(imagenSegunUrl)
                .transform(transformacionBordes)
                .fit()
                .centerCrop()
                .into(imageCuenta)
        } else {
            // A null or empty URL shows the default drawable and never reaches Picasso.
            imageCuenta.setImageResource(R.drawable.ic_ficha_default_image)
        }
    }

    private fun setOnclikcsQuieroIr(butonQuieroIr: MaterialButton, activity: Activity?, branches: Branches?) {
        // With no branch, the button gets no listener at all. With a branch but no location, taps
        // do nothing.
        branches?.let { branch ->
            butonQuieroIr.setOnClickListener {
                branch.location?.let { location ->
                    val mapIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + location.lat + "," + location.lon)
                    )
                    // The chooser lets the user pick a map app. With a null activity, nothing
                    // starts.
                    activity?.startActivity(Intent.createChooser(mapIntent, "Quiero Ir"))
                }
            }
        }
    }

    private fun setOnclikcsFicha(contenedorItemCarousel: LinearLayout, activity: Activity?, crmid: String?) {
        contenedorItemCarousel.setOnClickListener {
            try {
                // The class is resolved by name at click time, so a missing class is only caught
                // and printed, and the tap has no effect.
                val intent = Intent(context, Class.forName("app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub"))
                intent.putExtra("crmid", crmid)
                // A true flag is set on every launch that starts from this adapter.
                intent.putExtra("vieneDeAcumulado",true)
                activity?.startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    private fun setExclusiveBlack(porcentajePremiumString: String?, boxBlackExclusive: TextView, porcentajePremium: TextView) {
        // Only the exact empty string selects the exclusive box. A null value goes to the else
        // branch and shows the premium view with null text.
        if (porcentajePremiumString == "") {
            boxBlackExclusive.visibility = View.VISIBLE
            porcentajePremium.visibility = View.GONE

        } else {
            boxBlackExclusive.visibility = View.GONE
            porcentajePremium.visibility = View.VISIBLE
        }
    }

    private fun setDistance(distance: String, distanceTo: TextView, imageUbicacion: AppCompatImageView) {
        // Text such as "350 mts" or "1.2 kms" is shown. Any other value, including an empty one,
        // hides both the distance text and its icon.
        if (distance.contains("mts") || distance.contains("kms")) {
            distanceTo.text = distance
        } else {
            distanceTo.visibility = View.GONE
            imageUbicacion.visibility = View.GONE
        }
    }

    private fun setDireccion(direccion: TextView, address: String?) {
        // A null address leaves the layout's own text in place.
        if (address != null) {
            direccion.text = address
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }

    /**
     * Clears the previously held list before storing the new one. That list is the caller's own
     * object, since it was kept by reference. The pager redraws only after notifyDataSetChanged is
     * called on this adapter.
     */
    fun setNewData(dataAcu: MutableList<DataRecyclerAcumuladosBeneficios>) {
        this.dataAcu.clear()
        this.dataAcu = dataAcu
    }

}

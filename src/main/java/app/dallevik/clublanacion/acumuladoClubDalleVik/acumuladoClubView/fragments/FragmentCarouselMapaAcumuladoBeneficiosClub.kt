/*
 * Shows a horizontally paged carousel of branch information inside a bottom sheet, linked to map
 * markers. setData builds the pager adapter from search results the first time, and later pushes
 * new data into that same adapter. setViewPager then attaches the adapter to the ViewPager held by
 * the PagerContainer. When a marker is chosen, setMarkersCarousel expands the sheet and jumps to
 * the matching page, and page changes are reported back through updateCameraMap so the host can
 * move the map. The views are bound in onCreateView, so these methods need it to have run first.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.adapters.InfoSucursalesAdapterMapaAcumuladosBeneficiosClub
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils.PagerContainer
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils.UtilsAcumuladoBeneficios
import app.dallevik.clublanacion.model.response.SearchResults

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FragmentCarouselMapaAcumuladoBeneficiosClub : BottomSheetDialogFragment(), androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    private lateinit var recyclerSucursales: androidx.viewpager.widget.ViewPager
    /**
     * Stays null until setData gets non-null results while a context is present, and setViewPager
     * does nothing while it is null.
     */
    private var adapter: PagerAdapter? = null
    private lateinit var markerSelected: LatLng
    private lateinit var infoAdap : InfoSucursalesAdapterMapaAcumuladosBeneficiosClub
    private var markerSelectedPosition: Int = 0
    private var callbackListener: OnFragmentInteractionListener? = null
    var mContainer: PagerContainer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_carousel_sucursales_mapa, container, false)
        // Views are bound before the sheet callback is registered because bottomSheetCallback
        // reads mContainer.
        init(view)
        return  view
    }

    private fun init(view: View){
        setViews(view)
        bottomSheetCallback()
    }


    @SuppressLint("WrongConstant")
    private fun setViews(view: View){
        recyclerSucursales = view.findViewById(R.id.recyclerSucursales)
        mContainer = view.findViewById<View>(R.id.pager_container) as PagerContainer
    }


    fun setMarkersCarousel(markerSelected: LatLng, markersToSend: List<LatLng>){
        this.markerSelected = markerSelected
        setRecyclerPosition(markersToSend)
    }

    fun closeCarousel(){
        // Sets the sheet to hidden and also removes the container from layout, so it takes no
        // space until setRecyclerPosition shows it again.
        BottomSheetBehavior.from(mContainer!!).state = BottomSheetBehavior.STATE_HIDDEN
        mContainer!!.visibility = View.GONE
    }

    fun setData(data : SearchResults?){
        if(context != null && data != null) {

            if (adapter == null) {
                adapter = InfoSucursalesAdapterMapaAcumuladosBeneficiosClub(UtilsAcumuladoBeneficios.getDataAcumuladoMapa(data), activity, context)
                infoAdap = adapter as InfoSucursalesAdapterMapaAcumuladosBeneficiosClub
            }
            else {
                // Reuses the existing adapter so the ViewPager keeps the same instance. infoAdap
                // was pointed at that adapter when it was created.
                infoAdap.setNewData(UtilsAcumuladoBeneficios.getDataAcumuladoMapa(data))
            }
        }
    }


    fun setViewPager(){
        if(adapter != null) {
            // Set the pagerAdapter that will populate the views in the ViewPager
            mContainer!!.viewPager!!.adapter = adapter
            // Setting the offscreen limit to the page count keeps every page alive. For example,
            // with 6 branches all 6 pages stay built instead of being recreated when scrolled
            // away.
            mContainer!!.viewPager!!.offscreenPageLimit = mContainer!!.viewPager!!.adapter!!.count
            mContainer!!.viewPager!!.pageMargin = 15
            // With clipping off and a 15 pixel margin, neighbouring pages can draw outside the
            // pager bounds.
            mContainer!!.viewPager!!.clipChildren = false
        }
    }



    private fun setRecyclerPosition(markers: List<LatLng>){
        // Markers are matched by LatLng equality. A marker that is not in the list gives -1, which
        // the ViewPager clamps to the first page.
        markerSelectedPosition = markers.indexOf(markerSelected)
        BottomSheetBehavior.from(mContainer!!).state = BottomSheetBehavior.STATE_EXPANDED
        mContainer!!.visibility = View.VISIBLE
        // The listener is removed while the page is set in code, so jumping to the chosen marker
        // does not fire onPageSelected and move the camera. Adding it back afterwards keeps it
        // registered only once across repeated calls.
        mContainer!!.viewPager!!.removeOnPageChangeListener(this)
        mContainer!!.viewPager!!.currentItem = markerSelectedPosition
        mContainer!!.viewPager!!.addOnPageChangeListener(this)
        markerSelectedPosition = 0
    }

    override fun onPageSelected(position: Int) {
        callbackListener!!.updateCameraMap(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    fun setListener(callback: OnFragmentInteractionListener){
        this.callbackListener = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is OnFragmentInteractionListener)
            callbackListener = context
        else
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        callbackListener = null
    }

    private fun bottomSheetCallback(){
        BottomSheetBehavior.from(mContainer!!).setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged( bottomSheet: View,  newState: Int) {
               // Both HIDDEN and COLLAPSED close the carousel, which forces the sheet to hidden,
               // so it never rests in the collapsed state.
               when(newState){
                   BottomSheetBehavior.STATE_HIDDEN -> {
                       closeCarousel()
                   }
                   BottomSheetBehavior.STATE_COLLAPSED -> {
                       closeCarousel()
                   }
                   else -> {}
               }

            }
            override fun onSlide( bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    interface OnFragmentInteractionListener{
        fun updateCameraMap(position: Int)
    }

}

/*
 * Shows club branches as pins on a Google map inside a fragment and keeps them in step with
 * searches for the visible area. When the map is ready, the camera moves to the device location or
 * to a fixed point, and the listeners are registered. Three seconds later update() sends the
 * visible bounds, the device coordinates and the current ClubData to the presenter. The presenter
 * answers through sendMapUpdate, which redraws the pins, passes the results to the host's carousel
 * and may recenter for place filters. Marker taps, map taps and user camera gestures highlight or
 * clear one pin and open or close the carousel through OnFragmentInteractionListener.
 */
package app.dallevik.clublanacion.mapaClubDalleVik.mapaClubView.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils.UtilsAcumuladoBeneficios
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter.MapaClubPresenter
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter.MapaClubPresenterImpl
import app.dallevik.clublanacion.mapaClubDalleVik.mapaClubView.MapaClubView
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Coords
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.model.clubDataResponse.LocationClub
import app.dallevik.clublanacion.model.clubDataResponse.NorthWest
import app.dallevik.clublanacion.model.clubDataResponse.SouthEast
import app.dallevik.clublanacion.model.response.SearchResults
import app.dallevik.clublanacion.utils.PreferenciasClubLogin

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.maps.android.ui.IconGenerator
import com.pnikosis.materialishprogress.ProgressWheel

import java.util.HashMap

/**
 * Acts as the presenter's view, the map's ready callback and its click and camera listener at
 * once, so every map event lands in one of the overrides below.
 */
class FragmentMapaAcumuladosBeneficiosClub : Fragment(), MapaClubView, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, OnMapReadyCallback {

    /**
     * Set in onAttach, replaceable through setListener and cleared in onDetach, so the handlers
     * that use it with !! expect the fragment to be attached.
     */
    private var callbackListener: OnFragmentInteractionListener? = null
    private lateinit var googleMap: GoogleMap
    private lateinit var mapView: MapView
    private lateinit var constraintMapa: ConstraintLayout
    private lateinit var salirDelMapaButton: AppCompatImageView
    private lateinit var materialButton_searchThisArea: MaterialButton
    /**
     * Built with this fragment as its view, so the results of mapUpdate come back through
     * sendMapUpdate or onError.
     */
    val searchViewMapaPresenter: MapaClubPresenter = MapaClubPresenterImpl(this)

    /**
     * Points handed to the carousel on a marker tap; after setMarkers it refers to the same list
     * object as markers.
     */
    private var markersToSend: MutableList<LatLng> = mutableListOf()
    private var data: SearchResults? = null
    private var filtros: MutableList<Filters> = mutableListOf()
    private var clubData = ClubData()
    /**
     * All points from the last non-empty result, including any past the drawn limit;
     * checkCameraZonePosition frames every one of them.
     */
    var markers: MutableList<LatLng> = mutableListOf()
    /**
     * The pin currently shown with the yellow icon, or null; each handler that changes it first
     * resets the old one to the normal icon.
     */
    private var currentMarker: Marker? = null
    private var progressMapAcumuladoClub: ProgressWheel? = null
    private var location: Location? = null
    /**
     * Finds a drawn Marker by its position; two results at the same LatLng keep only the last
     * Marker added.
     */
    private var markerList: HashMap<LatLng, Marker> = hashMapOf()
    /**
     * Reason code of the latest camera move start, kept until the next one so onCameraIdle can act
     * on it.
     */
    private var moveReason = 0
    /**
     * Side result of isZoneFiltered, overwritten on each call.
     */
    var isZone = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fragment_mapa_acumulados_beneficios_club, container, false)
        init(view)
        // MapView needs its lifecycle calls forwarded from the fragment, here and in the other
        // lifecycle callbacks below.
        mapView.onCreate(savedInstanceState)
        return view
    }

    private fun init(v: View) {
        setViews(v)
        setOnclicks()
    }

    /**
     * setMap runs after all views are bound and only requests the map; googleMap stays unset until
     * onMapReady runs later.
     */
    private fun setViews(v: View) {
        mapView = v.findViewById(R.id.mapView)
        constraintMapa = v.findViewById(R.id.constraintMapa)
        salirDelMapaButton = v.findViewById(R.id.salirDelMapaButton)
        materialButton_searchThisArea = v.findViewById(R.id.materialButton_searchThisArea)
        setMap()
    }

    private fun setOnclicks() {
        salirDelMapaButton.setOnClickListener {
            callbackListener!!.onBackPressed()
        }

        // Searches the visible area with the current filters and hides the button until a later
        // user gesture shows it again.
        materialButton_searchThisArea.setOnClickListener {
            update()
            materialButton_searchThisArea.visibility = View.GONE
        }
    }

    private fun setMap() {
        mapView.getMapAsync(this)
    }

    /**
     * Only replaces clubData, which the next update() sends; no pins are redrawn.
     */
    fun setBranches(data: SearchResults?, clubData: ClubData) {
        this.clubData = clubData
    }

    /**
     * INVISIBLE hides the map but keeps its space in the layout, so the views around it do not
     * shift and showMap restores it in place.
     */
    fun clouseMap() {
        constraintMapa.visibility = View.INVISIBLE
    }

    fun showMap() {
        constraintMapa.visibility = View.VISIBLE
    }

    /**
     * Renders text as a marker bitmap: the map_marker_with_text layout is inflated without a
     * parent, given the text and drawn by IconGenerator with its default background removed, so
     * only the layout's own look appears.
     */
    @SuppressLint("InflateParams")
    private fun createTagMarker(markersText: String): Bitmap {
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val markerWithText = inflater.inflate(R.layout.map_marker_with_text, null)
        val markerText = markerWithText.findViewById<AppCompatTextView>(R.id.markerWithText)
        markerText.text = markersText
        val iconFactory = IconGenerator(context)
        iconFactory.setContentView(markerWithText)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Packs the search into a Bundle under the key data. The bounds give two opposite corners, so
     * each output corner mixes them: southwest (-34.7, -58.6) and northeast (-34.5, -58.3) give
     * northWest (-34.5, -58.6) and southEast (-34.7, -58.3). Null bounds or a null location leave
     * those fields null. It writes into the shared clubData, so these values stay on it
     * afterwards.
     */
    private fun creatQuery(bounds: LatLngBounds?, coords: Location?): Bundle {
        val bundle = Bundle()
        val club = LocationClub()
        val west = NorthWest()
        val east = SouthEast()
        val coordenadas = Coords()
        west.lat = bounds?.northeast?.latitude
        west.lng = bounds?.southwest?.longitude
        east.lat = bounds?.southwest?.latitude
        east.lng = bounds?.northeast?.longitude
        club.northWest = west
        club.southEast = east
        clubData.locationClub = club
        coordenadas.latitude = coords?.latitude
        coordenadas.longitude = coords?.longitude
        clubData.coords = coordenadas
        // With a place filter active, the area box is dropped and the search relies on the
        // filters; coords are still sent.
        if (isZoneFiltered()) {
            clubData.locationClub = null
        }
        bundle.putSerializable("data", this.clubData)

        return bundle
    }

    /**
     * Replaces all pins with those from a new result. The highlight and the lookup map are reset
     * first, so no stale Marker stays reachable. When data is null or empty, the map is left blank
     * and markers keeps the list from the previous result.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun setMarkers(data: SearchResults?, clubData: ClubData) {
        this.clubData = clubData
        currentMarker = null
        markerList.clear()
        markersToSend.clear()
        // The map may not be ready yet at this point, hence the isInitialized check.
        if (::googleMap.isInitialized) this.googleMap.clear()
        if (data != null && !data.data.isEmpty()) {
            markers = UtilsAcumuladoBeneficios.getMapMarkers(data)

            this.googleMap.clear()

            // At most the first 201 markers are drawn
            var i = 0
            for (item in markers) {
                if (i <= 200) {
                    val temporalMarker = googleMap.addMarker(MarkerOptions()
                            .position(item)
                            .icon(BitmapDescriptorFactory.fromBitmap(getBitMap(context, R.drawable.ic_maps_fill))))
                    // Keyed by position so that setNewCameraPosition can later find this Marker
                    // from a LatLng.
                    markerList.put(item, temporalMarker!!)
                    i++
                } else {
                    break
                }
            }
        }
        markersToSend = markers
    }

    /**
     * When a place filter is active, this frames the result: every point goes into the bounds and
     * the camera animates to their center at zoom 8. For example, points (-34, -58) and (-32, -60)
     * give the center (-33, -59). With no filters, no place filter or no markers, change stays
     * false, so build(), which needs at least one point, is never called.
     */
    private fun checkCameraZonePosition() {
        var change = false
        val builder = LatLngBounds.Builder()
        clubData.filters?.forEach {
            if (isZoneFiltered()) {
                markers.forEach {
                    builder.include(it)
                    change = true
                }
            }
        }
        if (change) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(builder.build().center.latitude, builder.build().center.longitude), 8f))
        }
    }

    /**
     * Returns true when any filter's type is one of the five branches.* place types; null filters
     * give false. The result is also stored in isZone.
     */
    private fun isZoneFiltered(): Boolean {
        isZone = false
        if (clubData.filters != null) {
            clubData.filters?.forEach {
                if (it.type == "branches.country" || it.type == "branches.state" || it.type == "branches.city" || it.type == "branches.region" || it.type == "branches.neighborhood") {
                    isZone = true
                }
            }
        }
        return isZone
    }


    /**
     * Turns a drawable resource into a marker Bitmap. Bitmap resources are decoded directly,
     * vectors are drawn by getBitmap, and any other type throws IllegalArgumentException. The type
     * check uses requireContext(), so it throws when the fragment is detached.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getBitMap(context: Context?, icon: Int): Bitmap {

        val drawable = ContextCompat.getDrawable(requireContext(), icon)

        return when (drawable) {
            is BitmapDrawable -> {
                BitmapFactory.decodeResource(context?.resources, icon)
            }
            is VectorDrawable -> {
                getBitmap(drawable)
            }
            else -> {
                throw IllegalArgumentException("unsupported drawable type")
            }
        }
    }

    /**
     * Rasterises the vector at its intrinsic size in ARGB_8888. setBounds is needed, since a
     * drawable's default bounds are empty and it would draw nothing.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getBitmap(vectorDrawable: VectorDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)

        return bitmap
    }

    /**
     * Highlights the pin for an index into UtilsAcumuladoBeneficios.getMarkersCompletos() and pans
     * to it without changing the zoom; a negative index does nothing. The loop repeats the same
     * steps for that one index until i reaches position. The end state is one yellow pin with the
     * camera on it. A point with no entry in markerList leaves currentMarker null, but the camera
     * still moves.
     */
    fun setNewCameraPosition(position: Int) {
        if (position >= 0) {

            var i = 0
            while (true) {
                currentMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(context, R.drawable.ic_maps_fill)))
                currentMarker = markerList[UtilsAcumuladoBeneficios.getMarkersCompletos()[position]]
                currentMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(context, R.drawable.ic_maps_fill_yellow)))
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(UtilsAcumuladoBeneficios.getMarkersCompletos()[position]))
                if (i == position) {
                    break
                } else {
                    i++
                }
            }
        }
    }

    fun setListener(callback: OnFragmentInteractionListener) {
        callbackListener = callback
    }

    /**
     * The host activity must implement the listener; any other context makes attach fail with a
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            callbackListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        callbackListener = null
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * The map is torn down with the view, matching onCreateView where it was created.
     */
    override fun onDestroyView() {
        mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * Moves the highlight to the tapped pin, jumps without animation to zoom 14 on it and asks the
     * host to show the carousel at that point among markersToSend. Returning true marks the event
     * as handled, so the map's default marker behaviour does not run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        currentMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(context, R.drawable.ic_maps_fill)))
        currentMarker = marker
        currentMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(context, R.drawable.ic_maps_fill_yellow)))
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(currentMarker!!.position.latitude, currentMarker!!.position.longitude), 14.0f))
        callbackListener!!.updateCarouselMapa(currentMarker!!.position, markersToSend)
        return true
    }

    /**
     * A tap on empty map clears the highlight and closes the carousel; the camera stays where it
     * is.
     */
    override fun onMapClick(latLng: LatLng) {
        currentMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(context, R.drawable.ic_maps_fill)))
        currentMarker = null
        callbackListener!!.closeCarousel()
    }

    /**
     * Acts only when the move that just ended was started by a user gesture: it clears the
     * highlight, closes the carousel and offers the search-this-area button. Moves made with
     * animateCamera or moveCamera report a non-gesture reason, so they never show the button.
     */
    override fun onCameraIdle() {
        if (GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE == moveReason && GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION != moveReason) {
            currentMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(context, R.drawable.ic_maps_fill)))
            currentMarker = null
            callbackListener!!.closeCarousel()
            showButtonSearchArea()
        }
    }

    /**
     * Stays hidden while a place filter is active, since creatQuery then drops the area box and
     * the visible area would not affect the search.
     */
    private fun showButtonSearchArea() {
        if (!isZoneFiltered()) {
            materialButton_searchThisArea.visibility = View.VISIBLE
        }
    }

    /**
     * The reason is stored in moveReason so that onCameraIdle can tell, when the camera stops, whether
     * the user started the move.
     */
    override fun onCameraMoveStarted(reason: Int) {
        // A user drag closes the carousel as soon as it begins, not only when the camera settles.
        if (GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE == reason && GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION != reason) {
            currentMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(context, R.drawable.ic_maps_fill)))
            currentMarker = null
            callbackListener!!.closeCarousel()
        }
        moveReason = reason
    }

    /**
     * Reads the saved login token, takes the visible map bounds and sends them with the device
     * location to the presenter. It does nothing without a context. It reads googleMap, so it must
     * run after onMapReady. A null token throws at the !!.
     */
    private fun update() {
        if (this.context != null) {
            val token = PreferenciasClubLogin.obtenerToken(this.context)!!
            val mapBounds = googleMap.projection.visibleRegion.latLngBounds
            val dataGenerate: Bundle? = creatQuery(mapBounds, location)
            searchViewMapaPresenter.mapUpdate(token, dataGenerate!!)
        }
    }

    /**
     * The my-location layer is enabled only when fine location permission is granted. The camera
     * starts at zoom 14 on the location from UtilsAcumuladoBeneficios.permissionLocation, or on a
     * fixed fallback point. googleMap is assigned only after the listeners and style are set, and
     * the first search is posted to run three seconds later with whatever area is visible then.
     */
    override fun onMapReady(map: GoogleMap) {
        val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)

        val uiSettings = map.uiSettings
        uiSettings?.isMyLocationButtonEnabled = true
        map.isMyLocationEnabled = permission == PackageManager.PERMISSION_GRANTED
        location = UtilsAcumuladoBeneficios.permissionLocation(context, activity)
        if (location != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location!!.latitude, location!!.longitude), 14f))
        } else {
            map.animateCamera((CameraUpdateFactory.newLatLngZoom(LatLng(-34.594415, -58.427259), 14f)))
        }

        map.setOnMapClickListener(this)
        map.setOnCameraMoveStartedListener(this)
        map.setOnCameraIdleListener(this)
        map.setOnMarkerClickListener(this)

        // Hides business points of interest and transit on the base map.
        val mapStyleOptions = MapStyleOptions("[" +
                "  {" +
                "    \"featureType\":\"poi.business\"," +
                "    \"elementType\":\"all\"," +
                "    \"stylers\":[" +
                "      {" +
                "        \"visibility\":\"off\"" +
                "      }" +
                "    ]" +
                "  }," +
                "  {" +
                "    \"featureType\":\"transit\"," +
                "    \"elementType\":\"all\"," +
                "    \"stylers\":[" +
                "      {" +
                "        \"visibility\":\"off\"" +
                "      }" +
                "    ]" +
                "  }" +
                "]")

        map.setMapStyle(mapStyleOptions)

        googleMap = map
        Handler().postDelayed({
            update()
        }, 3000)
    }

    /**
     * Presenter callback with search results, ignored once the fragment has no context. Otherwise
     * it redraws the pins, hands the results to the host carousel and recenters for place filters.
     * setMarkers runs first because checkCameraZonePosition reads the markers it stores.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        if (this.context != null) {
            setMarkers(data, clubData)
            callbackListener!!.setDataCarousel(data)
            checkCameraZonePosition()
        }
    }

    /**
     * Passes presenter failures to the host, if one is attached.
     */
    override fun onError() {
        callbackListener?.onError()
    }

    /**
     * Implemented by the hosting activity. setDataCarousel receives each result,
     * updateCarouselMapa receives the tapped point with all result points, and closeCarousel is
     * called on map taps and user camera gestures.
     */
    interface OnFragmentInteractionListener {
        fun onBackPressed()
        fun setDataCarousel(data: SearchResults?)
        fun updateCarouselMapa(marker: LatLng, markersToSend: List<LatLng>)
        fun closeCarousel()
        fun showProgressBar()
        fun hideProgressBar()
        fun onError()
    }
}

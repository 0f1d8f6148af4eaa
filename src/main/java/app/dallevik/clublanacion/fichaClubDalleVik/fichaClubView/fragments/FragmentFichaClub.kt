/*
 * Shows the detail sheet of one club as a stack of benefit cards, contact rows, a branch list in
 * two orders and a map with one marker per located branch. The presenter is asked for the sheet
 * using the crmid argument and the stored token, and answers through showFicha. showFicha reads
 * the last known location, sorts the benefits, builds every card and then asks for favorites,
 * which showFavoritos uses to fill hearts. Heart taps, promo code requests and virtual card taps
 * go back through the presenter or the host listener, and a returned promo code rebuilds every
 * card before its dialog opens. Parallel lists share indexes, several view fields always point at
 * the last card built, and the MapView receives each lifecycle call the fragment gets.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments.FragmentDialogLoginCV
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubPresenter.FichaClubPresenter
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubPresenter.FichaClubPresenterImpl
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.FichaClubView
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.clubAdapters.CarouselClubRecyclerViewAdapter
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.clubAdapters.CarouselTagsFichaClubViewAdapter
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.Favoritos
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Branches
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Images
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Tags
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Validity
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode
import app.dallevik.clublanacion.fichaClubDalleVik.utils.CustomScrollView
import app.dallevik.clublanacion.fichaClubDalleVik.utils.UtilsFichaClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.fragments.WebViewClubLandingFragment
import app.dallevik.clublanacion.utils.FirebaseAnalyticsUtilsClubLn
import app.dallevik.clublanacion.utils.PreferenciasClubLogin

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.pnikosis.materialishprogress.ProgressWheel

import java.util.ArrayList

class FragmentFichaClub: Fragment(), GoogleMap.OnMarkerClickListener, FichaClubView {

    /**
     * This field and the others down to boxClassic, plus progressBarFavoritoClub and compartir,
     * point at the views of whichever card setBeneficios inflated last. initBenefitsView and
     * setTargetCards rebind them for each card, so code that sets them must run after those calls
     * and before the next card is built.
     */
    private lateinit var title: TextView
    private lateinit var porcentaje: TextView
    private lateinit var diasAplica: TextView
    private lateinit var compraOnline: TextView
    private lateinit var subtitleSucursales: TextView
    private lateinit var linearAlfabeticoCercaniaTexto: LinearLayout
    /**
     * Holds the branch rows sorted by distance; it stays empty when no location fix was known
     * while the cards were built, because only then is setBranchesDistanceOrden called.
     */
    lateinit var contenedorSucursalesListaCercania: LinearLayout
    private lateinit var contenedorSucursalesListaAlfabetico: LinearLayout
    private lateinit var website: LinearLayout
    private lateinit var phoneNumber: LinearLayout
    private lateinit var mail: LinearLayout
    private lateinit var websiteText: TextView
    private lateinit var separacionMapview: View
    private lateinit var phoneNumberText: TextView
    private lateinit var mailText: TextView
    lateinit var mapView: MapView
    private lateinit var sucursalesNumero: TextView
    lateinit var seleccionMapa: TextView
    lateinit var seleccionLista: TextView
    lateinit var scrollViewListasSucursales: NestedScrollView
    private lateinit var cardViewContenedor: LinearLayout
    private lateinit var ordenarPor: TextView
    private lateinit var ordenCercania: TextView
    private lateinit var ordenAlfabetico: TextView
    private lateinit var recyclerEtiquetas: RecyclerView
    private lateinit var progressBarFavoritoClub: ProgressWheel
    private lateinit var scrollView: CustomScrollView
    private lateinit var constraintTimer: ConstraintLayout
    private lateinit var constraintSinPromoCode: ConstraintLayout
    private lateinit var constraintVinculaTarjeta: ConstraintLayout
    private lateinit var constraintPromoCode: ConstraintLayout
    private lateinit var constraintIngresa: ConstraintLayout
    private lateinit var boxBlack: TextView
    private lateinit var boxBlackExclusive: TextView
    private lateinit var boxPremium: TextView
    private lateinit var boxClassic: TextView
    /**
     * Benefit id from the idBeneficio argument; the card whose benefit has the same id is scrolled
     * into view once it is laid out.
     */
    var idBeneficioSeleccionado: String? = null
    /**
     * The presenter gets this fragment as its view and answers through showFicha, showFavoritos,
     * showSavedFavorites, showDeletedFavorites, showPromocode and onError.
     */
    val fichaClubPresenter: FichaClubPresenter = FichaClubPresenterImpl(this)
    /**
     * Host set in onAttach or setListener and cleared in onDetach. Most calls go through ?., but
     * iniciarVistas requires it to be set.
     */
    private var callbackListener: OnFragmentInteractionListener? = null
    /**
     * Set by showFicha; after the cards exist, many methods read it with !!, so they must only run
     * after a non-null sheet arrived.
     */
    var ficha: Ficha? = null
    var crmid: String? = null
    var favoritos: Favoritos? = null
    private val basesCondiciones = "Bases y condiciones"
    private val verMasString = "Ver más"
    var bool = false
    var favoritoBool = false
    var favoritoBoolAddDelete = false
    private lateinit var compartir: AppCompatImageView
    /**
     * Benefit ids whose heart is shown filled: filled from the favorites response, added before a
     * save request, removed before a delete request or after a failed save. Its contents decide
     * whether the next heart tap deletes or saves, and they survive the card rebuild in
     * showPromocode.
     */
    private var favoritosAddDelete = mutableListOf<String>()
    var beneficios: Benefits? = null
    var beneficioId: String? = null
    /**
     * Built by deleteFavorito from the benefit's ids; it is reset to empty before each build.
     */
    private var idsUnidos: String = ""
    lateinit var locationManager: LocationManager
    lateinit var locationListener: LocationListener
    /**
     * Set only by setLocation from a last known fix. When null, distance sorting is skipped and
     * the sort header is hidden.
     */
    private var myLocation: LatLng? = null
    /**
     * Last known fix. The distance methods overwrite its coordinates with myLocation before each
     * measurement.
     */
    private var location: Location? = null
    /**
     * distance holds meters to each located branch, sorted ascending, and ordenDistance holds the
     * same branches in that order, so index i of both refers to the same branch.
     */
    private var distance: MutableList<Float> = mutableListOf()
    private var ordenDistance: MutableList<Branches> = mutableListOf()
    /**
     * Sorted neighborhood names, and the branches rearranged to follow them; both are cleared and
     * rebuilt with the cards.
     */
    private var ordenamientoAlfabetico = mutableListOf<String>()
    private var ordenamientoAlfabeticoOutput = mutableListOf<Branches>()
    /**
     * Keeps only promocode benefits in response order. The ByValue lists hold values sorted high
     * to low, and the ByBenefitValue lists hold the benefits rearranged to match. All five benefit
     * lists are filled once in iniciarVistas and showPromocode does not clear them.
     */
    private var ordenBenefitByPromocode = mutableListOf<Benefits>()
    private var ordenBenefitByValue = mutableListOf<Double>()
    private var ordenBenefitPromocodeByValue = mutableListOf<Double>()
    private var ordenBenefitPromocodeByBenefitValue = mutableListOf<Benefits>()
    private var ordenBenefitByBenefitValue = mutableListOf<Benefits>()
    /**
     * cardViewList and idsBenefits grow together in setBeneficios, so index i of both belongs to
     * the same card. setFavorito, showSavedFavorites and showPromocode rely on that pairing.
     */
    private val cardViewList: MutableList<View> = mutableListOf()
    private val idsBenefits: MutableList<String> = mutableListOf()
    /**
     * Coordinates of each located branch, one map marker per entry; cleared in showPromocode and
     * refilled by setBranchesLocations.
     */
    private var markers: MutableList<LatLng> = mutableListOf()
    /**
     * Last code returned by the presenter. While it is set, verificarTimer and
     * validarBeneficioConPromoCode use its benefitId and time for every card that is rebuilt.
     */
    private var promoCode: DataPromocode? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment_ficha_club, container, false)
    }

    /**
     * Reads the crmid and idBeneficio arguments and requests the sheet, which needs a stored token
     * because it is read with !!. It then binds the shared views and registers the fragment result
     * listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        crmid = this.arguments?.getString("crmid")
        idBeneficioSeleccionado = this.arguments?.getString("idBeneficio")
        fichaClubPresenter.getDataFicha(crmid, PreferenciasClubLogin.obtenerToken(this.context)!!)
        init(view)
        // MapView needs the fragment lifecycle forwarded; onStart, onResume, onPause, onStop and
        // onDestroyView do the same below.
        mapView.onCreate(savedInstanceState)
    }

    /**
     * Acts only when fine location is already granted; this code never asks for the permission.
     * The network provider's last fix is tried first. When there is none,
     * setInitialiceLocationOptional tries the GPS fix and starts network updates.
     */
    private fun permissionLocation() {
        if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            location = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (location != null){
                setLocation(location)
            }else{
                setInitialiceLocationOptional()
            }
        }
    }

    /**
     * Sets myLocation from the GPS provider's last fix when one exists, then registers
     * locationListener for network updates with zero minimum time and distance. locationManager
     * must already have been set by permissionLocation.
     */
    private fun setInitialiceLocationOptional(){
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            location = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (location != null) {
                setLocation(location)
            }
            setListenerInitializaRequestLocation()
            // All four callbacks of locationListener are empty, so these updates never change
            // myLocation; onDestroyView removes them.
            locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, locationListener)
        }
    }

    private fun setListenerInitializaRequestLocation() {
        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {}

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}
        }
    }

    /**
     * A null fix leaves the previous myLocation untouched.
     */
    fun setLocation(locat: Location?) {
        if (locat != null) {
            myLocation = LatLng(locat.latitude, locat.longitude)
        }
    }

    /**
     * Binds the views before the result listener is registered; the per-card fields are bound
     * later, in setBeneficios.
     */
    private fun init(v: View) {
        setViews(v)
        setFragmentListener()
    }

    /**
     * Binds the views shared by the whole sheet and styles the two sort labels through
     * UtilsFichaClub.setSpanClicked.
     */
    private fun setViews(v: View) {
        scrollView = v.findViewById(R.id.scrollViewFicha)
        cardViewContenedor = v.findViewById(R.id.cardViewContenedor)
        contenedorSucursalesListaAlfabetico = v.findViewById(R.id.contenedorSucursalesListaAlfabetico)
        contenedorSucursalesListaCercania = v.findViewById(R.id.contenedorSucursalesListaCercania)
        linearAlfabeticoCercaniaTexto = v.findViewById(R.id.linearAlfabeticoCercaniaTexto)
        ordenarPor = v.findViewById(R.id.ordenarPor)
        recyclerEtiquetas = v.findViewById(R.id.recyclerEtiquetas)
        ordenAlfabetico = v.findViewById(R.id.ordenAlfabetico)
        UtilsFichaClub.setSpanClicked(ordenAlfabetico, "ALFABÉTICAMENTE")
        ordenCercania = v.findViewById(R.id.ordenCercania)
        UtilsFichaClub.setSpanClicked(ordenCercania, "POR CERCANÍA")
        mapView = v.findViewById(R.id.mapView)
        subtitleSucursales = v.findViewById(R.id.subtitleSucursales)
        sucursalesNumero = v.findViewById(R.id.sucursalesNumero)
        seleccionMapa = v.findViewById(R.id.seleccionMapa)
        seleccionLista = v.findViewById(R.id.seleccionLista)
        scrollViewListasSucursales = v.findViewById(R.id.scrollViewListasSucursales)
        separacionMapview = v.findViewById(R.id.separacionMapview)
        website = v.findViewById(R.id.website)
        websiteText = v.findViewById(R.id.websiteText)
        phoneNumber = v.findViewById(R.id.phoneNumber)
        phoneNumberText = v.findViewById(R.id.phoneNumberText)
        mail = v.findViewById(R.id.mail)
        mailText = v.findViewById(R.id.mailText)
    }

    /**
     * The my-location layer is enabled only when fine location is granted; the location button
     * setting is turned on either way.
     */
    fun setMapLocation(map: GoogleMap, defaultLatLng:LatLng, listado: Boolean, zoom: Float) {
        val permisionOk =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        map.uiSettings?.isMyLocationButtonEnabled = true
        var posicion = 0
        map.isMyLocationEnabled = permisionOk
        // For each entry in markers, the camera moves to myLocation, or to defaultLatLng when
        // there is none, and a marker is added at that index. The result is one marker per entry
        // on every call, and the camera ends on the same point the loop used.
        if (markers.size > 0) {
            for (lng in markers) {
                if (myLocation != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLng(myLocation!!))
                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLng(defaultLatLng))
                }
                map.addMarker(MarkerOptions().position(markers[posicion]))
                posicion++
            }
        }
        // A branch row tap passes true with zoom 15, so the camera then jumps and zooms onto that
        // branch after the per-marker moves.
        if (listado) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, zoom))
        }
        // Any camera move, tap or long press on the map calls setScrolling(false) on the outer
        // CustomScrollView.
        map.setOnCameraMoveStartedListener {
            scrollView.setScrolling(false)
        }
        map.setOnMapLongClickListener {
            scrollView.setScrolling(false)
        }
        map.setOnMapClickListener {
            scrollView.setScrolling(false)
        }
    }

    override fun onMarkerClick(p0: Marker): Boolean {
        return false
    }

    /**
     * Ignored once the fragment has no context. A null ficha skips building the views, but
     * favorites are still requested.
     */
    override fun showFicha(ficha: Ficha?) {
        if (context != null) {
            this.ficha = ficha
            if (ficha != null) {
                // Runs before iniciarVistas, so the first build of the cards in setDataFicha sees
                // myLocation when a fix is known.
                permissionLocation()
                iniciarVistas()
            }
            fichaClubPresenter.getFavoritos(PreferenciasClubLogin.obtenerToken(this.context)!!)
        }
    }

    /**
     * isLogeado runs even when favorites are null, so logged-in users still see the hearts.
     */
    override fun showFavoritos(favoritos: Favoritos?) {
        if (activity != null) {
            if (favoritos != null) {
                this.favoritos = favoritos
                setFavoritosFromResponse()
            }
            isLogeado()
        }
    }

    private fun setFavoritosFromResponse() {
        setFavorito(favoritos)
    }

    /**
     * Needs ficha set. When the sheet has no benefits, the cards, tags and map are all skipped.
     * The sorted lists must be built before setDataFicha, which reads them.
     */
    private fun iniciarVistas() {
        setToolbar()
        callbackListener!!.hideProgressBar()
        if (ficha!!.data.benefits != null) {
            this.ordenarBeneficiosByPromocode(ficha!!.data.benefits!!)
            this.ordenarBneficiosPromocodeByDouble(this.ordenBenefitByPromocode)
            this.ordenarBenefitPromocode(this.ordenBenefitByPromocode)
            this.ordenarBneficiosByDouble(ficha!!.data.benefits!!)
            this.ordenarBenefit(ficha!!.data.benefits!!)
            setDataFicha(ficha!!)
            if (ficha!!.data.tags != null) {
                setTags(ficha!!.data.tags!!, ficha!!.data.benefits!!)
            }
            setMapView(ficha!!)
        }
    }

    /**
     * Casts the host to ActivityFichaClub and shows the club name as the toolbar title.
     */
    private fun setToolbar() {
        val toolbar = (getActivity() as ActivityFichaClub).supportActionBar
        if (toolbar != null) {
            toolbar.title = ficha!!.data.name
        }
    }

    /**
     * On failure, the card whose heart is this same view object is found in cardViewList, and its
     * id is taken out of favoritosAddDelete, which saveFavoritos had added it to before the
     * request.
     */
    override fun showSavedFavorites(favoritosSuccessBool: Boolean, favorito: AppCompatImageView, progressBarFavoritoClub: ProgressWheel) {
        if (favoritosSuccessBool){
            favorito.setImageResource(R.drawable.ic_filled_heart)
            favorito.visibility = View.VISIBLE
            progressBarFavoritoClub.visibility = View.GONE
        }else{
            val posicion = cardViewList.indexOfFirst { it.findViewById<AppCompatImageView>(R.id.favorito) === favorito }
            if (posicion >= 0) {
                favoritosAddDelete.remove(idsBenefits[posicion])
            }
            favorito.setImageResource(R.drawable.ic_empty_heart)
            favorito.visibility = View.VISIBLE
            progressBarFavoritoClub.visibility = View.GONE
        }
    }

    /**
     * Both outcomes restore the heart and hide the wheel; on failure the heart is shown filled
     * again.
     */
    override fun showDeletedFavorites(favoritosSuccessBool: Boolean, favorito: AppCompatImageView, progressBarFavoritoClub: ProgressWheel) {
        if (favoritosSuccessBool){
            favorito.setImageResource(R.drawable.ic_empty_heart)
            favorito.visibility = View.VISIBLE
            progressBarFavoritoClub.visibility = View.GONE
        }else{
            favorito.setImageResource(R.drawable.ic_filled_heart)
            favorito.visibility = View.VISIBLE
            progressBarFavoritoClub.visibility = View.GONE
        }
    }

    /**
     * A null code only hides the progress bar. Otherwise all card and branch views and lists are
     * cleared, and setDataFicha rebuilds them with promoCode set, so verificarTimer and
     * validarBeneficioConPromoCode see it. The sorted benefit lists are reused as they are.
     */
    override fun showPromocode(promoCode: DataPromocode?, benefits: Benefits) {
        callbackListener?.hideProgressBar()
        if (promoCode != null) {
            cardViewContenedor.removeAllViews()
            contenedorSucursalesListaCercania.removeAllViews()
            contenedorSucursalesListaAlfabetico.removeAllViews()
            markers.clear()
            distance.clear()
            ordenDistance.clear()
            ordenamientoAlfabetico.clear()
            ordenamientoAlfabeticoOutput.clear()
            cardViewList.clear()
            idsBenefits.clear()
            this.promoCode = promoCode
            setDataFicha(ficha!!)
            // The rebuilt cards start with empty hearts, so each card whose id is still in
            // favoritosAddDelete is filled again by its index.
            for (posicion in idsBenefits.indices) {
                if (favoritosAddDelete.contains(idsBenefits[posicion])) {
                    setLikeFavorito(cardViewList[posicion].findViewById(R.id.favorito))
                }
            }
            // Hearts are made visible again for logged-in users before the code dialog opens.
            isLogeado()
            setViewPromoCode(promoCode, benefits)
        }
    }

    override fun onError() {
        callbackListener?.hideProgressBar()
        callbackListener?.onError()
    }

    /**
     * Keeps the promocode benefits in response order; the value sort that follows reorders them.
     */
    private fun ordenarBeneficiosByPromocode(beneficios: MutableList<Benefits>) {
        for (benefit in beneficios) {
            if (benefit.promocode) {
                ordenBenefitByPromocode.add(benefit)
            }
        }
    }

    /**
     * Collects the values of the promocode benefits and sorts them largest first.
     */
    private fun ordenarBneficiosPromocodeByDouble(beneficios: MutableList<Benefits>) {
        for (benefit in beneficios) {
            ordenBenefitPromocodeByValue.add(benefit.value)
        }
        ordenBenefitPromocodeByValue.sortDescending()
    }

    /**
     * Rebuilds the list in the order of ordenBenefitPromocodeByValue. posicion points at the next
     * sorted value, each scan appends every benefit met whose value equals it and moves posicion
     * on, and scans repeat until all are placed. Example: values 10, 30 and 20 sort to 30, 20, 10;
     * the first scan adds the 30 benefit and then the 20 one, and the second scan adds the 10 one.
     */
    private fun ordenarBenefitPromocode(beneficios: MutableList<Benefits>) {
        var posicion = 0
        while (ordenBenefitPromocodeByBenefitValue.size < beneficios.size) {
            for (benefit in beneficios) {
                if (posicion < beneficios.size) {
                    if (ordenBenefitPromocodeByValue[posicion] == benefit.value) {
                        ordenBenefitPromocodeByBenefitValue.add(benefit)
                        posicion = ordenBenefitPromocodeByBenefitValue.size
                    }
                }
            }
        }
    }

    /**
     * Same as the promocode version but over all benefits, promocode ones included; setDataFicha
     * filters those out when it builds plain cards.
     */
    private fun ordenarBneficiosByDouble(beneficios: MutableList<Benefits>) {
        for (benefit in beneficios) {
            ordenBenefitByValue.add(benefit.value)
        }
        ordenBenefitByValue.sortDescending()
    }

    /**
     * Uses the same matching scan as ordenarBenefitPromocode, over all benefits and
     * ordenBenefitByValue.
     */
    private fun ordenarBenefit(beneficios: MutableList<Benefits>) {
        var posicion = 0
        while (ordenBenefitByBenefitValue.size < beneficios.size) {
            for (benefit in beneficios) {
                if (posicion < beneficios.size) {
                    if (ordenBenefitByValue[posicion] == benefit.value) {
                        ordenBenefitByBenefitValue.add(benefit)
                        posicion = ordenBenefitByBenefitValue.size
                    }
                }
            }
        }
    }

    /**
     * Builds everything that depends on ficha and promoCode: the branch count, contacts, cards,
     * both branch lists and the markers. Clubs with virtualCard list plain benefits first and
     * promocode ones after; other clubs put the promocode benefits first. Within each group,
     * benefits are ordered by value, highest first.
     */
    private fun setDataFicha(ficha: Ficha) {
        setSucursales(ficha)
        setContactos()
        if (ficha.data.virtualCard) {
            for (beneficio in ordenBenefitByBenefitValue) {
                if (!beneficio.promocode) {
                    setBeneficios(beneficio, beneficio.images, beneficio.validity)
                }
            }
            for (beneficio in ordenBenefitPromocodeByBenefitValue) {
                setBeneficios(beneficio, beneficio.images, beneficio.validity)
            }
        } else {
            for (beneficio in ordenBenefitPromocodeByBenefitValue) {
                setBeneficios(beneficio, beneficio.images, beneficio.validity)
            }
            for (beneficio in ordenBenefitByBenefitValue) {
                if (!beneficio.promocode) {
                    setBeneficios(beneficio, beneficio.images, beneficio.validity)
                }
            }
        }
        // The distance list needs myLocation; without it, the sort header is hidden and only the
        // alphabetical list is filled.
        if (myLocation != null) {
            setBranchesDistance(ficha)
            // distanceTo gives meters, and the ascending sort puts the nearest branch first.
            distance.sort()
            setDistanceOrdenList(ficha)
            setBranchesDistanceOrden(ordenDistance)
        } else {
            linearAlfabeticoCercaniaTexto.visibility = View.GONE
            ordenarPor.visibility = View.GONE
        }
        setBranchesLocations()
        setAlfabeticOrden(ficha)
        setBranchesAlfabeticOrden(ficha)
        setBranchesAlfabeticOrdenList(ordenamientoAlfabeticoOutput)
    }

    /**
     * Walks idsBenefits by index. A benefit counts as a favorite when any favorite's ids field,
     * split on ';', contains its id; for example, ids "12;34" marks benefits 12 and 34. posicion
     * stays in step with cardViewList to find that card's heart.
     */
    private fun setFavorito(favoritos: Favoritos?) {
        if (favoritos != null) {
            var posicion = 0
            for (id in idsBenefits) {
                for (favorite in favoritos.data) {
                    if (favorite.ids.split(";").contains(id)) {
                        favoritosAddDelete.add(id)
                        val favoritoResponseLike = cardViewList[posicion].findViewById<AppCompatImageView>(R.id.favorito)
                        setLikeFavorito(favoritoResponseLike)
                    }
                }
                posicion++
            }
        }
    }

    /**
     * Branches lacking lat or lon get no marker; the branches list itself must be non-null.
     */
    private fun setBranchesLocations() {
        for (sucursal in ficha!!.data.branches!!) {
            if (sucursal.location?.lat != null && sucursal.location?.lon != null) {
                val branch = LatLng(sucursal.location!!.lat!!, sucursal.location!!.lon!!)
                markers.add(branch)
            }
        }
    }

    /**
     * locationAux starts as a copy of the last fix and then takes each branch's coordinates.
     * location is reset to myLocation each time, and the distance between the two in meters is
     * appended. Branches without coordinates are skipped, so distance has one entry per located
     * branch.
     */
    private fun setBranchesDistance(ficha: Ficha) {
        val locationAux = Location(location)
        for (sucursal in ficha.data.branches!!) {
            if (sucursal.location?.lat != null && sucursal.location?.lon != null) {
                locationAux.longitude = sucursal.location!!.lon!!
                locationAux.latitude = sucursal.location!!.lat!!
                location?.latitude = myLocation!!.latitude
                location?.longitude = myLocation!!.longitude
                distance.add(location!!.distanceTo(locationAux))
            }
        }
    }

    /**
     * Uses the same repeated scan as the benefit ordering. It recomputes each located branch's
     * distance and appends the branch whose value equals distance[posicion]. The values match
     * because the same two points are measured again, and the loop ends when ordenDistance is as
     * long as distance.
     */
    private fun setDistanceOrdenList(ficha: Ficha) {
        var posicion = 0
        val locationAux = Location(location)
        while (ordenDistance.size < distance.size) {
            for (sucursal in ficha.data.branches!!) {
                if (sucursal.location?.lat != null && sucursal.location?.lon != null) {
                    locationAux.longitude = sucursal.location!!.lon!!
                    locationAux.latitude = sucursal.location!!.lat!!
                    location?.latitude = myLocation!!.latitude
                    location?.longitude = myLocation!!.longitude
                    if (posicion < distance.size) {
                        if (distance[posicion] == location!!.distanceTo(locationAux)) {
                            ordenDistance.add(sucursal)
                            posicion = ordenDistance.size
                        }
                    }
                }
            }
        }
    }

    /**
     * Every branch in ordenDistance has coordinates, so each one gets a row whose tap centers the
     * map on it. sucursalPosicion counts the rows added, which makes
     * sucursalLatLng[sucursalPosicion - 1] the entry just appended.
     */
    private fun setBranchesDistanceOrden(ordenDistance: MutableList<Branches>) {
        val sucursalLatLng = ArrayList<LatLng>()
        var sucursalPosicion = 0
        for (sucursal in ordenDistance) {
            sucursalPosicion += 1
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.sucursales_lista_ficha_club, contenedorSucursalesListaCercania, false)
            val sucursalText = view.findViewById<TextView>(R.id.sucursal)
            // Row text joins region, neighborhood, address and number with " - ".
            sucursalText.setText(
                sucursal.region + " - " +
                sucursal.neighborhood + " - " +
                sucursal.address + " - " +
                sucursal.number
            )
            if (sucursal.location?.lat != null && sucursal.location?.lon != null){
                sucursalLatLng.add(LatLng(sucursal.location!!.lat!!, sucursal.location!!.lon!!))
                setBranchesClickListener(sucursalText, sucursalLatLng[sucursalPosicion - 1])
                contenedorSucursalesListaCercania.addView(view)
            }else{
                sucursalPosicion--
            }
        }
    }

    /**
     * String sort compares UTF-16 code units, so uppercase names come before lowercase ones, and a
     * name starting with "Á" sorts after one starting with "z".
     */
    private fun setAlfabeticOrden(ficha: Ficha) {
        for (branches in ficha.data.branches!!) {
            ordenamientoAlfabetico.add(branches.neighborhood)
        }
        ordenamientoAlfabetico.sort()
    }

    /**
     * Places the branches in the order of the sorted names, using the same matching scan as the
     * benefits. It runs until every branch, located or not, has been placed.
     */
    private fun setBranchesAlfabeticOrden(ficha: Ficha) {
        var posicion = 0
        while (ordenamientoAlfabeticoOutput.size < ficha.data.branches!!.size) {
            if (ficha.data.branches != null) {
                for (sucursal in ficha.data.branches!!) {
                    if (posicion < ficha.data.branches!!.size) {
                        if (ordenamientoAlfabetico[posicion] == sucursal.neighborhood) {
                            ordenamientoAlfabeticoOutput.add(sucursal)
                            posicion = ordenamientoAlfabeticoOutput.size
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes every branch, so rows without coordinates are dropped here, and sucursalPosicion is
     * stepped back on each skip so it stays equal to sucursalLatLng's size. Example: branches
     * with, without and with coordinates give two rows, which use sucursalLatLng[0] and [1].
     */
    private fun setBranchesAlfabeticOrdenList(ordenamientoAlfabetico: MutableList<Branches>) {
        val sucursalLatLng = ArrayList<LatLng>()
        var sucursalPosicion = 0
        for (sucursal in ordenamientoAlfabetico) {
            sucursalPosicion += 1
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.sucursales_lista_ficha_club, contenedorSucursalesListaAlfabetico, false)
            val sucursalText = view.findViewById<TextView>(R.id.sucursal)
            sucursalText.setText(
                sucursal.region + " - " +
                sucursal.neighborhood + " - " +
                sucursal.address + " - " +
                sucursal.number
            )
            if (sucursal.location?.lat != null && sucursal.location?.lon != null){
                sucursalLatLng.add(LatLng(sucursal.location!!.lat!!, sucursal.location!!.lon!!))
                setBranchesClickListener(sucursalText, sucursalLatLng[sucursalPosicion - 1])
                contenedorSucursalesListaAlfabetico.addView(view)
            }else{
                sucursalPosicion--
            }
        }
    }

    // Shows the map centered on the selected branch
    private fun setBranchesClickListener(sucursal: TextView, latLng: LatLng) {
        sucursal.setOnClickListener {
            mapView.visibility = View.VISIBLE
            scrollViewListasSucursales.visibility = View.GONE
            // Each tap calls setMapLocation again, which adds the markers once more and then zooms
            // to 15 on this branch.
            mapView.getMapAsync { map -> setMapLocation(map, latLng, true, 15F) }
        }
    }

    /**
     * Shows the total branch count in parentheses, branches without coordinates included.
     */
    private fun setSucursales(ficha: Ficha) {
        sucursalesNumero.text = "(" + ficha.data.branches!!.size + ")"
    }

    /**
     * Each of web, phone and email hides its row when null, and the separator above the map goes
     * only when all three are missing.
     */
    private fun setContactos() {
        if (ficha?.data?.web != null) {
            websiteText.text = ficha!!.data.web
        } else {
            website.visibility = View.GONE
        }
        if (ficha?.data?.phone != null) {
            phoneNumberText.text = ficha!!.data.phone
        } else {
            phoneNumber.visibility = View.GONE
        }
        if (ficha?.data?.email != null) {
            mailText.text = ficha!!.data.email
        } else {
            mail.visibility = View.GONE
        }
        if (ficha?.data?.web == null && ficha?.data?.phone == null && ficha?.data?.email == null) {
            separacionMapview.visibility = View.GONE
        }
    }

    @SuppressLint("WrongConstant")
    private fun setTags(tags: MutableList<Tags>, benefits: MutableList<Benefits>) {
        // Tags scroll horizontally; the adapter also receives the benefits list.
        val layoutManagerHorizontal: LinearLayoutManager = LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false)
        recyclerEtiquetas.layoutManager = layoutManagerHorizontal
        val adapter = CarouselTagsFichaClubViewAdapter(
            tags,
            benefits,
            context,
            getActivity()
        )
        recyclerEtiquetas.adapter = adapter
    }

    /**
     * The ready callback initializes Maps before placing the camera, and passing false means only
     * the per-marker camera moves apply. Ecommerce clubs hide the map and all branch headers,
     * though the map is still requested.
     */
    private fun setMapView(ficha: Ficha) {
        mapView.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                MapsInitializer.initialize(requireContext())
                val latlngBA = LatLng(-34.594415, -58.427259)
                setMapLocation(googleMap, latlngBA, false, 11F)
            }
        })
        if (ficha.data.ecommerce) {
            mapView.visibility = View.GONE
            subtitleSucursales.visibility = View.GONE
            sucursalesNumero.visibility = View.GONE
            seleccionMapa.visibility = View.GONE
            seleccionLista.visibility = View.GONE
        }
    }

    /**
     * Inflates one card and wires it. The card is recorded in idsBenefits and cardViewList at the
     * same index and then appended to the container.
     */
    private fun setBeneficios(beneficios: Benefits, images: MutableList<Images>, validity: Validity) {
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val cardView: View = inflater.inflate(R.layout.cardview_beneficios_club, cardViewContenedor, false)
        val favoritoResponse: AppCompatImageView = cardView.findViewById(R.id.favorito)
        this.progressBarFavoritoClub = cardView.findViewById(R.id.progressBarFavoritoClub)
        val vigenciaDesde: TextView = cardView.findViewById(R.id.vigenciaDesde)
        val vigenciaHasta: TextView = cardView.findViewById(R.id.vigenciaHasta)
        val botonFichaCVPromocode: MaterialButton = cardView.findViewById(R.id.botonFichaCVPromocode)
        val legal: TextView = cardView.findViewById(R.id.legal)
        val verMas: TextView = cardView.findViewById(R.id.verMas)
        val descripcionText: TextView = cardView.findViewById(R.id.descripcionText)
        val timerPromocod: TextView = cardView.findViewById(R.id.timerPromocode)
        // The countdown is written into this card's timer text; it is only seen when
        // validarBeneficioConPromoCode makes constraintTimer visible.
        verificarTimer(timerPromocod, beneficios)
        validarDescripcion(descripcionText, beneficios, verMas)
        setTargetCards(beneficios, cardView)
        // Must run before setPromoCode and the diasAplica, porcentaje and title lines below,
        // because those fields point at this card only after this rebinding.
        initBenefitsView(cardView)
        setPromoCode(beneficios, botonFichaCVPromocode)
        diasAplica.text = UtilsFichaClub.setWeekDays(beneficios, false)
        vigenciaDesde.text = "Vigente desde el  " + UtilsFichaClub.setVigencia(validity.date_from)
        vigenciaHasta.text = UtilsFichaClub.setVigencia(validity.date_to)
        UtilsFichaClub.setSpanClicked(legal, basesCondiciones)
        UtilsFichaClub.setSpanClicked(verMas, verMasString)
        setBasesCondiciones(beneficios, legal)
        porcentaje.text = beneficios.type_benefit
        title.text = beneficios.title
        val viewPager = cardView.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = CarouselClubRecyclerViewAdapter(images, context)
        val arrowLeft = cardView.findViewById<AppCompatImageView>(R.id.arrow_left)
        val arrowRight = cardView.findViewById<AppCompatImageView>(R.id.arrow_rigth)
        // Passes this card's own heart, wheel, share icon and button rather than the shared
        // fields, so each card's handlers act on that card.
        setOnclicks(arrowLeft, arrowRight, viewPager, compartir, verMas, descripcionText, favoritoResponse, beneficios, progressBarFavoritoClub, botonFichaCVPromocode)
        // The arrows are hidden for zero or one image, so they show only when there are two or
        // more images to page through.
        if (images.size == 1) {
            arrowRight.visibility = View.GONE
            arrowLeft.visibility = View.GONE
        } else if (images.isEmpty()) {
            arrowRight.visibility = View.GONE
            arrowLeft.visibility = View.GONE
        }
        // These two adds must stay together so the card and benefit indexes keep matching.
        idsBenefits.add(beneficios.id)
        cardViewList.add(cardView)
        cardViewContenedor.addView(cardView)
        // post defers the scroll until the card has been laid out and has a position on screen.
        if(idBeneficioSeleccionado == beneficios.id){
            cardView.post {
                this.setScrollPosition(cardView)
            }
        }
    }

    /**
     * Scrolls by the card's on-screen offset minus 200 pixels, so the card ends up a little below
     * the top; the offsets are taken from the screen origin.
     */
    private fun setScrollPosition(cardView: View){
        val location = IntArray(2)
        cardView.getLocationOnScreen(location)
        scrollView.post {
            scrollView.scrollBy(location[0], location[1] - 200)
        }
    }

    /**
     * Only makes hearts visible, never hides them; logged-out users keep the layout's default.
     */
    private fun isLogeado() {
        if (PreferenciasClubLogin.obtenerEstado(context)) {
            for (cardView in cardViewList) {
                val favorito = cardView.findViewById<AppCompatImageView>(R.id.favorito)
                favorito.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Writes the countdown from the benefit's own time when present, or else from the stored
     * promoCode time. If the stored promoCode's benefitId matches this card, its time is then
     * written again, replacing the benefit's own.
     */
    private fun verificarTimer(timerPromocod: TextView, benefits: Benefits) {
        if (benefits.promocodeAviailableTime != null) {
            UtilsFichaClub.millisToDate(timerPromocod, benefits.promocodeAviailableTime)
        } else if (promoCode?.data?.promocodeAviailableTime != null) {
            UtilsFichaClub.millisToDate(timerPromocod, promoCode?.data?.promocodeAviailableTime)
        }
        if (promoCode != null) {
            if (promoCode!!.data.promocodeAviailableTime != null) {
                if (promoCode!!.data.benefitId == benefits.id) {
                    UtilsFichaClub.millisToDate(timerPromocod, promoCode!!.data.promocodeAviailableTime)
                }
            }
        }
    }

    private fun setLikeFavorito(favoritoResponse: AppCompatImageView) {
        favoritoResponse.setImageResource(R.drawable.ic_filled_heart)
    }

    /**
     * A missing description hides both the text and "Ver más". Under 130 characters only "Ver más"
     * is hidden; for example, a 129-character text shows with no toggle.
     */
    private fun validarDescripcion(descripcionText: TextView, beneficios: Benefits?, verMas: TextView) {
        descripcionText.text = beneficios?.description
        if (beneficios?.description == null) {
            descripcionText.visibility = View.GONE
            verMas.visibility = View.GONE
        } else {
            if (beneficios.description!!.length < 130) {
                verMas.visibility = View.GONE
            }
        }
    }

    /**
     * When the benefit lists more than one program, Black shows the plain Black box; with one
     * program or none, Black shows the exclusive Black box. Names must match exactly, and any
     * other name is ignored.
     */
    private fun setTargetCards(beneficios: Benefits, cardView: View) {
        boxBlack = cardView.findViewById(R.id.boxBlack)
        boxBlackExclusive = cardView.findViewById(R.id.boxBlackExclusive)
        boxPremium = cardView.findViewById(R.id.boxPremium)
        boxClassic = cardView.findViewById(R.id.boxClassic)
        if (beneficios.program_name.size > 1 && !beneficios.program_name.isEmpty()) {
            for (program in beneficios.program_name) {
                when(program) {
                    "Club La Nación Black" ->    {boxBlack.visibility = View.VISIBLE}
                    "Club La Nación Classic" -> {boxClassic.visibility = View.VISIBLE}
                    "Club La Nación Premium" ->  {boxPremium.visibility = View.VISIBLE}
                    else -> {}
                }
            }
        }else{
            for (program in beneficios.program_name) {
                when(program) {
                    "Club La Nación Black" ->    {boxBlackExclusive.visibility = View.VISIBLE}
                    "Club La Nación Classic" -> {boxClassic.visibility = View.VISIBLE}
                    "Club La Nación Premium" ->  {boxPremium.visibility = View.VISIBLE}
                    else -> {}
                }
            }
        }
    }

    /**
     * Rebinds the per-card fields to this card's views; setBeneficios relies on this happening
     * before it fills them.
     */
    private fun initBenefitsView(v: View){
        porcentaje = v.findViewById(R.id.porcentaje)
        title = v.findViewById(R.id.title)
        constraintTimer = v.findViewById(R.id.constraintTimer)
        constraintPromoCode = v.findViewById(R.id.constraintPromoCode)
        constraintSinPromoCode = v.findViewById(R.id.constraintSinPromoCode)
        diasAplica = v.findViewById(R.id.diasAplica)
        compartir = v.findViewById(R.id.compartir)
        compraOnline = v.findViewById(R.id.compraOnline)
    }

    /**
     * Also records this benefit as beneficioId/beneficios. A tap on a card's button sets them
     * again to that card's benefit before the fragment-result listener reads them.
     */
    private fun setPromoCode(beneficios: Benefits, botonFichaCVPromocode: Button) {
        beneficioId = beneficios.id
        this.beneficios = beneficios
        if (ficha != null) {
            // In virtual card clubs, plain benefits get the virtual card button. Promocode
            // benefits go through validarBeneficioConPromoCode in any club, and other benefits
            // hide the button and the promo area.
            if (ficha!!.data.virtualCard && !beneficios.promocode) {
                initBeneficioSoloConCredencialVirtual(botonFichaCVPromocode, beneficios)
            }else if (beneficios.promocode) {
                validarBeneficioConPromoCode(beneficios, botonFichaCVPromocode)
            } else {
                botonFichaCVPromocode.visibility = View.GONE
                constraintPromoCode.visibility = View.GONE
            }
        }
    }

    /**
     * Priority order: unavailable promocode first, then a time on the benefit, or a stored
     * promoCode with a time for this benefit, shows the timer layout. A stored promoCode without a time shows
     * the get-code button only on the card whose id matches its benefitId. With no stored
     * promoCode, the button is always shown.
     */
    fun validarBeneficioConPromoCode(beneficios: Benefits, botonFichaCVPromocode: Button) {
        if (!beneficios.promocodeAvailable) {
            initBeneficioSinPromoCodeDisponible(botonFichaCVPromocode)
        }else{
            if(beneficios.promocodeAviailableTime != null){
                initBeneficioConTiempoLimite(botonFichaCVPromocode)
            }else if (promoCode != null) {
                if (promoCode!!.data.promocodeAviailableTime != null) {
                    if (promoCode!!.data.benefitId == beneficios.id) {
                        initBeneficioConTiempoLimite(botonFichaCVPromocode)
                    }else{
                        initBeneficioSinTiempoLimite(botonFichaCVPromocode, beneficios)
                    }
                }else if (promoCode!!.data.benefitId == beneficios.id){
                    initBeneficioSinTiempoLimite(botonFichaCVPromocode, beneficios)
                }
            }else{
                initBeneficioSinTiempoLimite(botonFichaCVPromocode, beneficios)
            }
        }
    }

    /**
     * Shows the button and the promo area of the card being built, labelled with the get-code
     * text. A tap goes to setBotonCVPromocodeClick as "promocode".
     */
    fun initBeneficioSinTiempoLimite(botonFichaCVPromocode: Button, beneficios: Benefits) {
        botonFichaCVPromocode.visibility = View.VISIBLE
        constraintPromoCode.visibility = View.VISIBLE
        botonFichaCVPromocode.text = resources.getString(R.string.obtener_codigo)
        botonFichaCVPromocode.setOnClickListener {
            setBotonCVPromocodeClick("promocode", beneficios)
        }
    }

    /**
     * Shows the timer area in place of the button.
     */
    fun initBeneficioConTiempoLimite(botonFichaCVPromocode: Button){
        constraintPromoCode.visibility = View.VISIBLE
        constraintTimer.visibility = View.VISIBLE
        botonFichaCVPromocode.visibility = View.GONE
    }

    /**
     * Shows the no-code-available area in place of the button.
     */
    fun initBeneficioSinPromoCodeDisponible(botonFichaCVPromocode: Button){
        constraintSinPromoCode.visibility = View.VISIBLE
        constraintPromoCode.visibility = View.VISIBLE
        botonFichaCVPromocode.visibility = View.GONE
    }

    /**
     * Hides the online purchase label and relabels the button. A tap goes to
     * setBotonCVPromocodeClick as "virtualcard".
     */
    fun initBeneficioSoloConCredencialVirtual(botonFichaCVPromocode: Button, beneficios: Benefits) {
        compraOnline.visibility = View.GONE
        botonFichaCVPromocode.text = resources.getString(R.string.use_virtual_card)
        botonFichaCVPromocode.setOnClickListener {
            setBotonCVPromocodeClick("virtualcard", beneficios)
        }
    }

    /**
     * Sets favoritoBoolAddDelete when any tracked id equals this benefit's id. It only ever sets
     * the flag to true, so the click handler resets it after use.
     */
    private fun checkFavorito(beneficios: Benefits, favoritosAddDelete: MutableList<String>) {
        for (id in favoritosAddDelete) {
            if (id == beneficios.id) {
                favoritoBoolAddDelete = true
            }
        }
    }

    /**
     * Called once per card. The arrow, heart, share and "Ver más" handlers belong to that card.
     * The website, phone, mail, sort and map/list handlers are set again on shared views for each
     * card, with the same code every time.
     */
    private fun setOnclicks(
        arrowLeft: AppCompatImageView,
        arrowRigth: AppCompatImageView,
        viewPager: ViewPager,
        compartir: AppCompatImageView,
        verMas: TextView,
        descripcionText: TextView,
        favorito: AppCompatImageView,
        beneficios: Benefits,
        progressBarFavoritoClub: ProgressWheel,
        botonFichaCVPromocode: MaterialButton
    ) {
        // The heart is hidden and the wheel shown until showSavedFavorites or showDeletedFavorites
        // restores them. favoritosAddDelete is updated before the request; a failed save takes
        // the id back out.
        favorito.setOnClickListener {
            favorito.visibility = View.GONE
            progressBarFavoritoClub.visibility = View.VISIBLE
            checkFavorito(beneficios, favoritosAddDelete)
            if (favoritoBoolAddDelete) {
                deleteFavorito(beneficios, favorito, progressBarFavoritoClub)
            } else {
                saveFavoritos(beneficios, favorito, progressBarFavoritoClub)
            }
            favoritoBoolAddDelete = false
        }
        arrowRigth.setOnClickListener {
            // ViewPager clamps currentItem to the valid range, so the arrows stop at the first and
            // last image.
            viewPager.currentItem = viewPager.currentItem + 1
        }
        arrowLeft.setOnClickListener {
            viewPager.currentItem = viewPager.currentItem - 1
        }
        compartir.setOnClickListener {
            // Shares the sheet together with the crmid taken from the fragment arguments.
            UtilsFichaClub.shareFicha(context, ficha!!, crmid)
        }
        // Each card keeps its own expanded state for its "Ver más" handler. Expanding uses the
        // current lineCount, and collapsing goes back to 3 lines.
        var descripcionExpandida = false
        verMas.setOnClickListener(View.OnClickListener {
            if (!descripcionExpandida) {
                descripcionText.maxLines = descripcionText.lineCount
                UtilsFichaClub.setSpanClicked(verMas, "Ver menos")
                descripcionExpandida = true
            } else {
                descripcionText.maxLines = 3
                UtilsFichaClub.setSpanClicked(verMas, "Ver más")
                descripcionExpandida = false
            }
        })
        website.setOnClickListener(View.OnClickListener {
            UtilsFichaClub.webSiteIntent(context, websiteText)
        })
        phoneNumber.setOnClickListener(View.OnClickListener {
            UtilsFichaClub.permisionCall(context, getActivity(), phoneNumberText)
        })
        mail.setOnClickListener(View.OnClickListener {
            UtilsFichaClub.sendMail(context, mailText)
        })
        // These two switch between the distance list and the alphabetical list inside the list
        // view.
        ordenCercania.setOnClickListener(View.OnClickListener {
            contenedorSucursalesListaCercania.visibility = View.VISIBLE
            contenedorSucursalesListaAlfabetico.visibility = View.GONE
        })
        ordenAlfabetico.setOnClickListener(View.OnClickListener {
            contenedorSucursalesListaAlfabetico.visibility = View.VISIBLE
            contenedorSucursalesListaCercania.visibility = View.GONE
        })
        // List mode always opens on the alphabetical list, since the distance list may be empty.
        seleccionLista.setOnClickListener(View.OnClickListener {
            seleccionLista.background = (resources.getDrawable(R.drawable.rectangle_box_map_selected))
            seleccionLista.setTextColor((resources.getColor(R.color.white)))
            seleccionMapa.background = (resources.getDrawable(R.drawable.rectangle_box_map_unselected))
            seleccionMapa.setTextColor((resources.getColor(R.color.blue_club)))
            mapView.visibility = View.GONE
            scrollViewListasSucursales.visibility = View.VISIBLE
            contenedorSucursalesListaAlfabetico.visibility = View.VISIBLE
            contenedorSucursalesListaCercania.visibility = View.GONE
        })
        // Map mode hides the lists but leaves their sort state as it was.
        seleccionMapa.setOnClickListener(View.OnClickListener {
            seleccionMapa.background = (resources.getDrawable(R.drawable.rectangle_box_map_selected))
            seleccionMapa.setTextColor((resources.getColor(R.color.white)))
            seleccionLista.background = (resources.getDrawable(R.drawable.rectangle_box_map_unselected))
            seleccionLista.setTextColor((resources.getColor(R.color.blue_club)))
            mapView.visibility = View.VISIBLE
            scrollViewListasSucursales.visibility = View.GONE
        })
    }

    /**
     * Sends the ids joined into one string, whereas saveFavoritos sends the list itself along with
     * the club's crmid.
     */
    private fun deleteFavorito(beneficios: Benefits, favorito: AppCompatImageView, progressBarFavoritoClub: ProgressWheel) {
        favoritosAddDelete.remove(beneficios.id)
        idsUnidos = ""
        for (id in beneficios.ids) {
            // Joins the benefit ids with ';', prefixing every id after the first, e.g. ids 12 and
            // 34 become "12;34". The idsUnidos field is cleared first, so it holds only these
            // ids.
            idsUnidos += if (idsUnidos.length > 0) {
                ";$id"
            } else {
                id
            }
        }
        fichaClubPresenter.deleteFavoritos(
            PreferenciasClubLogin.obtenerToken(this.context)!!,
            idsUnidos,
            favorito,
            progressBarFavoritoClub
        )
    }

    /**
     * Here crmid comes from the sheet's data, not from the fragment argument.
     */
    private fun saveFavoritos(beneficios: Benefits, favorito: AppCompatImageView, progressBarFavoritoClub: ProgressWheel) {
        favoritosAddDelete.add(beneficios.id)
        val token = PreferenciasClubLogin.obtenerToken(this.context)
        val ids = beneficios.ids
        fichaClubPresenter.saveFavoritos(
            token!!,
            ids,
            ficha!!.data.crmid,
            favorito,
            progressBarFavoritoClub
        )
    }

    /**
     * The terms fragment gets setWeekDays called with true, while the card text uses false.
     * Nothing opens when no host listener is set.
     */
    private fun setBasesCondiciones(beneficios: Benefits, legal: TextView) {
        legal.setOnClickListener {
            val vigencia = "Vigente los días: " + UtilsFichaClub.setWeekDays(beneficios, true)
            val fragment = BasesYCondicionesFichaClubFragment.newInstance(
                beneficios.title,
                beneficios.validity.date_from,
                beneficios.validity.date_to,
                beneficios.legal,
                vigencia
            )
            if (callbackListener != null) {
                callbackListener!!.setUpFragment(fragment)
            }
        }
    }

    /**
     * Builds a dialog for the code that back or outside taps cannot cancel, so exitPopup is the
     * only way to close it. The website sentence is set only when the club has a web address.
     */
    private fun setViewPromoCode(promoCode: DataPromocode, beneficios: Benefits) {
        val dialogLayout = Dialog(requireActivity())
        dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLayout.setCancelable(false)
        dialogLayout.setContentView(R.layout.promocode_obtenido_ficha_club)
        val imageCopy: AppCompatImageView = dialogLayout.findViewById(R.id.imageCopy)
        val textPara: TextView = dialogLayout.findViewById(R.id.infoCodigoPara)
        textPara.text = "${"Tu código de descuento para "}${ficha!!.data.name}:"
        val codigo: TextView = dialogLayout.findViewById(R.id.codigo)
        codigo.text = promoCode.data.promoCode
        val website: TextView = dialogLayout.findViewById(R.id.websitePromocode)
        if (ficha?.data?.web != null) {
            val cadena = "Copialo y utilizalo en " + ficha?.data?.web + " para obtener el beneficio."
            UtilsFichaClub.setSpanPromocodeWebsite(website, cadena, 22, ficha?.data?.web!!.length, context)
        }
        val vigenciaDesdeHasta: TextView = dialogLayout.findViewById(R.id.vigenciaPromocode)
        // The validity dates come from the benefit passed in, formatted like the card's dates.
        vigenciaDesdeHasta.text = "Válido desde el " + UtilsFichaClub.setVigencia(beneficios.validity.date_from) + " hasta el " + UtilsFichaClub.setVigencia(beneficios.validity.date_to)
        val email: TextView = dialogLayout.findViewById(R.id.emailUsuario)
        // Shows the email stored for the logged-in user.
        email.text = PreferenciasClubLogin.obtenerEmail(context)
        val exitPopup: AppCompatImageView = dialogLayout.findViewById(R.id.exitPopup)
        val contenedorCopyPromocode = dialogLayout.findViewById<LinearLayout>(R.id.contenedorCopyPromocode)
        val accesAppPromocode = dialogLayout.findViewById<TextView>(R.id.copyPromocode)
        setClicksPromoCodePopUp(exitPopup, contenedorCopyPromocode, accesAppPromocode, dialogLayout, imageCopy, website)
        dialogLayout.show()
    }

    /**
     * Copy marks the button as copied and copies the promoCode field, which showPromocode set
     * before opening the dialog. The website line opens the address held in the fragment's
     * websiteText.
     */
    private fun setClicksPromoCodePopUp(
        exitPopup: AppCompatImageView,
        contenedorCopyPromocode: LinearLayout,
        accesAppPromocode: TextView,
        dialogLayout: Dialog,
        imageCopy: AppCompatImageView,
        website: TextView
    ) {
        exitPopup.setOnClickListener {
            dialogLayout.dismiss()
        }
        contenedorCopyPromocode.setOnClickListener {
            contenedorCopyPromocode.background = resources.getDrawable(R.drawable.outlined_button_copied_promocode)
            imageCopy.setImageResource(R.drawable.ic_check)
            accesAppPromocode.text = "Copiado"
            UtilsFichaClub.copyToClipboard(context, promoCode!!)
        }
        website.setOnClickListener {
            UtilsFichaClub.webSiteIntent(context, websiteText)
        }
    }

    /**
     * Records the tapped benefit for the result listener. Logged-out users get the login dialog in
     * mode 1. Logged-in users whose stored detail is B, P or C act right away, either opening the
     * virtual card or requesting a code with the progress bar shown. Other logged-in users get the
     * dialog in mode 2, which answers through setFragmentListener.
     */
    private fun setBotonCVPromocodeClick(boton: String, beneficios: Benefits) {
        beneficioId = beneficios.id
        this.beneficios = beneficios
        if (!PreferenciasClubLogin.obtenerEstado(context)) {
            val dialog = FragmentDialogLoginCV.newInstance(1, boton)
            dialog.show(parentFragmentManager, "FragmentDialogVincular")
        } else {
            if (PreferenciasClubLogin.obtenerUsuarioDetalleClubLN(context) == "B" || PreferenciasClubLogin.obtenerUsuarioDetalleClubLN(context) == "P" || PreferenciasClubLogin.obtenerUsuarioDetalleClubLN(context) == "C") {
                when (boton) {
                    "virtualcard" -> irACredencialVirtual(beneficios.id)
                    "promocode" -> {
                        callbackListener?.showProgressBar()
                        fichaClubPresenter.getPromoCode(beneficios, PreferenciasClubLogin.obtenerToken(this.context)!!)
                    }
                }
            } else {
                val dialog = FragmentDialogLoginCV.newInstance(2, boton)
                dialog.show(parentFragmentManager, "FragmentDialogVincular")
            }
        }
    }

    /**
     * Logs the screen with the club name, which is null before the first showFicha. A shared
     * landing WebView that can go back is stepped back one page.
     */
    override fun onResume() {
        super.onResume()
        FirebaseAnalyticsUtilsClubLn.registrarPantallaActual(getActivity()?.javaClass?.simpleName, "Ficha Club/" + ficha?.data?.name)
        if (WebViewClubLandingFragment.webViewClub != null && WebViewClubLandingFragment.webViewClub!!.canGoBack()) {
            WebViewClubLandingFragment.webViewClub?.goBack()
        }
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

    /**
     * locationListener is set only in setInitialiceLocationOptional, after locationManager, so
     * this check also guarantees the manager exists. The map is destroyed before the superclass
     * call.
     */
    override fun onDestroyView() {
        if (::locationListener.isInitialized) {
            locationManager.removeUpdates(locationListener)
        }
        mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * Replaces the host set in onAttach; onDetach clears whichever one is set.
     */
    fun setListener(callback: OnFragmentInteractionListener) {
        this.callbackListener = callback
    }

    /**
     * The host must implement OnFragmentInteractionListener, or attaching fails with a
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

    /**
     * Host callbacks for the progress bar, opening the virtual card with the club data, showing
     * another fragment and reporting errors.
     */
    interface OnFragmentInteractionListener {
        fun hideProgressBar()
        fun showProgressBar()
        fun irACredencialVirtual(benefitId: String, data: Data)
        fun setUpFragment(fragment: Fragment)
        fun onError()
    }

    /**
     * Needs ficha set, since the club data is passed along with the benefit id.
     */
    private fun irACredencialVirtual(benefitId: String){
        callbackListener?.irACredencialVirtual(benefitId, ficha!!.data)
    }

    /**
     * Results delivered under "requestKey": 0 opens the virtual card, and 2 requests a promo code.
     * Both use beneficioId/beneficios as last set by setBotonCVPromocodeClick. Any other value is ignored. The
     * listener is tied to viewLifecycleOwner, so it stops with the view.
     */
    private fun setFragmentListener() {
        parentFragmentManager.setFragmentResultListener("requestKey", viewLifecycleOwner
        ) { requestKey, bundle ->
            val resultado = bundle.getInt("result")
            when(resultado){
                0 -> irACredencialVirtual(beneficioId!!)
                2 -> {
                    fichaClubPresenter.getPromoCode(beneficios!!, PreferenciasClubLogin.obtenerToken(this.context)!!)
                }
            }
        }
    }

}

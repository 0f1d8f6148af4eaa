/*
 * Hosts a club benefits results screen that swaps fragments in and out of several content frames
 * and implements the interaction listener of eight fragment types. onCreate runs init, which binds
 * views, styles the toolbar, wires the search text, reads intent extras and then adds the list,
 * header and floating-button fragments. The list fragment reports results through initEncabezado,
 * which stores them as both the committed state (data, oldFilters, clubData) and the pending state
 * (newData, newFilters, newClubData). Filter edits change only the pending side until the "APLICAR
 * FILTRO" option copies it back. onClickOption and onBackPressed decide which fragments to show or
 * remove by checking isAdded and the oldOptions flag.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentAcumuladoBeneficiosClub
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentCarouselMapaAcumuladoBeneficiosClub
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentEncabezadoAcumuladoBeneficiosClub
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentFiltrosAcuBeneficiosClub
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentFloatButtonAcumuladoBeneficiosClub
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentNoHuboResultados
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments.FragmentOrdenarAcumuladoBeneficiosClub
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils.UtilsAcumuladoBeneficios
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubView.fragments.FragmentBuscadorHomeClub
import app.dallevik.clublanacion.mapaClubDalleVik.mapaClubView.fragments.FragmentMapaAcumuladosBeneficiosClub
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.model.response.SearchResults
import app.dallevik.clublanacion.utils.ClubBaseActivity
import app.dallevik.clublanacion.utils.FirebaseAnalyticsUtilsClubLn
import app.dallevik.clublanacion.utils.UtilsHomeClub

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.pnikosis.materialishprogress.ProgressWheel

class ActivityAcumuladosBeneficiosClub:
        ClubBaseActivity  (),FragmentAcumuladoBeneficiosClub.OnFragmentInteractionListener,
                            FragmentFloatButtonAcumuladoBeneficiosClub.OnFragmentInteractionListener,
                            FragmentEncabezadoAcumuladoBeneficiosClub.OnFragmentInteractionListener,
                            FragmentMapaAcumuladosBeneficiosClub.OnFragmentInteractionListener,
                            FragmentFiltrosAcuBeneficiosClub.OnFragmentInteractionListener,
                            FragmentOrdenarAcumuladoBeneficiosClub.OnFragmentInteractionListener,
                            FragmentCarouselMapaAcumuladoBeneficiosClub.OnFragmentInteractionListener,
                            FragmentBuscadorHomeClub.OnFragmentInteractionListener{

    private lateinit var toolbar              : androidx.appcompat.widget.Toolbar
    private lateinit var progressBarAcumuladoClub: ProgressWheel
    /**
     * Holds the whole extras Bundle of the launching intent and is passed to the list fragment
     * under the key "search". It stays null when the intent has no extras.
     */
    private var search                          : Bundle? = null
    private lateinit var appBarClub          : AppBarLayout
    private lateinit var fragmentEncabezado     : FragmentEncabezadoAcumuladoBeneficiosClub
    private lateinit var floatingButton         : FragmentFloatButtonAcumuladoBeneficiosClub
    private lateinit var fragmentAcumuladosClub : FragmentAcumuladoBeneficiosClub

    /**
     * Created once and reused, so its isAdded state is what the MAPA option and the back handling
     * use to tell whether the search view is on screen.
     */
    private var fragmentBuscador                : FragmentBuscadorHomeClub =
                                                    FragmentBuscadorHomeClub()
    /**
     * The map, carousel, filter and sort fields start with placeholder instances and are replaced
     * by fresh ones each time those screens open, so isAdded checks always refer to the most
     * recent instance.
     */
    private var fragmentMapa: FragmentMapaAcumuladosBeneficiosClub = FragmentMapaAcumuladosBeneficiosClub()
    private var fragmentCarouselMapa                : FragmentCarouselMapaAcumuladoBeneficiosClub = FragmentCarouselMapaAcumuladoBeneficiosClub()
    private var fragmentFiltrar                 : FragmentFiltrosAcuBeneficiosClub = FragmentFiltrosAcuBeneficiosClub()
    private var fragmentOrdenar                 : FragmentOrdenarAcumuladoBeneficiosClub = FragmentOrdenarAcumuladoBeneficiosClub()
    private var fragmentNohuboResultados        : FragmentNoHuboResultados = FragmentNoHuboResultados()

    /**
     * Committed state: the results, query and filters that the header and map show. The new*
     * fields below hold pending edits from the filter screen.
     */
    private var clubData                        : ClubData = ClubData()
    private var newClubData                     : ClubData = ClubData()
    private var data                            : SearchResults? = null

    private var sort                            : String? = null

    /**
     * newOptions is the option last clicked. oldOptions is "MAPA" while the map is the active view
     * and is reset to "" when the list view returns.
     */
    private var newOptions                      : String? = null
    private var oldOptions                      : String? = null
    private var oldFilters                      : List<Filters>? = null
    private var newFilters                      : List<Filters>? = null
    private var newData                         : SearchResults? = null

    /**
     * Launch-source flags read from intent extras, each false by default. They decide whether back
     * finishes the activity instead of stepping between fragments.
     */
    private var vieneDeDeepLinks : Boolean = false
    private var vieneDeNotificacion : Boolean = false
    private var vieneDeSubMenu: Boolean = false
    private var vieneDeTagsFicha: Boolean = false

    /**
     * These getters call findViewById on every access rather than caching the view.
     */
    private val encabezadoContentFrame: View get() = findViewById(R.id.encabezadoContentFrame)
    private val floatingButtonContentFrame: View get() = findViewById(R.id.floatingButtonContentFrame)
    private val buscadorTextviewAcumulado: View get() = findViewById(R.id.buscadorTextviewAcumulado)
    private val textTiewBuscadorClubAcumulados: View get() = findViewById(R.id.textTiewBuscadorClubAcumulados)


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_acumulados_beneficios_club)
        init()
    }

    /**
     * Order matters. setView must assign the lateinit views before setToolBar, setOnclick and
     * showProgressBar use them, and getIntentAcumulado must fill search before setUpFragment
     * builds the list fragment's arguments.
     */
    private fun init() {
        setView()
        setToolBar()
        setOnclick()
        showProgressBar()
        getIntentAcumulado()
        setUpFragment()
        setFragmentsListeners()
    }

    private fun setOnclick() {

        val textTiewBuscadorClubAcumulados = this.findViewById<AppCompatTextView>(R.id.textTiewBuscadorClubAcumulados)

        // Opening search hides the app bar, header and floating-button frames and puts the search
        // fragment in the list frame. backAcu and the MAPA option restore these three views when
        // they pop it.
        textTiewBuscadorClubAcumulados.setOnClickListener {

            appBarClub.visibility               = View.GONE
            encabezadoContentFrame.visibility   = View.GONE
            floatingButtonContentFrame.visibility = View.GONE

            setUpViewFragment(
                                fragmentBuscador,
                                R.id.acumuladosContentFrame,
                                true,
                                R.anim.slide_empty_animation,
                                R.anim.slide_empty_animation
            )
        }
    }

    private fun setView() {
        progressBarAcumuladoClub    = this.findViewById(R.id.progressBarAcumuladoClub)
        appBarClub                  = this.findViewById(R.id.appBarClub)
        toolbar                     = this.findViewById(R.id.toolbarClubAcumulados)
    }

    private fun setToolBar() {
        // The app bar and the toolbar get the same color. The toolbar becomes the action bar with
        // a back arrow and no title, and its clicks reach onOptionsItemSelected.
        appBarClub.setBackgroundColor((this.resources.getColor(R.color.blue_toolbar_ficha_club)))
        appBarClub.visibility = View.VISIBLE
        toolbar.setBackgroundColor(this.resources.getColor(R.color.blue_toolbar_ficha_club))
        this.setSupportActionBar(toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        this.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun getIntentAcumulado() {
        // The bundle is copied only when extras exist. Each flag defaults to false when its key is
        // absent.
        if (intent.extras != null) {
            search                  = intent.extras!!
            vieneDeDeepLinks        = intent.getBooleanExtra("vieneDeDeepLinks",false)
            vieneDeNotificacion     = intent.getBooleanExtra("vieneDeNotificacion",false)
            vieneDeSubMenu          = intent.getBooleanExtra("vieneDeSubMenu", false)
            vieneDeTagsFicha        = intent.getBooleanExtra("vieneDeTagsFicha",false)

        }
    }

    private fun setUpFragment()
      {
          fragmentAcumulado()
          fragmentEncabezado()
          fragmentFloatingButton()
      }

    private fun fragmentAcumulado() {
        // The extras bundle is nested inside a new argument bundle. The instance is kept so that
        // makeCall and actualizarSearchResults can reach it later.
        val fragment = FragmentAcumuladoBeneficiosClub()
        val bundle = Bundle()
        bundle.putBundle("search", search)
        fragment.arguments = bundle
        fragment.setListener(this)
        setUpViewFragment(fragment, R.id.acumuladosContentFrame, true,
                                        R.anim.slide_empty_animation, R.anim.slide_empty_animation)
        fragmentAcumuladosClub = fragment
    }

    private fun fragmentEncabezado()
    {
        fragmentEncabezado = FragmentEncabezadoAcumuladoBeneficiosClub()
        setUpViewFragment(fragmentEncabezado,R.id.encabezadoContentFrame, false,R
            .anim.slide_empty_animation, R.anim.slide_empty_animation)
        // The listener is attached after setUpViewFragment has been called with this header
        // instance.
        fragmentEncabezado.setListener(this)
    }

    private fun fragmentFloatingButton()
    {
        floatingButton = FragmentFloatButtonAcumuladoBeneficiosClub()
        setUpViewFragment(floatingButton,R.id.floatingButtonContentFrame, false,R.anim.slide_empty_animation , R.anim.slide_empty_animation)
    }

    private fun fragmentMapa()
    {
        // The app bar is hidden before the map is added. If setUpViewFragment or the calls after
        // it throw, the exception is only logged through registroError and the app bar stays
        // hidden.
        appBarClub.visibility = View.GONE
        fragmentMapa = FragmentMapaAcumuladosBeneficiosClub()
        try {
            setUpViewFragment(
                fragmentMapa,
                R.id.mapContentFrame,
                false,
                R.anim.slide_in_top,
                R.anim.slide_out_top
            )
            // Tells the header to use its map layout, then gives the map the committed results so
            // it draws the same branches as the list.
            fragmentEncabezado.ajustarMargenes(true)
            fragmentMapa.setBranches(data, clubData)

            fragmentMapa.setListener(this)

        }catch (e: Exception)
        {
            FirebaseAnalyticsUtilsClubLn.registroError("ActivityAcumuladosBeneficiosClub()", e.toString())
        }
    }

    private fun fragmentFiltrar()
    {
        // A new filter fragment is created each time, seeded with the committed results, the
        // committed filters and clubData, so it opens showing the current selection.
        fragmentFiltrar = FragmentFiltrosAcuBeneficiosClub()
        fragmentFiltrar.setFiltros(data,oldFilters,clubData)
        setUpViewFragment(fragmentFiltrar,R.id.acumuladosContentFrame, true,R
            .anim.slide_empty_animation, R.anim.slide_empty_animation)
    }

    private fun fragmentCarousel()
    {
        fragmentCarouselMapa = FragmentCarouselMapaAcumuladoBeneficiosClub()
        setUpViewFragment(fragmentCarouselMapa,R.id.carouselMapaContentFrame, true,R.anim.slide_empty_animation, R.anim.slide_empty_animation)
        fragmentCarouselMapa.setListener(this)
    }

    private fun setFragmentsListeners()
    {
        // Sets the listener on the filter instance held at init time.
        fragmentFiltrar.setListener(this)
    }

    override fun hideProgressBar() {
        progressBarAcumuladoClub.visibility = View.GONE
    }

    /**
     * Both the committed fields and the pending fields point at the same objects. Setting
     * clubData.data to the query therefore also changes newClubData. The map is refreshed only
     * when it is added and visible.
     */
    override fun initEncabezado(data: SearchResults?, query:String?,clubData : ClubData)
    {
        this.data = data
        this.oldFilters   = clubData.filters
        this.sort         = clubData.sort
        this.clubData     = clubData
        this.newFilters = clubData.filters
        this.newData = data
        this.newClubData = clubData

        this.clubData.data = query
        this.fragmentEncabezado.setEncabezado(data,query,oldFilters,clubData)

        if(fragmentMapa.isAdded && fragmentMapa.isVisible)
        {
            actualizarInfoMapa(data, clubData)
        }
    }

    override fun onError() {
        // Shows the connection-error toast, then goes through the onBackPressed rules, which may
        // finish the activity.
        Toast.makeText(this,this.resources.getString(R.string.conexion_error),Toast.LENGTH_LONG).show()
        onBackPressed()
    }


    private fun actualizarInfoMapa( data: SearchResults?, clubData : ClubData)
    {
        // Markers and branches are rebuilt from the given data, and the carousel gets the same
        // results and rebuilds its pager.
        this.fragmentMapa.setMarkers( data ,clubData)
        this.fragmentMapa.setBranches(data,clubData)
        this.fragmentCarouselMapa.setData(data)
        this.fragmentCarouselMapa.setViewPager()

    }

    override fun showProgressBar() {
        progressBarAcumuladoClub.visibility = View.VISIBLE
    }

    override fun updateFiltros(clubData: ClubData, filters: List<Filters>) {
        // When the filter screen is hidden, the filters are turned into a new request through
        // setQuery and sent via the list fragment. Otherwise only the header (with an empty query)
        // and the open filter fragment are updated.
        if (!fragmentFiltrar.isVisible)
        {
            fragmentAcumuladosClub.makeCall(UtilsAcumuladoBeneficios.setQuery(clubData,filters))
        }
        else {
            fragmentEncabezado.setEncabezado(data,"",filters,clubData)
            fragmentFiltrar.getFiltros(clubData,filters)
        }
    }

    override fun noHuboResultado() {
        setUpViewFragment(fragmentNohuboResultados,R.id.acumuladosContentFrame, true,R.anim.slide_empty_animation, R.anim.slide_empty_animation)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onClickOption(option: String) {
        showProgressBar()
        newOptions = option

        if( option == "MAPA")
        {
                if (UtilsHomeClub.permisoPrimerPlanoHabilitado(this)) {

                    oldOptions = "MAPA"

                    if (fragmentBuscador.isAdded) {
                        encabezadoContentFrame.visibility = View.VISIBLE
                        floatingButtonContentFrame.visibility = View.VISIBLE
                        fragmentEncabezado.mostrarFilters()
                        floatingButton.mostrarBotones()
                        supportFragmentManager.popBackStackImmediate()
                    }

                    floatingButton.ocultarOrdenarButton()
                    floatingButton.setListaButton()
                    appBarClub.visibility = View.GONE
                    fragmentMapa()
                    fragmentCarousel()

                } else {
                    UtilsHomeClub.activarPermisosLocalizacion(this, this)
                }
        }

        if(newOptions ==  "FILTRAR")
        {
            fragmentFiltrar()

            // When filtering from the map, the carousel is closed and the map removed. The
            // location on clubData is cleared in both cases.
            if (fragmentCarouselMapa.isAdded) {
                fragmentCarouselMapa.closeCarousel()
                removeFragment(fragmentMapa, R.anim.slide_in_top, R.anim.slide_out_top)
            }
            clubData.locationClub = null
        }

        if(newOptions == "LISTA")
        {
            // "LISTA" reuses the back handling, where backMapa removes the map and carousel and
            // restores the list layout.
            onBackPressed()
        }


        if(newOptions == "ORDENAR")
        {
            createChooserSort()
        }


        if (newOptions == "APLICAR FILTRO")
        {
            // Commits the pending state. The null assignments are overwritten right away by the
            // pending values.
            oldFilters  = null
            oldFilters  = newFilters
            data        = null
            data        = newData
            clubData    = newClubData

            // With the map showing, the map and carousel are refreshed with the committed data.
            // Otherwise oldOptions is cleared so back handling treats the list as the active view.
            if (fragmentMapa.isAdded) {
                actualizarInfoMapa(data, clubData)
                floatingButton.mostrarBotones()
            }
            if(!fragmentMapa.isAdded)
            {
                oldOptions = ""
                floatingButton.mostrarBotonesCompletos()

            }
            appBarClub.visibility = View.VISIBLE
            buscadorTextviewAcumulado.visibility = View.GONE
            textTiewBuscadorClubAcumulados.visibility = View.VISIBLE
            // Sends the new results to the list, then pops the back stack to leave the filter
            // screen.
            fragmentAcumuladosClub.actualizarSearchResults(newData)
            supportFragmentManager.popBackStackImmediate()
        }

        hideProgressBar()
    }

    override fun mostrarAppBar() {

        // Shows the app bar with the header in its list margins and swaps the two search text
        // views.
        appBarClub.visibility = View.VISIBLE
        fragmentEncabezado.ajustarMargenes(false)
        buscadorTextviewAcumulado.visibility = View.VISIBLE
        textTiewBuscadorClubAcumulados.visibility = View.GONE
    }

    private fun createChooserSort()
    {
        setOrdenarFragment()
    }

    private fun setOrdenarFragment()
    {
        // A new sort dialog is shown each time. Its listener and current order come from the
        // committed clubData.
        fragmentOrdenar = FragmentOrdenarAcumuladoBeneficiosClub()
        fragmentOrdenar.show(this.supportFragmentManager, fragmentOrdenar.tag)
        fragmentOrdenar.setListener(this)
        fragmentOrdenar.setCurrentOrden(clubData)
    }


    override fun onBackPressed() {

        // finish() does not return, so the checks below still run in the same call. Deep-link and
        // notification launches finish unless the search or no-results fragment is showing.
        if(  vieneDeDeepLinks && !fragmentBuscador.isAdded && !fragmentNohuboResultados.isAdded )
        {
            this.finish()
        }

        if(vieneDeNotificacion && !fragmentBuscador.isAdded && !fragmentNohuboResultados.isAdded)
        {
            this.finish()
        }

        // On the no-results screen, a launch flagged vieneDeTagsFicha finishes. Any other launch
        // gets the default back.
        if(fragmentNohuboResultados.isAdded)
        {
            if(vieneDeTagsFicha)
                this.finish()
            else
                super.onBackPressed()
        }else
        {
            // All three helpers run in order. Each one acts only when its own fragment state
            // matches.
            backAcu()
            backMapa()
            backFiltrar()
        }
    }

    private fun backAcu() {
        //Metodo que controla el back para el fragment Acumulado
        if (oldOptions != "MAPA" && !fragmentFiltrar.isAdded && !fragmentBuscador.isAdded)
        {
            this.finish()
        }
        if (fragmentBuscador.isAdded) {
            appBarClub.visibility = View.VISIBLE
            encabezadoContentFrame.visibility = View.VISIBLE
            floatingButtonContentFrame.visibility = View.VISIBLE
            supportFragmentManager.popBackStackImmediate()
        }
    }

    private fun backMapa() {
        //fragment Mapa
        if (fragmentMapa.isAdded && fragmentCarouselMapa.isAdded && !fragmentFiltrar.isAdded)
        {
            appBarClub.visibility = View.VISIBLE
            buscadorTextviewAcumulado.visibility = View.GONE
            textTiewBuscadorClubAcumulados.visibility = View.VISIBLE
            removeFragment(fragmentCarouselMapa, R.anim.slide_in_top, R.anim.slide_out_top)
            removeFragment(fragmentMapa, R.anim.slide_in_top, R.anim.slide_out_top)
            fragmentEncabezado.ajustarMargenes(false)
            oldOptions = ""
            encabezadoContentFrame.visibility = View.VISIBLE
            floatingButtonContentFrame.visibility = View.VISIBLE
            floatingButton.mostrarBotonesCompletos()
        }
        // Runs on every back through this path, even when the map was not showing.
        clubData.locationClub = null

    }

    private fun backFiltrar()
    {
        // Filter screen opened from the list: default back removes it. The header is redrawn from
        // the committed state, and setOldData discards the unapplied edits.
        if(fragmentFiltrar.isAdded && oldOptions != "MAPA"){
            super.onBackPressed()
            floatingButton.mostrarBotonesCompletos()
            appBarClub.visibility = View.VISIBLE
            buscadorTextviewAcumulado.visibility = View.GONE
            textTiewBuscadorClubAcumulados.visibility = View.VISIBLE
            fragmentEncabezado.setEncabezado(data,clubData.data,oldFilters,clubData)
            fragmentEncabezado.ajustarMargenes(false)
            setOldData()

        }
        //fragment Filtros
        if(fragmentFiltrar.isAdded && oldOptions == "MAPA"){
            removeFragment(fragmentFiltrar,R.anim.slide_empty_animation,R.anim.slide_empty_animation)

            try {
                setUpViewFragment(
                    fragmentMapa,
                    R.id.mapContentFrame,
                    true,
                    R.anim.slide_in_top,
                    R.anim.slide_out_top
                )
                fragmentEncabezado.ajustarMargenes(true)
                appBarClub.visibility = View.GONE
                floatingButton.setListaButton()
                fragmentMapa.showMap()

                fragmentEncabezado.setEncabezado(data, clubData.data, oldFilters, clubData)
                setOldData()

            }catch (e: Exception)
            {
                FirebaseAnalyticsUtilsClubLn.registroError("ActivityAcumuladosBeneficiosClub()", e.toString())
            }

        }
    }

    /**
     * Resets the pending state to the committed references, so filter edits that were never
     * applied are dropped.
     */
    private fun setOldData ()
    {
        newFilters  = oldFilters
        newData     = data
        newClubData = clubData
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the toolbar back arrow, is handled as back.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun sortSelected(query: Bundle, order: String) {
        fragmentOrdenar.dismiss()
        showProgressBar()
        // Sorting by "near" sends the request only when foreground location permission is granted.
        // Every other order is sent at once.
        if (order == "near")
        {
            if (UtilsHomeClub.permisoPrimerPlanoHabilitado(this))
                fragmentAcumuladosClub.makeCall(query)
        }
        else
        {
            fragmentAcumuladosClub.makeCall(query)
        }
    }

    override fun updateCarouselMapa(marker: LatLng, markersToSend: List<LatLng>) {
        // Passes the selected marker and its marker group from the map to the carousel.
        fragmentCarouselMapa.setMarkersCarousel(marker,markersToSend)
    }

    override fun setDataCarousel(data: SearchResults?) {
        fragmentCarouselMapa.setData(data)
        fragmentCarouselMapa.setViewPager()
    }

    override fun closeCarousel() {
        fragmentCarouselMapa.closeCarousel()
    }

    override fun updateCameraMap(position: Int) {
        // Passes the carousel page position to the map so the camera moves to match.
        fragmentMapa.setNewCameraPosition(position)
    }

    /**
     * Updates only the header and the pending state. newFilters is taken from clubData.filters,
     * not from the filters parameter. The committed fields stay unchanged until "APLICAR FILTRO".
     */
    override fun updateFiltros(data: SearchResults?, query: String?, clubData: ClubData, filters: List<Filters>?) {
        fragmentEncabezado.setEncabezado(data,query,filters,clubData)
        this.newData      = data
        this.newClubData  = clubData
        newFilters        = clubData.filters
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, dat: Intent?) {
        super.onActivityResult(requestCode, resultCode, dat)

        // Only request code 100 is handled, and only with RESULT_OK.
        if (requestCode == 100) {

            var gpsActivadoDesdeFragmentOrdenar = false

            if (resultCode == Activity.RESULT_OK) {
                showProgressBar()
                // When the sort dialog was open, it is dismissed here and the flag records that it
                // must be shown again after the delay.
                if (fragmentOrdenar.isAdded && fragmentOrdenar.isVisible) {
                    fragmentOrdenar.dismiss()
                    gpsActivadoDesdeFragmentOrdenar = true
                }
                UtilsAcumuladoBeneficios.permissionLocation(this,this)
                // After 3000 ms on this Handler, the progress bar is hidden, the header is redrawn
                // from the committed state and the sort dialog is reopened with a new instance if
                // it was closed above.
                Handler().postDelayed({
                    hideProgressBar()
                    fragmentEncabezado.setEncabezado(data,clubData.data,oldFilters,clubData)
                    if (gpsActivadoDesdeFragmentOrdenar) {
                        setOrdenarFragment()
                    }
                }, 3000)

            }
        }
    }


}

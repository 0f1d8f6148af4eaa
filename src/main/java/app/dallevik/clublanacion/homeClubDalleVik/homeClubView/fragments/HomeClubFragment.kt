/*
 * Builds the club home screen as one vertical RecyclerView whose sections are separate adapters
 * chained by a MergeAdapter in a fixed order: a slider, a category menu and a search shortcut,
 * then title and content pairs for discount codes, new benefits, black benefits and two special
 * boxes. On view creation the fragment asks the presenter for data and builds the adapters, and
 * the presenter answers through the HomeClubView setters, which hand each payload to its section
 * adapter and refresh the whole list. Clicks either go to the host activity through
 * OnFragmentInteractionListener or open activities directly, for filtered benefit lists or the
 * virtual credential. Login state from PreferenciasClubLogin decides, on every resume, whether the
 * members section is appended, and decides what the QR entry opens.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.MergeAdapter
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.activities.ActivityCredencialVirtual
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments.FragmentDialogLoginCV
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.CajasTemas
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.homeClubDalleVik.homeClubPresenter.HomeClubPresenter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubPresenter.HomeClubPresenterImpl
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.HomeClubView
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.BenefitsBlackHomeClubDelegateAdapter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.BuscaCercaHoyAdapter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.CategoriasClubAdapter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.EspecialHomeClubDelegateAdapter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.NewBenefitsHomeClubDelegateAdapters
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.PromocodesHomeClubDelegateAdapter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.SlideHomeClubDelegateAdapter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.SociosHomeClubDelegateAdapter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters.TitleSeccionDelegateAdapter
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub
import app.dallevik.clublanacion.utils.FirebaseAnalyticsUtilsClubLn
import app.dallevik.clublanacion.utils.PreferenciasClubLogin
import app.dallevik.clublanacion.utils.UtilsHomeClub

import java.util.ArrayList

/**
 * Acts as the presenter's view and as the click listener for the category menu, the search row and
 * the discount-code title, so those adapters call back into the overrides below.
 */
class HomeClubFragment : Fragment(), HomeClubView,
    CategoriasClubAdapter.OnInteractionListener, BuscaCercaHoyAdapter.OnInteractionListener,
    TitleSeccionDelegateAdapter.OnInteractionListener {
    /**
     * Nullable because it is only found in init, and every use goes through a safe call.
     */
    var contenedorRecyclerHomeClub: RecyclerView? = null
    /**
     * All section adapters are created in setRecyclerAdapter, so reading any of them before
     * onViewCreated has run throws UninitializedPropertyAccessException.
     */
    lateinit var slide: SlideHomeClubDelegateAdapter
    lateinit var menuHome: CategoriasClubAdapter
    lateinit var promocodeHome: PromocodesHomeClubDelegateAdapter
    lateinit var newBenefits: NewBenefitsHomeClubDelegateAdapters
    lateinit var blackBenefits: BenefitsBlackHomeClubDelegateAdapter
    lateinit var especialUno: EspecialHomeClubDelegateAdapter
    lateinit var especialDos: EspecialHomeClubDelegateAdapter
    lateinit var sociosHomeClub: SociosHomeClubDelegateAdapter
    /**
     * Each title adapter sits directly before its content adapter in the merge order. Only the
     * discount-code title gets this fragment as its listener.
     */
    lateinit var titleSeccionPromocodes: TitleSeccionDelegateAdapter
    lateinit var titleSeccionNuevosBeneficios: TitleSeccionDelegateAdapter
    lateinit var titleSeccionBeneficiosBlack: TitleSeccionDelegateAdapter
    lateinit var titleSeccionEspecialUno: TitleSeccionDelegateAdapter
    lateinit var titleSeccionEspecialDos: TitleSeccionDelegateAdapter
    /**
     * Concatenates the section adapters, and the order of the list passed in is the order on
     * screen.
     */
    lateinit var adapter: MergeAdapter
    lateinit var busca: BuscaCercaHoyAdapter
    /**
     * Set by onAttach from the host, and replaced if setListener is called later. Every forward
     * uses a safe call, so clicks do nothing while it is null.
     */
    private var callbackListener: OnFragmentInteractionListener? = null
    private lateinit var textTiewBuscadorClub: AppCompatTextView
    /**
     * Assigned only inside setHomeSettings, and only when the fragment still has a context.
     */
    private lateinit var homeSetting: HomeSettingsResponseClub
    /**
     * This and the next two fields keep the last payload of each kind. The code shown only writes
     * them.
     */
    private var promocodesClub: PromocodesClub? = null
    private var lastActives: LastActives? = null
    private var benefitsBlack: BenefitsBlack? = null
    /**
     * Created with the fragment itself as the view, so the presenter's results come back to the
     * setters below.
     */
    val homeClubPresenter: HomeClubPresenter = HomeClubPresenterImpl(this)

    /**
     * Presenter errors change nothing here: sections whose data does not arrive keep whatever
     * their adapter already holds, and nothing is retried.
     */
    override fun onError() {
    }

    /**
     * Eventos de los click de los componentes (botones, imageviews, etx)
     */
    interface OnFragmentInteractionListener {
        /**
         * The fragment also exposes showCategoriesBottomSheet, showMapa and irCodigosDescuento as
         * overrides that just forward to this host; irBusquedaNativa is reached only from the
         * search text view.
         */
        fun showCategoriesBottomSheet()
        fun showMapa()
        fun irBusquedaNativa()
        fun irCodigosDescuento()
    }

    /**
     * The token is force-unwrapped on every call, so a missing token throws NullPointerException
     * at the first fetch, before any later request is made.
     */
    private fun makeCalls() {
        // The local database is initialized before any of the four fetches is issued.
        homeClubPresenter.initializeDB(requireContext())
        homeClubPresenter.getHomeSettings(PreferenciasClubLogin.obtenerToken(context)!!)
        // Passes 8 and false through to the presenter unchanged.
        homeClubPresenter.getPromocodesHomeClub(
            PreferenciasClubLogin.obtenerToken(context)!!,
            8,
            false
        )
        homeClubPresenter.getNewBenefitsHomeClub(
            PreferenciasClubLogin.obtenerToken(context)!!
        )
        homeClubPresenter.getBenefitsBlackHomeClub(
            PreferenciasClubLogin.obtenerToken(context)!!
        )
    }

    /**
     * The dialogs from mostrarQr are shown on parentFragmentManager, so results they post under
     * "requestKey" arrive here. Tying the listener to viewLifecycleOwner drops it when the view is
     * destroyed. Bundle.getInt returns 0 when "result" is absent, so such a bundle also opens the
     * credential.
     */
    private fun setFragmentListener() {
        parentFragmentManager.setFragmentResultListener(
            "requestKey", viewLifecycleOwner,
        ) { _, bundle ->
            val result = bundle.getInt("result")
            // 0 indica que el login o la vinculacion terminaron con exito
            if (result == 0) {
                irACredencialVirtual()
            }
        }
    }

    private fun init(view: View) {
        // Must run before setOnclicks, which uses this lateinit view.
        textTiewBuscadorClub = view.findViewById(R.id.textTiewBuscadorClub)
        contenedorRecyclerHomeClub = view.findViewById(R.id.contenedorRecyclerHomeClub)
    }

    private fun setOnclicks() {
        // Tapping the search field only forwards to the host's native search.
        textTiewBuscadorClub.setOnClickListener {
            this.callbackListener?.irBusquedaNativa()
        }
    }

    /**
     * Builds every section adapter, wires the listeners and attaches the merged adapter. The
     * members adapter is created here but left out of the list, because verifyUserLogin adds it on
     * resume.
     */
    private fun setRecyclerAdapter() {

        contenedorRecyclerHomeClub?.layoutManager = LinearLayoutManager(context)

        slide = SlideHomeClubDelegateAdapter()

        menuHome = CategoriasClubAdapter()
        menuHome.setListener(this)

        busca = BuscaCercaHoyAdapter()
        busca.setListener(this)

        titleSeccionPromocodes = TitleSeccionDelegateAdapter()
        titleSeccionPromocodes.setListener(this)

        titleSeccionNuevosBeneficios = TitleSeccionDelegateAdapter()

        titleSeccionBeneficiosBlack = TitleSeccionDelegateAdapter()

        titleSeccionEspecialUno = TitleSeccionDelegateAdapter()

        titleSeccionEspecialDos = TitleSeccionDelegateAdapter()

        promocodeHome = PromocodesHomeClubDelegateAdapter()
        newBenefits = NewBenefitsHomeClubDelegateAdapters()
        blackBenefits = BenefitsBlackHomeClubDelegateAdapter()
        especialUno = EspecialHomeClubDelegateAdapter()
        especialDos = EspecialHomeClubDelegateAdapter()
        sociosHomeClub = SociosHomeClubDelegateAdapter()

        // Example: with the two special boxes present, the screen shows 13 sections in this order;
        // for a logged-out user the members section is appended after especialDos by addAdapter.
        adapter = MergeAdapter(
            listOf(
                slide,
                menuHome,
                busca,
                titleSeccionPromocodes,
                promocodeHome,
                titleSeccionNuevosBeneficios,
                newBenefits,
                titleSeccionBeneficiosBlack,
                blackBenefits,
                titleSeccionEspecialUno,
                especialUno,
                titleSeccionEspecialDos,
                especialDos
            )
        )

        contenedorRecyclerHomeClub?.adapter = adapter
    }

    /**
     * Runs on every resume, so logging in or out elsewhere adds or removes the members section
     * when the user comes back.
     */
    private fun verifyUserLogin(){
        if (PreferenciasClubLogin.obtenerEstado(context)) {
            adapter.removeAdapter(sociosHomeClub)
        } else {
            adapter.addAdapter(sociosHomeClub)
        }
    }

    /**
     * The null-context check drops a response that arrives after the fragment has detached. A
     * later call replaces homeSetting and the section contents.
     */
    override fun setHomeSettings(homeSettings: HomeSettingsResponseClub) {
        if (context != null) {
            homeSetting = homeSettings
            slide.setSlider(homeSettings)
            // Categories come from UtilsHomeClub and not from the settings payload.
            menuHome.setCategories(UtilsHomeClub.getCategories())

            // Special one is the first box and special two is the last. With three boxes the
            // middle one is not shown; with one box both sections show the same item; with none,
            // both are null.
            val especialUnoItem: CajasTemas? = homeSetting.data.cajasTemas.firstOrNull()
            val especialDosItem: CajasTemas? = homeSetting.data.cajasTemas.lastOrNull()

            try {
                // For a missing box only its title adapter is removed from the merge; its content
                // adapter stays in the list.
                if (especialUnoItem != null) {
                     especialUno.setEspeciales(especialUnoItem)
                     setTitleSeccionEspecialUno(especialUnoItem.tag?.valor)
                     setBackgroundSeccionEspecialUno()
                } else {
                    adapter.removeAdapter(titleSeccionEspecialUno)
                }

                if (especialDosItem != null) {
                     especialDos.setEspeciales(especialDosItem)
                     setTitleSeccionEspecialDos(especialDosItem.tag?.valor)
                     setBackgroundSeccionEspecialDos()
                } else {
                    adapter.removeAdapter(titleSeccionEspecialDos)
                }
            } catch (e: Exception) {
                // Any exception while filling the special sections is logged to analytics under
                // this tag and swallowed, so the refresh below still runs.
                FirebaseAnalyticsUtilsClubLn.registroError(
                    "HomeClubFragment()",
                    e.toString()
                )
            }
            // Refreshes every merged section, not only the ones that changed.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * This setter and the two that follow share one pattern: keep the payload, pass it to its
     * section adapter, then refresh the whole merged list.
     */
    override fun setPromocodesHomeClub(promocodesClub: PromocodesClub) {
        this.promocodesClub = promocodesClub
        promocodeHome.setPromocodesHomeClub(promocodesClub)
        adapter.notifyDataSetChanged()
    }

    override fun setNewBenefitsHomeClub(lastActives: LastActives) {
        this.lastActives = lastActives
        newBenefits.setLasActives(lastActives)
        adapter.notifyDataSetChanged()
    }

    override fun setBenefitsBlackHomeClub(benefitsBlack: BenefitsBlack) {
        this.benefitsBlack = benefitsBlack
        blackBenefits.setBenefitsBlack(benefitsBlack)
        adapter.notifyDataSetChanged()
    }

    /**
     * Setea el Titulo primario y secundario
     */
    private fun setTitleSeccionPromocodes() {
        // setTitle takes a first part, a second part, a number and two colors. This title and the
        // new-benefits title pass 1 and 0, where the others pass 2 and a second color.
        titleSeccionPromocodes.setTitle(
            "CÓDIGOS",
            "DE DESCUENTO",
            1,
            0,
            requireContext().resources.getColor(R.color.blue_club)
        )
    }

    private fun setTitleSeccionNuevosBeneficios() {
        titleSeccionNuevosBeneficios.setTitle(
            "NUEVOS",
            "BENEFICIOS",
            1,
            0,
            requireContext().resources.getColor(R.color.blue_club)
        )
    }

    private fun setTitleSeccionBeneficiosBlack() {
        titleSeccionBeneficiosBlack.setTitle(
            "BENEFICIOS",
            "BLACK",
            2,
            requireContext().resources.getColor(R.color.blue_club),
            requireContext().resources.getColor(R.color.white)
        )
    }

    /**
     * Splits the tag at its first space into two title parts. Example: "Día del Padre" gives "Día"
     * and "del Padre", because the substring starts one character past the first word to skip the
     * space. A leading space gives an empty first part. A null tag leaves the title unset.
     */
    private fun setTitleSeccionEspecialUno(especialUnoTitle: String?) {
        if (especialUnoTitle != null) {
            if (especialUnoTitle.contains(" ")) {
                val primeraPalabraEspecialUno: String = especialUnoTitle.split(" ")[0]
                val segundaParteEspecialUno =
                    especialUnoTitle.substring(primeraPalabraEspecialUno.length + 1)
                titleSeccionEspecialUno.setTitle(
                    primeraPalabraEspecialUno,
                    segundaParteEspecialUno,
                    2,
                    requireContext().resources.getColor(R.color.color_especial_uno),
                    requireContext().resources.getColor(R.color.white)
                )
            } else {
                // With no space, the whole tag becomes the first part and the second part is
                // empty.
                titleSeccionEspecialUno.setTitle(
                    especialUnoTitle,
                    "",
                    2,
                    requireContext().resources.getColor(R.color.color_especial_uno),
                    requireContext().resources.getColor(R.color.white)
                )
            }
        }
    }

    /**
     * Same split as setTitleSeccionEspecialUno, but it uses the second special color.
     */
    private fun setTitleSeccionEspecialDos(especialDosTitle: String?) {
        if (especialDosTitle != null) {
            if (especialDosTitle.contains(" ")) {
                val primeraPalabraEspecialDos: String = especialDosTitle.split(" ")[0]
                val segundaParteEspecialDos =
                    especialDosTitle.substring(primeraPalabraEspecialDos.length + 1)
                titleSeccionEspecialDos.setTitle(
                    primeraPalabraEspecialDos,
                    segundaParteEspecialDos,
                    2,
                    requireContext().resources.getColor(R.color.color_especial_dos),
                    requireContext().resources.getColor(R.color.white)
                )
            } else {
                titleSeccionEspecialDos.setTitle(
                    especialDosTitle,
                    "",
                    2,
                    requireContext().resources.getColor(R.color.color_especial_dos),
                    requireContext().resources.getColor(R.color.white)
                )
            }
        }
    }

    private fun setBackgroundSeccionEspecialUno() {
        // Uses the fragment's resources, so it needs an attached fragment; setHomeSettings only
        // calls it after its context check.
        especialUno.background = (
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_fondo_especial_azul,
                null
            )
        )
    }

    private fun setBackgroundSeccionEspecialDos() {
        // Same as the first special section, with a different drawable.
        especialDos.background = (
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_fondo_especial_fucsia,
                null
            )
        )
    }

    /**
     * Replaces the listener taken from the host in onAttach.
     */
    fun setListener(callback: OnFragmentInteractionListener) {
        callbackListener = callback
    }

    /**
     * Called by an adapter and passed on to the host.
     */
    override fun showCategoriesBottomSheet() {
        callbackListener?.showCategoriesBottomSheet()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement the interface, otherwise attaching fails, so this
        // fragment can only live in such an activity.
        if (context is OnFragmentInteractionListener) {
            callbackListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_home_club, container, false)
    }

    /**
     * The order matters: init comes before setOnclicks, which needs the search view, and
     * setRecyclerAdapter comes before the title setters and the final refresh, which use its
     * lateinit adapters. The presenter setters also write into those adapters, so they depend on
     * results arriving after this method has finished.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        makeCalls()
        init(view)
        setFragmentListener()
        setOnclicks()
        setRecyclerAdapter()
        setTitleSeccionPromocodes()
        setTitleSeccionNuevosBeneficios()
        setTitleSeccionBeneficiosBlack()
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        // The merged adapter already exists here, because onViewCreated runs before the first
        // resume.
        verifyUserLogin()
        super.onResume()
    }

    /**
     * Menu keys are matched as exact strings, and an unknown key does nothing.
     */
    override fun categorySelected(category: String) {
        when (category) {
            "compra online" -> {
                irCompraOnline()
            }
            "mostrarQr" -> {
                mostrarQr()
            }
            "restos" -> {
                irGastronomia()
            }
            "cupones" -> {
                irCodigosDescuento()
            }
        }
    }

    override fun irCodigosDescuento() {
        callbackListener?.irCodigosDescuento()
    }

    /**
     * Opens the benefit list filtered by tag. The ClubData goes as a serializable extra under
     * "data".
     */
    private fun irCompraOnline() {
        val bundle = Bundle()
        bundle.putSerializable("data", crearClubData("tags.name.keyword", "Compra Online"))
        val intent = Intent(context, ActivityAcumuladosBeneficiosClub::class.java)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    /**
     * There are three outcomes. A logged-in user with a linked credential goes straight to it. A
     * logged-in user without one gets the linking dialog (mode 2). A logged-out user gets the
     * login dialog (mode 1). Both dialogs use the same tag, and their results come back through
     * setFragmentListener.
     */
    private fun mostrarQr() {
        //verificar estado de la sessions (true si ya esta logueado)
        if (PreferenciasClubLogin.obtenerEstado(context)) {
            if(UtilsHomeClub.tieneCredencialVinculada(context)) {
                irACredencialVirtual()
            } else {
                // muestro dialog para vincular numero de socio de credencial virtual
                val dialogVincular = FragmentDialogLoginCV.newInstance(2, "virtualcard")
                dialogVincular.show(parentFragmentManager, "FragmentDialogVincular")
            }
        } else {
            //si no lo esta le paso el id 1 que signifca login; al responder 0 es que se logueo con exito
            //    y se abre automaticamente el activity de la credencial virtual
            val dialogLogin = FragmentDialogLoginCV.newInstance(1, "virtualcard")
            dialogLogin.show(parentFragmentManager, "FragmentDialogVincular")

        }
    }

    /**
     * Crea una instancia de ClubData y setea los filters
     */
    private fun crearClubData(filterType: String, filterValue: String): ClubData {
        // Builds the filter first, then asks UtilsHomeClub to request location permission, and
        // returns whatever checkSortSelected gives back, not necessarily this same instance.
        // requireContext and requireActivity throw if the fragment is detached.
        val clubData = ClubData()

        // seteo el filters
        clubData.filters = setFilters(filterType, filterValue)

        UtilsHomeClub.permissionLocation(requireContext(), requireActivity())

        return UtilsHomeClub.checkSortSelected(clubData, requireContext())
    }

    /**
     * Crea un arraylist de  Filtros para enviar en el clubData que se envia al navegar a la Activity
     */
    private fun setFilters(filterType: String, filterValue : String): List<Filters> {
        // Always returns a list with exactly one filter, holding the given type and value.
        val filters = ArrayList<Filters>()
        val filter = Filters()
        filter.value = filterValue
        filter.type = filterType
        filters.add(filter)
        return filters
    }

    /**
     * Same flow as irCompraOnline, but it filters by benefit category instead of tag.
     */
    private fun irGastronomia() {
        val bundle = Bundle()
        bundle.putSerializable("data", crearClubData("benefits.category.keyword", "Gastronomía"))
        val intent = Intent(context, ActivityAcumuladosBeneficiosClub::class.java)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    /**
     * Only forwards to the host, which is responsible for showing the map.
     */
    override fun showMapa() {
        callbackListener?.showMapa()
    }

    private fun irACredencialVirtual() {
        val bundle = Bundle()
        // Tells the credential activity that it was opened from this home screen.
        bundle.putBoolean("vieneDeHome", true)
        val intent = Intent(context, ActivityCredencialVirtual::class.java)
        intent.putExtras(bundle)
        // Does nothing when the fragment has no activity.
        activity?.startActivity(intent)
    }
}

/*
 * Renders a subscription paywall and routes the user onward once they have access or their
 * connection fails. After the view is created, the presenter fetches the walls. setDataWalls picks
 * one wall by comparing its name with the origin statics in PaywallActivity's companion, fills the
 * header and hands the wall to the presenter's setupCombos. addCombo inflates one card for each
 * ComboCard it receives. On every onResume the fragment re-reads login state from Preferencias and
 * consumes one-shot companion flags (combo, sale, club), which may start checkout, open another
 * screen or finish the activity. Much of the state lives in the companion object, so it is shared
 * with other classes and outlives any single instance.
 */
package app.dallevik.compraln.paywall.paywallView

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.dallevik.compraln.R
import app.dallevik.compraln.Utils.CustomTextView
import app.dallevik.compraln.Utils.FirebaseAnalyticsUtils
import app.dallevik.compraln.Utils.Preferencias
import app.dallevik.compraln.paywall.model.Walls
import app.dallevik.compraln.paywall.model.response.ComboCard
import app.dallevik.compraln.paywall.model.response.Wall
import app.dallevik.compraln.paywall.paywallPresenter.PaywallPresenter
import app.dallevik.compraln.paywall.paywallPresenter.PaywallPresenterImpl
import app.dallevik.compraln.paywall.paywallView.PaywallActivity.Companion.LLAMADA_DESDE_FAMILIAR
import app.dallevik.compraln.paywall.paywallView.PaywallActivity.Companion.LLAMADA_DESDE_KIOSCO_PDF
import app.dallevik.compraln.paywall.paywallView.PaywallActivity.Companion.LLAMADA_DESDE_TEASER
import app.dallevik.compraln.paywall.paywallView.PaywallActivity.Companion.LLAMADA_DESDE_VOLUNTARIO
import app.dallevik.compraln.paywall.paywallView.PaywallActivity.Companion.URL_PDF
import app.dallevik.compraln.paywall.utils.FirebaseUtils
import app.dallevik.compraln.paywall.utils.PaywallCombosUtils
import app.dallevik.compraln.paywall.utils.PaywallEstilosCombosUtils
import app.dallevik.compraln.paywall.utils.PaywallFooterUtils
import app.dallevik.compraln.paywall.utils.PaywallUtils

class PaywallActivityFragment : Fragment(), PaywallView {

    /**
     * Created with the fragment rather than with its view, so callbacks can arrive while the view
     * is absent; onDestroy cancels its pending calls.
     */
    private val paywallPresenter: PaywallPresenter = PaywallPresenterImpl(this)

    /**
     * Presenter callback. Only the active network's type is checked: Wi-Fi or mobile lets routing
     * go ahead, and anything else, including no network at all, falls to showError. The teaser
     * origin is tested before the kiosk PDF origin, so a teaser wins when both are set.
     */
    override fun showProducto() {
        if (context != null) {
            // Returns null when there is no active network, which leaves both flags false.
            val networkInfo = getActiveNetworkInfo()
            var isWiFi = false
            var isMobile = false
            if (networkInfo != null) {
                isWiFi = networkInfo.type == ConnectivityManager.TYPE_WIFI
                isMobile = networkInfo.type == ConnectivityManager.TYPE_MOBILE
            }
            if (isWiFi || isMobile) {
                var intent: Intent? = null
                when {
                    llamadaDesdeTeaser != null -> {
                        // Raised only long enough to be copied into the intent, then reset after
                        // the activity starts.
                        servicioNoFunciona = true
                        try {
                            intent = Intent(requireContext(), Class.forName("app.dallevik.activity.Nota.view.NotaActivity"))
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }
                        intent!!.putExtra("servicioNoFunciona", servicioNoFunciona)
                        // notaId comes from the fragment arguments stored by getArgs.
                        intent.putExtra(KEY_NOTA_ID, notaId)
                        startActivity(intent)
                        activity?.finish()
                        servicioNoFunciona = false
                    }
                    // Reads the PaywallActivity static directly, unlike the teaser branch, which
                    // uses the copy taken in onCreateView.
                    LLAMADA_DESDE_KIOSCO_PDF != null && LLAMADA_DESDE_KIOSCO_PDF.equals("PDF", ignoreCase = true) -> {
                        try {
                            intent = Intent(requireContext(), Class.forName("app.dallevik.activity.activities.EdicionImpresaPDFActivity"))
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }
                        intent?.putExtra("url", URL_PDF)
                        intent?.putExtra("flag", true)
                        startActivity(intent)
                        activity?.finish()
                    }
                    else -> {
                        // With no known origin, the caller gets RESULT_OK and the paywall closes.
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                }
            } else {
                showError()
            }
        }
    }

    /**
     * Notifies the host, hides the paywall scroll and appends the no-connection layout. The
     * textView and button fields must be assigned before setOnClickButtonReiintentar runs, because
     * that method only wires the button when it is non-null.
     */
    override fun showError() {
        mListener?.onFragmentInteraction("PaywallActivity")
        view?.findViewById<View>(R.id.scroll)?.visibility = View.GONE
        val li = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so the root's layout params are not resolved until addView
        // attaches it.
        val viewSinConeccion = li.inflate(R.layout.layout_sin_conexion, null)
        textView = viewSinConeccion.findViewById<TextView>(R.id.layout_sin_conexion_texto)
        button =  viewSinConeccion.findViewById<Button>(R.id.reintentar)
        viewSinConeccion.visibility=View.VISIBLE
        linearPaywall?.addView(viewSinConeccion)
        linearPaywall?.visibility = View.VISIBLE
        setOnClickButtonReiintentar()
    }

    /**
     * Assigned only when the planFamiliar wall is shown, and passed to the tracking calls of the
     * change-account and sign-in buttons; in every other case it is null.
     */
    private var thisWall: Wall? = null


    /**
     * Views of the no-connection layout, kept so the retry handler can hide them before
     * refetching.
     */
    private var textView: TextView? = null
    private var button: Button? = null
    private var linearPaywall: LinearLayout? = null

    /**
     * Stays false except for the brief moment while a note intent is built; it is also copied into
     * the continue-reading bundle.
     */
    private var servicioNoFunciona = false

    private var mListener: OnFragmentInteractionListener? = null
    /**
     * Snapshot of LLAMADA_DESDE_TEASER taken in onCreateView. siVieneDeTeaser later nulls the
     * static, but this copy keeps the origin for routing in showProducto, siVieneDeIngresar and
     * esVentaOk.
     */
    private var llamadaDesdeTeaser: String? = null

    /**
     * Hides the sticky box once the scroll reaches 800 px: scrollY 799 keeps it visible and 800
     * hides it. Scrolling back up does not show it again, and only showSticky makes it visible.
     * The listener returns early when the fragment has no view.
     */
    private val scrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            val scrollView: ScrollView = view?.findViewById<ScrollView>(R.id.scroll) ?: return
            val scrollPosition: Int = scrollView.scrollY
            if (scrollPosition >= 800) {
                view?.findViewById<ConstraintLayout>(R.id.constraintLayout5)?.visibility = View.GONE
            }
        }
    }



    /**
     * arguments!! requires the fragment to be created with an arguments bundle and throws
     * otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_paywall, container, false)
        getArgs(arguments!!)
        // Taken after getArgs and before any wall is processed, so the value is set before
        // setDataWalls clears the static.
        llamadaDesdeTeaser = LLAMADA_DESDE_TEASER
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetching after the view exists lets the callbacks find views with findViewById.
        paywallPresenter.getDataWall(requireContext())
    }

    /**
     * Writes companion statics, so the values outlive this instance and are forwarded again when
     * the family paywall is opened. Absent keys yield null.
     */
    private fun getArgs(arguments: Bundle) {
        notaId = arguments.getString("notaId")
        cvFcProductCategoryParaUrlCombo1 = arguments.getString("cvFcProductCategoryParaUrlCombo1")
        cvFcProductCategoryParaUrlCombo2 = arguments.getString("cvFcProductCategoryParaUrlCombo2")
        cvFcProductCategoryParaUrlCombo3 = arguments.getString("cvFcProductCategoryParaUrlCombo3")
    }


    /**
     * Order matters here. setDataLogin sets visibility before the routing checks.
     * siVieneDeIngresar runs first because it skips whenever either combo flag is set, and the
     * combo checks clear those flags. Run in the reverse order, a returning combo purchase would
     * also trigger sign-in routing.
     */
    override fun onResume() {
        super.onResume()
        //al entrar a la Activity, carga con los datos del login
        setDataLogin()
        setInitializeOnClickListeners()
        val textoAtencionAlClienteMail_var = view!!.findViewById<CustomTextView>(R.id.textoAtencionAlClienteMail)
        // The span is reapplied on each resume; setSpan lives in PaywallUtils.
        PaywallUtils.setSpan(textoAtencionAlClienteMail_var)
        siVieneDeIngresar()
        siVieneDeUnComboUno()
        siVieneDeUnComboDos()
        esVentaOk()
        siVieneDeTengoClub()
        // Runs last, after the views have been changed, so the paywall always resumes at the top.
        setStartScroll()
    }

    /**
     * Fails fast when the host does not implement OnFragmentInteractionListener, because the
     * routing paths call the listener with !!.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Resets to the top without animation.
     */
    private fun setStartScroll() {
        view!!.findViewById<ScrollView>(R.id.scroll).scrollTo(0, 0)
    }

    /**
     * Presenter callback: fills the view first and then notifies the host, and skips the
     * notification when no listener is attached.
     */
    override fun showDataWalls(walls: Walls) {
        setDataWalls(walls)
        (mListener ?: return).onFragmentInteraction("PaywallActivity")
    }

    /**
     * Each wall is matched by name, ignoring case, against the origin that opened the paywall.
     * "metered" is used only when no origin was set when the loop started. Several branches null
     * their origin static inside this loop, so each origin's wall is used once.
     */
    private fun setDataWalls(walls: Walls?) {
        // isAdded guards against the fetch completing after the fragment has been detached; a null
        // result leaves the view unchanged.
        if (isAdded && walls != null) {
            view!!.findViewById<View>(R.id.scroll)?.visibility = View.VISIBLE
            // Example: with the voluntary origin set and walls in the order [suscribirme,
            // metered], the first branch nulls LLAMADA_DESDE_VOLUNTARIO, but metered is still
            // skipped because this value was computed before the loop.
            val sinOrigen = LLAMADA_DESDE_TEASER == null && LLAMADA_DESDE_KIOSCO_PDF == null && LLAMADA_DESDE_VOLUNTARIO == null && LLAMADA_DESDE_FAMILIAR == null

            for (wall in walls.walls) {
                // gonePlusParaPlanFamiliar is reset here and in the branches below so that other
                // classes reading the static do not see a stale true.
                if (wall.name.equals("metered", ignoreCase = true) && sinOrigen) {
                    gonePlusParaPlanFamiliar = false
                    PaywallActivityFragment.wall = wall
                    setViewDataWall(wall)
                    paywallPresenter.setupCombos(wall, "#000000")
                    showSticky(wall)
                }
                // Content is filled only when the teaser value equals TEASER, ignoring case;
                // showSticky runs either way.
                if (wall.name.equals("cerrado", ignoreCase = true) && LLAMADA_DESDE_TEASER != null) {
                    gonePlusParaPlanFamiliar = false
                    siVieneDeTeaser(wall)
                    showSticky(wall)
                }
                // siVieneDePDF fills the view only when the kiosk value equals "PDF", ignoring
                // case.
                if (wall.name.equals("pdf", ignoreCase = true) && LLAMADA_DESDE_KIOSCO_PDF != null) {
                    gonePlusParaPlanFamiliar = false
                    siVieneDePDF(wall)
                    showSticky(wall)
                }
                if (wall.name.equals("suscribirme", ignoreCase = true) && LLAMADA_DESDE_VOLUNTARIO != null) {
                    gonePlusParaPlanFamiliar = false
                    PaywallActivityFragment.wall = wall
                    setViewDataWall(wall)
                    // Logged only for the voluntary origin, before the origin static is cleared.
                    FirebaseAnalyticsUtils.payWallEvent("Voluntario", null, null, false, false)
                    paywallPresenter.setupCombos(wall, "#000000")
                    LLAMADA_DESDE_VOLUNTARIO = null
                    showSticky(wall)
                }
                // The only branch that sets thisWall and marks gonePlusParaPlanFamiliar true. It
                // also hides the third position, applies the family footer and logs a view event.
                // Unlike the other branches, it does not call showSticky.
                if (wall.name.equals("planFamiliar", ignoreCase = true) && LLAMADA_DESDE_FAMILIAR != null) {
                    //ESCONDER EL COMPONENTE PLUS PARA PLANFAMILIAR.
                    thisWall = wall
                    gonePlusParaPlanFamiliar = true
                    PaywallActivityFragment.wall = wall
                    setViewDataWall(wall)
                    paywallPresenter.setupCombos(wall, "#000000")
                    LLAMADA_DESDE_FAMILIAR = null
                    view!!.findViewById<View>(R.id.positionTres).visibility = View.GONE
                    PaywallFooterUtils.setConfigWallPlanFamiliar(requireActivity())
                    FirebaseAnalyticsUtils.executeEventPlanFamiliarView(wall.name)
                }
            }
        }
    }

    /**
     * Builds one combo card. It is inflated against container_combos with attachToRoot false, so
     * it takes that parent's layout params but is only added at the end, after its texts, features
     * and styles are set. Example: with offerDurationMonths 6, the subtitle reads R.string.por, a
     * space, "6", a space and then R.string.meses. The "then" line joins its strings with no
     * spaces of its own.
     */
    override fun addCombo(comboCard: ComboCard) {
        val inflater = layoutInflater
        val viewCombosDinamicos = inflater.inflate(R.layout.paywall_combo, view!!.findViewById(R.id.container_combos), false)
        PaywallEstilosCombosUtils.mostrarEtiqueta(viewCombosDinamicos, comboCard)
        val productos = comboCard.products
        // The values are converted with toString, and no price formatting is applied here.
        val precioOferta = comboCard.androidInformation.offerPrice.toString()
        val duracionOferta = comboCard.androidInformation.offerDurationMonths.toString()
        val precioMensual = comboCard.androidInformation.monthlyPrice.toString()
        val comboType = comboCard.comboType
        val listaTextoFeatures = comboCard.androidInformation.rawFeatures

        // Products are filled first, using a color that setProductos derives from the highlight.
        setProductos(productos, viewCombosDinamicos, comboCard)

        val txtRectangulo = viewCombosDinamicos.findViewById<CustomTextView>(R.id.paywall_text_rectangulo)
        // A card with no highlight gets null text here.
        txtRectangulo.text = comboCard.destacado?.texto

        viewCombosDinamicos.findViewById<CustomTextView>(R.id.precio_1)?.text = precioOferta

        val por = viewCombosDinamicos.findViewById<CustomTextView>(R.id.meses_de_descuento_1_meses)
        por.text = getString(R.string.por) + " " + duracionOferta + " " + getString(R.string.meses)

        val luego = viewCombosDinamicos.findViewById<CustomTextView>(R.id.meses_de_descuento_1)
        luego.text = getString(R.string.luego) + precioMensual + getString(R.string.x_mes)

        PaywallUtils.iterarComboFeatures(requireActivity(),
            listaTextoFeatures, viewCombosDinamicos.findViewById(R.id.box_mostrar_detalles_combo_uno),
            PaywallUtils.setColorFeaturesWalls()
        )

        PaywallEstilosCombosUtils.setEstilos(viewCombosDinamicos, comboCard)


        view!!.findViewById<LinearLayout>(R.id.container_combos).addView(viewCombosDinamicos)

        // Listeners are attached last, once the card is part of the container.
        setOnCLickListeners(viewCombosDinamicos, comboType)
    }

    /**
     * The text color comes from destacado.estilos.android.colorTextoCombo when both destacado and
     * estilos exist, and is black otherwise. productos!! requires the card to carry a product
     * list.
     */
    private fun setProductos(productos: List<String>?, viewCombosDinamicos: View, comboCard: ComboCard) {
        val colorTextoCombo = if (comboCard.destacado != null) {
            if (comboCard.destacado?.estilos != null) {
                comboCard.destacado!!.estilos.android.colorTextoCombo
            } else {
                "#000000" //negro
            }
        } else {
            "#000000"//negro
        }
        // The list is shared in PaywallUtils and is cleared before each card so products do not
        // build up across cards.
        PaywallUtils.listProductos?.clear()

        PaywallUtils.iterarComboProducts(requireActivity(), productos!!,
            viewCombosDinamicos.findViewById(R.id.box_mostrar_productos_combo_uno),
            colorTextoCombo
        )

    }

    /**
     * The subscribe button belongs to the card. The club button is looked up on the fragment view,
     * so each added card replaces the same click listener with an identical one.
     */
    private fun setOnCLickListeners(viewCombosDinamicos: View, comboType: Int) {
        viewCombosDinamicos.findViewById<Button>(R.id.button_suscribe_combo_1).setOnClickListener {
            FirebaseUtils.isPlanfamiliar(comboType, wall)
            // A logged-out user is sent to login, and comboType is saved through
            // PaywallCombosUtils for use afterwards. A logged-in user goes straight to checkout.
            if (!Preferencias.obtenerEstado(requireContext())) {
                PaywallUtils.irALogin(requireActivity())
                PaywallCombosUtils.setComboType(comboType)
            } else {
                PaywallCombosUtils.checkoutType(requireActivity(), comboType)
            }
        }

        view!!.findViewById<Button>(R.id.button_tengo_club_combo_3).setOnClickListener {
            if (!Preferencias.obtenerEstado(requireContext())) {
                PaywallUtils.irALogin(requireActivity())
                // Consumed by siVieneDeTengoClub on the next onResume, after login returns.
                vieneDeTengoClub = true
            } else {
                PaywallCombosUtils.irAVinculacionDeTarjetaTengoClub(requireActivity())
            }

        }

    }

    /**
     * Three states. Logged in with an empty premium id or an id of "1" shows the email and
     * change-account link. Logged in with any other id leaves visibility untouched. Logged out
     * shows the sign-in prompt. The !! requires Preferencias to return a non-null id while logged
     * in.
     */
    private fun setDataLogin() {
        if (Preferencias.obtenerEstado(requireContext())) {//Si estoy logueado con el user
            if (Preferencias.obtenerProductoPremiumId(requireContext())!!.isEmpty()) {//no me hechó el login mal, pero no tiene plan de suscripcion
                view!!.findViewById<View>(R.id.ya_sos_suscriptor_digital)?.visibility = View.GONE
                view!!.findViewById<View>(R.id.ingresa)?.visibility = View.GONE
                view!!.findViewById<View>(R.id.cara_azul_la_nacion)?.visibility = View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.user_mail)?.visibility = View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.user_mail_suscripcion)?.visibility = View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.cambiar_cuenta)?.visibility = View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.user_mail)?.text = Preferencias.obtenerEmail(requireContext())
                val textCambiarCuenta = view!!.findViewById<CustomTextView>(R.id.cambiar_cuenta)
                PaywallUtils.setSpan(textCambiarCuenta)
            } else if (Preferencias.obtenerProductoPremiumId(requireContext()) == "1") {
                view!!.findViewById<View>(R.id.ya_sos_suscriptor_digital)?.visibility = View.GONE
                view!!.findViewById<View>(R.id.ingresa)?.visibility = View.GONE
                view!!.findViewById<View>(R.id.cara_azul_la_nacion)?.visibility = View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.user_mail)?.visibility = View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.user_mail_suscripcion)?.visibility = View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.cambiar_cuenta)?.visibility = View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.user_mail)?.text = Preferencias.obtenerEmail(requireContext())
                val textCambiarCuenta = view!!.findViewById<CustomTextView>(R.id.cambiar_cuenta)
                PaywallUtils.setSpan(textCambiarCuenta)
            }
        } else {//No existe usuario logueado
            view!!.findViewById<View>(R.id.cara_azul_la_nacion)?.visibility = View.GONE
            view!!.findViewById<CustomTextView>(R.id.user_mail)?.visibility = View.GONE
            view!!.findViewById<CustomTextView>(R.id.user_mail_suscripcion)?.visibility = View.GONE
            view!!.findViewById<CustomTextView>(R.id.cambiar_cuenta)?.visibility = View.GONE
            view!!.findViewById<CustomTextView>(R.id.ya_sos_suscriptor_digital)?.visibility = View.VISIBLE
            view!!.findViewById<CustomTextView>(R.id.ingresa)?.visibility = View.VISIBLE
            val textIngresa = view!!.findViewById<CustomTextView>(R.id.ingresa)
            PaywallUtils.setSpan(textIngresa)
        }
    }

    /**
     * Only shows the sticky views when stickyFamiliar is true. It never hides them, so they stay
     * hidden until a wall enables them or the scroll listener hides them.
     */
    private fun showSticky(wall: Wall) {
        if (wall.stickyFamiliar) {
            view!!.findViewById<ConstraintLayout>(R.id.constraintLayout5).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.include_paywall_box_plan_familiar).visibility = View.VISIBLE
        }
    }

    /**
     * Header texts come from the wall, and the title color is reset to black, which undoes the red
     * set by setPlanInsuficiente or setNoTieneAccesoDigital.
     */
    private fun setViewDataWall(wall: Wall) {
        //show title and subtitle
        view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.text = wall.header.rawPrimaryText
        view!!.findViewById<CustomTextView>(R.id.sub_titulo_wall)?.text = wall.header.rawSecondaryText
        view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.setTextColor(Color.parseColor("#000000"))
    }

    /**
     * Runs on every onResume. setOnClickListener replaces any previous listener, so repeated calls
     * do not stack handlers. It also stores several views into companion statics that
     * onDestroyView releases.
     */
    private fun setInitializeOnClickListeners() {

        view!!.findViewById<CustomTextView>(R.id.cambiar_cuenta).setOnClickListener {
            // Both login entry points log and track against thisWall before opening the login
            // screen. They differ only in the boolean passed to setFireBase.
            FirebaseUtils.setFireBase(null, false)
            FirebaseUtils.setTrackPressButtonCambiarCuenta(thisWall)
            try {
                val intent = Intent(requireContext(), Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"))
                activity?.startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }

        view!!.findViewById<CustomTextView>(R.id.ingresa).setOnClickListener {
            FirebaseUtils.setFireBase(null, true)
            FirebaseUtils.setTrackPressButtonIngresa(thisWall)
            try {
                val intent = Intent(requireContext(), Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"))
                activity?.startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }

        view!!.findViewById<CustomTextView>(R.id.user_mail).setOnClickListener {
            var intent: Intent? = null
            try {
                intent = Intent(requireContext(), Class.forName("app.dallevik.activity.CoreMVP.Views.activities.MiCuentaActivity_MVP"))
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }

            // Started through the activity with request code 5, so its result reaches the host
            // activity's onActivityResult and not this fragment's.
            activity?.startActivityForResult(intent,5)
        }

        val textoAtencionAlClienteNumero: TextView = view!!.findViewById(R.id.textoAtencionAlClienteNumero)
        textoAtencionAlClienteNumero.setOnClickListener {
           // Checks and, if needed, requests CALL_PHONE before dialing.
           checkSelfPermission()
        }

        val textoAtencionAlClienteMail: CustomTextView = view!!.findViewById(R.id.textoAtencionAlClienteMail)
        textoAtencionAlClienteMail.setOnClickListener {
            PaywallUtils.setIntentMail(activity!!)
        }

        //Al hacer scroll, desparece el sticky
        val observerScroll = view!!.findViewById<ScrollView>(R.id.scroll).viewTreeObserver
        // Removing first keeps a single registration, because addOnScrollChangedListener would
        // otherwise add the same listener again on each resume.
        observerScroll.removeOnScrollChangedListener(scrollChangedListener)
        observerScroll.addOnScrollChangedListener(scrollChangedListener)

        // Restarts the paywall in family mode. It notifies the host, finishes the current activity
        // and starts a new PaywallActivity with type "FAMILIAR" and the three combo category
        // values kept from getArgs.
        val buttonPlanFamiliar: CustomTextView = requireView().findViewById(R.id.button_ver_precios_box)
        buttonPlanFamiliar.setOnClickListener{
            mListener!!.onFragmentInteraction("PaywallActivity")
            activity!!.finish()
            val intent = Intent(activity, PaywallActivity::class.java)
            intent.type = "FAMILIAR"
            intent.putExtra("cvFcProductCategoryParaUrlCombo1", cvFcProductCategoryParaUrlCombo1)
            intent.putExtra("cvFcProductCategoryParaUrlCombo2", cvFcProductCategoryParaUrlCombo2)
            intent.putExtra("cvFcProductCategoryParaUrlCombo3", cvFcProductCategoryParaUrlCombo3)
            activity?.startActivity(intent)
        }

        //FRAGMENT_PLAN_FAMILIAR
        image_view_plus_var = requireView().findViewById(R.id.image_view_plus)
        footer_generico_var = requireView().findViewById(R.id.footer_generico)
        footerPlanFamiliar_var = requireView().findViewById(R.id.footerPlanFamiliar)
        textoAtencionAlClienteMailPlanFamiliar_var = requireView().findViewById(R.id.textoAtencionAlClienteMailPlanFamiliar)
        mailDeVentasCooporativas_var = requireView().findViewById(R.id.mailDeVentasCooporativas)
        positionTresDetalleProducto_var = requireView().findViewById(R.id.positionTresDetalleProducto)
        textoAtencionAlClienteMail_var = requireView().findViewById(R.id.textoAtencionAlClienteMail)
        //FRAGMENT_PLAN_FAMILIAR


    }

    /**
     * Retry hides the error views and fetches again, and the presenter then calls showProducto,
     * showError or showDataWalls. Nothing is wired when the button was not found.
     */
    private fun setOnClickButtonReiintentar(){
        if (button != null) {
            button!!.setOnClickListener {
                linearPaywall.apply { this?.visibility = View.GONE }
                button.apply { this?.visibility = View.GONE }
                textView.apply { this?.visibility = View.GONE }
                paywallPresenter.getDataWall(requireContext())
            }
        }
    }

    /**
     * Shown when club linking is requested but planInsuficiente is set; the title turns red.
     */
    private fun setPlanInsuficiente() {
        view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.setText(R.string.tu_tarjeta_no_es_black)
        view!!.findViewById<CustomTextView>(R.id.sub_titulo_wall)?.setText(R.string.suscribite_para_tener_el_acceso_digital)
        view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.setTextColor(Color.parseColor("#981b1b"))

    }

    /**
     * Shown by siVieneDeIngresar for a logged-in user whose premium id is empty or "1".
     */
    private fun setNoTieneAccesoDigital() {
        view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.setText(R.string.tu_cuenta_no_tiene_acceso_digital)
        view!!.findViewById<CustomTextView>(R.id.sub_titulo_wall)?.setText(R.string.suscribite_y_lee_la_nacion_sin_limites)
        view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.setTextColor(Color.parseColor("#981b1b"))
    }

    /**
     * Request code 4 sets the club flag. Results are delivered before onResume, so
     * siVieneDeTengoClub sees the flag in the same return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (4 == requestCode) {
            vieneDeTengoClub = true
        }
    }

    /**
     * Adds the continue-reading fragment into R.id.fragment on top of this one rather than
     * replacing it. The bundle carries the note id, the error flag and the teaser snapshot.
     */
    private fun irFragmentContinuarLeyendo() {
        val fragmentTransactionClass = PaywallFragment_ContinuarLeyendo()
        val bundle = Bundle()
        bundle.putString(KEY_NOTA_ID, notaId)
        bundle.putBoolean("servicioNoFunciona", servicioNoFunciona)
        bundle.putString("vieneDesdeTeaser", llamadaDesdeTeaser)
        fragmentTransactionClass.arguments = bundle
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.add(R.id.fragment, fragmentTransactionClass)
            ?.commit()
    }

    //region NO_CONEXION
    private fun getActiveNetworkInfo(): NetworkInfo? {
        // activeNetworkInfo reports only the default network and is null when there is none.
        val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        return networkInfo
    }
    //endregion

    private fun siVieneDeUnComboUno() {
        // Trace while logged in: a premium id that is non-empty and not "1" leads to continue
        // reading; an empty id leads to checkout of combo one; "1" does nothing. Logged out,
        // nothing happens. The flag is cleared in every case at the end.
        if (vieneDeComboUno) {
            if (Preferencias.obtenerEstado(activity!!)) {
                if (Preferencias.obtenerProductoPremiumId(activity!!)!!.isNotEmpty() &&
                    Preferencias.obtenerProductoPremiumId(activity!!) != "1"
                ) {
                    //Llama al Fragment Continuar leyendo
                    irFragmentContinuarLeyendo()
                } else if (Preferencias.obtenerProductoPremiumId(activity!!) != "1") {
                    mListener!!.irCheckoutComboUno()
                    vieneDeComboUno = false
                }
            }
            vieneDeComboUno = false
        }
    }


    /**
     * Skipped while a combo return is pending. A logged-in user without access sees the no-access
     * header. A user with another premium id leaves the paywall: to the PDF viewer if the shown
     * wall was "pdf", to the note if a teaser opened it, and otherwise back to the caller with
     * RESULT_OK.
     */
    private fun siVieneDeIngresar() {
        if (!vieneDeComboUno && !vieneDeComboDos) {
            if (Preferencias.obtenerEstado(requireContext())) {
                if (Preferencias.obtenerProductoPremiumId(requireContext())!!.isEmpty() || Preferencias.obtenerProductoPremiumId(
                        requireContext()
                    ) == "1"
                ) {
                    setNoTieneAccesoDigital()
                } else {
                    // Routing only happens when the inflated layout contains R.id.wall.
                    if (view!!.findViewById<View>(R.id.wall) != null) {
                        // Reads the companion wall chosen by setDataWalls; a null wall compares as
                        // not equal.
                        if (PaywallActivityFragment.wall?.name.equals("pdf", ignoreCase = true)) {
                            var intent: Intent? = null
                            try {
                                intent = Intent(requireContext(), Class.forName("app.dallevik.activity.activities.EdicionImpresaPDFActivity"))
                            } catch (e: ClassNotFoundException) {
                                e.printStackTrace()
                            }

                            intent?.putExtra("url", URL_PDF)
                            startActivity(intent)
                            activity?.finish()
                        } else {
                            if (llamadaDesdeTeaser != null) {
                                var intent: Intent? = null
                                try {
                                    intent = Intent(requireContext(), Class.forName("app.dallevik.activity.Nota.view.NotaActivity"))
                                } catch (e: ClassNotFoundException) {
                                    e.printStackTrace()
                                }

                                intent?.putExtra("servicioNoFunciona", servicioNoFunciona)
                                intent?.putExtra(KEY_NOTA_ID, notaId)
                                startActivity(intent)
                                activity?.finish()
                                servicioNoFunciona = false
                            } else {
                                activity?.setResult(Activity.RESULT_OK)
                                activity?.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same decision table as siVieneDeUnComboUno, but ends in checkout of combo two.
     */
    private fun siVieneDeUnComboDos() {
        if (vieneDeComboDos) {
            if (Preferencias.obtenerEstado(requireContext())) {
                if (Preferencias.obtenerProductoPremiumId(requireContext())!!.isNotEmpty() &&
                    Preferencias.obtenerProductoPremiumId(requireContext()) != "1"
                ) {
                    irFragmentContinuarLeyendo()
                } else if (Preferencias.obtenerProductoPremiumId(requireContext()) != "1") {
                    mListener!!.irCheckoutComboDos()
                    vieneDeComboDos = false
                }
            }
            vieneDeComboDos = false
        }
    }

    /**
     * ventaOK is set outside this fragment. It is cleared before leaving, so a later resume does
     * not finish the activity again. With a teaser origin the note opens; otherwise the caller
     * receives RESULT_OK.
     */
    private fun esVentaOk() {
        if (ventaOK) {
            if (llamadaDesdeTeaser != null) {
                ventaOK = false
                var intent: Intent? = null
                try {
                    intent = Intent(requireContext(), Class.forName("app.dallevik.activity.Nota.view.NotaActivity"))
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }

                intent?.putExtra("servicioNoFunciona", servicioNoFunciona)
                intent?.putExtra(KEY_NOTA_ID, notaId)
                startActivity(intent)
                activity?.finish()
                servicioNoFunciona = false
            } else {
                activity?.setResult(Activity.RESULT_OK)
                ventaOK = false
                activity?.finish()
            }
        }
    }

    /**
     * Fills the view from the "cerrado" wall, then nulls the origin static so later fetches no
     * longer treat this as a teaser call; the local snapshot is unaffected.
     */
    private fun siVieneDeTeaser(wall: Wall?) {
        if (wall != null) {
            if (LLAMADA_DESDE_TEASER != null && LLAMADA_DESDE_TEASER!!.equals(TEASER, ignoreCase = true)) {

                PaywallActivityFragment.wall = wall
                setViewDataWall(wall)
                paywallPresenter.setupCombos(wall, "#000000")

                //show title and subtitle
                view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.text = wall.header.rawPrimaryText
                view!!.findViewById<CustomTextView>(R.id.sub_titulo_wall)?.text = wall.header.rawSecondaryText
                view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.setTextColor(Color.parseColor("#000000"))
                LLAMADA_DESDE_TEASER = null
            }
        }

    }


    /**
     * Acts only for a logged-in user whose premium id is empty or "1". It asks the host to link a
     * club card unless planInsuficiente is set, in which case it shows the insufficient-plan
     * header. The flag is cleared whatever the outcome.
     */
    private fun siVieneDeTengoClub() {
        if (vieneDeTengoClub) {
            if (Preferencias.obtenerEstado(requireContext())) {
                if (Preferencias.obtenerProductoPremiumId(requireContext())!!.isEmpty() ||
                    Preferencias.obtenerProductoPremiumId(requireContext()) == "1"
                ) {
                    if (!planInsuficiente) {
                        mListener!!.irAVinculacionDeTarjetaTengoClub()
                    } else {
                        setPlanInsuficiente()
                    }
                }
            }
            vieneDeTengoClub = false
        }
    }


    @SuppressLint("MissingPermission")
    private fun setActionNumber() {
        // Dials the number exactly as the TextView displays it. Only reached after CALL_PHONE has
        // been granted.
        val uri = Uri.parse("tel:" + view!!.findViewById<TextView>(R.id.textoAtencionAlClienteNumero).text)
        val intent = Intent(Intent.ACTION_CALL, uri)
        activity?.startActivity(intent)
    }


    /**
     * Request code 1 pairs with the check in onRequestPermissionsResult.
     */
    private fun checkSelfPermission() {
            if (ContextCompat.checkSelfPermission(activity!!,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 1)
            }else{
                setActionNumber()
            }
    }


    /**
     * The PDF counterpart of siVieneDeTeaser. It also logs a paywall event named after the wall,
     * and nulls LLAMADA_DESDE_KIOSCO_PDF, so a later showProducto will not reopen the PDF viewer.
     */
    private fun siVieneDePDF(wall: Wall?) {
        //PAYWALLACTIVITYPDF
        if (wall != null) {
            if (LLAMADA_DESDE_KIOSCO_PDF != null && LLAMADA_DESDE_KIOSCO_PDF!!.equals("PDF", ignoreCase = true)) {
                PaywallActivityFragment.wall = wall
                setViewDataWall(wall)
                paywallPresenter.setupCombos(wall, "#000000")

                //show title and subtitle
                view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.text = wall.header.rawPrimaryText
                view!!.findViewById<CustomTextView>(R.id.sub_titulo_wall)?.text = wall.header.rawSecondaryText
                view!!.findViewById<CustomTextView>(R.id.titulo_wall)?.setTextColor(Color.parseColor("#000000"))

                LLAMADA_DESDE_KIOSCO_PDF = null

                FirebaseAnalyticsUtils.payWallEvent(wall.name,null,null,false,false)

            }
        }
        //PAYWALLACTIVITYPDF
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Dials only when the first result for request 1 is a grant; a denial does nothing.
        if(requestCode ==1 && grantResults.isNotEmpty() && grantResults[0] ==PackageManager.PERMISSION_GRANTED){
            setActionNumber()
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnFragmentInteractionListener {
        fun irCheckoutComboUno()

        fun irCheckoutComboDos()

        fun irAVinculacionDeTarjetaTengoClub()

        fun irCheckoutComboDestacado()

        fun onFragmentInteraction(pantalla: String?)
    }

    /**
     * Removes the scroll listener while the view still exists. The statics are nulled only if they
     * still point at this view's instance, so views stored by a newer instance survive.
     */
    override fun onDestroyView() {
        view?.findViewById<ScrollView>(R.id.scroll)?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        if (textoAtencionAlClienteMail_var === view?.findViewById<CustomTextView>(R.id.textoAtencionAlClienteMail)) {
            image_view_plus_var = null
            footer_generico_var = null
            footerPlanFamiliar_var = null
            textoAtencionAlClienteMailPlanFamiliar_var = null
            mailDeVentasCooporativas_var = null
            positionTresDetalleProducto_var = null
            textoAtencionAlClienteMail_var = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled in onDestroy, which pairs with the presenter's creation at construction.
        paywallPresenter.cancelCalls()
    }

    /**
     * The values here are shared by every instance and by other classes, and they persist until
     * the process ends or code resets them.
     */
    companion object {
        @JvmField
        var customTextView: CustomTextView? = null
        var combo_card_uno: ComboCard? = null
        var combo_card_dos: ComboCard? = null
        var combo_card_destacado: ComboCard? = null
        var combo_card_bonificado: ComboCard? = null

        /**
         * One-shot flags set outside this fragment; the onResume checks read them and clear them.
         */
        @JvmField
        var vieneDeComboUno = false
        @JvmField
        var vieneDeComboDos = false
        var vieneDeComboDestacado = false
        @JvmField
        var planInsuficiente = false
        @JvmField
        var ventaOK = false
        var vieneDeTengoClub = false

        //FRAGMENT_PLAN_FAMILIAR
        var image_view_plus_var            : CustomTextView? = null
        @JvmField
        var footer_generico_var            : View? = null
        @JvmField
        var footerPlanFamiliar_var         : View? = null
        @JvmField
        var textoAtencionAlClienteMailPlanFamiliar_var    : CustomTextView? = null
        @JvmField
        var mailDeVentasCooporativas_var   : TextView?   = null
        @JvmField
        var positionTresDetalleProducto_var: CustomTextView? = null
        @JvmField
        var textoAtencionAlClienteMail_var: CustomTextView? = null

        const val COLOR_YELLOW = "#ce8b02"
        const val COLOR_BLACK = "#000000"
         //FRAGMENT_PLAN_FAMILIAR
        @JvmField
        var wall: Wall? = null
        /**
         * True only while the planFamiliar wall is shown; every other branch in setDataWalls
         * resets it to false.
         */
        var gonePlusParaPlanFamiliar = false
        //FRAGMENT_PLAN_FAMILIAR

        //paywall
        const val KEY_NOTA_ID = "NOTA_ID"
        /**
         * Key names for passing a title and a URL to a web view screen.
         */
        const val BUNDLE_TITLE_PARA_WEBVIEW = "BUNDLE_TITLE_PARA_WEBVIEW"
        const val BUNDLE_URL_PARA_WEBVIEW = "BUNDLE_URL_PARA_WEBVIEW"

        //paywall
        const val TEASER = "TEASER"

        @JvmField
        var image_view_check: ImageView? = null

        @JvmField
        var position_start_span_feture = 0
        @JvmField
        var position_final_span_feture = 0
        /**
         * Filled by getArgs and forwarded when the family paywall is opened; null when an argument
         * is missing.
         */
        var cvFcProductCategoryParaUrlCombo1: String? = null
        var cvFcProductCategoryParaUrlCombo2: String? = null
        var cvFcProductCategoryParaUrlCombo3: String? = null
        var notaId: String? = null


    }
}

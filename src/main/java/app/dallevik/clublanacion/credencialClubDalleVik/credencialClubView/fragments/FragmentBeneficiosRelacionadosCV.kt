/*
 * Loads and shows, for one merchant's credential, its other current benefits in a vertical list
 * and related merchants in a horizontal list. After the view is created, the arguments supply the
 * merchant and current benefit ids, and the presenter is asked for related accounts with the
 * stored token. The presenter answers through showCuentasRelacionadas, which stores the data and
 * builds both lists, or through onError. Taps from either adapter are forwarded to the host
 * activity, which onAttach requires to implement OnFragmentInteractionListener.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubPresenter.CredencialClubPresenter
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubPresenter.CredencialClubPresenterImpl
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.CredencialClubView
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.adapters.BeneficiosOtrosComerciosCVAdapter
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.adapters.BeneficiosVigentesCVAdapter
import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.utils.PreferenciasClubLogin
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.activity.widgets.CustomTextView

import com.pnikosis.materialishprogress.ProgressWheel

/**
 * Acts as the presenter's view and as the item listener for both adapters, forwarding each tap to
 * the host through callbackListener.
 */
class FragmentBeneficiosRelacionadosCV : Fragment(),
    CredencialClubView, BeneficiosOtrosComerciosCVAdapter.OnItemViewSelectedListener,
    BeneficiosVigentesCVAdapter.OnItemViewSelectedListener {

    lateinit var textBeneficiosVigentes: CustomTextView
    lateinit var recyclerBeneficiosVigentes: RecyclerView
    lateinit var recyclerBeneficiosOtrosComercios: RecyclerView
    lateinit var contenedorPrincipal: ConstraintLayout
    lateinit var contenedorBeneficiosVigentes: ConstraintLayout
    lateinit var contenedorBeneficiosOtrosComercios: ConstraintLayout
    /**
     * Set in onAttach; onAttach throws for a host that does not implement the interface, and the
     * safe calls below skip a null listener.
     */
    var callbackListener: OnFragmentInteractionListener? = null
    lateinit var crmid: String
    lateinit var benefitId: String
    lateinit var progressWheel: ProgressWheel

    /**
     * Built with this fragment as its view, so results return through showCuentasRelacionadas or
     * onError.
     */
    val credencialClubPresenter: CredencialClubPresenter = CredencialClubPresenterImpl(this)
    /**
     * Assigned only in showCuentasRelacionadas; the adapters are created after that, so their
     * callbacks can read it.
     */
    lateinit var data: Data

    interface OnFragmentInteractionListener {
        fun mostrarBeneficio(idBeneficio: String)
        fun mostrarFicha(crmid: String)
        fun mostrarQR(idBeneficio: String, nombreFicha: String)
        fun onError()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_beneficios_relacionados_cv,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    /**
     * Views must be bound first, because getBundleArguments starts the request and makeCall
     * already touches progressWheel.
     */
    private fun init(view: View) {
        loadView(view)
        getBundleArguments()
    }

    private fun loadView(view: View) {
        textBeneficiosVigentes =
                view.findViewById(R.id.fragmentBeneficiosRelacionados_mensajeAprovechaTambien)
        recyclerBeneficiosVigentes =
                view.findViewById(R.id.fragmentBeneficiosRelacionados_recyclerMasBeneficios)
        recyclerBeneficiosOtrosComercios =
                view.findViewById(R.id.fragmentBeneficiosRelacionados_recyclerOtrosComercios)
        contenedorPrincipal =
                view.findViewById(R.id.fragmentBeneficiosRelacionados_contenedorPrincipal)
        contenedorBeneficiosVigentes = view.findViewById(
            R.id.fragmentBeneficiosRelacionados_contenedorBeneficiosVigentes
        )
        contenedorBeneficiosOtrosComercios = view.findViewById(
            R.id.fragmentBeneficiosRelacionados_contenedorBeneficiosOtrosComercios
        )
        progressWheel = view.findViewById(R.id.fragmentBeneficiosRelacionados_progressBar)
    }


    private fun getBundleArguments() {
        // A missing argument gives a null String?, and toString turns it into the text "null"
        // rather than throwing.
        crmid = arguments?.getString("crmid").toString()
        benefitId = arguments?.getString("idBeneficio").toString()

        makeCall()
    }

    private fun makeCall() {
        progressWheel.visibility = VISIBLE

        // The !! throws if no token is stored for the current context.
        credencialClubPresenter.getCuentasRelacionadas(
            crmid,
            PreferenciasClubLogin.obtenerToken(context)!!
        )
    }

    private fun setView() {
        mostrarBeneficiosVigentes()

        // With the foreground permission the zone-based related accounts are shown, otherwise the
        // category-based ones; only one of them fills the shared recycler.
        if (UtilsHomeClub.permisoPrimerPlanoHabilitado(context)){
            mostrarBeneficiosRelacionadosPorZona()
        } else {
            mostrarBeneficiosRelacionadosPorCategoria()
        }

        // Hidden only after the lists are built; the error path leaves it as it was.
        progressWheel.visibility = GONE
    }

    private fun mostrarBeneficiosVigentes() {

        val listaBeneficiosVigentesMenosActual = mutableListOf<Benefits>()

        // Keeps benefits that are neither the one being viewed nor promocode ones. Example: with A
        // as the current id, B a promocode and C plain, only C is kept. A null benefits list
        // leaves the result empty.
        data.benefits?.forEach { benefit ->
            if(benefit.id != this.benefitId){
                if(!benefit.promocode){
                    listaBeneficiosVigentesMenosActual.add(benefit)
                }
            }
        }

        // When nothing is left, the text, container and background keep their layout defaults.
        if (!listaBeneficiosVigentesMenosActual.isNullOrEmpty()) {
            val adapter =
                BeneficiosVigentesCVAdapter(listaBeneficiosVigentesMenosActual, this)
            // The message is formatted with the merchant name from data.
            var mensajeAproveccha = getString(R.string.aprovecha_tambien, data.name)
            val spannable = SpannableString(mensajeAproveccha)

            textBeneficiosVigentes.visibility = VISIBLE
            contenedorBeneficiosVigentes.visibility = VISIBLE

            // The grey background is applied only when this section is shown.
            contenedorPrincipal.setBackgroundColor(resources.getColor(R.color.bg_gris_cv))

            textBeneficiosVigentes.text = spannable
            recyclerBeneficiosVigentes.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerBeneficiosVigentes.adapter = adapter
        }
    }

    private fun mostrarBeneficiosRelacionadosPorCategoria() {

        val listaAccountsRelatedByCategory =
            data.accountsRelatedByCategory?.dataList

        // A null or empty list leaves the related-merchants container as the layout defines it.
        if (!listaAccountsRelatedByCategory.isNullOrEmpty()){
            val adapter =
                BeneficiosOtrosComerciosCVAdapter(
                    listaAccountsRelatedByCategory, this
                )
            contenedorBeneficiosOtrosComercios.visibility = VISIBLE

            recyclerBeneficiosOtrosComercios.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerBeneficiosOtrosComercios.adapter = adapter
        }
    }

    private fun mostrarBeneficiosRelacionadosPorZona() {

        val listaAccountsRelatedByZone =
            data.accountsRelatedByZone?.dataList

        // Same rule as the category branch: the container is shown only when the zone list has
        // entries.
        if (!listaAccountsRelatedByZone.isNullOrEmpty()){
            val adapter =
                BeneficiosOtrosComerciosCVAdapter(
                    listaAccountsRelatedByZone, this
                )
            contenedorBeneficiosOtrosComercios.visibility = VISIBLE

            recyclerBeneficiosOtrosComercios.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerBeneficiosOtrosComercios.adapter = adapter
        }
    }

    /**
     * The host is checked as soon as the fragment attaches, before any view or request exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            callbackListener = context
        } else {
            throw RuntimeException("${context.toString()} must implement OnFragmentInteractionListener")
        }
    }

    override fun irAfichaSeleccionada(crmid: String) {
        callbackListener?.mostrarFicha(crmid)
    }

    override fun irABeneficioSeleccionado(idBeneficio: String) {
        callbackListener?.mostrarBeneficio(idBeneficio)
    }

    override fun mostrarQrBeneficio(idBeneficio: String) {
        // Adds the merchant name from the loaded data to the benefit id for the QR screen.
        callbackListener?.mostrarQR(idBeneficio, data.name)
    }

    /**
     * No-op: this screen uses only the related-accounts and error callbacks.
     */
    override fun informarCodigoRespuesta(mensaje: String) {}

    override fun showDatosUsuario(datosUsuario: DatosUsuario) {}

    /**
     * The parameter shadows the field, so this.data is needed to store it before setView reads it.
     */
    override fun showCuentasRelacionadas(data: Data) {
        this.data = data

        setView()
    }

    /**
     * Only forwards to the host; the progress wheel stays visible and no retry is made.
     */
    override fun onError() {
        callbackListener?.onError()
    }
}

/*
 * Shows the signed-in user's virtual club credential and runs the QR flow that lets the user
 * redeem a benefit with it. When the view is created, the fragment reads its entry flags, binds
 * views, listens for dialog results and asks the presenter for the user's data using the stored
 * token. The presenter answers through showDatosUsuario, which either asks the user to link a card
 * or draws the card and, depending on the entry flags, opens a QR dialog plus a socket keyed by a
 * fresh transaction id. Socket messages arrive in informarCodigoRespuesta, which sends approved
 * transactions to the host listener and shows the other outcomes in a status dialog. The host
 * activity must implement OnFragmentInteractionListener, and child dialogs report back through
 * integer codes under "requestKey".
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubPresenter.CredencialClubPresenter
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubPresenter.CredencialClubPresenterImpl
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.CredencialClubView
import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario
import app.dallevik.clublanacion.credencialClubDalleVik.utils.RespuestaWSCredencial
import app.dallevik.clublanacion.credencialClubDalleVik.utils.UtilsCredencialClub
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.utils.PreferenciasClubLogin
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.activity.widgets.CustomTextView
import com.google.android.material.button.MaterialButton
import java.util.ArrayList
import java.util.UUID

class FragmentCredencialVirtual : Fragment(), CredencialClubView {

    private lateinit var imagenTarjeta: ImageView
    private lateinit var nombre: CustomTextView
    private lateinit var mensajeInicial: CustomTextView
    private lateinit var dni: CustomTextView
    private lateinit var nroTarjeta: CustomTextView
    private lateinit var mensajeCredencial: CustomTextView
    private lateinit var contenedorMensajeMostrar: ConstraintLayout

    /**
     * Assigned only in mostrarQr, which shows this dialog before opening the socket, so
     * informarCodigoRespuesta can dismiss it once a socket message arrives.
     */
    private lateinit var fragmentDialogQr: FragmentDialogQrCV
    private lateinit var fragmentDialogTrx: FragmentDialogTrxStatusCV

    /**
     * Set only in showDatosUsuario when card and cardId are present, so mostrarQr and setTarjeta
     * must not run before that.
     */
    private lateinit var datosUsuario: DatosUsuario

    /**
     * Decides whether mostrarContenedor shows the scan button; it starts from the "mostrarQr"
     * argument and is forced true in the current-benefits flow.
     */
    private var mostrarCodigo: Boolean = false
    var callbackListener: OnFragmentInteractionListener? = null
    private val credencialClubPresenter: CredencialClubPresenter = CredencialClubPresenterImpl(this)
    /**
     * Starts from the "idBeneficio" argument and is replaced by the benefitId of an approved
     * socket message.
     */
    private lateinit var benefitId: String
    private lateinit var btnEscanearQr: MaterialButton
    private lateinit var progressWheel: LinearLayout
    private var vieneDeHome: Boolean = false
    private var vieneDeBeneficiosVigentes: Boolean = false
    private lateinit var nombreFicha: String
    private lateinit var materialbutton_explora_beneficios: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_credencial_virtual, container, false)
        init(view)
        return view
    }

    private fun init(view: View) {
        // Arguments are read first because the presenter's answer to makeCall branches on these
        // flags, and loadViews runs before makeCall because that answer writes to the views.
        getBundleArguments()
        loadViews(view)
        setFragmentListener()
        makeCall()
    }

    private fun getBundleArguments() {
        // Fields are set only when arguments exist. Otherwise the lateinit strings stay unset.
        // Calling toString() on a missing string gives the text "null", not a null value.
        arguments?.let {
            mostrarCodigo = it.getBoolean("mostrarQr")
            nombreFicha = it.getString("nombreFicha").toString()
            benefitId = it.getString("idBeneficio").toString()
            vieneDeHome = it.getBoolean("vieneDeHome")
            vieneDeBeneficiosVigentes = it.getBoolean("vieneDeBeneficiosVigentes")
        }
    }

    private fun makeCall() {
        // The !! throws if no token is stored, so this screen needs a signed-in user.
        credencialClubPresenter.getDatosUsuario(PreferenciasClubLogin.obtenerToken(context)!!)
    }

    private fun loadViews(view: View) {
        mensajeInicial =
            view.findViewById(R.id.textview_credencialVirtual_mensajeInicial)
        materialbutton_explora_beneficios =  view.findViewById(R.id.materialbutton_explora_beneficios)
        imagenTarjeta =
            view.findViewById(R.id.imageview_credencialVirtual_imagenTarjeta)
        nombre =
            view.findViewById(R.id.fragmentCredencialVirtual_nombre)
        dni =
            view.findViewById(R.id.fragmentCredencialVirtual_dni)
        nroTarjeta =
            view.findViewById(R.id.fragmentCredencialVirtual_nroTarjeta)
        mensajeCredencial =
            view.findViewById(R.id.fragmentCredencialVirtual_mensajeCredencial)
        btnEscanearQr = view.findViewById(R.id.fragmentCredencialVirtual_btnEscanearQr)
        contenedorMensajeMostrar =
            view.findViewById(R.id.fragmentCredencialVirtual_contenedorQR)
        progressWheel = view.findViewById(R.id.content_progressBar)
    }

    /**
     * Bolds characters from start up to end. Note that end comes first, so setSpannable(26, 0, s)
     * bolds the first 26 characters of s.
     */
    private fun setSpannable(end: Int, start: Int, text:String): SpannableString {
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun setOnClicks() {
        // Registered only after datosUsuario is set, because mostrarQr reads it.
        btnEscanearQr.setOnClickListener {
            mostrarQr()
        }
    }

    private fun setTarjeta() {

        imagenTarjeta.visibility = View.VISIBLE
        // Only "C", "B" and "P" pick a drawable; any other cardId leaves the view visible with
        // whatever image the layout gives it.
        when (datosUsuario.cardId) {
            "C" -> {
                imagenTarjeta.setImageResource(R.drawable.ic_tarjeta_classic)
            }
            "B" -> {
                imagenTarjeta.setImageResource(R.drawable.ic_tarjeta_black)
            }
            "P" -> {
                imagenTarjeta.setImageResource(R.drawable.ic_tarjeta_premium)
            }
        }
        // Stores the card type for later use; showDatosUsuario stores an empty string instead when
        // the user has no card.
        PreferenciasClubLogin.guardarUsuarioDetalleClubLN(
            requireContext(),
            datosUsuario.cardId
        )

        nombre.text = "${datosUsuario.firstName} " + datosUsuario.lastName
        dni.text = "DNI: ${datosUsuario.dni}"
        nroTarjeta.text = datosUsuario.card

        nombre.visibility = View.VISIBLE
        dni.visibility = View.VISIBLE
        nroTarjeta.visibility = View.VISIBLE
    }

    private fun mostrarContenedor() {
        contenedorMensajeMostrar.visibility = View.VISIBLE
        // With mostrarCodigo the message bolds its first 19 characters and the scan button is
        // shown. Without it, the first 35 are bolded and the button is removed from layout.
        if (mostrarCodigo) {
            val spannableString = SpannableString(getString(R.string.msg_generar_qr))
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mensajeCredencial.text = spannableString
            btnEscanearQr.visibility = View.VISIBLE
        } else {
            val spannableString = SpannableString(getString(R.string.msg_mostrar_credencial))
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mensajeCredencial.text = spannableString
            btnEscanearQr.visibility = View.GONE
        }
    }

    private fun abrirSocket(transactionId: String) {
        credencialClubPresenter.abrirConexionWS(transactionId)
    }

    private fun irAFragmentTrxStatus(codigoRespuesta: String) {
        // An open status dialog is looked up by tag so that a second status code updates it
        // instead of stacking a new dialog.
        val dialogTrx =
            parentFragmentManager.findFragmentByTag("FragmentDialogTrx")

        if (dialogTrx is FragmentDialogTrxStatusCV) {
            // runOnUiThread puts the update on the main thread when this is reached from another
            // thread.
            requireActivity().runOnUiThread { dialogTrx.actualizarVista(codigoRespuesta) }
        } else {
            fragmentDialogTrx = FragmentDialogTrxStatusCV.newInstance(codigoRespuesta)
            fragmentDialogTrx.show(parentFragmentManager, "FragmentDialogTrx")
        }
    }

    private fun mostrarQr() {
        // Each QR gets a new id, and the same id goes to both the dialog and the socket, so a
        // reply matches the code currently on screen. Reopening through result 3 therefore
        // invalidates the earlier id.
        val transactionId = UUID.randomUUID().toString()
        fragmentDialogQr =
            FragmentDialogQrCV.newInstance(datosUsuario, benefitId, transactionId)
        fragmentDialogQr.show(parentFragmentManager, "FragmentDialogQr")
        abrirSocket(transactionId)
    }

    private fun irABeneficiosRelacionados(crmid: String) {
        // The socket is closed and any status dialog dismissed before handing control to the host,
        // so no further replies reach this screen.
        cerrarSocket()
        (parentFragmentManager.findFragmentByTag("FragmentDialogTrx") as? FragmentDialogTrxStatusCV)?.dismiss()
        callbackListener?.irABeneficiosRelacionados(benefitId, crmid)
    }

    override fun showDatosUsuario(datosUsuario: DatosUsuario) {
        // A null context means the fragment has been detached, and the answer is dropped.
        if (context != null) {
            // A missing card number or card type sends the user to the linking dialog (mode 2,
            // "virtualcard"), and the card is not drawn.
            if (datosUsuario.card.isNullOrEmpty() || datosUsuario.cardId.isNullOrEmpty()) {
                PreferenciasClubLogin.guardarUsuarioDetalleClubLN(requireContext(), "")
                val dialogVincular = FragmentDialogLoginCV.newInstance(2, "virtualcard")
                dialogVincular.show(parentFragmentManager, "FragmentDialogVincular")
            } else {
                this.datosUsuario = datosUsuario
                // Coming from home opens the QR at once and shows the explore button.
                // mostrarContenedor is not called here, so the QR container keeps its layout
                // visibility.
                if (vieneDeHome) {
                    mostrarQr()
                    setMiCredencialHome()
                } else if (vieneDeBeneficiosVigentes) {
                    mostrarQr()
                    // After the QR opens, mostrarCodigo is forced true so the container offers the
                    // scan button for reopening it.
                    mostrarCodigo = true
                    mostrarContenedor()
                    setOnClicks()
                    val spannableString: SpannableString = setSpannable(26,0, getString(R.string.utilizar_tu_credencial, nombreFicha))
                    mensajeInicial.text = spannableString
                } else {
                    mostrarContenedor()
                    setOnClicks()
                    val spannableString: SpannableString = setSpannable(26,0, getString(R.string.utilizar_tu_credencial, nombreFicha))
                    mensajeInicial.text = spannableString
                }
                // These steps run for all three entry paths once the data is valid.
                progressWheel.visibility = View.GONE
                setTarjeta()
                mensajeInicial.visibility = View.VISIBLE
            }
        }
    }

    private fun setMiCredencialHome() {
        materialbutton_explora_beneficios.visibility = View.VISIBLE

        // The click opens the accumulated-benefits screen filtered by the single transaction type
        // "Credencial Virtual". Location permission is requested first, and the data passes
        // through UtilsHomeClub.checkSortSelected before it is sent.
        materialbutton_explora_beneficios.setOnClickListener {
            val data = ClubData()
            val intentToActivityAcumuladoBeneficios =
                Intent(context, ActivityAcumuladosBeneficiosClub::class.java)
            data.filters = setFilters("benefits.transactionTypes", "Credencial Virtual")
            val activity = requireActivity()
            UtilsHomeClub.permissionLocation(requireContext(), activity)
            intentToActivityAcumuladoBeneficios.putExtra(
                "data",
                UtilsHomeClub.checkSortSelected(data, context)
            )
            startActivity(intentToActivityAcumuladoBeneficios)
        }

        // Bolds characters 9 up to 30 of the home message.
        val spannableString: SpannableString = setSpannable(30, 9, getString(R.string.micredencial_virtual_disfruta_beneficios))
        mensajeInicial.text = spannableString
    }

    /**
     * Required by CredencialClubView; this screen has no use for related accounts.
     */
    override fun showCuentasRelacionadas(data: Data) {}

    override fun informarCodigoRespuesta(mensaje: String) {
        val codigoRespuesta = UtilsCredencialClub.parsearRespuestaWS(mensaje, "transactionStatus")
        // An empty status means the message is ignored and the QR dialog stays open.
        if (codigoRespuesta.isNotEmpty()) {
            fragmentDialogQr.dismiss()
            // An approved status takes its benefit id and account CRMID from the same message; any
            // other status is shown in the status dialog.
            if (codigoRespuesta == RespuestaWSCredencial.APPROVED.codigo) {
                benefitId = UtilsCredencialClub.parsearRespuestaWS(mensaje, "benefitId")
                irABeneficiosRelacionados(UtilsCredencialClub.parsearRespuestaWS(mensaje, "accountCRMID"))
            } else {
                irAFragmentTrxStatus(codigoRespuesta)
            }
        }
    }

    override fun onError() {
        // A dropped socket reports on its own thread; the activity handles it on the main one.
        activity?.runOnUiThread { callbackListener?.onError() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that lacks the listener throws, so callbackListener is set whenever
        // the fragment is attached.
        if (context is OnFragmentInteractionListener) {
            callbackListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    private fun cerrarSocket() {
        credencialClubPresenter.cerrarConexionWS()
    }

    private fun setFragmentListener() {
        // Tied to the view lifecycle, so results stop arriving once the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "requestKey",
            viewLifecycleOwner
        ) { _, bundle ->
            when (bundle.getInt(("result"))) {
                1 -> {
                    activity?.finish()
                }
                0 -> {
                    makeCall()
                }
                2 -> {
                    cerrarSocket()
                }
                3 -> {
                    cerrarSocket()
                    // Closing first means the new QR's socket replaces the old one, for example a
                    // retry after a rejected transaction.
                    mostrarQr()
                }
            }
        }
    }

    /**
     * Builds a one-element filter list, e.g. type "benefits.transactionTypes", value "Credencial
     * Virtual".
     */
    private fun setFilters(type: String, value: String): List<Filters> {
        val filters: MutableList<Filters> = ArrayList()
        filters.add(
            Filters().apply {
                this.type = type
                this.value = value
            }
        )
        return filters
    }

    /**
     * Implemented by the host activity; onAttach throws if it is missing.
     */
    interface OnFragmentInteractionListener {
        fun irABeneficiosRelacionados(idBeneficio: String, crmid: String)
        fun onError()
    }
}

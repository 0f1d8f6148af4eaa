package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.dallevik.compraln.R
import app.dallevik.compraln.Utils.DesvincularUtils
import app.dallevik.compraln.Utils.Preferencias
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.DesvincularTarjetaPresenter
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.DesvincularTarjetaPresenterImpl
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.DesvincularTarjetaView
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.DesvincularTarjetaActivity

import kotlinx.android.synthetic.main.fragment_desvincular_tarjeta.view.*

class DesvincularTarjetaFragment : Fragment(), DesvincularTarjetaView {

    // The presenter is created along with the fragment and reports back through this view's
    // callbacks.
    val desvincularTarjetaPresenter: DesvincularTarjetaPresenter = DesvincularTarjetaPresenterImpl(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_desvincular_tarjeta, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        initViews()

        // The host must be DesvincularTarjetaActivity. When it already holds club data, that data
        // is shown directly and no relation request is sent to the presenter.
        val dataClub = (activity as DesvincularTarjetaActivity).dataClub

        if (dataClub != null) {
            showRelacionClub(dataClub)
        } else {
            getCredentialInfo()
        }

    }

    private fun getCredentialInfo() {
        // The token is read from Preferencias using the fragment's context, so the fragment must
        // still be attached.
        this.desvincularTarjetaPresenter.obtenerRelacionClub(Preferencias.obtenerToken(context!!))
    }

    private fun initViews() {
        setToolbar()
    }

    private fun setToolbar() {
        // The view lookups work here because init runs from onViewCreated, after the layout has
        // been inflated.
        view?.appbar_desvincular_credencial?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        (activity as DesvincularTarjetaActivity).setSupportActionBar(view?.toolbar_desvincular_credencial)
        (activity as DesvincularTarjetaActivity).supportActionBar?.setDisplayShowTitleEnabled(true)
        (activity as DesvincularTarjetaActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as DesvincularTarjetaActivity).supportActionBar?.title = "Mi cuenta"
    }

    override fun showRelacionClub(dataClub: DataClub) {
        setInfo(dataClub)
        setImageCard(dataClub.response.categoria)
        setOnClickListeners(dataClub.response.tieneBonificado, dataClub.response.categoria)
        view?.progresswheel_desvincular?.visibility = View.GONE
        // The success dialog appears only while the activity's vinculacionOk is true. It is
        // checked on every call, so each time the relation is shown the dialog can appear again.
        showVinculacionExitosaDialog(context!!)
    }

    override fun desasociarExitoso(desasociarResponse: DesasociarResponse) {
        (activity as DesvincularTarjetaActivity).setUpViewFragment(
                DesvincularTarjetaExitosoFragment.newInstance(),
                R.id.content_frame,
                true,
                0, 0, ""
        )
        view?.progresswheel_desvincular?.visibility = View.GONE
        // After a successful unlink, the stored club detail is overwritten with an empty string.
        Preferencias.guardarUsuarioDetalleClubLN(context!!, "")
    }

    override fun desasociarError(desasociarResponse: DesasociarResponse?) {
        (activity as DesvincularTarjetaActivity).setUpViewFragment(
                DesvincularTarjetaErrorFragment.newInstance("La conexión falló"),
                R.id.content_frame,
                true,
                0, 0, ""
        )
    }

    private fun setInfo(dataClub: DataClub?) {
        view?.customTextview_card_nro?.text = dataClub?.response?.nroCredencial
        view?.textview_tipo_credencial?.text = "Mi tarjeta: ${dataClub?.response?.categoria}"
    }

    private fun setImageCard(categoria: String) {
        // Any category other than these three leaves the current card image unchanged.
        when (categoria) {
            "Classic" -> view?.imageview_credencial?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tarjeta_classic))
            "Black" -> view?.imageview_credencial?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tarjeta_black))
            "Premium" -> view?.imageview_credencial?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tarjeta_premium))
        }
    }

    private fun setOnClickListeners(bonificado: Boolean?, categoria: String) {
        view?.textview_desvincular?.setOnClickListener {
            // The flag is unwrapped only when the text is tapped, so it must be non-null by then
            // or the tap throws.
            desvincular(bonificado!!, categoria)
        }
        view?.textview_phone?.setOnClickListener { DesvincularUtils.permisionCall(context, activity, "5555-0100") }

        setTextAccesoDigital(view, bonificado, categoria)

        setCardCambiarBlack(view, categoria)
    }

    private fun setCardCambiarBlack(view: View?, categoria: String) {

        // Only an exact "Black" hides the upgrade card. Every other value, including an unknown
        // one, shows it.
        if (categoria == "Black") {
            view?.cardview_contenedor_potenciar_suscripcion?.visibility = View.GONE
        } else {
            view?.cardview_contenedor_potenciar_suscripcion?.visibility = View.VISIBLE
        }

        view?.materialbutton_cambiar_suscripcion?.setOnClickListener {
            (activity as DesvincularTarjetaActivity).setUpViewFragment(
                WebViewFrament.newInstance("https://contacto.example/suscribirse-club-black?utm_source=micuenta&utm_medium=android"),
                R.id.content_frame,
                true,
                0, 0, ""
            )
        }
    }


    private fun setTextAccesoDigital(view: View?, bonificado: Boolean?, categoria: String) {
        view?.textview_activar_acceso_digital?.setOnClickListener {
            (activity as DesvincularTarjetaActivity).setUpViewFragment(
                    WebViewFrament.newInstance("https://suscripciones.example/suscripcion/A/1/?callback=aHR0cHM6Ly9taWN1ZW50YS5sYW5hY2lvbi5jb20uYXIvbWktY2x1Yg%3D%3D&fc=176&productCategory=Voluntario"),
                    R.id.content_frame,
                    true,
                    0, 0, ""
            )
        }
        // The link shows only for a category other than Classic whose flow code is 25, 26 or 28. A
        // missing flow response gives a null code, so the link stays hidden.
        if (categoria == "Classic" || !checkGetFlow())
            view?.textview_activar_acceso_digital?.visibility = View.GONE
        else
            view?.textview_activar_acceso_digital?.visibility = View.VISIBLE
    }

    // True when the activity's flow response carries one of the codes that offer digital access activation
    private fun checkGetFlow(): Boolean {
        val code = (activity as DesvincularTarjetaActivity).responseGetFlow?.code
        return (code == "25" || code == "26" || code == "28")
    }

    private fun filtrarEstadoTerminosYCondiciones(obtenerEstadoTerminosYCondiciones: String): Boolean
            = obtenerEstadoTerminosYCondiciones == "2"

    private fun desvincular(bonificado: Boolean, categoria: String) {
        // Classic unlinks straight away through the presenter. Every other category first opens
        // the alert fragment, which receives the bonificado flag.
        if (categoria == "Classic") {
            desvincularClassic()
        } else {
            (activity as DesvincularTarjetaActivity).setUpViewFragment(
                    DesvincularTarjetaAlertFragment.newInstance(bonificado),
                    R.id.content_frame,
                    true,
                    0, 0, ""
            )
        }
    }

    private fun desvincularClassic() {
        this.desvincularTarjetaPresenter.desasociarCredencial(Preferencias.obtenerToken(context!!))
    }

    private fun showVinculacionExitosaDialog(context: Context) {
        if ((activity as DesvincularTarjetaActivity).vinculacionOk) {
            val dialogBuilder = AlertDialog.Builder(context)
            val inflater = layoutInflater
            // A null root is passed because the dialog supplies the parent once the view is set.
            val dialogView = inflater.inflate(R.layout.alert_dialog_vinculacion_exitosa, null)
            dialogView.visibility = View.VISIBLE
            dialogBuilder.setView(dialogView)
            val alertDialog = dialogBuilder.create()
            // This drawable replaces the window's default background.
            alertDialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vinculacion_exitosa_dialog_border))
            alertDialog.window?.setGravity(Gravity.TOP)
            // With TOP gravity, this margin is a fraction of the screen height, so the dialog sits
            // about 10% below the top edge.
            alertDialog.window?.attributes?.verticalMargin = 0.1F

            val closeButton = dialogView.findViewById<ImageView>(R.id.close_dialog_vinculacion_exitosa)
            closeButton?.setOnClickListener {
                alertDialog.dismiss()
            }
            alertDialog.show()
        }
    }

}

/*
 * Shows the confirmation screen for unlinking a card, fills its texts from stored state and sends
 * the unlink request through the presenter. After the view exists, init sets up the toolbar and
 * texts, then wires the buttons. The confirm button shows a progress wheel and calls the presenter
 * with the stored token. The presenter answers through desasociarExitoso or desasociarError, which
 * load a success or error fragment into content_frame. The companion flag bonificado, written by
 * newInstance, decides what the second button does, and every screen change needs the host to be
 * DesvincularTarjetaActivity.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.dallevik.compraln.R
import app.dallevik.compraln.Utils.Preferencias
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.DesvincularTarjetaPresenter
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.DesvincularTarjetaPresenterImpl
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.DesvincularTarjetaView
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.DesvincularTarjetaActivity


class DesvincularTarjetaAlertFragment : Fragment(), DesvincularTarjetaView {
    /**
     * Built with this fragment as its view, so the presenter's results come back to
     * desasociarExitoso, desasociarError and showRelacionClub.
     */
    val desvincularTarjetaPresenter: DesvincularTarjetaPresenter = DesvincularTarjetaPresenterImpl(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_desvincular_tarjeta_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run here and not earlier, because every helper looks up widgets through view;
        // before the view exists the null-safe lookups would silently do nothing.
        init()
    }

    private fun init() {
        initViews()
        setOnClickListeners()
    }

    private fun initViews() {
        setToolbar()
        setView()
    }

    private fun setToolbar() {
        // context!! throws if the fragment is detached, and the activity casts below throw
        // ClassCastException under any other host.
        view?.findViewById<View>(R.id.appbar_desvincular_credencial)?.setBackgroundColor(
            ContextCompat.getColor(context!!, R.color.white)
        )
        (activity as DesvincularTarjetaActivity).setSupportActionBar(
            view?.findViewById<Toolbar>(R.id.toolbar_desvincular_credencial)
        )
        (activity as DesvincularTarjetaActivity).supportActionBar?.setDisplayShowTitleEnabled(
            true
        )
        (activity as DesvincularTarjetaActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
            true
        )
        (activity as DesvincularTarjetaActivity).supportActionBar?.title = "Mi cuenta"
    }

    private fun setView() {
        // The text variant comes from the stored terms state: only "2" picks the bonus texts, and
        // any other value, null included, picks the normal ones. The button behaviour is chosen
        // separately from the companion flag.
        if (Preferencias.obtenerEstadoTerminosYCondiciones(context) == "2") {
            setBonificado()
        } else {
            setNormal()
        }
    }

    private fun setBonificado() {
        val text = getString(R.string.desvincular_beneficios_a_perder_bonificado)
        // The bold range runs from the first "Club" up to, but not including, the first ":". For
        // "x Club Y: z" that is 2..8, which bolds "Club Y". Either substring missing, or ":"
        // before "Club", makes setSpan throw.
        val startIndex = text.indexOf("Club")
        val endIndex = text.indexOf(":")
        view?.findViewById<TextView>(R.id.textview_perderas_beneficios)?.text =
            getString(R.string.desvincular_alert_bonficado)
        view?.findViewById<TextView>(R.id.textview_beneficios_tarjeta)?.text =
            setSpannable(startIndex, endIndex, text)
    }

    private fun setNormal() {
        val text = getString(R.string.desvincular_beneficios_a_perder_normal)
        // Same rule with "Black" and the first ",": the string resource must contain both, in that
        // order.
        val startIndex = text.indexOf("Black")
        val endIndex = text.indexOf(",")
        view?.findViewById<TextView>(R.id.textview_perderas_beneficios)?.text =
            getString(R.string.desvincular_alert_normal)
        view?.findViewById<TextView>(R.id.textview_beneficios_tarjeta)?.text =
            setSpannable(startIndex, endIndex, text)
        // Only the normal variant relabels the keep-benefits button.
        view?.findViewById<TextView>(R.id.materialbutton_mantener_beneficios)?.text =
            getString(R.string.desvincular_obtener_beneficios)
    }

    /**
     * End is exclusive, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from turning
     * bold.
     */
    private fun setSpannable(startIndex: Int, endIndex: Int, text: String): SpannableString {
        val spannableString = SpannableString(text)
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(
            boldSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun setOnClickListeners() {
        view?.findViewById<View>(R.id.materialbutton_desvincular_credencial)?.setOnClickListener {
            view?.findViewById<View>(R.id.progresswheel_desvincular)?.visibility = View.VISIBLE
            // The token is read at click time. The wheel stays up until a presenter callback
            // replaces this screen.
            desvincularTarjetaPresenter.desasociarCredencial(Preferencias.obtenerToken(context!!))
        }
        val button = view?.findViewById<TextView>(R.id.materialbutton_mantener_beneficios)
        // The flag is read when the listeners are set, so it holds the value from the latest
        // newInstance call.
        if (bonificado) {
            // With the bonus, keeping benefits just returns to the previous back-stack entry;
            // otherwise it opens the fixed subscription page in a WebViewFrament.
            button?.setOnClickListener {
                (activity as DesvincularTarjetaActivity).supportFragmentManager.popBackStackImmediate()
            }
        } else
            button?.setOnClickListener {
                (activity as DesvincularTarjetaActivity).setUpViewFragment(
                    WebViewFrament.newInstance("https://subscriptions.example/suscripcion/A/1/?callback=aHR0cHM6Ly9taWN1ZW50YS5sYW5hY2lvbi5jb20uYXIvbWktY2x1Yg%3D%3D&fc=176&productCategory=Voluntario"),
                    R.id.content_frame, true, 0, 0, ""
                )
            }
    }

    override fun desasociarExitoso(desasociarResponse: DesasociarResponse) {
        (activity as DesvincularTarjetaActivity).setUpViewFragment(
            DesvincularTarjetaExitosoFragment.newInstance(), R.id.content_frame, false, 0, 0, ""
        )
        // Resetting the stored state to "0" makes any later setView pick the normal texts.
        Preferencias.guardarEstadoTerminosYCondiciones(context!!, "0")
        (activity as DesvincularTarjetaActivity).setUpViewFragment(
            DesvincularTarjetaExitosoFragment.newInstance(),
            R.id.content_frame,
            true, 0, 0, ""
        )
    }

    override fun desasociarError(desasociarResponse: DesasociarResponse?) {
        // A null response means no server answer, so the connection-failure text is passed as the
        // error code. The error screen then shows it after its code label.
        if (desasociarResponse != null)
            (activity as DesvincularTarjetaActivity).setUpViewFragment(
                DesvincularTarjetaErrorFragment.newInstance(
                    desasociarResponse.code.toString()
                ),
                R.id.content_frame,
                true, 0, 0, ""
            )
        else
            (activity as DesvincularTarjetaActivity).setUpViewFragment(
                DesvincularTarjetaErrorFragment.newInstance(
                    "La conexión falló"
                ),
                R.id.content_frame, true, 0, 0, ""
            )
    }

    fun instance(): DesvincularTarjetaAlertFragment {
        return this
    }

    /**
     * Club data is not used by this screen.
     */
    override fun showRelacionClub(dataClub: DataClub) {

    }

    companion object {
        /**
         * A companion property is a single value shared by every instance, so a fragment recreated
         * without newInstance sees whatever was last stored.
         */
        var bonificado: Boolean = false

        fun newInstance(bonificado: Boolean): DesvincularTarjetaAlertFragment {
            DesvincularTarjetaAlertFragment.bonificado = bonificado
            return DesvincularTarjetaAlertFragment()
        }
    }
}

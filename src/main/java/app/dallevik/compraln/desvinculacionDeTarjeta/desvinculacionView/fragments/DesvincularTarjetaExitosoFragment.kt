/*
 * Shows a confirmation screen that inflates its layout, sets up the host activity's toolbar and
 * wires two buttons. onViewCreated calls init, which sets the toolbar and then the click
 * listeners; both look things up in the fragment's view, so they only work once onCreateView has
 * returned it. The host must be a DesvincularTarjetaActivity, because the toolbar setup casts to
 * it. One button just closes the host, and the other opens VincularTarjetaClubActivity and then
 * closes the host.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.dallevik.compraln.R
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.DesvincularTarjetaActivity
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

class DesvincularTarjetaExitosoFragment : Fragment() {

    companion object {
        fun newInstance(): DesvincularTarjetaExitosoFragment = DesvincularTarjetaExitosoFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_desvincular_tarjeta_exitoso, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init() {
        initViews()
    }

    private fun initViews() {
        setToolbar()
        setOnClickListeners()
    }

    private fun setToolbar() {
        view?.findViewById<AppBarLayout>(R.id.appbar_desvincular_credencial_success)
            ?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))

        (activity as DesvincularTarjetaActivity).setSupportActionBar(view?.findViewById<MaterialToolbar>(R.id.toolbar_desvincular_credencial_success))
        (activity as DesvincularTarjetaActivity).supportActionBar?.setDisplayShowTitleEnabled(true)
        (activity as DesvincularTarjetaActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as DesvincularTarjetaActivity).supportActionBar?.title = "Mi cuenta"
    }

    private fun setOnClickListeners() {
        view?.findViewById<MaterialButton>(R.id.materialbutton_mi_cuenta)?.setOnClickListener {
            // Finishing the host leaves this flow and returns to whatever screen started the
            // activity.
            activity?.finish()
        }

        view?.findViewById<MaterialButton>(R.id.materialbutton_vincular_credencial)?.setOnClickListener {
            val intent = Intent(context, VincularTarjetaClubActivity::class.java).apply {
                // The value is stored as the intent's MIME type, which the started activity can
                // read back through its intent.
                type = "MI_CUENTA"
            }
            activity?.startActivity(intent)
            // Finishing after the start removes the host from the back stack, so pressing back in
            // the new screen does not return here.
            activity?.finish()
        }
    }
}

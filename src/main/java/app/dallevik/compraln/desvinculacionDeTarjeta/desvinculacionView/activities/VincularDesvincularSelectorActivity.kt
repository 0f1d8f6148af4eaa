/*
 * Chooses which card screen the user lands on after checking the club relation. On creation it
 * reads vinculacionOk and asks the presenter for the relation, which comes back through the view
 * callbacks here. A valid relation triggers a flow request whose result opens the unlink activity,
 * an invalid one opens the link activity, and an unlink error opens the unlink activity in error
 * mode. Each route finishes this activity without a transition animation.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities

import android.content.Intent
import android.os.Bundle

import app.dallevik.compraln.R
import app.dallevik.compraln.Utils.CompraLNBaseActivity
import app.dallevik.compraln.Utils.Preferencias
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.GetFlowRequest
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.Response
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.VincularDesvincularSelectorPresenter
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.VincularDesvincularSelectorPresenterImpl
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.VincularDesvincularSelectorView
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity

class VincularDesvincularSelectorActivity : CompraLNBaseActivity(), VincularDesvincularSelectorView {
    private val vincularDesvincularSelectorPresenter: VincularDesvincularSelectorPresenter = VincularDesvincularSelectorPresenterImpl(this)
    private var dataClub: DataClub? = null
    private var vinculacionOk = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vincular_desvincular_selector_activity)
        init()
    }

    private fun init() {
        getIntentExtra()

        vincularDesvincularSelectorPresenter.obtenerRelacionClub(Preferencias.obtenerToken(applicationContext))
    }

    private fun getIntentExtra() {
        vinculacionOk = intent.getBooleanExtra("vinculacionOk", false)
    }


    override fun showRelacionClub(dataClub: DataClub?) {
        if (checkFlowValidation(dataClub)) {
            // Saved before requesting the flow because resultGetFlow forwards this field, not a
            // callback argument.
            this.dataClub = dataClub
            vincularDesvincularSelectorPresenter.getFlow(
                    Preferencias.obtenerToken(applicationContext), GetFlowRequest("A", "2"))
        } else {
            // Invalid relation: hands off to the link screen, tagged "MI_CUENTA" through the
            // intent type.
            val intent = Intent(this, VincularTarjetaClubActivity::class.java)
            intent.type = "MI_CUENTA"
            startActivity(intent)
            overridePendingTransition(0, 0)
            finish()
        }
    }

    override fun resultGetFlow(responseGetFlow: ResponseGetFlow?) {
        // Extra keys must match the ones DesvincularTarjetaActivity reads, or its fields stay null
        // or false.
        val intent = Intent(this, DesvincularTarjetaActivity::class.java)
        intent.putExtra("dataClub", dataClub)
        intent.putExtra("getFlow", responseGetFlow)
        intent.putExtra("vinculacionOk", vinculacionOk)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * True only when all checks hold: code 0, tieneClub true, nroCredencial "123" and categoria
     * "B" passes, while code 1 or an empty categoria fails. A null dataClub or response returns
     * false instead of throwing.
     */
    private fun checkFlowValidation(dataClub: DataClub?): Boolean {
        val response: Response? = dataClub?.response
        return response != null
                && dataClub?.code == 0
                && response.tieneClub
                && !response.nroCredencial.isNullOrEmpty()
                && !response.categoria.isNullOrEmpty()
    }

    override fun desasociarError(desasociarResponse: DesasociarResponse?) {
        // Only the error flag is sent, so the target gets null dataClub and flow and goes straight
        // to its error fragment.
        val intent = Intent(this, DesvincularTarjetaActivity::class.java)
        intent.putExtra("desasociarError", true)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }
}

/*
 * Relays paywall calls between the view and the interactor. Requests from the view, such as
 * loading the wall, setting up combos and cancelling calls, go down to the interactor. Results it
 * reports, such as walls, combo cards and the product, go up to the view.
 */
package app.dallevik.compraln.paywall.paywallPresenter

import android.content.Context

import app.dallevik.compraln.paywall.model.Walls
import app.dallevik.compraln.paywall.model.response.ComboCard
import app.dallevik.compraln.paywall.model.response.Wall
import app.dallevik.compraln.paywall.paywallInteractor.PaywallInteractor
import app.dallevik.compraln.paywall.paywallInteractor.PaywallInteractorImpl
import app.dallevik.compraln.paywall.paywallView.PaywallView

class PaywallPresenterImpl(private val paywallView: PaywallView): PaywallPresenter {

    /**
     * Built with this presenter, so the presenter and the interactor hold each other for as long
     * as they live.
     */
    private val paywallInteractor: PaywallInteractor = PaywallInteractorImpl(this)

    override fun showDataWalls(walls: Walls) {
        paywallView.showDataWalls(walls)
    }

    override fun getDataWall(context: Context) {
        paywallInteractor.getDataWall(context)
    }

    override fun sinConexionAInternet(): Boolean {
        return paywallInteractor.sinConexionAInternet()
    }

    override fun addCombo(comboCard: ComboCard) {
        paywallView.addCombo(comboCard)
    }

    override fun showProducto() {
        paywallView.showProducto()
    }

    override fun cancelCalls() {
        paywallInteractor.cancelCalls()
    }

    override fun setupCombos(wall: Wall, color: String?) {
        paywallInteractor.setupCombos(wall)
    }
}

/*
 * Sits between the presenter and the repository: loading and cancelling go down to the repository,
 * which is handed this instance, and walls and products go up to the presenter. setupCombos keeps
 * only the default combo cards and stores each in a static slot of PaywallActivityFragment chosen
 * by combo type. Along the way it collects the weighted cards in hasMap, then passes them to the
 * presenter heaviest first and empties the map.
 */
package app.dallevik.compraln.paywall.paywallInteractor

import android.content.Context

import app.dallevik.compraln.paywall.model.Walls
import app.dallevik.compraln.paywall.model.response.ComboCard
import app.dallevik.compraln.paywall.model.response.Wall
import app.dallevik.compraln.paywall.paywallPresenter.PaywallPresenter
import app.dallevik.compraln.paywall.paywallRepository.PaywallRepository
import app.dallevik.compraln.paywall.paywallRepository.PaywallRepositoryImpl
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment
import app.dallevik.compraln.paywall.utils.PaywallCombosUtils

class PaywallInteractorImpl(private val paywallPresenter: PaywallPresenter): PaywallInteractor {

    private val paywallRepository: PaywallRepository = PaywallRepositoryImpl(this)
    /**
     * Holds each card with its mobile priority weight; it is filled only during setupCombos and
     * emptied at its end.
     */
    var hasMap = HashMap<ComboCard, Int>()
    /**
     * Set by setupCombos; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentWall: Wall

    override fun showDataWalls(walls: Walls) {
        paywallPresenter.showDataWalls(walls)
    }

    override fun getDataWall(context: Context) {
        paywallRepository.getDataWall(context)
    }

    override fun sinConexionAInternet(): Boolean {
        return paywallPresenter.sinConexionAInternet()
    }

    override fun showProducto() {
        paywallPresenter.showProducto()
    }

    override fun setupCombos(wall: Wall) {
        currentWall = wall
        wall.comboCards.forEach { combosCard ->
            // Gson may leave null entries in the list
            if (combosCard != null && combosCard.androidInformation.isDefault) {
                // Types 1 and 5 share the first slot and 2 and 6 the second, so a later card of
                // the paired type replaces the earlier one; other types get no slot.
                when (combosCard.comboType) {
                    1 -> {
                        addComboCard(combosCard)
                        PaywallActivityFragment.combo_card_uno = combosCard
                    }
                    2 -> {
                        addComboCard(combosCard)
                        PaywallActivityFragment.combo_card_dos = combosCard
                    }
                    // The bonus card gets a slot but is never put in hasMap, so it is not passed
                    // to addCombo.
                    3 -> PaywallActivityFragment.combo_card_bonificado = combosCard
                    5 -> {
                        addComboCard(combosCard)
                        PaywallActivityFragment.combo_card_uno = combosCard
                    }
                    6 -> {
                        addComboCard(combosCard)
                        PaywallActivityFragment.combo_card_dos = combosCard
                    }
                    7 -> {
                        addComboCard(combosCard)
                        PaywallActivityFragment.combo_card_destacado = combosCard
                    }
                }

                // Runs for every default card, whatever its type, after its slot is set.
                PaywallCombosUtils.getCvFcProductCategoryParaPlanFamiliar(currentWall, combosCard)
                PaywallCombosUtils.setCvFcProductCategoryParaPlanFamiliar(currentWall, combosCard)

            }
        }
        setSortedCombos(hasMap)
        // Emptying the map here keeps one wall's cards out of the next call.
        hasMap.clear()
    }

    // Adds the combos to the presenter by descending mobile priority weight
    private fun setSortedCombos(listCombo: Map<ComboCard, Int>) {
        // Example: weights A=1, B=3, C=2 give the order B, C, A; cards with equal weights follow
        // HashMap iteration order, which is unspecified.
        val sorted = listCombo.entries.sortedByDescending { it.value }
        // LinkedHashMap keeps insertion order, so the sorted order survives into the loop below.
        val synchronizedMap = LinkedHashMap<ComboCard, Int>().apply { sorted.map { put(it.key, it.value) } }
        synchronizedMap.entries.forEach {
            if (it.key.androidInformation.isDefault) {
                paywallPresenter.addCombo(it.key)
            }
        }
    }

    private fun addComboCard(comboCard: ComboCard) {
        // Cards without destacado are left out of the ordering, so they may get a slot but are
        // never sent to addCombo.
        comboCard.destacado?.let { destacado ->
            hasMap[comboCard] = destacado.pesoPrioridadMobile
        }
    }

    override fun cancelCalls() {
        paywallRepository.cancelCalls()
    }
}

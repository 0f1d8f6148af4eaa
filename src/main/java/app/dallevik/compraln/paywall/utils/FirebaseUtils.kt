/*
 * Sends paywall analytics events through FirebaseAnalyticsUtilsCompanion. setFireBase first copies
 * the current wall name, the login flag and the combo card's analytics name and offer price into
 * the object's shared fields. It then picks an event type from the wall name and logs it from
 * those fields. Because the fields live on a singleton, each call overwrites the values left by
 * the previous one. The plan-familiar helpers are separate: they log product-add, login or
 * change-account events only when the wall name is exactly "planFamiliar".
 */
package app.dallevik.compraln.paywall.utils

import app.dallevik.compraln.Utils.FirebaseAnalyticsUtils
import app.dallevik.compraln.Utils.FirebaseAnalyticsUtils.FirebaseAnalyticsUtilsCompanion
import app.dallevik.compraln.paywall.model.response.ComboCard
import app.dallevik.compraln.paywall.model.response.Wall
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment

object FirebaseUtils {


    /**
     * Each event type pairs with the wall name of the same suffix below; executeEvent uses that
     * pairing to choose what to send.
     */
    const val EVENT_TYPE_SUSCRIBIRME = "Voluntario"
    const val EVENT_TYPE_PDF = "Pdf"
    const val EVENT_TYPE_CERRADO = "Cerrado"
    const val EVENT_TYPE_METERED = "Metered"

    const val WALL_SUSCRIBIRME = "suscribirme"
    const val WALL_PDF = "pdf"
    const val WALL_CERRADO = "cerrado"
    const val WALL_METERED = "metered"

    @JvmField
    var openLogin: Boolean = false
    @JvmField
    var nombreAnalytics: String? = null
    @JvmField
    var offerPrice: Int? = null
    @JvmField
    var wallName: String? = null

    fun setFireBase(comboCard: ComboCard?, openLogin: Boolean) {
        getVariablesFirebase(comboCard, openLogin)
        executeEvent()
    }

    private fun executeEvent() {

        // A wall name that matches none of the four constants, or a null name, logs no event.
        when (wallName) {
            WALL_SUSCRIBIRME ->
                FirebaseAnalyticsUtilsCompanion.payWallEvent(
                    EVENT_TYPE_SUSCRIBIRME,
                    nombreAnalytics,
                    offerPrice,
                    openLogin,
                    setCambiarCuenta()
                )

            WALL_PDF ->
                FirebaseAnalyticsUtilsCompanion.payWallEvent(
                    EVENT_TYPE_PDF,
                    nombreAnalytics,
                    offerPrice,
                    openLogin,
                    setCambiarCuenta()
                )
            WALL_CERRADO ->
                FirebaseAnalyticsUtilsCompanion.payWallEvent(
                    EVENT_TYPE_CERRADO,
                    nombreAnalytics,
                    offerPrice,
                    openLogin,
                    setCambiarCuenta()
                )
            WALL_METERED ->
                FirebaseAnalyticsUtilsCompanion.payWallEvent(
                    EVENT_TYPE_METERED,
                    nombreAnalytics,
                    offerPrice,
                    openLogin,
                    setCambiarCuenta()
                )
        }
    }

    private fun getVariablesFirebase(comboCard: ComboCard?, openLogin: Boolean) {
        // The wall comes from the fragment's shared state, not from the card passed in.
        wallName = PaywallActivityFragment.wall?.name
        this.openLogin = openLogin
        // With a null card, nombreAnalytics and offerPrice keep the values from the previous call.
        comboCard?.apply {
            val comboCardData = comboCard.androidInformation
            // Qualified so the value goes into this object's field rather than the card's own
            // property, which `this` refers to inside apply.
            this@FirebaseUtils.nombreAnalytics = comboCard.nombreAnalytics
            offerPrice = comboCardData.offerPrice
        }
    }

    /**
     * The change-account flag is the inverse of openLogin, for example openLogin false sends true.
     */
    private fun setCambiarCuenta(): Boolean = openLogin.not()

    /**
     * Combo numbers 5, 6 and 7 map to the first, second and featured card, sending the first
     * product as the id. Any other number logs nothing, and a null card throws.
     */
    fun setTrackComboPlanFamiliar(numeroDeCombo: Int) {
        when(numeroDeCombo) {
            5 -> FirebaseAnalyticsUtils.FirebaseAnalyticsUtilsCompanion.executeEventPlanFamiliarProductAdd(
                    PaywallActivityFragment.combo_card_uno!!.products[0] as String,
                    PaywallActivityFragment.combo_card_uno!!.androidInformation.offerPrice.toString())
            6 -> FirebaseAnalyticsUtils.FirebaseAnalyticsUtilsCompanion.executeEventPlanFamiliarProductAdd(
                    PaywallActivityFragment.combo_card_dos!!.products[0] as String,
                    PaywallActivityFragment.combo_card_dos!!.androidInformation.offerPrice.toString())
            7 -> FirebaseAnalyticsUtils.FirebaseAnalyticsUtilsCompanion.executeEventPlanFamiliarProductAdd(
                PaywallActivityFragment.combo_card_destacado!!.products[0] as String,
                PaywallActivityFragment.combo_card_destacado!!.androidInformation.offerPrice.toString())
        }
    }

    /**
     * Unlike the two helpers below, a null wall or wall name throws here instead of being skipped.
     */
    fun isPlanfamiliar(numeroDeCombo: Int, wall: Wall?) {
        if (wall!!.name!!.contentEquals("planFamiliar")) {
            setTrackComboPlanFamiliar(numeroDeCombo)
        }
    }

    /**
     * A null wall sends nothing; a non-null wall with a null name throws.
     */
    fun setTrackPressButtonIngresa(wall: Wall?) {
        wall?.run {
            if (wall.name!!.contentEquals("planFamiliar")) {
                FirebaseAnalyticsUtils.FirebaseAnalyticsUtilsCompanion.executeEventPlanFamiliarLogin()
            }
        }
    }

    fun setTrackPressButtonCambiarCuenta(wall: Wall?) {
        wall?.run {
            if (wall.name!!.contentEquals("planFamiliar")) {
                FirebaseAnalyticsUtils.FirebaseAnalyticsUtilsCompanion.executeEventPlanFamiliarCambiarCuenta()
            }
        }
    }
}
